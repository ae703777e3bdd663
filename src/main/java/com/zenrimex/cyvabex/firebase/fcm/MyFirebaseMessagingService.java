/*
 * Handles Firebase Cloud Messaging callbacks. An incoming message is filtered, and if it passes,
 * its data map is turned into JSON and handed to BasePush. A refreshed token is stored on the
 * PushManager singleton and sent with updateToken, but only while the network is connected.
 */
package com.zenrimex.cyvabex.firebase.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.push.BasePush;
import com.zenrimex.cyvabex.push.PushManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.NetworkUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "JusPush.GCM";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d(TAG, "onMessageReceived");
        // Every message is dropped while no logged-in uid is stored, so pushes are never handled
        // for a signed-out user.
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUid())) {
            return;
        }
        // Messages with a notification part are ignored, and only data-only payloads go on.
        if (remoteMessage.getNotification() != null) {
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        // An empty data map leaves nothing to forward.
        if (data.size() <= 0) {
            return;
        }
        BasePush.onHandlePushMsg(this, TAG, JSONHelper.toJson(data), 1);
    }

    @Override
    public void onDeletedMessages() {
        LogUtils.d(TAG, "onDeletedMessages");
    }

    @Override
    public void onNewToken(String token) {
        LogUtils.d(TAG, "Refreshed token:" + token);
        // When offline, the new token is not stored here at all, so PushManager keeps whatever
        // token it had before.
        if (NetworkUtils.isConnected()) {
            // The token goes to PushManager as JusHelper's fetched token does (TaskCompleteListener #8).
            PushManager.getInstance().token = token;
            PushManager.getInstance().updateToken();
        }
    }

}
