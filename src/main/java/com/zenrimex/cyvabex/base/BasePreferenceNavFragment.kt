/*
 * Base preference fragment for screens reached through the Navigation component, carrying a
 * tracking path from one screen to the next. onCreate reads the path from the incoming arguments.
 * Every navigate overload, startActivity and startActivityForResult then puts it back under
 * "arg_from_path" for the next screen. onViewCreated paints the background and, when the root view
 * is a LinearLayout, builds a toolbar whose menu is set up through the Nav hooks before it is
 * added. Subclasses supply getClassName for logging and can override the title and menu hooks.
 */
package com.zenrimex.cyvabex.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.rx.lifecycle.RxPreferenceFragment
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getTrackFromPath
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import com.cyvabex.databinding.LayoutToolbarBinding
import com.cyvabex.ui.MtcUtils
import org.cyvabex.kotlin.stdlib.navigation.safeNavigate

/**
 * Navigation Only
 */
abstract class BasePreferenceNavFragment : RxPreferenceFragment(), JTNavFragment, PagePathTracker {

    /**
     * Only assigned by setUpToolbarNav when the root view is a LinearLayout; reading it otherwise
     * throws.
     */
    lateinit var toolbarNav: Toolbar

    // PagePathTracker's getTrackFromPath is a Java getter, which a Kotlin property can't override:
    // the path is kept here and returned by the getter.
    private var fromPath = ""

    override fun getTrackFromPath(): String = fromPath

    open fun navigate(destinationId: Int) {
        navigate(destinationId, null)
    }

    open fun navigate(destinationId: Int, args: Bundle?) {
        navigate(destinationId, args, null)
    }

    /**
     * A given bundle is changed in place, so the caller's Bundle gains the path entry; a null one
     * is replaced by a bundle holding only the path.
     */
    open fun navigate(destinationId: Int, args: Bundle?, navOptions: NavOptions?) {
        val bundle = if (args != null) {
            args.putString("arg_from_path", fromPath)
            args
        } else {
            bundleOf("arg_from_path" to fromPath)
        }
        findNavController().safeNavigate(destinationId, bundle, navOptions)
    }

    open fun navigateUp() = findNavController().popBackStack()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so navigation started from the view already carries
        // the path; a call made before onCreate would send the empty initial value.
        fromPath = getTrackFromPath(arguments, this)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        view.setBackgroundColor(getAttrColor(R.attr.backgroundColorSecondary))
        view.fitsSystemWindows = true
        setUpToolbarNav(view)
    }

    open fun setUpToolbarNav(view: View) {
        if (view is LinearLayout) {
            val navToolbarBinding = DataBindingUtil.inflate<LayoutToolbarBinding>(layoutInflater, R.layout.layout_toolbar, null, false)
            val toolbar = navToolbarBinding.toolbar
            toolbarNav = toolbar
            toolbarNav.setNavigationOnClickListener { requireActivity().onBackPressed() }
            val menu = toolbar.menu
            onCreateOptionsMenuNav(menu)
            onPrepareOptionsMenuNav(menu)
            toolbar.title = getToolbarTitle()
            // Index 0 makes the toolbar the first child, ahead of the preference list.
            view.addView(navToolbarBinding.root, 0)
        }
    }

    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    override fun onBackPressedNav(): Boolean {
        return navigateUp()
    }

    open fun onCreateOptionsMenuNav(menu: Menu) {
        if (!isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(requireContext(), menu)
        }
    }

    open fun onPrepareOptionsMenuNav(menu: Menu) {
    }

    fun invalidateOptionsMenuNav() {
        // If setUpToolbarNav never assigned the toolbar, reading it throws and the catch turns the
        // call into a no-op.
        try {
            val toolbar = toolbarNav
            onPrepareOptionsMenuNav(toolbar.menu)
        } catch (e: Throwable) {
            // ignore
        }
    }

    abstract fun getClassName(): String

    open fun getToolbarTitle() = ""

    fun logFragment(s: String?) {
        LogUtils.d("JusApp", "$s:${getClassName()}")
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent.putExtra("arg_from_path", fromPath))
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent.putExtra("arg_from_path", fromPath), requestCode)
    }
}
