/*
 * Bundle of providers and stores whose close() closes only the EventRepository obtained from
 * resourceRef; the other fields are left untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public ValueProvider cacheA;
    public CollectionItemWrapper dataStore;
    public ValueProvider cacheB;
    public SessionStore sessionStore;
    public ValueProvider resourceRef;
    public ValueProvider cacheC;

    @Override
    public final void close() {
        ((EventRepository) this.resourceRef.get()).close();
    }
}
