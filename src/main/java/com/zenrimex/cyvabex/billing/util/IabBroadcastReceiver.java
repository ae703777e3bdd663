package com.zenrimex.cyvabex.billing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that notifies a listener whenever a broadcast arrives.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * Listener to notify when a broadcast is received.
     */
    public interface Listener {
        void onBroadcastReceived();
    }

    private final Listener listener;

    /**
     * listener may be null, in which case onReceive does nothing. The intent is ignored, so every
     * broadcast triggers the same callback.
     */
    public IabBroadcastReceiver(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (listener != null)
            listener.onBroadcastReceived();
    }
}
