/*
 * Turns raw orientation sensor angles into four rotation buckets and, only when the bucket
 * changes, posts the new bucket to each registered listener on that listener's own executor.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class DisplayRotationListener
extends OrientationEventListener {
    public final MultiTypeHolder manager;
    public int lastRotation;

    public DisplayRotationListener(MultiTypeHolder multiTypeHolder, Context context) {
        super(context);
        this.manager = multiTypeHolder;
        // With -1 as the start value, the first known reading always differs and is dispatched.
        this.lastRotation = -1;
    }

    @Override
    public final void onOrientationChanged(int n) {
            if (n == -1) {
                return;
            }
            // Angles 45–314 split into 3 (45–134), 2 (135–224) and 1 (225–314), and all other
            // angles give 0; for example, 100 gives 3, 300 gives 1 and 20 gives 0.
            n = n < 315 && n >= 45 ? (n >= 225 ? 1 : (n >= 135 ? 2 : 3)) : 0;
            if (this.lastRotation == n) {
                return;
            }
            this.lastRotation = n;
            ArrayList listeners;
            // The listener map is copied under the lock so that dispatch runs outside it.
            synchronized (this.manager.primary) {
                listeners = new ArrayList(((HashMap)this.manager.tertiary).values());
            }
            if (!listeners.isEmpty()) {
                int n2 = listeners.size();
                for (int i = 0; i < n2; ++i) {
                    TaskRunnable7 listener = (TaskRunnable7)listeners.get(i);
                    listener.executor.execute(new DispatchRunnable11(listener, n, 17));
                }
            }
        }
}
