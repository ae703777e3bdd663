/* Stand-in for the Huawei push receiver (com.huawei.hms.support.api.push), which is not served: with no Huawei Mobile Services nothing broadcasts a token or a message, so the callbacks are never called here. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }
}
