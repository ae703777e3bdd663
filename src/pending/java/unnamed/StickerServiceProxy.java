/*
 * Sticker service client that passes the remote binder, descriptor and code to InterfaceProxy and
 * adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class StickerServiceProxy extends InterfaceProxy implements IStickerService {
    public StickerServiceProxy(IBinder remote, String interfaceDescriptor, int interfaceCode) {
        super(remote, interfaceDescriptor, interfaceCode);
    }
}
