package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R
import unnamed.ThemeUtils

class MomentListNavActivity : BaseNoToolbarNavActivity() {
    override fun getNavGraphId() = R.navigation.nav_moment_list

    override fun onBackPressed() {
        // On tablets, back reopens the main screen on the discover tab (the moments) and closes
        // this activity, rather than popping the navigation graph.
        if (isTablet()) {
            startActivity(MainSupportActivity.newIntent(this, MainSupportActivity.TAB_DISCOVER))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /** Body lost; written from its site (onBackPressed): the tablet layouts' flags. */
    private fun isTablet() = ThemeUtils.isTabletPortrait(this) || ThemeUtils.isTabletLandscape(this)

    override fun getClassName(): String = "MomentListNavActivity"

    override fun getPageName(): String = "momentList"
}
