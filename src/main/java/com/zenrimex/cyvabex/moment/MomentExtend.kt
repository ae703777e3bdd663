/*
 * Derives display names, notification text, content URIs and type filters for moment data,
 * checking the current user through JTProfileManager. Names prefer the server friend's displayName
 * over the stored name, and URIs prefer a stored uri over the encrypted URI built from url.
 */
package com.zenrimex.cyvabex.moment

import android.content.Context
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.R

fun Moment.getDisplayName(): String {
    // The current user's own moments show the profile display name instead of the stored one.
    return if (uid == JTProfileManager.getInstance().ueUid) {
        JTProfileManager.getInstance().displayName
    } else {
        serverFriend?.displayName ?: name
    }
}

fun Moment.isSelfCreator(): Boolean = uid == JTProfileManager.getInstance().ueUid

fun MomentLog.getDisplayName(): String = serverFriend?.displayName ?: name

fun MomentLog.getNotificationContent(context: Context): String =
    if (type == "Moment.Square.Like" || type == "Moment.Like") context.getString(R.string.liked_your_moment_check_it_now_format, getDisplayName())
    else context.getString(R.string.posted_a_new_moment_check_it_now_format, getDisplayName())

/**
 * An empty or missing file list falls back to momentFile.
 */
fun MomentLog.getThumbnailUri(): String = (moment?.fileList?.firstOrNull() ?: momentFile).getContentUri()

fun MomentBean.isValid(): Boolean {
    // && binds tighter than ||, so status 0 is always valid, status 10 never is, and any other
    // status is valid only when the current user created the moment.
    return showStatus == 0 || showStatus != 10 && creator?.uid == JTProfileManager.getInstance().ueUid
}


fun MomentFile.getContentUri(): String {
    return if (uri.isNullOrBlank()) url.getEncryptedContentUri() else uri
}

fun MomentInfoKeyInfo.isMomentTypeSupported(): Boolean {
    // e.g. infoType 'Moment' with momentType 'Moment.Text' is rejected, while a like on a text
    // moment is accepted.
    return when (infoType) {
        "Moment" -> moment.momentType == "Moment.Photo" || moment.momentType == "Moment.Movie"
        "Moment.Text" -> true
        "Moment.Square.Like", "Moment.Like" ->
            moment.momentType == "Moment.Photo" || moment.momentType == "Moment.Movie" || moment.momentType == "Moment.Text"
        else -> false
    }
}

fun MomentInfoKeyInfo.isPostMoment(): Boolean = infoType == "Moment" || infoType == "Moment.Text"
