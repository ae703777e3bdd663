/*
 * It logs every incoming message, then drops the message if no account id is stored. Otherwise it
 * turns the data map into JSON, which is both logged and uploaded as a "GCM" event. A non-empty
 * "fb_push_card" value is then passed on in a bundle to the push handler singleton.
 */
package com.zenrimex.cyvabex.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrimex.cyvabex.aa.AccountHelper2;
import com.zenrimex.cyvabex.base.EventTracker;
import com.zenrimex.cyvabex.bean.InfoHelpers;
import com.zenrimex.cyvabex.h.FbPushHandler;
import com.zenrimex.cyvabex.model.Analytics;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This runs before the account check, so messages that are later dropped are still
        // counted.
        Analytics.track((Context) MyFirebaseMessagingService.this, "fcm_receive_msg", (String) null);
        // 如果没有帐号则不接受任何广播
        if (TextUtils.isEmpty(AccountHelper2.getAccountId(MyFirebaseMessagingService.this))) {
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        String eventDesc = InfoHelpers.toJson(data);
        EventTracker.logEvent(MyFirebaseMessagingService.this, "GCM", eventDesc);
        EventTracker.uploadEvent(MyFirebaseMessagingService.this, "GCM", eventDesc);
        if (data != null) {
            String fbPushCard = data.get("fb_push_card");
            if (!TextUtils.isEmpty(fbPushCard)) {
                Bundle bundle = new Bundle();
                // Only this one key is copied into the bundle; the other data entries are not
                // passed to the handler.
                bundle.putString("fb_push_card", fbPushCard);
                FbPushHandler.getInstance().handlePush(MyFirebaseMessagingService.this, bundle);
            }
        }
    }

}
