package com.zenrimex.cyvabex.events.umeng;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng analytics for TrackAgent. Umeng runs only with the UMENG_APPKEY meta-data of the
 * manifest (and its UMENG_CHANNEL); without the key every call is skipped.
 */
public class UmengTrackAgent {

    /**
     * Runs before the privacy policy is agreed. Only pre-initialises, and collection starts in
     * init.
     */
    public static void preInit(Context context) {
        String key = getMetaData(context, "UMENG_APPKEY");
        if (!TextUtils.isEmpty(key)) {
            UMConfigure.preInit(context, key, getMetaData(context, "UMENG_CHANNEL"));
        }
    }

    public static void init(Context context) {
        String key = getMetaData(context, "UMENG_APPKEY");
        if (!TextUtils.isEmpty(key)) {
            UMConfigure.init(context, key, getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    /** Umeng may collect only once the user has agreed. */
    public static void onPrivacyPolicyAgreed(Context context) {
        if (isEnabled(context)) {
            // The grant must be submitted before init, or Umeng does not collect.
            UMConfigure.submitPolicyGrantResult(context, true);
            init(context);
        }
    }

    public static void logEvent(Context context, String eventName) {
        if (isEnabled(context)) {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    /** Values are sent as their text; null values are left out. */
    public static void logEvent(Context context, String eventName, Map<String, ?> map) {
        if (isEnabled(context)) {
            // For example, {a=1, b=null} is sent as {a="1"}.
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            MobclickAgent.onEvent(context, eventName, params);
        }
    }

    public static void onResume(Context context) {
        if (isEnabled(context)) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (isEnabled(context)) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * The manifest is read again on every call; nothing is cached.
     */
    private static boolean isEnabled(Context context) {
        return !TextUtils.isEmpty(getMetaData(context, "UMENG_APPKEY"));
    }

    /**
     * Returns null when there is no meta-data, the name is absent or the package lookup fails.
     */
    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest value that Android parses as a number is not a string. getString then
            // gives null, and Umeng stays off.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
