/*
 * Maps HashAlgorithm ordinals to case numbers: SHA256 to 1, SHA384 to 2, SHA512 to 3, and any
 * other constant to 0. Each assignment catches NoSuchFieldError on its own, so a missing constant
 * leaves only its own slot at 0.
 */
package unnamed;

public abstract class HashAlgorithmSwitchMap {
    public static final int[] $SwitchMap$unnamed$HashAlgorithm = new int[HashAlgorithm.values().length];

    static {
        try {
            $SwitchMap$unnamed$HashAlgorithm[HashAlgorithm.SHA256.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HashAlgorithm[HashAlgorithm.SHA384.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HashAlgorithm[HashAlgorithm.SHA512.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
