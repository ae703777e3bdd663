/*
 * Binder proxy for RemoteServiceInterface. It passes its binder, descriptor and size to
 * InterfaceProxy and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy3 extends InterfaceProxy implements RemoteServiceInterface {
   public RemoteServiceProxy3(IBinder delegate, String descriptor, int size) {
      super(delegate, descriptor, size);
   }
}
