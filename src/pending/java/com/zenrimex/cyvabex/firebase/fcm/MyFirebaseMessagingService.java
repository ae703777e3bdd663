package com.zenrimex.cyvabex.firebase.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrimex.cyvabex.base.PushNotifier;
import com.zenrimex.cyvabex.bean.JsonUtil;
import com.zenrimex.cyvabex.prefs.FeedbackPrefs;
import com.zenrimex.cyvabex.utils.EventLogger;
import com.cyvabex.ui.NetworkUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "JusPush.GCM";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        EventLogger.log(TAG, "onMessageReceived");
        // Pushes are dropped until a user id is stored.
        if (TextUtils.isEmpty(FeedbackPrefs.getUid())) {
            return;
        }
        // Messages with b() non-null are ignored, and only data-only payloads go on.
        if (remoteMessage.b() != null) {
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        // An empty data map carries nothing to hand on.
        if (data.size() <= 0) {
            return;
        }
        PushNotifier.handlePush(this, TAG, JsonUtil.fromMap(data), 1);
    }

    @Override
    public void onDeletedMessages() {
        EventLogger.log(TAG, "onDeletedMessages");
    }

    @Override
    public void onNewToken(String token) {
        EventLogger.log(TAG, "Refreshed token:" + token);
        // The token is sent only while online; when offline the refreshed token is logged and not
        // sent.
        if (NetworkUtils.isConnected()) {
            FcmTokenManager.updateToken(this, token);
        }
    }

}
