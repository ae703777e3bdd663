/*
 * Subclass of dramerex.xs0 that only forwards a dramerex.zs0 to super.
 */
package unnamed;

public final class zpc extends dramerex.xs0 {
    public zpc(dramerex.zs0 zs) {
        super(zs);
    }
}
