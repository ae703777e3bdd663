package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public abstract class ActivityUtils {

    /**
     * Returns the {@link Activity} that wraps {@code context}, or null if there is none.
     */
    public static final Activity findActivity(Context context) {
        context.getClass();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context wrappedContext = ((ContextWrapper) context).getBaseContext();
            wrappedContext.getClass();
            return findActivity(wrappedContext);
        } else {
            return null;
        }
    }

    /** Reads a timestamp from the given {@code pesPayload}, or returns -9223372036854775807L if there is none. */
    public static long readTimestamp(androidx.media3.common.util.ParsableByteArray pesPayload, int id, int channel) {
        pesPayload.setPosition(id);
        if (pesPayload.bytesLeft() < 5) {
            return -9223372036854775807L;
        }

        int ccData = pesPayload.readInt();
        if ((ccData & 0x800000) != 0) {
            return -9223372036854775807L;
        }
        if (((ccData >> 8) & 0x1FFF) != channel) {
            return -9223372036854775807L;
        }

        if ((ccData & 0x20) != 0 && pesPayload.readUnsignedByte() >= 7 && pesPayload.bytesLeft() >= 7) {
            if ((pesPayload.readUnsignedByte() & 0x10) == 0x10) {
                byte[] pts = new byte[6];
                pesPayload.readBytes(pts, 0, pts.length);
                return readTimestampFromPesBuffer(pts);
            }
        }

        return -9223372036854775807L;
    }

    /** Assembles the 33-bit timestamp held in the first five bytes of {@code pesBuffer}. */
    private static long readTimestampFromPesBuffer(byte[] pesBuffer) {
        return ((pesBuffer[0] & 0xFFL) << 25)
                | ((pesBuffer[1] & 0xFFL) << 17)
                | ((pesBuffer[2] & 0xFFL) << 9)
                | ((pesBuffer[3] & 0xFFL) << 1)
                | ((pesBuffer[4] & 0xFFL) >> 7);
    }
}
