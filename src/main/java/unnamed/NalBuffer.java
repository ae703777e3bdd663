/*
 * Accumulates byte ranges into a growable array while isFilling is set; length counts the valid
 * bytes.
 */
package unnamed;

import java.util.Arrays;

public final class NalBuffer {

    public static final byte[] START_CODE = {0, 0, 1};

    public boolean isFilling;

    public int phase;

    public int length;

    public int markerOffset;

    public byte[] data;

    /**
     * Copies newData from offset up to limit after the current bytes, or does nothing when not
     * filling. On overflow the array grows to twice the required size: capacity 10, length 8 and 5
     * new bytes give required 13 and capacity 26.
     */
    public final void append(int offset, int limit, byte[] newData) {
        if (!this.isFilling) {
            return;
        }
        int readLength = limit - offset;
        int capacity = this.data.length;
        int required = this.length + readLength;
        if (capacity < required) {
            this.data = Arrays.copyOf(this.data, required * 2);
        }
        System.arraycopy(newData, offset, this.data, this.length, readLength);
        this.length += readLength;
    }
}
