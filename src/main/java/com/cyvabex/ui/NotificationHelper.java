/*
 * Manages the app's Android notification channels for messages, incoming calls and a fixed silent
 * channel. The current channel ids and ringtone URIs live in static volatile fields that the
 * builder and status checks read. createChannels resolves the stored ids and sounds through the
 * two init methods, then on Android O and later registers the three channels and deletes other
 * "jus.notify." channels. A channel's sound cannot be changed once it is registered, so the
 * recreate methods move to a new id, register a channel under it and delete the old one.
 */
package com.cyvabex.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.push.PushManager;
import com.zenrimex.cyvabex.settings.Ringtone;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

import java.util.List;
import java.util.UUID;

public class NotificationHelper {

    /**
     * Null until initMessageChannelInfo or recreateImChannel runs, so createChannels must be
     * called before any notification is built.
     */
    public static volatile String sMessageChannelId;
    public static volatile String sCallChannelId;
    /**
     * Used two ways: as the channel sound on Android O and later, and passed straight to the
     * builder on older versions.
     */
    public static volatile Uri sMessageRingtoneUri;
    public static volatile Uri sCallRingtoneUri;

    /**
     * Never produced by getNewChannelId, and excluded by name in the cleanup loop, so the cleanup
     * never deletes it.
     */
    private static final String SILENT_CHANNEL_ID_V7 = "com.zenrimex.cyvabex.silent.v7";

    public static int getMessagePriority() {
        return NotificationCompat.PRIORITY_HIGH;
    }
    public static int getMessageDefaults() {
        // Everything except the default sound; the sound is set separately.
        return NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_SOUND;
    }

    public static int getIncomingCallPriority() {
        return NotificationCompat.PRIORITY_MAX;
    }
    public static int getIncomingCallDefaults() {
        // Everything except the default sound; the sound is set separately.
        return NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_SOUND;
    }

