package com.zenrimex.cyvabex.ui.signup.addfriend

/** Body lost; written from its sites (SendRequestTemporaryUtils.addRequestUid posts it; the sign-up add-friend pages read `uid`). */
class SendFriendRequestTemporaryEvent(val uid: String)
