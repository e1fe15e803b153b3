/*
 * Base for decoders that turn line-oriented text back into bytes. Subclasses give the atom size,
 * the line size and decodeAtom. decodeBuffer wraps the input in a PushbackInputStream, runs the
 * buffer-prefix hook, then loops over lines. For each line it gets a length from decodeLinePrefix,
 * decodes it atom by atom with a shorter last atom where needed, and runs the line-suffix hook.
 * The loop ends only when a subclass throws StreamExhaustedException, which triggers the
 * buffer-suffix hook.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class CharacterDecoder  {


    
    public abstract int bytesPerAtom();

    
    public abstract int bytesPerLine();

    
    public void decodeBufferPrefix(PushbackInputStream aStream, OutputStream bStream) throws IOException {
        
    }


    
    public void decodeBufferSuffix(PushbackInputStream aStream, OutputStream bStream) throws IOException {
        
    }

    
    public void decodeLineSuffix(PushbackInputStream aStream, OutputStream bStream) throws IOException {
        
    }

    
    /**
     * By default every line is assumed to hold bytesPerLine bytes. Subclasses can return the real
     * count read from a line header.
     */
    public int decodeLinePrefix(PushbackInputStream aStream, OutputStream bStream) throws IOException {
        return bytesPerLine();
    }

    
    public abstract void decodeAtom(PushbackInputStream aStream,  OutputStream bStream, int l) throws IOException;

    
    /**
     * Returns -1 only when nothing at all was read, otherwise the count read. For example, asking
     * for 4 bytes with 2 left returns 2.
     */
    public int readFully(InputStream in, byte buffer[], int offset, int len) throws IOException {
    	int i;
    	for (i = 0; i < len; i++) {
    		int q = in.read();
    		if (q == -1) return ((i == 0) ? -1 : i);
    		buffer[i + offset] = (byte) q;
    	}
    	return i;
    }

    
    public void decodeBuffer(InputStream aStream, OutputStream bStream) throws IOException {
        int              numBytes;
        PushbackInputStream    ps = new PushbackInputStream(aStream);
        decodeBufferPrefix(ps, bStream);
        // the loop only ends when the input runs out
        try {
            while (true) {
                int length = decodeLinePrefix(ps, bStream);
                int i;
                // The strict less-than leaves the last atom to the check below. With atoms of 4
                // and a length of 10, atoms at 0 and 4 decode here. At i=8, 12 is not under 10,
                // and 12 differs from 10, so decodeAtom gets 2. With a length of 8, i stops at 4
                // and the full atom is decoded below.
                for (i = 0; (i + bytesPerAtom()) < length; i += bytesPerAtom()) {
                    decodeAtom(ps, bStream, bytesPerAtom());
                    numBytes = bytesPerAtom();
                }
                if ((i + bytesPerAtom()) == length) {
                    decodeAtom(ps, bStream, bytesPerAtom());
                    numBytes = bytesPerAtom();
                } else {
                    decodeAtom(ps, bStream, length - i);
                }
                decodeLineSuffix(ps, bStream);
            }
        } catch (StreamExhaustedException io) {
            decodeBufferSuffix(ps, bStream);
        }
    }


    
    public byte [] decodeBufferFromString(String inputString) throws IOException {
        byte [] tmpbuffer = new byte[inputString.length()];
        // This deprecated getBytes keeps just the low 8 bits of each char, so the input is
        // expected to use single-byte characters.
        inputString.getBytes(0, inputString.length(), tmpbuffer, 0);
        ByteArrayInputStream ins = new ByteArrayInputStream(tmpbuffer);
        ByteArrayOutputStream outs = new ByteArrayOutputStream();

        this.decodeBuffer(ins, outs);

        return outs.toByteArray();
    }



}
