/*
 * Holds one shared static instance built from three fixed arguments.
 */
package unnamed;

public abstract class SdkDefaults {
    public static final dramerex.ek1 defaultRegistry = new dramerex.ek1(
            dramerex.tn3.d,
            dramerex.tn3.MESSAGE,
            dramerex.pz2.p()
    );
}
