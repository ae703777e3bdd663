/*
 * Thin final subclass that passes its one constructor argument straight to the superclass.
 */
package unnamed;

public final class AdRequestWrapper extends dramerex.xs0 {
    public AdRequestWrapper(dramerex.zs0 proto) {
        super(proto);
    }
}
