/*
 * Holds one shared key object, built once at class load from three values.
 */
package unnamed;

public abstract class AdsMessageKeys {

    public static final dramerex.ek1 KEY = new dramerex.ek1(
            dramerex.tn3.d,
            dramerex.tn3.MESSAGE,
            dramerex.yo.o()
    );
}
