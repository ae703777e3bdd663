/*
 * Adapts a FileOutputStream to the WritableByteChannel interface, writing through the stream's
 * FileChannel and adding seek to move the write position. Closing goes through the stream, and
 * close() rethrows an IOException unchecked because it declares no checked exceptions.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

public final class FileOutputChannel implements WritableByteChannel {

    public final FileOutputStream stream;
    public final FileChannel channel;

    public FileOutputChannel(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
        // The channel and the stream share one file position, so a seek or a write here also moves
        // where later writes to the stream land.
        this.channel = fileOutputStream.getChannel();
    }

    public final void seek(long position) throws IOException {
        this.channel.position(position);
    }

    @Override
    public final void close() {
        try {
            this.stream.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isOpen() {
        return this.channel.isOpen();
    }

    @Override
    public final int write(ByteBuffer byteBuffer) throws IOException {
        return this.channel.write(byteBuffer);
    }

    // Lets the checked exception pass through close(), which declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
