/*
 * Reads text from an app asset or from a file path into a String, decoding bytes with the platform
 * default charset. Both methods print IOExceptions and close their streams in finally; readAsset
 * returns null on failure, while readFile returns an empty string.
 */
package app.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {


    public static String readAsset(Context context, String fileName) {

        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getAssets().open(fileName);
            bos = new ByteArrayOutputStream();
            // Copies in 2048-byte chunks until read returns -1, so a 5000-byte asset takes three
            // reads of 2048, 2048 and 904 bytes.
            byte[] buffer = new byte[2048];
            int leng = -1;
            while ((leng = is.read(buffer)) != -1) {
                bos.write(buffer, 0, leng);
            }
            String res = new String(bos.toByteArray());
            return res;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The context argument is not used; the path is opened directly with FileInputStream.
     */
    public static String readFile(Context context, String filePath) {

        // A missing or unreadable file ends in the catch below and leaves this empty string as the
        // result.
        String data = "";

        File fi = new File(filePath);

        InputStream is = null;
        try {
            is = new FileInputStream(fi);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

}
