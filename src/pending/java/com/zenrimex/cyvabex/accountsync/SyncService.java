/*
 * Hosts a single SyncAdapter that every instance of this service shares, creating it on first
 * onCreate and handing its binder to clients that bind.
 */
package com.zenrimex.cyvabex.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static final Object lock = new Object();

    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // The static lock makes the null check and the creation one atomic step, so two concurrent
        // creations cannot build two adapters.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
