/*
 * Wraps an AdComponent, handing it to the base class constructor unchanged.
 */
package unnamed;

public final class NativeAdWrapper extends dramerex.c41 {

    public NativeAdWrapper(AdComponent ad) {
        super(ad);
    }

}
