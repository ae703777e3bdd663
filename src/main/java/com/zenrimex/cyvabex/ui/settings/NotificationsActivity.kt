package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R

class NotificationsActivity : BaseNoToolbarNavActivity(){

    override fun getNavGraphId(): Int {
        // Fixed graph resource, unlike set-password, which resolves its graph through ProHelper.
        return R.navigation.notifications
    }

    override fun getTrackFrom(): String {
        return "notification"
    }

    // The program's BaseNavActivity has no screen name (another version's base): kept, not overriding.
    fun getScreenName(): String {
        return "NotificationsActivity"
    }
}
