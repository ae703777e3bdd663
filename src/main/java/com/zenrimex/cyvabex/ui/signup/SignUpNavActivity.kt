/*
 * Hosts the sign-up navigation graph whose resource id comes from the ProHelper singleton, and
 * gives the base activity a fixed class name, the tracking source "signup", and true for its
 * secure and window-background hooks.
 */
package com.zenrimex.cyvabex.ui.signup

import com.cyvabex.databinding.ActivityNavBaseNoToolbarBinding
import com.zenrimex.cyvabex.base.BaseNavActivity
import com.zenrimex.cyvabex.helpers.ProHelper

class SignUpNavActivity : BaseNavActivity<ActivityNavBaseNoToolbarBinding>() {

    override fun getGraphResId() = ProHelper.getInstance().getSignUpGraphResId()

    override fun getClassName(): String = "SignUpNavActivity"

    override fun requestSecure() = true

    override fun overrideWindowBackground() = true

    override fun getTrackFrom() = "signup"
}
