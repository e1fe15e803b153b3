/*
 * Writes bytes as Base64 text. encodeAtom turns up to three bytes into four characters and pads a
 * short last group with '='. The base class decides how input is grouped from bytesPerAtom and
 * bytesPerLine. ALPHABET has package visibility so that Decoder can map characters back with it.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 encoder: 3 bytes make an atom of 4 characters, 57 bytes a line of 76 characters.
 */
public class Encoder extends CharacterEncoder {
    static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    public int bytesPerAtom() {
        return 3;
    }

    @Override
    public int bytesPerLine() {
        return 57;
    }

    @Override
    public void encodeAtom(OutputStream aStream, byte[] buffer, int offset, int len) throws IOException {
        // & 0xff undoes sign extension, so byte -1 becomes 255 before shifting.
        int b0 = buffer[offset] & 0xff;
        int b1 = len > 1 ? buffer[offset + 1] & 0xff : 0;
        int b2 = len > 2 ? buffer[offset + 2] & 0xff : 0;
        aStream.write(ALPHABET[b0 >> 2]);
        aStream.write(ALPHABET[((b0 << 4) | (b1 >> 4)) & 0x3f]);
        aStream.write(len > 1 ? ALPHABET[((b1 << 2) | (b2 >> 6)) & 0x3f] : '=');
        aStream.write(len > 2 ? ALPHABET[b2 & 0x3f] : '=');
    }

    public String encode(byte[] data) {
        return encodeToString(data);
    }
}
