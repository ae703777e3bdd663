/*
 * Activity that hosts the nav_moment_publish graph without a toolbar and reports fixed class and
 * page names. Callers open it from a fragment through Launcher.start.
 */
package com.zenrimex.cyvabex.moment.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R
class MomentPublishNavActivity: BaseNoToolbarNavActivity() {

    companion object Launcher {
        fun start(fragment: Fragment) {
            // requireContext throws if the fragment is not attached.
            val intent = Intent(fragment.requireContext(), MomentPublishNavActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    override fun getClassName(): String {
        return "MomentPublishNavActivity"
    }

    override fun getNavGraphId(): Int {
        return R.navigation.nav_moment_publish
    }

    override fun getPageName() = "momentPublish"
}
