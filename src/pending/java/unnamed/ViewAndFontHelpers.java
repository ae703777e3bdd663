/*
 * Two static helpers: one wraps a view's detach stream in a LifecycleTransformer; the other walks
 * a memory-mapped font's table directory to its 'meta' table, finds a data map with one of two
 * tags and returns an IntWrapper positioned on that little-endian data.
 */
package unnamed;

import java.io.IOException;

import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class ViewAndFontHelpers {
    // R8's two RxContactMapper singletons (kinds 0 and 1) were parked here; no one reads them,
    // and the merged mapper does not come into the group.

    public static LifecycleTransformer createViewNode(View view) {
        // The view's detach events end the chain (R8's AppStateHolder #1 / Flow #6 pair).
        return new LifecycleTransformer(com.jakewharton.rxbinding2.view.RxView.detaches(view));
    }

    public static IntWrapper readFontMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Works on a duplicate, which shares the mapped bytes but has its own position and byte
        // order, so the caller's buffer is left untouched.
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        // Skips 4 bytes, reads an unsigned 16-bit table count, rejects more than 100 tables, then
        // skips 6 bytes to reach the 16-byte table records.
        duplicate.position(duplicate.position() + 4);
        int i = duplicate.getShort() & 65535;
        if (i > 100) {
            throw new IOException("Cannot read metadata.");
        }
        duplicate.position(duplicate.position() + 6);
        long j = -1;
        int i2 = 0;
        while (true) {
            if (i2 >= i) {
                break;
            }
            int i3 = duplicate.getInt();
            duplicate.position(duplicate.position() + 4);
            // Each record is tag, 4 skipped bytes, unsigned offset and 4 skipped bytes; the offset
            // is kept only if the tag matches, otherwise j returns to -1 as the not-found marker.
            j = ((long) duplicate.getInt()) & 4294967295L;
            duplicate.position(duplicate.position() + 4);
            // 'meta' table tag
            if (1835365473 == i3) {
                break;
            }
            i2++;
            j = -1;
        }
        if (j == -1) {
            throw new IOException("Cannot read metadata.");
        }
        int position = duplicate.position();
        // Moves to absolute offset j by adding j minus the current position: with j = 300 and
        // position 60 the buffer advances 240 bytes to 300.
        long j2 = j - ((long) position);

        duplicate.position(duplicate.position() + ((int) j2));
        // Skips 12 bytes of that table's header and reads an unsigned count of data maps, each
        // three ints: tag, offset from the table start, and one skipped.
        duplicate.position(duplicate.position() + 12);
        long j3 = ((long) duplicate.getInt()) & 4294967295L;
        for (int i4 = 0; i4 < j3; i4++) {
            int i5 = duplicate.getInt();
            long j4 = ((long) duplicate.getInt()) & 4294967295L;
            duplicate.getInt();
            if (1164798569 == i5 || 1701669481 == i5) {
                // For either accepted tag the data begins at the map's offset plus the table
                // offset j and is read little-endian from there.
                duplicate.position((int) (j4 + j));
                IntWrapper wrapper = new IntWrapper(1);
                duplicate.order(ByteOrder.LITTLE_ENDIAN);
                // The int at the data start is an offset from that start: data at 1000 holding 16
                // puts position at 1016; the int at 1016 is subtracted to give length, and the
                // 16-bit value at length becomes value.
                int i6 = duplicate.position() + duplicate.getInt(duplicate.position());

                wrapper.buffer = duplicate;
                wrapper.position = i6;
                int i7 = i6 - duplicate.getInt(i6);
                wrapper.length = i7;
                wrapper.value = wrapper.buffer.getShort(i7);
                return wrapper;
            }
        }
        // No data map carried either tag, including when the map count was zero.
        throw new IOException("Cannot read metadata.");
    }
}
