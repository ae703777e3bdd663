/*
 * Turns a conference call-log entry into its display text: the entry's JSON content is parsed into
 * a ConfContentInfo, then mapped to an ended, invite or start string, each invite or start in a
 * video or voice form.
 */
package com.zenrimex.cyvabex.conf.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.R;

import java.util.Objects;

public class ConfCallLogUtils {
    public static String getContentText(Context context, CallLog callLog) {
        ConfContentInfo confContentInfo = JSONHelper.fromJson(callLog.getContent(), ConfContentInfo.class);
        // A null parse result fails here with a NullPointerException, before the overload can use
        // it.
        Objects.requireNonNull(confContentInfo);
        return getContentText(context, callLog.getSenderUid(), callLog.getSenderName(), confContentInfo);
    }

    public static String getContentText(Context context, String uid, String name, ConfContentInfo confContentInfo) {
        if ("confEnd".equals(confContentInfo.getMtcConfInfoContentKey())) {
            return context.getString(R.string.conf_ended);
        }
        // Invite text needs a sender other than the local user and includeMyself() true; otherwise
        // start text is used.
        if (!TextUtils.equals(uid, JTProfileManager.getInstance().getUeUid()) &&
                confContentInfo.includeMyself()) {
            return context.getString(confContentInfo.isConfVideo() ?
                    R.string.conf_video_invite : R.string.conf_invite, name);
        }
        return context.getString(confContentInfo.isConfVideo() ?
                R.string.conf_video_start : R.string.conf_start, name);
    }
}
