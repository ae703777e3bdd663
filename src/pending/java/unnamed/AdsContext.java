/*
 * Final subclass that only hands its builder argument to the superclass constructor.
 */
package unnamed;

public final class AdsContext extends dramerex.xs0 {
    public AdsContext(dramerex.zs0 builder) {
        super(builder);
    }

}
