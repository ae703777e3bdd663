package com.zenrimex.cyvabex.event

/** The unread count of one home tab, which type names. */
class MomentsCountEvent(val type: Int, val count: Int)
