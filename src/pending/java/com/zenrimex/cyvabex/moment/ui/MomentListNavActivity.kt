package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.MainActivity
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R
import com.cyvabex.ui.DeviceUtils

class MomentListNavActivity : BaseNoToolbarNavActivity() {
    override fun getNavGraphId() = R.navigation.nav_moment_list

    override fun onBackPressed() {
        // On tablets, back reopens MainActivity on the moment tab and closes this activity, rather
        // than popping the navigation graph.
        if (DeviceUtils.isTablet(this)) {
            startActivity(MainActivity.newIntent(this, MainActivity.TAB_MOMENT))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun getScreenName(): String = "MomentListNavActivity"

    override fun getPageName(): String = "momentList"
}
