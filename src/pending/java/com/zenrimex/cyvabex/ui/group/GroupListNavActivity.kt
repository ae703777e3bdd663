/*
 * Hosts the group_list navigation graph without a toolbar, reporting "groups" as its page name and
 * its class name for tracking.
 */
package com.zenrimex.cyvabex.ui.group

import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R

class GroupListNavActivity : BaseNoToolbarNavActivity() {

    override fun getNavGraphId(): Int {
        return R.navigation.group_list
    }

    override fun getTrackName(): String {
        return "GroupListNavActivity"
    }

    override fun getPageName(): String {
        return "groups"
    }
}
