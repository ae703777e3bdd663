/*
 * Hosts the login flow in an activity with no toolbar. ProHelper picks its navigation graph, and
 * it reports itself under the tracking source "login".
 */
package com.zenrimex.cyvabex.ui.login

import com.cyvabex.databinding.ActivityNavBaseNoToolbarBinding
import com.zenrimex.cyvabex.base.BaseNavActivity
import com.zenrimex.cyvabex.helpers.ProHelper

class LoginNavActivity : BaseNavActivity<ActivityNavBaseNoToolbarBinding>() {

    override fun getGraphResId(): Int {
        return ProHelper.getInstance().getLoginGraphResId()
    }

    override fun getClassName(): String {
        return "LoginNavActivity"
    }

    override fun getTrackFrom(): String {
        return "login"
    }

    /**
     * Both flags return true, so this screen opts into whatever the base activity does for window
     * background and secure mode.
     */
    override fun overrideWindowBackground(): Boolean {
        return true
    }

    override fun requestSecure(): Boolean {
        return true
    }
}