    public static int getSilentPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }
    /**
     * Zero turns off all default sound, vibration and lights for silent notifications.
     */
    public static int getSilentDefaults() {
        return 0;
    }

    /**
     * The two init calls come first because the channel constructors below read the static ids and
     * URIs they set; below Android O only those fields are set.
     */
    public static void createChannels(Context context) {
        initMessageChannelInfo(context);
        initCallChannelInfo(context);

        if (!SdkUtils.hasO()) {return;}

        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);

        NotificationChannel channelMsg = new NotificationChannel(sMessageChannelId,
                context.getString(R.string.Messages), NotificationManager.IMPORTANCE_HIGH);
        channelMsg.setShowBadge(true);
        channelMsg.enableLights(true);
        channelMsg.enableVibration(true);
        channelMsg.setSound(sMessageRingtoneUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channelMsg.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(channelMsg);

        NotificationChannel channelCall = new NotificationChannel(sCallChannelId,
                context.getString(R.string.Incoming_calls), NotificationManager.IMPORTANCE_HIGH);
        channelCall.setShowBadge(true);
        channelCall.enableLights(true);
        channelCall.enableVibration(true);
        channelCall.setSound(sCallRingtoneUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channelCall.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(channelCall);

        NotificationChannel channelSys = new NotificationChannel(SILENT_CHANNEL_ID_V7,
                context.getString(R.string.notification_channel_silent), NotificationManager.IMPORTANCE_DEFAULT);
        channelSys.setShowBadge(false);
        channelSys.enableLights(false);
        channelSys.enableVibration(false);
        // A null sound makes the system play nothing for this channel.
        channelSys.setSound(null, null);
        channelSys.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(channelSys);

        // Deletes every app-generated channel that is no longer current, for example ids left
        // behind when a new channel id was stored; any failure here is ignored so that channel
        // setup still completes.
        try {
            List<NotificationChannel> channels = nm.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                // The isEmpty check comes before startsWith so that a null id is skipped.
                if (!SILENT_CHANNEL_ID_V7.equals(channel.getId())
                        && !sMessageChannelId.equals(channel.getId())
                        && !sCallChannelId.equals(channel.getId())
                        && !TextUtils.isEmpty(channel.getId())
                        && channel.getId().startsWith("jus.notify.")) {
                    nm.deleteNotificationChannel(channel.getId());
                }
            }
        } catch (Throwable ignore) {}

        LogUtils.d("NotificationHelper", "notification channel create ok");
    }

    /**
     * Expects preferences to already hold a new channel id; if it equals the current id, the final
     * delete removes the channel just registered.
     */
    public static void recreateImChannel(Context context) {
        String newID = MMKVUtils.getRingtoneImChannelId(context);
        String newValue = MMKVUtils.getRingtoneImUriOrKey();
        sMessageRingtoneUri = MtcRing.getRingtoneUri(context, RingtonesActivity.RINGTONE_TYPE_MESSAGE, newValue);
        String oldID = sMessageChannelId;
        // The fields change before the version check, so on older versions createNotification
        // picks up the new sound through sMessageRingtoneUri.
        sMessageChannelId = newID;

        if (!SdkUtils.hasO()) {return;}

        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);

        NotificationChannel channel = new NotificationChannel(newID,
                context.getString(R.string.Messages), NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setSound(sMessageRingtoneUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // The new channel is registered before the old one is deleted, so a message channel exists
        // at every step.
        nm.createNotificationChannel(channel);
        nm.deleteNotificationChannel(oldID);

        // When push is disabled, nothing further happens.
        if (PushManager.getInstance().isEnable()) {
            PushManager.getInstance().updateToken();
        }
    }

    /**
     * Works the same way as recreateImChannel, but for the call channel and its preferences; it
     * has the same requirement that the stored id differs from the current one.
     */
    public static void recreateCallChannel(Context context) {
        String newID = MMKVUtils.getRingtoneCallChannelId(context);
        String newValue = MMKVUtils.getRingtoneCallUriOrKey();
        sCallRingtoneUri = MtcRing.getRingtoneUri(context, RingtonesActivity.RINGTONE_TYPE_CALL, newValue);
        String oldID = sCallChannelId;
        sCallChannelId = newID;

        if (!SdkUtils.hasO()) {return;}

        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);

        NotificationChannel channel = new NotificationChannel(newID,
                context.getString(R.string.Incoming_calls), NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setSound(sCallRingtoneUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(channel);
        nm.deleteNotificationChannel(oldID);

        if (PushManager.getInstance().isEnable()) {
            PushManager.getInstance().updateToken();
        }
    }

    /**
     * Type 0 selects the message channel, 1 the silent channel, and any other value the call
     * channel. For example, type 1 gives the silent id, PRIORITY_DEFAULT, defaults 0 and a null
     * sound. The sound is set on the builder only below Android O, because on later versions the
     * channel's sound applies and null is passed.
     */
    public static NotificationCompat.Builder createNotification(Context context, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                type == 0 ? getMessageChannelId() : (type == 1 ? getSilentChannelId() : getIncomingCallChannelId()))
                .setPriority(type == 0 ? getMessagePriority() : (type == 1 ? getSilentPriority() : getIncomingCallPriority()))
                .setDefaults(type == 0 ? getMessageDefaults() : (type == 1 ? getSilentDefaults() : getIncomingCallDefaults()))
                .setSound(type == 0 && !SdkUtils.hasO() ? sMessageRingtoneUri
                        : (type == 2 && !SdkUtils.hasO() ? sCallRingtoneUri : null),
                    AudioManager.STREAM_NOTIFICATION);
        return builder;
    }

    /**
     * Makes two checks on the stored settings. If the saved ringtone no longer resolves, it
     * deletes the old channel, stores a fresh id, clears the saved sound and rereads both values.
     * Then, if the resolved URI is an android.resource URI and the existing channel holds a
     * different android.resource sound, it switches to a fresh id. The channel itself is
     * registered later by createChannels.
     */
    @SuppressLint("NewApi")
    public static void initMessageChannelInfo(Context context) {
        String channelId = MMKVUtils.getRingtoneImChannelId(context);
        String uriOrKey = MMKVUtils.getRingtoneImUriOrKey();
        Ringtone ringtone = MtcRing.checkRingtoneExist(context, uriOrKey);
        if (ringtone == null) {
            if (SdkUtils.hasO()) {
                NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
                nm.deleteNotificationChannel(channelId);
            }
            MMKVUtils.setRingtoneImChannelId(getNewChannelId());
            // Storing null clears the choice; the reads just below take whatever the getters
            // return for a cleared value.
            MMKVUtils.setRingtoneImUriOrKey(null);
            channelId = MMKVUtils.getRingtoneImChannelId(context);
            uriOrKey = MMKVUtils.getRingtoneImUriOrKey();
            LogUtils.e("NotificationHelper", "im notification channel sound is no longer available, reset to default");
        }
        Uri uriN = MtcRing.getRingtoneUri(context, RingtonesActivity.RINGTONE_TYPE_MESSAGE, uriOrKey);
        if (SdkUtils.hasO() && uriN != null && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uriN.getScheme())) {
            NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
            NotificationChannel channelO = null;
            try {
                // A failed lookup is treated the same as a missing channel, so the channel is left
                // as it is.
                channelO = nm.getNotificationChannel(channelId);
            } catch (Throwable ignore) {}
            if (channelO != null && channelO.getSound() != null
                    && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(channelO.getSound().getScheme())
                    && !uriN.equals(channelO.getSound())) {
                nm.deleteNotificationChannel(channelId);
                MMKVUtils.setRingtoneImChannelId(getNewChannelId());
                channelId = MMKVUtils.getRingtoneImChannelId(context);
                LogUtils.e("NotificationHelper", "im notification channel sound uri is invalid, recreate it.");
            }
        }
        // Both fields are written only after every check, so they always describe the final id and
        // the URI resolved for it.
        sMessageChannelId = channelId;
        sMessageRingtoneUri = uriN;
    }

    public static String getMessageChannelId() {
        return sMessageChannelId;
    }

    /**
     * Applies the same two checks as initMessageChannelInfo, but to the call ringtone preferences.
     */
    @SuppressLint("NewApi")
    public static void initCallChannelInfo(Context context) {
        String channelId = MMKVUtils.getRingtoneCallChannelId(context);
        String uriOrKey = MMKVUtils.getRingtoneCallUriOrKey();
        Ringtone ringtone = MtcRing.checkRingtoneExist(context, uriOrKey);
        if (ringtone == null) {
            if (SdkUtils.hasO()) {
                NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
                nm.deleteNotificationChannel(channelId);
            }
            MMKVUtils.setRingtoneCallChannelId(getNewChannelId());
            MMKVUtils.setRingtoneCallUriOrKey(null);
            channelId = MMKVUtils.getRingtoneCallChannelId(context);
            uriOrKey = MMKVUtils.getRingtoneCallUriOrKey();
            LogUtils.e("NotificationHelper", "call notification channel sound is no longer available, reset to default");
        }
        Uri uriN = MtcRing.getRingtoneUri(context, RingtonesActivity.RINGTONE_TYPE_CALL, uriOrKey);
        if (SdkUtils.hasO() && uriN != null && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uriN.getScheme())) {
            NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
            NotificationChannel channelO = null;
            try {
                channelO = nm.getNotificationChannel(channelId);
            } catch (Throwable ignore) {}
            if (channelO != null && channelO.getSound() != null
                    && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(channelO.getSound().getScheme())
                    && !uriN.equals(channelO.getSound())) {
                nm.deleteNotificationChannel(channelId);
                MMKVUtils.setRingtoneCallChannelId(getNewChannelId());
                channelId = MMKVUtils.getRingtoneCallChannelId(context);
                LogUtils.e("NotificationHelper", "call notification channel sound uri is invalid, recreate it.");
            }
        }
        sCallChannelId = channelId;
        sCallRingtoneUri = uriN;
    }

    public static String getIncomingCallChannelId() {
        return sCallChannelId;
    }

    public static String getSilentChannelId() {
        return SILENT_CHANNEL_ID_V7;
    }

    /**
     * The prefix lets createChannels pick out the app's own channels for cleanup, and the random
     * UUID gives each recreation a channel that has never been registered.
     */
    public static String getNewChannelId() {
        return "jus.notify." + UUID.randomUUID().toString();
    }

    /**
     * Returns false when all of the app's notifications are blocked and true below Android O.
     * Otherwise the mapped channel must exist and have importance other than NONE. Here type 1
     * means silent, 2 means calls and any other value means messages.
     */
    public static boolean isNotificationEnabled(Context context, int type) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }

        if (!SdkUtils.hasO()) {
            return true;
        }

        String channelId = type == 1 ? getSilentChannelId() : (type == 2 ? getIncomingCallChannelId() : getMessageChannelId());
        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
        // Returns null once the channel has been deleted, and the method then reports false.
        NotificationChannel channel = nm.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Stricter than isNotificationEnabled. For types 0 and 2 the channel needs HIGH or greater
     * importance, a sound and vibration. Any other type only needs importance above MIN, so a type
     * other than 0, 1 or 2 checks the message channel against this looser rule.
     */
    public static boolean isNotificationNoticeable(Context context, int type) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }

        if (!SdkUtils.hasO()) {
            return true;
        }

        String channelId = type == 1 ? getSilentChannelId() : (type == 2 ? getIncomingCallChannelId() : getMessageChannelId());
        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
        NotificationChannel channel = nm.getNotificationChannel(channelId);
        if (type == 2 || type == 0) {
            return channel != null
                    && channel.getImportance() >= NotificationManager.IMPORTANCE_HIGH
                    && channel.getSound() != null && channel.shouldVibrate();
        } else {
            return channel != null && channel.getImportance() > NotificationManager.IMPORTANCE_MIN;
        }
    }
}
