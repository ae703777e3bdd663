/*
 * A subclass of dramerex.xs0 that only forwards its base to super.
 */
package unnamed;

public final class WrappedSdkContext extends dramerex.xs0 {
    public WrappedSdkContext(dramerex.zs0 base) {
        super(base);
    }
}
