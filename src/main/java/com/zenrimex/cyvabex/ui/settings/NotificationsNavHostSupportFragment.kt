/*
 * Notification settings host: it loads nav_notifications and reports under the "notification"
 * tracking source.
 */
package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

class NotificationsNavHostSupportFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int {
        return R.navigation.nav_notifications
    }

    override fun getClassName(): String {
        return "NotificationsNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "notification"
    }
}
