/*
 * Adds no behaviour and only passes its source to the base class constructor.
 */
package unnamed;

public final class AdSdkSpecWrapper extends dramerex.xs0 {

    public AdSdkSpecWrapper(dramerex.zs0 source) {
        super(source);
    }
}
