/*
 * Maps OfflineModelType's transducer and CTC constants to case numbers 1 and 2; other ordinals
 * read 0, and a constant missing at run time is skipped.
 */
package unnamed;

public abstract class OfflineSourceSwitchMap {
    public static final int[] $SwitchMap$unnamed$OfflineModelType;

    static {
        int[] iArr = new int[OfflineModelType.values().length];
        try {
            iArr[OfflineModelType.OFFLINE_TRANSDUCER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[OfflineModelType.OFFLINE_CTC.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$unnamed$OfflineModelType = iArr;
    }
}
