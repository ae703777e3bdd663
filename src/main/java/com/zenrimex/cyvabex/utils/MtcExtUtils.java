package com.zenrimex.cyvabex.utils;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class MtcExtUtils {

    /**
     * Starts true, so the first wakeUp(true) is treated as no change and returns early.
     */
    public static final AtomicBoolean sWakeUp = new AtomicBoolean(true);

    /**
     * Accepts only non-empty strings with the "9999_" prefix, e.g. "9999_abc" passes and
     * "phone:123" fails.
     */
    public static boolean Mtc_UserIsValidUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return uid.startsWith("9999_");
    }

    public static boolean Mtc_UserIsValidUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Once the SDK is ready its own validator decides, and the string checks below are
        // skipped.
        if (MtcDelegate.isReady()) {
            return MtcUser.Mtc_UserIsValidUri(uri);
        }
        // A bare uid counts as a valid URI even without brackets or the domain.
        if (uri.startsWith("9999_")) {
            return true;
        }

        String tmpUri = uri.replace("[", "");
        tmpUri = tmpUri.replace("]", "");
        if (!tmpUri.endsWith("@cyvabex.com")) {
            return false;
        }
        tmpUri = tmpUri.replace("@cyvabex.com", "");
        String[] split = tmpUri.split(":");
        if (split.length != 2) {
            return false;
        }

        String idType = split[0];
        // Only these eleven id types are accepted; anything else, including "uid", fails.
        if ("phone".equals(idType) || "email".equals(idType) || "username".equals(idType)
                || "facebook".equals(idType) || "twitter".equals(idType)
                || "snapchat".equals(idType)
                || "instagram".equals(idType) || "weibo".equals(idType)
                || "wechat".equals(idType) || "qq".equals(idType) || "google".equals(idType)) {
            return true;
        }

        return false;
    }

    public static boolean isSystemUid(String uid) {
        return "0_1".equals(uid);
    }

    /**
     * Group ids use a hyphen after 9999, while uids use an underscore.
     */
    public static boolean Mtc_GroupIsValidGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return groupId.startsWith("9999-");
    }

    public static String Mtc_UserFormUriX(String idType, String id) {
        if (MtcDelegate.isReady()) {
            return MtcUser.Mtc_UserFormUriX(idType, id);
        }
        return String.format("[%s:%s@%s]", idType, id, "cyvabex.com");
    }

    public static String Mtc_UserGetIdTypeX(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (MtcDelegate.isReady()) {
            // URIs the SDK rejects give null without asking it for a type.
            return MtcUser.Mtc_UserIsValidUri(uri) ? MtcUser.Mtc_UserGetIdTypeX(uri) : null;
        }
        // A bare uid is reported as type "uid", a type Mtc_UserIsValidUri's fallback list does not
        // contain.
        if (Mtc_UserIsValidUid(uri)) {
            return "uid";
        }
        String tmpUri = uri.replace("[", "");
        tmpUri = tmpUri.replace("]", "");
        String[] split = tmpUri.split(":");
        if (split.length != 2) {
            return null;
        }
        String idType = split[0];
        if ("phone".equals(idType)) {
            return "phone";
        }
        if ("email".equals(idType)) {
            return "email";
        }
        if ("username".equals(idType)) {
            return "username";
        }
        if ("facebook".equals(idType)) {
            return "facebook";
        }
        if ("twitter".equals(idType)) {
            return "twitter";
        }
        if ("snapchat".equals(idType)) {
            return "snapchat";
        }
        if ("instagram".equals(idType)) {
            return "instagram";
        }
        if ("weibo".equals(idType)) {
            return "weibo";
        }
        if ("wechat".equals(idType)) {
            return "wechat";
        }
        if ("qq".equals(idType)) {
            return "qq";
        }
        if ("google".equals(idType)) {
            return "google";
        }
        return null;
    }

    public static String Mtc_UserGetId(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (MtcDelegate.isReady()) {
            return MtcUser.Mtc_UserGetId(uri);
        }
        // A uid is its own id and comes back unchanged.
        if (uri.startsWith("9999_")) {
            return uri;
        }
        int i1 = uri.indexOf(":");
        if (i1 == -1) {
            return null;
        }
        int i2 = uri.lastIndexOf("@");
        if (i2 == -1) {
            return null;
        }
        if (i1 > i2){
            return null;
        }
        return uri.substring(i1 + 1, i2);
    }

    /**
     * Strips a leading "phone:", so "phone:123" becomes "123"; null, empty and other strings come
     * back unchanged.
     */
    public static String uidServer2Local(String uid) {
        if (!TextUtils.isEmpty(uid) && uid.startsWith("phone:")) {
            return uid.replaceFirst("phone:", "");
        }
        return uid;
    }

    /**
     * Uids pass through; otherwise the input is formatted as a number and gets the "phone:" prefix
     * only when the result is non-empty and MtcUtils.isValidNumber accepts it, else the original
     * string is returned.
     */
    public static String uidLocal2Server(String uid) {
        if (Mtc_UserIsValidUid(uid)) {
            return uid;
        }
        String number = com.zenrimex.cyvabex.contact.Utils.formatNumber(JApplication.instance, uid);
        return !TextUtils.isEmpty(number) && MtcUtils.isValidNumber(number) ? "phone:" + number : uid;
    }

    /**
     * Gives the id part only for phone URIs, and null for any other type or unparsable input.
     */
    public static String uri2Phone(String uri) {
        String idType = Mtc_UserGetIdTypeX(uri);
        if ("phone".equals(idType)) {
            return Mtc_UserGetId(uri);
        }
        return null;
    }

    public static boolean isWakeUp() {
        return sWakeUp.get();
    }

    /**
     * Joins with "#", e.g. ("p1", "a2") gives "p1#a2", which parseParentPhoneAccountId splits
     * again.
     */
    public static String formatParentPhoneAccountId(String parentId, String accountId) {
        return parentId + "#" + accountId;
    }

    /**
     * Returns the text before the first "#", e.g. "p1#a2" gives "p1"; empty input or no "#" gives
     * an empty string, never null.
     */
    public static String parseParentPhoneAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return "";
        }
        int index = accountId.indexOf("#");
        if (index == -1) {
            return "";
        }
        return accountId.substring(0, index);
    }

    /**
     * 唤醒LemonSDK
     */
    public static void wakeUp(boolean on, int waitMsBeforeSuspend, String tag) {
        // compareAndSet(!on, on) succeeds only when the flag actually changes, so a repeated call
        // with the same value returns here without logging or SDK calls.
        if (!sWakeUp.compareAndSet(!on, on)) {
            return;
        }
        if (!MtcDelegate.isReady()) {
            LogUtils.e("JusError", "wakeUp(" + on + ", " + waitMsBeforeSuspend + ") from " + tag + " fail, sdk is not ready");
            return;
        }
        LogUtils.d("MtcExtUtils", "wakeUp(" + on + ", " + waitMsBeforeSuspend + ") from " + tag);
        MtcCli.Mtc_CliWakeup(on);
        // Waking clears the wait before suspend to 0; going back to sleep applies the caller's
        // waitMsBeforeSuspend.
        MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(on ? 0 : waitMsBeforeSuspend);
        // JApplication is told last, after both SDK calls.
        JApplication.onWakeUp(on);
    }
}
