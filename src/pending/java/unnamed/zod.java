/*
 * Subclass of a9c that passes a binder, a string and an int straight to super.
 */
package unnamed;

import android.os.IBinder;

public final class zod extends a9c {
    public zod(IBinder binder, String s, int i) {
        super(binder, s, i);
    }
}
