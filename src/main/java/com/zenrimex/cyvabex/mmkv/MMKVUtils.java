package com.zenrimex.cyvabex.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/** The app's settings and flags in the default MMKV store. */
public final class MMKVUtils {

    /** The permission dialog for drawing over other apps shows at most once a day. */
    private static final long DRAW_OVERLAY_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Static access only.
     */
    private MMKVUtils() {
    }

    /**
     * Looked up on every call. MMKV must have been initialized before any method here runs.
     */
    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key) {
        // Null when the key was never written.
        return kv().decodeString(key);
    }

    public static String getString(String key, String defaultValue) {
        return kv().decodeString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        kv().encode(key, value);
    }

    public static int getInt(String key) {
        // 0 when the key was never written. The same holds for the camera and audio strategies.
        return kv().decodeInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return kv().decodeInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        kv().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        // False when the key was never written.
        return kv().decodeBool(key);
    }

    public static void setBoolean(String key, boolean value) {
        kv().encode(key, value);
    }

    /** The user name and uid of the account last logged in, which the engine reopens at start. */
    public static void setLoggedUser(String username, String uid) {
        // Two separate writes with no lock. A reader between them can see the new name with the
        // old uid.
        kv().encode("key_logged_user", username);
        kv().encode("key_logged_uid", uid);
    }

    public static String getLoggedUser() {
        return kv().decodeString("key_logged_user");
    }

    public static String getLoggedUid() {
        return kv().decodeString("key_logged_uid");
    }

    public static boolean enableFloatingWindows() {
        // Floating windows are on until set otherwise.
        return kv().decodeBool("key_enable_floating_windows", true);
    }

    /** True when the dialog asking to draw over other apps may show again. */
    public static boolean hasDrawOverlayShowed() {
        // Never shown reads 0, so this is true on first run. Shown at 10:00, it is true again from
        // 10:00 the next day.
        return System.currentTimeMillis() - kv().decodeLong("key_draw_overlay_showed_time") >= DRAW_OVERLAY_INTERVAL;
    }

    public static void setDrawOverlayShowedTime() {
        kv().encode("key_draw_overlay_showed_time", System.currentTimeMillis());
    }

    public static boolean shouldShowNotificationNoticeableDialog() {
        // Shows until setNotificationNoticeableDialogNeverShow. Nothing here turns it back on.
        return !kv().decodeBool("key_notification_noticeable_never_show");
    }

    public static void setNotificationNoticeableDialogNeverShow() {
        kv().encode("key_notification_noticeable_never_show", true);
    }

    /** The notification channel of messages; a new id each time its ringtone changes. */
    public static String getRingtoneImChannelId(Context context) {
        // Default "<package>.message", and "<package>.call" for calls, until a new id is stored.
        return kv().decodeString("key_ringtone_im_channel_id", context.getPackageName() + ".message");
    }

    public static void setRingtoneImChannelId(String channelId) {
        kv().encode("key_ringtone_im_channel_id", channelId);
    }

    public static String getRingtoneImUriOrKey() {
        return kv().decodeString("key_ringtone_im_uri");
    }

    /** A null value goes back to the default ringtone. */
    public static void setRingtoneImUriOrKey(String uriOrKey) {
        // Removed rather than stored as null, so the getter gives null again.
        if (uriOrKey == null) {
            kv().removeValueForKey("key_ringtone_im_uri");
        } else {
            kv().encode("key_ringtone_im_uri", uriOrKey);
        }
    }

    public static String getRingtoneCallChannelId(Context context) {
        return kv().decodeString("key_ringtone_call_channel_id", context.getPackageName() + ".call");
    }

    public static void setRingtoneCallChannelId(String channelId) {
        kv().encode("key_ringtone_call_channel_id", channelId);
    }

    public static String getRingtoneCallUriOrKey() {
        return kv().decodeString("key_ringtone_call_uri");
    }

    public static void setRingtoneCallUriOrKey(String uriOrKey) {
        if (uriOrKey == null) {
            kv().removeValueForKey("key_ringtone_call_uri");
        } else {
            kv().encode("key_ringtone_call_uri", uriOrKey);
        }
    }

    public static String getRom() {
        return kv().decodeString("key_rom");
    }

    public static void setRom(String rom) {
        kv().encode("key_rom", rom);
    }

    public static String getNavigationBarStatusInfo() {
        return kv().decodeString("key_navigation_bar_status_info");
    }

    public static void setNavigationBarStatusInfo(String info) {
        kv().encode("key_navigation_bar_status_info", info);
    }

    public static int getCameraStrategy() {
        return kv().decodeInt("key_camera_strategy");
    }

    public static int getCameraLastUsed() {
        return kv().decodeInt("key_camera_last_used");
    }

    public static void setCameraLastUsed(int camera) {
        kv().encode("key_camera_last_used", camera);
    }

    public static int getAudioInputStrategy() {
        return kv().decodeInt("key_audio_input_strategy");
    }

    public static int getAudioSamplingStrategy() {
        return kv().decodeInt("key_audio_sampling_strategy");
    }

    public static boolean isFacebookDataProcessingOptionsApply() {
        return kv().decodeBool("key_facebook_data_processing_options");
    }

    public static void setFacebookDataProcessingOptionsApply(boolean apply) {
        kv().encode("key_facebook_data_processing_options", apply);
    }

    public static boolean isQRDecodeFailReported() {
        return kv().decodeBool("key_qr_decode_fail_reported");
    }

    public static void setQRDecodeFailReported(boolean reported) {
        kv().encode("key_qr_decode_fail_reported", reported);
    }
}
