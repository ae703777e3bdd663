/*
 * Final subclass of xs0 whose constructor only passes source to super.
 */
package unnamed;

public final class AdRequestWrapper2 extends dramerex.xs0 {
    public AdRequestWrapper2(dramerex.zs0 source) {
        super(source);
    }
}
