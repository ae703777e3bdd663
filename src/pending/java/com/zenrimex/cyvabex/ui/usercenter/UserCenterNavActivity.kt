/*
 * Hosts the userCenter navigation graph in a toolbar-less activity, with custom transitions on
 * launch and on finish.
 */
package com.zenrimex.cyvabex.ui.usercenter

import android.app.Activity
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R
class UserCenterNavActivity : BaseNoToolbarNavActivity() {

    override fun getNavGraphId(): Int = R.navigation.userCenter

    override fun finish() {
        // The override follows finish so closeExit animates this screen leaving; 0 means no enter
        // animation.
        super.finish()
        overridePendingTransition(0, R.anim.closeExit)
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun getPageName(): String = "UserCenterActivity"
    override fun getPageId(): String = "userCenter"

    companion object {
        fun launch(activity: Activity) {
            BaseActivity.start(activity, UserCenterNavActivity::class.java)
            // Applied right after start so these animations replace the default for that launch.
            activity.overridePendingTransition(R.anim.openEnter, R.anim.openExit)
        }
    }
}
