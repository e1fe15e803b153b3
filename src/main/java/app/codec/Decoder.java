/*
 * Turns Encoder text back into bytes. The base class calls decodeAtom once for each group of four
 * characters, and each call writes one to three bytes depending on how many '=' pads it saw.
 * decode simply calls the base class's string entry point. Characters are looked up in the
 * Encoder's ALPHABET, so the two classes always agree.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base64 decoder for the Encoder's output: line breaks and other white space are skipped, '='
 * pads a short last atom.
 */
public class Decoder extends CharacterDecoder {

    @Override
    public int bytesPerAtom() {
        return 4;
    }

    @Override
    public int bytesPerLine() {
        return 72;
    }

    @Override
    public void decodeAtom(PushbackInputStream aStream, OutputStream bStream, int l) throws IOException {
        int[] sextets = new int[4];
        int pads = 0;
        for (int i = 0; i < 4; i++) {
            int c;
            do {
                c = aStream.read();
            } while (c == '\n' || c == '\r' || c == ' ' || c == '\t');
            if (c == -1) {
                throw new StreamExhaustedException();
            }
            if (c == '=') {
                pads++;
                continue;
            }
            // A character outside the alphabet gives -1 and fails the decode. For example, 'A'
            // maps to 0 and '/' maps to 63.
            int value = new String(Encoder.ALPHABET).indexOf(c);
            if (value < 0) {
                throw new IOException("not a Base64 character: " + (char) c);
            }
            sextets[i] = value;
        }
        // The four 6-bit values pack into 24 bits. For example, "TWFu" gives 19, 22, 5 and 46,
        // which become the bytes 77, 97 and 110. A padded position leaves its value at 0.
        int bits = (sextets[0] << 18) | (sextets[1] << 12) | (sextets[2] << 6) | sextets[3];
        // write keeps only the low eight bits, so the shifted values need no masking.
        bStream.write(bits >> 16);
        if (pads < 2) {
            bStream.write(bits >> 8);
        }
        if (pads < 1) {
            bStream.write(bits);
        }
    }

    public byte[] decode(String text) throws IOException {
        return decodeBufferFromString(text);
    }
}
