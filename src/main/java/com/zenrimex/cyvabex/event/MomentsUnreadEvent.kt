package com.zenrimex.cyvabex.event

/** Whether the tab that type names has unread moments. */
class MomentsUnreadEvent(val type: Int, val hasUnread: Boolean)
