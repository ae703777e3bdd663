/*
 * Holds one set, built once at class load from three fixed signal values.
 */
package unnamed;

public abstract class AdsSignals {
    public static final ChannelMaskSet SIGNALS;

    static {
        Object[] signals = new Object[] { dramerex.sh2.r, dramerex.sh2.n, dramerex.sh2.p };
        ArrayChecks.checkElementsNotNull(3, signals);
        SIGNALS = uq4.l(3, signals);
    }
}
