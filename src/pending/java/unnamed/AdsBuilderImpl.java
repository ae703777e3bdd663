/*
 * Final subclass of dramerex.xs0 that passes its dramerex.zs0 options unchanged to the superclass
 * constructor.
 */
package unnamed;

public final class AdsBuilderImpl extends dramerex.xs0 {

    public AdsBuilderImpl(dramerex.zs0 options) {
        super(options);
    }
}
