/*
 * Builds one shared dramerex.ek1 in the static initializer from two dramerex.tn3 constants and
 * dramerex.uq0.p(), once per class initialization.
 */
package unnamed;

public abstract class AdSdkConfigHolder {
    public static final dramerex.ek1 config;
    static {
            guc key = dramerex.tn3.d;
            cwc stream = dramerex.tn3.MESSAGE;
            dramerex.uq0 opts = dramerex.uq0.p();
            config = new dramerex.ek1(key,stream,opts);
    }
}
