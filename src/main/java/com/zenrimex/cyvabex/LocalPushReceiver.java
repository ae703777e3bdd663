/*
 * Receives the broadcast scheduled for local push and passes only the "local_push_action" action
 * to LocalPushHelper with the application context.
 */
package com.zenrimex.cyvabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.util.LocalPushHelper;

public class LocalPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if ("local_push_action".equals(action)) {
            LocalPushHelper.handlePush(context.getApplicationContext());
        }
    }
}
