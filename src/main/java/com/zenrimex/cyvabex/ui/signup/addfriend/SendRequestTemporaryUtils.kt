/*
 * Keeps a shared list of uids with a sent friend request, posting an RxBus event only when a uid
 * is newly added.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import com.zenrimex.cyvabex.rx.RxBus

val sendRequestUids = ArrayList<String>()

fun addRequestUid(uid: String) {
    if (!sendRequestUids.contains(uid)) {
        sendRequestUids.add(uid)
        // Notice Request
        RxBus.getInstance().post(SendFriendRequestTemporaryEvent(uid))
    }
}

fun removeRequestUid(uid: String) {
    sendRequestUids.remove(uid)
}
