/*
 * Holds one shared key set built from five short field names.
 */
package unnamed;

public abstract class ProfileFieldKeys
{

    public static final ViewBindingDelegate keys = ViewBindingDelegate.of("nm", "p", "s", "r", "hd");

}
