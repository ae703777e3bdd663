/*
 * Extends ErrorBase's code and message with media details: width, height, rotation, title, size, a
 * start and end offset, and an open input stream. An AutoCloseInputStream closes its
 * ParcelFileDescriptor when the stream itself is closed, so whoever reads the stream should close
 * it.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class ErrorResponse extends ErrorBase {
    public final int width;
    public final long startOffset;
    public final int height;
    public final long endOffset;
    public final int rotation;
    public final String title;
    public final long size;
    public final ParcelFileDescriptor.AutoCloseInputStream stream;

    public ErrorResponse(int code, String message, int width, long startOffset, int height, long endOffset, int rotation, String title, long size, ParcelFileDescriptor.AutoCloseInputStream stream) {
        super(code, message);
        this.width = width;
        this.startOffset = startOffset;
        this.height = height;
        this.endOffset = endOffset;
        this.rotation = rotation;
        this.title = title;
        this.size = size;
        this.stream = stream;
    }
}
