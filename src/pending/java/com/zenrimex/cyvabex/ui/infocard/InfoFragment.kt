package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R

fun getMoreVisibility(uid: String, relationType: Int): Int {
    // Hidden for the user's own uid; otherwise shown for a valid uid or relation type 13.
    return if (uid != JTProfileManager.getInstance().ueUid
            && (MtcExtUtils.Mtc_UserIsValidUid(uid)
            || relationType == 13))
        View.VISIBLE else View.GONE
}

fun getDelVisibility(uid: String): Int {
    return if (MtcExtUtils.isSystemUid(uid)) View.VISIBLE else View.GONE
}

// Online state 3 is shown as online, 1 as offline
fun getStatusText(context: Context, onlineState: Int, lastOnlineTime: Long, uid: String,
        relationType: Int): String {
    // Order matters: a positive lastOnlineTime shows last-seen time ahead of state 1 offline; the
    // waiting text applies only to relation type 13 without a valid uid, and anything else gives
    // an empty string.
    return if (onlineState == 3) {
        context.getString(R.string.Account_status_online)
    } else if (lastOnlineTime > 0) {
        context.getString(R.string.Account_status_online_time,
                CallLogUtils.getTimeStringX(context, lastOnlineTime, false))
    } else if (onlineState == 1) {
        context.getString(R.string.Account_status_offline)
    } else if (relationType == 13
            && !MtcExtUtils.Mtc_UserIsValidUid(uid)) {
        context.getString(R.string.Waiting)
    } else {
        ""
    }
}

fun getStatusTextVisibility(onlineState: Int, lastOnlineTime: Long, uid: String,
        relationType: Int): Int {
    // Must cover the same cases as getStatusText so an empty string is never shown visible.
    return if (onlineState == 3
            || lastOnlineTime > 0
            || onlineState == 1
            || (relationType == 13
            && !MtcExtUtils.Mtc_UserIsValidUid(uid))) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun getStatusTextColor(context: Context, onlineState: Int): Int {
    // Only online state 3 uses the success colour; every other state uses the secondary text
    // colour.
    return context.getAttrColor(
            if (onlineState == 3)
                R.attr.conditionSuccessTextColor else android.R.attr.textColorSecondary)
}

// Relation type 16 shows the unblock action
fun getActionButtonDrawable(context: Context, relationType: Int): Drawable {
    var drawable: Drawable
    if (relationType == 16) {
        // Icons are tinted except in the cute theme, which keeps the drawable's own colours.
        drawable = ContextCompat.getDrawable(context,
                context.getAttrResId(R.attr.icInfoCardBlock))!!
        if (!context.isCuteTheme()) {
            drawable = DrawableUtils.tintColor(drawable,
                    context.getAttrColor(android.R.attr.textColorPrimary))
        }
    } else {
        drawable = ContextCompat.getDrawable(context,
                context.getAttrResId(R.attr.icInfoCardAddFriend))!!
        if (!context.isCuteTheme()) {
            drawable =
                    DrawableUtils.tintColor(drawable, context.getAttrColor(R.attr.themeColor))
        }
    }
    return drawable
}

fun getActionButtonText(context: Context, isFriendRequest: Boolean,
        isFriend: Boolean, uid: String, relationType: Int): String {
    // A pending request from a non-friend takes precedence over blocked state; an invalid uid gets
    // Invite instead of Add friends.
    return context.getString(
            if (isFriendRequest && !isFriend) R.string.Accept
            else if (relationType == 16) R.string.unblock_friend
            else if (!MtcExtUtils.Mtc_UserIsValidUid(uid)) R.string.Invite else R.string.Add_friends)
}

fun getActionButtonTextColor(context: Context, relationType: Int): Int {
    return if (relationType == 16)
        context.getAttrColor(android.R.attr.textColorPrimary) else context.getAttrColor(R.attr.themeColor)
}

fun getActionButtonVisibility(uid: String, relationType: Int): Int {
    // Hidden for relation type 13, the user's own uid and system uids.
    return if (relationType == 13
            || uid == JTProfileManager.getInstance().ueUid
            || MtcExtUtils.isSystemUid(uid)) View.GONE else View.VISIBLE
}
