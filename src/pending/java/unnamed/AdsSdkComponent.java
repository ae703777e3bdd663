/*
 * Thin subclass that only passes its component argument to the superclass constructor.
 */
package unnamed;

public final class AdsSdkComponent extends dramerex.xs0 {

    public AdsSdkComponent(dramerex.zs0 component) {
        super(component);
    }
}
