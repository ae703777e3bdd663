package com.zenrimex.cyvabex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// The system bars of a screen. A system-UI value holds four two-bit fields (0 leaves a field as it
// is): bits 0-1 the status bar (1 shown, 2 hidden), bits 2-3 the content under the status bar
// (1 below it, 2 drawn behind it), bits 4-5 the navigation bar (1 shown, 2 hidden), bits 6-7 the
// content under the navigation bar (1 above it, 2 drawn behind it). 85 shows both bars, 102 hides
// both. The appearance forces the status bar's icons: 1 dark icons (light background), 2 light
// icons (dark background), 0 leaves them.

private const val SYSTEM_UI_DEFAULT = 85

/** The flags of a web page's bar state (as its script sets it): 0 the default bars, 1 full screen. */
fun transModeToFlags(mode: Int): Int {
    // Any other mode gives 0, which leaves every field and the bars as they are.
    return when (mode) {
        0 -> SYSTEM_UI_DEFAULT
        1 -> 150
        else -> 0
    }
}

/**
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is from API 23 and is used only behind the M check below.
 */
@SuppressLint("InlinedApi")
@JvmOverloads
fun Activity.setSystemUI(flags: Int = SYSTEM_UI_DEFAULT, appearance: Int = 0) {
    val decorView = window.decorView
    // The fields start from the current value, so a field of 0 keeps the bits it already has.
    var visibility = decorView.systemUiVisibility
    // With flags 102, the status field is 2, so FULLSCREEN is set and the status bar hides.
    visibility = applyField(visibility, flags and 3, View.SYSTEM_UI_FLAG_FULLSCREEN)
    visibility = applyField(visibility, (flags shr 2) and 3,
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    visibility = applyField(visibility, (flags shr 4) and 3,
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    visibility = applyField(visibility, (flags shr 6) and 3, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    // Before API 23 the flag doesn't exist, and the icons keep the theme's colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The appearance maps onto a field: 1 (dark icons) sets LIGHT_STATUS_BAR, and 2 clears it.
        visibility = applyField(visibility, when (appearance) {
            1 -> 2
            2 -> 1
            else -> 0
        }, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
    decorView.systemUiVisibility = visibility
}

/**
 * A field of 3 also falls to the else branch and leaves the bits unchanged.
 */
private fun applyField(visibility: Int, field: Int, bits: Int): Int {
    return when (field) {
        1 -> visibility and bits.inv()
        2 -> visibility or bits
        else -> visibility
    }
}

/** The status bar's height, from the system's dimension. */
fun Context.getStatusBarHeight(): Int {
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // Gives 0 when the system has no such dimension.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** The height of the display cutout at the top of the screen; 0 without one. */
fun Activity.getNotchHeight(): Int {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return 0
    }
    // rootWindowInsets is null until the view is attached, and that case also gives 0.
    return window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
}

/** The height at the top that content keeps clear of: the status bar or the cutout, the taller. */
fun Activity.getSafeBarHeight(): Int {
    // With a 63 px status bar and an 80 px cutout, the result is 80.
    return maxOf(getStatusBarHeight(), getNotchHeight())
}

/**
 * The status bar's height in the activity's window now: 0 while the bar is hidden or before the
 * window has insets (the web pages' user info then falls back to the context's height).
 */
fun Activity.getWindowStatusBarHeight(): Int {
    // Null until the decor view is attached, which gives 0.
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return 0
    return insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
}
