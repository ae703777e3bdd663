/*
 * Hosts the user-center navigation graph, reports "userCenter" as its tracking source and animates
 * its fragments vertically.
 */
package com.zenrimex.cyvabex.ui.usercenter

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator

class UserCenterNavHostSupportFragment : BaseNavHostSupportFragment() {
    override fun getGraphResId(): Int = R.navigation.nav_user_center
    override fun getTrackFrom(): String = "userCenter"
    override fun onCreateFragmentAnimator() = DefaultVerticalAnimator()
    override fun getClassName(): String = "UserCenterNavHostSupportFragment"
}
