/*
 * Adapts a ByteBuffer to the InputStream API, so the stream and the buffer share one cursor: every
 * read and skip advances the buffer's own position. mark records that position and reset moves
 * back to it, but reset throws until mark has been called at least once.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream
{
    public final ByteBuffer buffer;
    /**
     * -1 means no mark is set. The readlimit given to mark is ignored, so a mark stays valid
     * however far reading goes.
     */
    public int markPosition;

    public ByteBufferInputStream (ByteBuffer buffer)
    {
        this.markPosition = -1;
        this.buffer = buffer;
    }

    @Override
    public final int available ()
    {
        return this.buffer.remaining ();
    }

    @Override
    public final synchronized void mark (int readlimit)
    {
        this.markPosition = this.buffer.position ();
    }

    @Override
    public final boolean markSupported ()
    {
        return true;
    }

    @Override
    public final int read (byte[] bytes, int offset, int length)
    {
        var buffer = this.buffer;
        if (!buffer.hasRemaining ())
        {
            return -1;
        }
        // Clamps the request to what is left, e.g. asking for 100 bytes with 30 remaining copies
        // 30 and returns 30.
        length = Math.min (length, buffer.remaining ());
        buffer.get (bytes, offset, length);
        return length;
    }

    @Override
    public final synchronized void reset () throws IOException
    {
        var markPosition = this.markPosition;
        if (markPosition == -1)
        {
            throw new IOException ("Cannot reset to unset mark position");
        }
        this.buffer.position (markPosition);
    }

    @Override
    public final long skip (long n)
    {
        var buffer = this.buffer;
        if (!buffer.hasRemaining ())
        {
            return -1L;
        }
        n = Math.min (n, (long) buffer.remaining ());
        buffer.position ((int) ((long) buffer.position () + n));
        return n;
    }

    @Override
    public final int read ()
    {
        var buffer = this.buffer;
        if (!buffer.hasRemaining ())
        {
            return -1;
        }
        // Masking to 0..255 keeps a negative byte from being mistaken for the -1 end marker.
        return buffer.get () & 255;
    }
}
