/*
 * Holds one shared ek1 built from two tn3.d values and an empty string.
 */
package unnamed;

public abstract class AdRequestDefaults {

    public static final dramerex.ek1 EMPTY_REQUEST = new dramerex.ek1(dramerex.tn3.d, dramerex.tn3.d, "");
}
