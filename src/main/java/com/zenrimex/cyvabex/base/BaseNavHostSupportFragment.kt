/*
 * Hosts a NavHostFragment with id fragmentNavHost inside a fixed layout and loads the graph the
 * subclass names. A subclass can replace the graph's start destination and receives this
 * fragment's arguments as the start arguments. Back presses go to the primary navigation page
 * first, when that page is a JTNavFragment.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cyvabex.R

abstract class BaseNavHostSupportFragment : BaseSupportFragmentKt(R.layout.fragment_nav_host_support_base) {

    /**
     * Fixed so that subclasses cannot supply a toolbar, soft-input hiding or a realm request.
     */
    final override fun getSupportToolbar(): Toolbar? = null

    final override fun getSupportHideSoftInput(): Boolean = false

    final override fun realmRequest(): Boolean = false

    @NavigationRes
    abstract fun getGraphResId(): Int

    @IdRes
    open fun redirectStartDestId() = 0

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        val navController = getNavController()
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(getGraphResId())
        val startDestId = redirectStartDestId()
        // 0 means "keep the start destination declared in the graph".
        if (startDestId != 0) {
            graph.apply { setStartDestination(startDestId) }
        }
        // The graph must be set before super.onViewCreatedSupport, so base setup already has a
        // working controller.
        navController.setGraph(graph, arguments)
        super.onViewCreatedSupport(view, savedInstanceState)
    }

    override fun onBackPressedSupport(): Boolean {
        val navigationFragment = getNavigationFragment()
        // When the page returns false or is not a JTNavFragment, handling falls through to the
        // base class.
        if (navigationFragment is JTNavFragment && navigationFragment.onBackPressedNav()) {
            return true
        }
        return super.onBackPressedSupport()
    }

    fun getNavigationFragment(): Fragment? {
        return childFragmentManager
            .findFragmentById(R.id.fragmentNavHost)
            ?.childFragmentManager
            ?.primaryNavigationFragment
    }

    fun getNavController(): NavController {
        // The cast throws when fragmentNavHost is missing or is not a NavHostFragment, so this
        // must not be called before the child fragment exists.
        return (childFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .navController
    }

}
