/*
 * Base for pages shown inside a Navigation graph. The navigate overloads all end in the
 * three-argument form, which writes the page-path value into the arguments before navigating. The
 * final onViewCreated runs the subclass hook onViewCreatedNav, then wires the optional toolbar:
 * the back arrow goes to the activity's back handling, and the menu is built by
 * onCreateOptionsMenuNav followed by onPrepareOptionsMenuNav. The framework menu and visibility
 * callbacks are final, so subclasses customize through the Nav hooks instead. Back presses pop the
 * navigation back stack by default.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.ui.MtcUtils
import org.cyvabex.kotlin.stdlib.navigation.safeNavigate
import unnamed.BackHandler

abstract class BaseNavFragment(@LayoutRes layoutId: Int) : BaseFragmentKt(layoutId), JTNavFragment, BackHandler {

    open fun navigate(@IdRes destId: Int) {
        navigate(destId, null)
    }

    open fun navigate(@IdRes destId: Int, args: Bundle?) {
        navigate(destId, args, null)
    }

    open fun navigate(@IdRes destId: Int, args: Bundle?, navOptions: NavOptions?) {
        // 优先使用 arg_def_from_path 指定的来源页，否则使用当前页的来源
        val defFromPath = args?.getString("arg_def_from_path")
        // A caller-supplied bundle is changed in place. With arg_def_from_path = "A",
        // arg_from_path becomes "A" whatever trackFromPath holds.
        args?.putString("arg_from_path", defFromPath ?: trackFromPath)
        // With null args, a new bundle is built that holds only arg_from_path.
        findNavController().safeNavigate(destId, args ?: bundleOf("arg_from_path" to (defFromPath ?: trackFromPath)), navOptions)
    }

    open fun navigateUp(): Boolean {
        // Returns false when there is nothing to pop, which lets the caller fall back to its own
        // back handling.
        return findNavController().popBackStack()
    }

    open fun navigateBack(@IdRes destId: Int): Boolean {
        return navigateBack(destId, false)
    }

    open fun navigateBack(@IdRes destId: Int, inclusive: Boolean): Boolean {
        // With inclusive true, destId itself is popped too. The result is false when destId is not
        // on the back stack.
        return findNavController().popBackStack(destId, inclusive)
    }

    override fun onBackPressedNav(): Boolean {
        return navigateUp()
    }

    /** The host activity asks the page first (log-in and sign-up screens); by default it navigates up. */
    override fun handleBackPressed(): Boolean {
        return onBackPressedNav()
    }

    abstract fun getNavToolbar(): Toolbar?

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        onViewCreatedNav(view, savedInstanceState)
        getNavToolbar()?.let {
            it.setNavigationOnClickListener {
                // The toolbar arrow goes through the activity's back handling, not straight to
                // navigateUp.
                requireActivity().onBackPressed()
            }
            val menu = it.menu
            onCreateOptionsMenuNav(menu)
            // Prepare always runs right after create, so it sees the items that create added.
            onPrepareOptionsMenuNav(it.menu)
        }
    }

    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    open fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
    }

    open fun onCreateOptionsMenuNav(menu: Menu) {
        // Menu icons are tinted only when the cute theme is off.
        if (!isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(requireContext(), menu)
        }
    }

    open fun onPrepareOptionsMenuNav(menu: Menu) {
    }

    fun invalidateOptionsMenuNav() {
        getNavToolbar()?.let {
            // Re-runs only the prepare step against the existing toolbar menu. Failures are
            // swallowed, so a call made while the view is half set up does nothing.
            runCatching {
                onPrepareOptionsMenuNav(it.menu)
            }.onFailure {

            }
        }
    }

    /**
     * These final overrides only delegate to the parent, which keeps subclasses on the Nav hooks.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    final override fun onVisible() {
        super.onVisible()
    }

    final override fun onInvisible() {
        super.onInvisible()
    }

    abstract fun getClassName(): String

    fun logFragment(lifeCycleName: String) {
        LogUtils.d("JusApp", "$lifeCycleName:${getClassName()}")
    }

}
