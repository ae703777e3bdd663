package com.zenrimex.cyvabex.base

import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cyvabex.R

/**
 * A screen that shows a navigation graph in its layout's nav host (R.id.fragment_nav_host): the
 * graph that getGraphResId names starts with the intent's extras as its first page's arguments (a
 * subclass that picks its graph otherwise sets it in initContent). Screens with passwords ask for
 * a secure window (requestSecure).
 */
abstract class BaseNavActivity<B : ViewDataBinding> : BaseActivity<B>() {

    override fun getLayoutId(): Int = R.layout.activity_nav_base_no_toolbar

    /** The navigation graph the screen shows; 0 when initContent sets one itself. */
    open fun getGraphResId(): Int = 0

    /** Whether the window is kept out of screenshots and the recent-apps preview. */
    open fun requestSecure(): Boolean = false

    /** Whether the pages are laid out behind the status and navigation bars. */
    open fun isFullScreen(): Boolean = false

    /** Whether the window shows the theme's page colour behind the pages. */
    open fun overrideWindowBackground(): Boolean = false

    /**
     * Fails when the layout has no NavHostFragment under R.id.fragment_nav_host, so call it only
     * after the layout is set.
     */
    fun getNavController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags and decor fitting are set before super.onCreate, ahead of the content.
        if (requestSecure()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        if (isFullScreen()) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        super.onCreate(savedInstanceState)
        if (overrideWindowBackground()) {
            val value = TypedValue()
            // With true, references are resolved, so value.data holds the colour. An attribute
            // that does not resolve leaves the background as it is.
            if (theme.resolveAttribute(android.R.attr.colorBackground, value, true)) {
                window.decorView.setBackgroundColor(value.data)
            }
        }
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        // onCreateNav runs first so what it registers is in place before setGraph creates the
        // first page.
        onCreateNav(savedInstanceState)
        initContent(savedInstanceState)
    }

    /** Before the graph starts: a subclass registers what its pages ask of the screen. */
    open fun onCreateNav(savedInstanceState: Bundle?) {
    }

    open fun initContent(savedInstanceState: Bundle?) {
        if (getGraphResId() != 0) {
            // The intent's extras, which may be null, become the start page's arguments.
            getNavController().setGraph(getGraphResId(), intent.extras)
        }
    }
}
