/*
 * Holds one shared constant, built by ViewBindingDelegate.of from the four strings nm, ind, ks and
 * hd.
 */
package unnamed;

public abstract class SerializationKeys {
    public static final ViewBindingDelegate keys = ViewBindingDelegate.of("nm", "ind", "ks", "hd");
}
