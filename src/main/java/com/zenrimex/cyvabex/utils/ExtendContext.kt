/*
 * Context helpers that resolve theme attributes into colors, ints, booleans, dimensions and
 * resource ids, convert between dp and px with the display density, and find the hosting Activity.
 * Each attribute reader resolves through the current theme, following references, and reads one
 * field of the resulting TypedValue.
 */
package com.zenrimex.cyvabex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue

import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes

import com.cyvabex.R

@ColorInt
fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // If the theme lacks the attribute, resolveAttribute returns false and the fresh TypedValue's
    // data, 0, is returned.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

@IntegerRes
fun Context.getAttrInt(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

@SuppressLint("SupportAnnotationUsage")
@BoolRes
fun Context.getAttrBool(@AttrRes attr: Int): Boolean {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data != 0
}

@SuppressLint("SupportAnnotationUsage")
@DimenRes
fun Context.getAttrDp(@AttrRes attr: Int): Float {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // getDimension converts the resolved dimension to pixels using the display metrics.
    return typedValue.getDimension(resources.displayMetrics)
}

@AnyRes
fun Context.getAttrResId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Context.dp2px(dp: Float): Int {
    // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, giving 28.
    val scale = resources.displayMetrics.density;
    return (dp * scale + 0.5f).toInt()
}

fun Context.px2dp(px: Float): Int {
    val scale = resources.displayMetrics.density;
    return (px / scale + 0.5f).toInt()
}

fun Context.getActivity(): Activity? {
    // Activity is tested before ContextWrapper because an Activity is itself a ContextWrapper;
    // wrappers are unwrapped through baseContext until an Activity or a plain Context is reached.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.getActivity()
        else -> null
    }
}

/** The system clipboard, or null where the service is missing. */
fun Context.getClipboardManager(): ClipboardManager? {
    return getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
}

fun Context.isCuteTheme(): Boolean {
    return ChannelHelper.isKids() && getAttrBool(R.attr.isCuteTheme)
}
