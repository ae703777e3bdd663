/*
 * Value key built from a non-empty track id, two formats and two indexes, with equality and
 * hashing over all five fields.
 */
package unnamed;

import android.text.TextUtils;

public final class TrackFormatKey {

    public final String trackId;
    public final androidx.media3.common.b format;
    public final androidx.media3.common.b outputFormat;
    public final int primaryIndex;
    public final int secondaryIndex;

    public TrackFormatKey(String trackId, androidx.media3.common.b format, androidx.media3.common.b outputFormat, int primaryIndex, int secondaryIndex) {
        // At most one index may be nonzero: 0 and 3 pass, while 2 and 3 fail.
        Preconditions4.checkArgument(primaryIndex == 0 || secondaryIndex == 0);
        Preconditions4.checkArgument(!TextUtils.isEmpty(trackId));
        this.trackId = trackId;
        // A null format or output format throws NullPointerException before it is stored.
        format.getClass();
        this.format = format;
        outputFormat.getClass();
        this.outputFormat = outputFormat;
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || TrackFormatKey.class != o.getClass()) {
            return false;
        } else {
            TrackFormatKey entry = (TrackFormatKey) o;
            if (this.primaryIndex == entry.primaryIndex && this.secondaryIndex == entry.secondaryIndex && this.trackId.equals(entry.trackId) && this.format.equals(entry.format) && this.outputFormat.equals(entry.outputFormat)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the multiply-by-31 scheme seeded with 527: indexes first, then the track id via
        // HashUtils.addHash, then both formats. With indexes 0 and 0, the value before the id is
        // 527 * 31 * 31.
        int hashCode = HashUtils.addHash(((527 + this.primaryIndex) * 31 + this.secondaryIndex) * 31, 31, this.trackId);
        int hashCode1 = (this.format.hashCode() + hashCode) * 31;
        return this.outputFormat.hashCode() + hashCode1;
    }
}
