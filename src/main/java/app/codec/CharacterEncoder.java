/*
 * Base for encoders that turn bytes into lines of text. encode reads the input in chunks of
 * bytesPerLine bytes and passes each chunk to encodeAtom in pieces of bytesPerAtom, with a shorter
 * last piece. A full chunk is followed by encodeLineSuffix. A short chunk, or an empty read, ends
 * the loop before encodeBufferSuffix. encodeBufferPrefix creates pStream, which the default line
 * suffix prints to.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoder  {


    /**
     * Set only by encodeBufferPrefix. An override of that method must still set it while the
     * default encodeLineSuffix is in use.
     */
    public PrintStream pStream;

    
    public abstract int bytesPerAtom();

    
    public abstract int bytesPerLine();

    
    public void encodeBufferPrefix(OutputStream aStream) throws IOException {
        pStream = new PrintStream(aStream);
    }

    
    public void encodeBufferSuffix(OutputStream aStream) throws IOException {
        
    }

    
    public void encodeLinePrefix(OutputStream aStream,
            int aLength) throws IOException {
        
    }

    
    public void encodeLineSuffix(OutputStream aStream) throws IOException {
        pStream.println();
    }

    
    public abstract void encodeAtom(OutputStream aStream, byte buffer[], int offset, int len)
    throws IOException;

    
    /**
     * Fills the whole buffer unless input ends first, and returns the count actually read, which
     * is 0 at end of input.
     */
    public int readFully(InputStream in, byte buffer[]) throws IOException {
    	for (int i = 0; i < buffer.length; i++) {
    		int q = in.read();
    		if (q == -1) return i;
    		buffer[i] = (byte) q;
    	}
    	return buffer.length;
    }


    
    public void encode(InputStream inStream, OutputStream outStream) 
                                               throws IOException {
        int j;
        int numBytes;
        byte      tmpbuffer[];

        int bytesPerLine = bytesPerLine();
        tmpbuffer = new byte[bytesPerLine];

        encodeBufferPrefix(outStream);

        while(true) {
            numBytes = readFully(inStream, tmpbuffer);
            if (numBytes == 0) {
               break;
            }
            encodeLinePrefix(outStream, numBytes);
            // With atoms of 3 and 5 bytes read, j=0 encodes 3 bytes and j=3 encodes the remaining
            // 2.
            for (j = 0; j < numBytes; j += bytesPerAtom()) {
	            if ((j + bytesPerAtom()) <= numBytes) {
	                encodeAtom(outStream, tmpbuffer, j, bytesPerAtom());
	            } else {
                    encodeAtom(outStream, tmpbuffer, j, (numBytes)- j);
	            }
            }
            // With 57-byte lines and 60 input bytes, the first line gets a suffix. The last 3
            // bytes are encoded and the loop stops without one. For exactly 114 bytes, both lines
            // get suffixes, and the next read returns 0.
            if (numBytes <bytesPerLine()) {
               break;
            } else {
               encodeLineSuffix(outStream);
            }
        }
        encodeBufferSuffix(outStream);
    }


    
    public String encodeToString(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            encode(in, out);
            // "8859_1" maps each byte to one char, so the encoded bytes come back as text
            // unchanged.
            return out.toString("8859_1");
        } catch (Exception e) {
            // Any failure, including an unsupported charset, is rethrown as an unchecked Error.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

}
