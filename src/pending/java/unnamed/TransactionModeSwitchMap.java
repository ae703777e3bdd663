/*
 * Numbers TransactionMode's DEFERRED, IMMEDIATE and EXCLUSIVE as 1, 2 and 3 by ordinal for
 * switches; a constant missing at run time leaves its slot 0.
 */
package unnamed;

public abstract class TransactionModeSwitchMap {

    public static final int[] $SwitchMap$unnamed$TransactionMode;

    static {
        int[] mapping = new int[TransactionMode.values().length];
        try {
            mapping[TransactionMode.DEFERRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransactionMode.IMMEDIATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransactionMode.EXCLUSIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$TransactionMode = mapping;
    }
}
