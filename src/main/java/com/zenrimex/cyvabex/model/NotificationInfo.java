package com.zenrimex.cyvabex.model;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcUtils;

/**
 * What the incoming-call notification shows (CallItem.delayShowIncomingNotification): the caller
 * as title, "voice/video incoming" as text, the call's time, the call's log (for the caller's
 * picture and the answer/decline actions, which find the call by its server call id) and the
 * intent that opens the call screen.
 */
public class NotificationInfo {

    /**
     * The call is fixed for this object's life; only the call log is made lazily.
     */
    private final CallItem callItem;
    private CallLog callLog;

    public NotificationInfo(CallItem callItem) {
        this.callItem = callItem;
    }

    public String getTitle(Context context) {
        ServerFriend friend = callItem.getServerFriend();
        String name = friend == null ? null : friend.getDisplayName();
        // Falls back to the uid when the display name is null or empty; with no friend at all the
        // title is null.
        return TextUtils.isEmpty(name) && friend != null ? friend.getUid() : name;
    }

    public String getContent(Context context) {
        return MtcCallDelegate.getStateString(context, 1, callItem.isVideoCall(), false);
    }

    public long getTimestamp() {
        return callItem.getTimestamp();
    }

    /** The call's log as CallLogManager stores it (made once per notification). */
    public CallLog getCallLog() {
        // Built on first use and cached, so the picture and both actions read the same CallLog
        // instance.
        if (callLog == null) {
            callLog = CallLogManager.jtCallToCallLog(callItem);
        }
        return callLog;
    }

    /** The caller has a picture to show as the large icon. */
    public boolean showLargeIcon() {
        ServerFriend friend = callItem.getServerFriend();
        return friend != null && (!TextUtils.isEmpty(friend.getThumbnailUrl()) || !TextUtils.isEmpty(friend.getAvatarUrl()));
    }

    /** Opens this call's screen (the notification's tap and its full-screen intent). */
    public PendingIntent createOpenPendingIntent(Context context) {
        // The call's id as request code gives each call its own PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one with that id.
        return PendingIntent.getActivity(context, callItem.getId(),
                SessionActivity.getLaunchIntent(context, callItem),
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
