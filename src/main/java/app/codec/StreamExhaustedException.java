/*
 * An IOException subtype that Decoder throws when its input stream returns -1 while it is reading
 * an atom.
 */
package app.codec;

import java.io.IOException;

/**
 * Thrown by a decoder when its input runs out at an atom boundary: the normal end of decoding.
 */
public class StreamExhaustedException extends IOException {
    public StreamExhaustedException() {
        super();
    }
}
