/*
 * Nested navigation host for setting a password. ProHelper supplies the graph, and pushed screens
 * use a vertical animator. Once the view exists, the host is painted with the theme's
 * backgroundColor attribute, because the shared host layout does not set that color itself.
 */
package com.zenrimex.cyvabex.ui.password

import android.os.Bundle
import android.view.View

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavHostSupportBaseBinding

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SetPasswordNavHostSupportFragment : BaseNavHostSupportFragment() {

    val binding by FragmentViewDataBindingProperty<FragmentNavHostSupportBaseBinding>()

    override fun getGraphResId(): Int {
        return ProHelper.getInstance().getSetPasswordGraphResId()
    }

    /**
     * Replaces the base animator, so screens inside this host enter and leave vertically.
     */
    override fun onCreateFragmentAnimator(): DefaultVerticalAnimator {
        return DefaultVerticalAnimator()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The color is resolved from the theme attribute each time the view is created, after the
        // base setup has run.
        binding.fragmentNavHost.setBackgroundColor(getAttrColor(R.attr.backgroundColor))
    }

    override fun getClassName(): String {
        return "SetPasswordNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "setPassword"
    }
}
