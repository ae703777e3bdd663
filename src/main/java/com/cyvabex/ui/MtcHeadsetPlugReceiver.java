/*
 * Watches headset plug broadcasts and tells one listener only when the plugged state changes,
 * holding that listener weakly so it can be collected without unregistering.
 */
package com.cyvabex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

public class MtcHeadsetPlugReceiver extends BroadcastReceiver {
    public interface Listener {
        void onHeadsetPlugged(boolean plugged);
    }

    private WeakReference<Listener> listenerRef;

    public void setListener(Listener listener) {
        listenerRef = (listener == null) ? null : new WeakReference<Listener>(listener);
    }

    public Listener getListener() {
        return (listenerRef == null) ? null : listenerRef.get();
    }

    /**
     * Starts false, so an initial unplugged broadcast is not reported; only the first plugged one
     * is.
     */
    public boolean headsetPlugged = false;

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void unregister(Context context) {
        try {
            // Swallows the error raised when the receiver is not registered, so unregister may
            // safely be called twice.
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the listener has been collected, the receiver unregisters itself on the next
        // broadcast.
        Listener listener = getListener();
        if (listener == null) {
            unregister(context);
            return;
        }

        boolean plugged = ((intent.getIntExtra("state", 0) == 1) ? true : false);

        if (headsetPlugged != plugged) {
            headsetPlugged = plugged;
            listener.onHeadsetPlugged(headsetPlugged);
        }
    }
}
