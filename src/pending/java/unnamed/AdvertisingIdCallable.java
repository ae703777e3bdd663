/*
 * Callable whose work is picked by the integer given at construction. Type 0 reads the advertising
 * ID through the application context, type 1 returns the thread running the call, and any other
 * type returns the result of AdsSdkStarter.start().
 */
package unnamed;

import android.text.TextUtils;

import dramerex.AdsSdkStarter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zenrimex.cyvabex.JApplication;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class AdvertisingIdCallable implements Callable {

    public final int taskType;

    public AdvertisingIdCallable(int i) {
        this.taskType = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, ErrorCodeException2, RepairableServicesException {
        switch (this.taskType) {
            case 0:
                int i = JApplication.minTouchSizePx;
                String id = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getApplication()).getId();
                // An empty or null ID yields the SuspendMarker singleton instead of an Observable4
                // wrapping the ID.
                return TextUtils.isEmpty(id) ? SuspendMarker.INSTANCE : Observable4.just(id);
            case 1:
                return Thread.currentThread();
            default:
                return AdsSdkStarter.start();
        }
    }
}
