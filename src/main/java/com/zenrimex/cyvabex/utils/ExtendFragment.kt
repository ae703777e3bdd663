/*
 * Fragment versions of the Context helpers, each delegating to requireContext, which throws when
 * the fragment has no context, plus Rx click bindings for menu items and preferences. The click
 * bindings throttle clicks, run the listener as a side effect, and bind the subscription to a
 * lifecycle event so it is disposed there.
 */
package com.zenrimex.cyvabex.utils

import android.annotation.SuppressLint
import android.view.MenuItem

import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.preference.Preference

import com.jakewharton.rxbinding2.view.RxMenuItem
import com.zenrimex.cyvabex.rx.RxPreference
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment
import com.zenrimex.cyvabex.rx.lifecycle.RxPreferenceFragment

import java.util.concurrent.TimeUnit

@ColorInt
fun Fragment.getAttrColor(@AttrRes attr: Int): Int {
    return requireContext().getAttrColor(attr)
}

@SuppressLint("SupportAnnotationUsage")
@BoolRes
fun Fragment.getAttrBool(@AttrRes attr: Int): Boolean {
    return requireContext().getAttrBool(attr)
}

@SuppressLint("SupportAnnotationUsage")
@DimenRes
fun Fragment.getAttrDp(@AttrRes attr: Int): Float {
    return requireContext().getAttrDp(attr)
}

@AnyRes
fun Fragment.getAttrResId(@AttrRes attr: Int): Int {
    return requireContext().getAttrResId(attr)
}

fun Fragment.dp2px(dp: Float): Int {
    return requireContext().dp2px(dp)
}

fun Fragment.px2dp(px: Float): Int {
    return requireContext().px2dp(px)
}

fun Fragment.isCuteTheme(): Boolean {
    return requireContext().isCuteTheme()
}

fun RxFragment.clicksMenuItem(menuItem: MenuItem, clickListener: () -> Unit) {
    // throttleFirst passes the first click and drops the rest for one second, so a double tap runs
    // the listener once; the subscription ends at DESTROY_VIEW, matching the fragment's view
    // lifetime.
    RxMenuItem.clicks(menuItem)
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNext { clickListener.invoke() }
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
}

fun RxPreferenceFragment.clicksMenuItem(menuItem: MenuItem, clickListener: () -> Unit) {
    RxMenuItem.clicks(menuItem)
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext { clickListener.invoke() }
        .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe()
}

fun RxPreferenceFragment.clicksPreference(
    preference: Preference,
    clickListener: () -> Unit,
) {
    // Uses the same throttle and DESTROY binding as the menu version, driven by the preference's
    // clicks.
    RxPreference.clicks(preference)
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext { clickListener.invoke() }
        .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe()
}
