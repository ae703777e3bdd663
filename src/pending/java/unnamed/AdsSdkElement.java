/*
 * Thin final subclass that only forwards its integer argument upward.
 */
package unnamed;

public final class AdsSdkElement extends dramerex.d {

    public AdsSdkElement(int i) {
        super(i);
    }
}
