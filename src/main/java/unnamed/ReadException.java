/*
 * IOException subtype that only carries a message, passed straight to its superclass.
 */
package unnamed;

import java.io.IOException;

public class ReadException extends IOException {
    public ReadException(String str) {
        super(str);
    }
}
