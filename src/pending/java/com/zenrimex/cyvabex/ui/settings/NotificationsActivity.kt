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

    override fun getScreenName(): String {
        return "NotificationsActivity"
    }
}
