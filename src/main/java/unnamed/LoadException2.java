/*
 * IOException that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class LoadException2 extends IOException {
    public LoadException2(String str) {
        super(str);
    }
}
