/*
 * Two static helpers: an equality test for two ringtones, and a join of byte arrays into one new
 * array.
 */
package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import kotlin.jvm.internal.Intrinsics;

public abstract class RingtoneUtils {
    public static boolean ringtonesEqual(RORingtone ringtone, RORingtone ringtone2) {
        // Equal when both are null, or when both are non-null with equal ringtone keys and the
        // same RingtoneHelper.isMarked result; one null and one non-null is unequal.
        return (ringtone2 == null) == (ringtone == null) && Intrinsics.areEqual(ringtone2 != null ? ringtone2.getRingtoneKey() : null, ringtone != null ? ringtone.getRingtoneKey() : null) && Intrinsics.areEqual(ringtone2 != null ? Boolean.valueOf(RingtoneHelper.isMarked(ringtone2)) : null, ringtone != null ? Boolean.valueOf(RingtoneHelper.isMarked(ringtone)) : null);
    }

    /**
     * The first pass sums the lengths so the result is sized once, and the second copies each
     * array in order; {1,2} and {3} give {1,2,3}, and a null element throws on its length.
     */
    public static byte[] concatBytes(byte[]... bArr) {
        int iLength = 0;
        for (int i = 0; i < bArr.length; i++) {
            iLength += bArr[i].length;
        }
        byte[] bArr2 = new byte[iLength];
        int iLength2 = 0;
        for (byte[] bArr3 : bArr) {
            int length = bArr3.length;
            System.arraycopy(bArr3, 0, bArr2, iLength2, length);
            iLength2 += length;
        }
        return bArr2;
    }
}
