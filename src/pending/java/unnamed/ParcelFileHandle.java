/*
 * Holds a stream and an optional file descriptor, and closes both in close2, the stream first.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public final class ParcelFileHandle {

    public boolean closed;
    public Object stream;
    public Object fileDescriptor;
    public boolean open;

    public void close2() {
        ClosableStream stream;

        try {
            if (false) {
                throw (StreamException) null;
            }
            stream = (ClosableStream) this.stream;
            stream.close();
            if (this.fileDescriptor != null) {
                Os.close((FileDescriptor) this.fileDescriptor);
            }
            this.closed = true;
            this.open = false;
        } catch (StreamException | ErrnoException iOException) {
            DispatchAdapter2.throwRuntime(iOException);
        }
    }

}
