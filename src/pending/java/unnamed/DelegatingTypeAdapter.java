/*
 * Forwards a(), read and write to the delegate field once it is set. Until then, each call reports
 * an illegal state with the same cyclic-dependency message, and a() and read return null if that
 * report returns.
 */
package unnamed;

public class DelegatingTypeAdapter extends k5a {

    /**
     * This field is public and mutable, and each method reads it on every call. Assigning it after
     * construction therefore makes all three start forwarding.
     */
    public web delegate = null;

    @Override
    public final web a() {
        web w = delegate;
        if (w != null) {
            return w;
        }

        CoroutineStateErrors.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    @Override
    public final Object read(he6 jsonReader) {
        web w = delegate;
        if (w != null) {
            return w.read(jsonReader);
        }
        CoroutineStateErrors.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    @Override
    public final void write(ye6 jsonWriter, Object obj) {
        web w = delegate;
        if (w != null) {
            w.write(jsonWriter, obj);
        } else {
            CoroutineStateErrors.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        }
    }
}
