/*
 * A closeable resource handle that also reports its size.
 */
package unnamed;

import java.io.Closeable;

public interface SizedCloseable extends Closeable, ResourceHandle {
    int size();
}
