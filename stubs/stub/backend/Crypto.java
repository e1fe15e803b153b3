// Backend replacement: stands in for the app's server, which can't be had.
// The AES scheme of the app's protocol (see app.ads.Aes), written again with javax.crypto.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding; key bytes = IV bytes = the secret left-padded with '0' to 16 chars. */
public final class Crypto {
    private Crypto() {}

    /** Base64 (plain, no line breaks) of the AES ciphertext of the UTF-8 text; "" stays "". */
    public static String encrypt(String plain, String secret) {
        if (plain == null || plain.isEmpty()) return "";
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, secret).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot encrypt: " + e, e);
        }
    }

    /** The UTF-8 plain text of Base64 (line breaks allowed) AES ciphertext; "" stays "". */
    public static String decrypt(String base64, String secret) {
        if (base64 == null || base64.isEmpty()) return "";
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64);
            return new String(cipher(Cipher.DECRYPT_MODE, secret).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt: " + e, e);
        }
    }

    private static Cipher cipher(int mode, String secret) throws Exception {
        if (secret == null) throw new IllegalArgumentException("no secret");
        StringBuilder padded = new StringBuilder();
        for (int i = secret.length(); i < 16; i++) padded.append('0');
        byte[] key = padded.append(secret).toString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
