/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. encrypt passes the cipher
 * output to Encoder, and decrypt expects text in that same form, which it turns back through
 * Decoder. Both build the key and the IV from one secret string, left-padded with '0' characters
 * to 16, so a round trip needs the same secret on both sides. buildKey derives a generated key
 * from a seed, falling back to the environment.
 */
package app.ads;

import android.text.TextUtils;

import app.codec.Decoder;
import app.codec.Encoder;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes {

    /**
     * Returns the plaintext, or null when anything inside the try throws, for example when the
     * wrong secret makes the padding check fail.
     */
    public static String decrypt(String text, String SecretKey) {
        buildKey(SecretKey);
        try {
            // A short secret gets leading zeros: "abc" becomes thirteen '0' characters followed by
            // "abc", 16 characters in all.
            if (SecretKey.length() < 16) {
                int pad = 16 - SecretKey.length();
                StringBuilder localBuilder = new StringBuilder();
                for (int j = 0; j < pad; j++) {
                    localBuilder.append("0");
                }
                SecretKey = localBuilder.toString() + SecretKey;
            }
            // The same bytes serve as key and IV, and CBC needs a 16-byte IV, so the secret must
            // come to exactly 16 bytes after padding or init throws.
            IvParameterSpec iv = new IvParameterSpec(SecretKey.getBytes());
            Key skeySpec = new SecretKeySpec(SecretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);


            Decoder localBase64 = new Decoder();
            byte[] text1 = localBase64.decode(text);
            byte[] encrypted = cipher.doFinal(text1);

            return new String(encrypted);
        } catch (Exception e) {
            return null;
        }
    }


    public static String encrypt(String content, String SECRET_KEY) {
        // TextUtils.isEmpty treats null as empty, so null or "" content returns "" without
        // touching the cipher.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (SECRET_KEY.length() < 16) {
            int pad = 16 - SECRET_KEY.length();
            StringBuilder localBuilder = new StringBuilder();
            for (int j = 0; j < pad; j++) {
                localBuilder.append("0");
            }
            SECRET_KEY = localBuilder.toString() + SECRET_KEY;
        }
        try {
            IvParameterSpec iv = new IvParameterSpec(SECRET_KEY.getBytes());
            SecretKeySpec key = new SecretKeySpec(SECRET_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            Encoder encode = new Encoder();
            return encode.encode(encrypted);// 此处使用BASE64做转码。
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Key buildKey(String seed) {
        String s = seed;
        KeyGenerator kgen;
        // The seed comes from the argument, then the AES_SYS_KEY environment variable, then the
        // system property of that name. A blank value such as "" or "  " falls through to the
        // fixed seed.
        if (s == null) {
            s = System.getenv("AES_SYS_KEY");
        }
        if (s == null) {
            s = System.getProperty("AES_SYS_KEY");
        }
        if ((s == null) || (s.trim().length() == 0)) {
            s = "YOUR_AES_KEY_SEED";
        }

        try {
            kgen = KeyGenerator.getInstance("AES");

            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(s.getBytes());

            kgen.init(secureRandom);

            SecretKey skey = kgen.generateKey();

            return skey;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
