/*
 * Final subclass whose only constructor passes its parameter straight to the superclass.
 */
package unnamed;

public final class AdSdkWrapper extends dramerex.xs0 {
    public AdSdkWrapper(dramerex.zs0 params) {
        super(params);
    }
}
