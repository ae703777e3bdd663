/*
 * Hosts the second-phone navigation graph in a support-fragment container. Deep-link intents
 * passed under "arg_nav_deep_link" go to its NavController, both on first creation and when a new
 * bundle arrives. Back presses go to the current navigation fragment first; unhandled ones pop
 * back to the discover tab.
 */
package com.zenrimex.cyvabex.secondphone

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.base.JTNavFragment
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.cyvabex.R

class SecondPhoneNavHostSupportFragment : BaseNavHostSupportFragment() {
    override fun getGraphResId(): Int {
        return R.navigation.nav_second_phone
    }


    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The link is handled only on first creation, not again when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            arguments?.getParcelable<Intent>("arg_nav_deep_link")?.let {
                getNavController().handleDeepLink(it)
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        val navigationFragment = getNavigationFragment()
        if (navigationFragment !is JTNavFragment || !navigationFragment.onBackPressedNav()) {
            secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
        }
        // Always reports the press as consumed, whether the nav fragment handled it or the stack
        // was popped.
        return true
    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        args?.getParcelable<Intent>("arg_nav_deep_link")?.let {
            getNavController().handleDeepLink(it)
        }
    }


    override fun getClassName(): String {
        return "SecondPhoneNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "secondPhoneMain"
    }
}
