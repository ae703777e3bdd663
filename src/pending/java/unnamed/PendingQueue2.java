/*
 * Holds a lock object, an empty pending list and an active flag that starts false.
 * interceptor.getClass throws NullPointerException for a null interceptor.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingQueue2 {
    public final ArrayList pending;
    public final Object lock;
    public boolean active;

    public PendingQueue2(RequestInterceptor interceptor, RequestLogger logger) {
        interceptor.getClass();
        this.lock = new Object();
        this.pending = new ArrayList();
    }
}
