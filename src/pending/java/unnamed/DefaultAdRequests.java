/*
 * Holds one shared ek1 built once at class load from the same tn3.d value passed twice, plus an
 * empty string.
 */
package unnamed;

public abstract class DefaultAdRequests {

    public static final dramerex.ek1 DEFAULT_REQUEST;

    static {
        IdFieldSet defaultIdFields = dramerex.tn3.d;
        DEFAULT_REQUEST = new dramerex.ek1(defaultIdFields, defaultIdFields, "");
    }
}
