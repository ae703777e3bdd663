/*
 * Final IOException subtype that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class ProtocolIOException extends IOException {

    public ProtocolIOException(String str) {
        super(str);
    }
}
