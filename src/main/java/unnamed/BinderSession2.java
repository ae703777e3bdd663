/*
 * Final InterfaceProxy subclass that passes its IBinder, string and int unchanged to the base
 * constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession2 extends InterfaceProxy {
    public BinderSession2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
