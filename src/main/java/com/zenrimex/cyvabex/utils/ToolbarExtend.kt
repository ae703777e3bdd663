package com.zenrimex.cyvabex.utils

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * A layout toolbar set up as its binding attributes say (BindingAdapters.setupActionBar): the up
 * arrow (closing the screen it is in) when showHomeUp, the title, and the title's and arrow's
 * colours (0 keeps the theme's).
 */
fun Toolbar.setActionBar(showHomeUp: Boolean, titleText: String?, titleColor: Int, navigationIconColor: Int) {
    if (showHomeUp) {
        // appcompat's own back arrow, so the icon matches the theme's other toolbars.
        navigationIcon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        if (navigationIconColor != 0) {
            // SRC_IN keeps the arrow's shape and replaces its colour.
            navigationIcon?.colorFilter = PorterDuffColorFilter(navigationIconColor, PorterDuff.Mode.SRC_IN)
        }
        setNavigationOnClickListener {
            var ctx = context
            // The toolbar's context may be a wrapper, such as a theme wrapper, around the
            // Activity. If no Activity is found, the click does nothing.
            while (ctx is ContextWrapper && ctx !is Activity) {
                ctx = ctx.baseContext
            }
            (ctx as? Activity)?.onBackPressed()
        }
    }
    // A null title keeps the current one, while an empty string clears it.
    if (titleText != null) {
        title = titleText
    }
    if (titleColor != 0) {
        setTitleTextColor(titleColor)
    }
}
