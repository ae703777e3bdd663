/*
 * Handles push callbacks. A new token is always logged, and a non-empty one is also saved to the
 * default shared preferences and reported. Message payloads are read as UTF-8 and both logged and
 * uploaded as "HMSPush" events. This happens only when an account id is stored.
 */
package com.zenrimex.cyvabex.hmspush;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.zenrimex.cyvabex.aa.AccountHelper2;
import com.zenrimex.cyvabex.aa.Logger;
import com.zenrimex.cyvabex.base.EventTracker;
import com.zenrimex.cyvabex.model.Analytics;

import java.io.UnsupportedEncodingException;

public class HMSPushMessageReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
        // The log line comes before the empty check, so empty or null tokens still show up in the
        // log.
        logPushMessage("token:" + token);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The token is saved before it is reported. So a failure in the report step still leaves
        // it stored under "key_hms_push_token".
        saveToken(context, token);

        PushTokenReporter.report(context, token);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        Analytics.track(context, "huaweipush_receive_msg", (String) null);
        // 如果没有帐号则不接受任何广播
        if (TextUtils.isEmpty(AccountHelper2.getAccountId(context))) {
            return;
        }

        String push = null;
        try {
            // UTF-8 is a charset that every Java platform must support. If decoding ever failed,
            // push would stay null and that null would still reach both event calls.
            push = new String(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        EventTracker.logEvent(context, "HMSPush", push);
        EventTracker.uploadEvent(context, "HMSPush", push);
    }

    private void saveToken(Context context, String token) {
        // apply() commits the change in memory at once and writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("key_hms_push_token", token).apply();
    }

    private static void logPushMessage(String content) {
        Logger.log("HMSPush", content);
    }
}
