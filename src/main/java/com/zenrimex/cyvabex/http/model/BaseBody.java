/*
 * Holds the app and device fields that every request body carries. Each value is read once when a
 * body is constructed, through the subclass's super() call, so a later change is not reflected in
 * an existing body.
 */
package com.zenrimex.cyvabex.http.model;

import unnamed.AppInfo;
import unnamed.BuildFlags;

@SuppressWarnings("MemberVisibilityCanBePrivate")
public class BaseBody {
    private final String packageName = AppInfo.packageName();
    private final String channel = BuildFlags.channel;
    private final String deviceId = AppInfo.deviceId();
    private final int appVersion = (int) AppInfo.versionCode();
    /**
     * inter is always true and has no setter.
     */
    private final boolean inter = true;

    public BaseBody() {

    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final int getAppVersion() {
        return appVersion;
    }

    public final boolean getInter() {
        return inter;
    }
}
