/*
 * Opens screens inside MainSupportActivity by putting the target fragment class and its bundle
 * into the launch intent as arg_nav_class and arg_nav_data. The chat, new-friends, moment and
 * conference variants can carry the same extras on the splash intent instead. The out-chat variant
 * wraps a navigation deep link for the second-phone host, and secondaryPopToRoot unwinds the back
 * stack to the secondary root.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavDeepLinkBuilder

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.isPad
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment
import com.zenrimex.cyvabex.secondphone.OutChatNavFragment
import com.zenrimex.cyvabex.secondphone.SecondPhoneNavHostSupportFragment
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.ui.splash.SplashActivity
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils

import me.yokeyword.fragmentation.ISupportFragment
import unnamed.ChatSupportFragment

/**
 * Works from any Context: when getActivity finds no Activity, FLAG_ACTIVITY_NEW_TASK is added,
 * since starting an activity from a non-Activity context needs it.
 */
fun <T : ISupportFragment> Context.secondaryNavToSupportFragment(
    toFragmentClass: Class<T>,
    bundle: Bundle? = null,
) {
    MainSupportActivity.getShowIntent(this).apply {
        putExtra("arg_nav_class", toFragmentClass)
        putExtra("arg_nav_data", bundle)

        if (getActivity() == null) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(this)
    }
}

@JvmOverloads
fun Context.secondaryNavToChat(person: Person, showSplash: Boolean = false, splashSource: String? = null) {
    // The splash path is taken only when the caller asks for it and
    // SplashActivity.shouldShowSplash agrees; otherwise the main activity is opened directly.
    if (showSplash && SplashActivity.shouldShowSplash()) {
        SplashActivity.getSplashIntent(this, splashSource).apply {
            putExtra("arg_nav_class", ChatSupportFragment::class.java)
            putExtra("arg_nav_data", ChatSupportFragment.newBundle(person))
            if (getActivity() == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(this)
        }
    } else {
        secondaryNavToSupportFragment(ChatSupportFragment::class.java, ChatSupportFragment.newBundle(person))
    }
}

fun Fragment.secondaryNavToChat(person: Person) {
    // Uses the defaults, so chat always opens directly, without the splash.
    requireContext().secondaryNavToChat(person)
}

/**
 * splashSource has no default, so callers must pass it even when showSplash is false.
 */
fun Context.secondaryNavToNewFriends(showSplash: Boolean = false, splashSource: String?) {
    if (showSplash && SplashActivity.shouldShowSplash()) {
        SplashActivity.getSplashIntent(this, splashSource).apply {
            // No arg_nav_data extra is put here, matching the direct path, which passes a null
            // bundle.
            putExtra("arg_nav_class", NewFriendsSupportFragment::class.java)
            if (getActivity() == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(this)
        }
    } else {
        secondaryNavToSupportFragment(NewFriendsSupportFragment::class.java)
    }
}

fun Context.secondaryNavToMomentDetail(momentId: String, momentSource: String, showSplash: Boolean = false, splashSource: String?) {
    if (showSplash && SplashActivity.shouldShowSplash()) {
        SplashActivity.getSplashIntent(this, splashSource).apply {
            putExtra("arg_nav_class", MomentDetailSupportFragment::class.java)
            putExtra("arg_nav_data", MomentDetailSupportFragment.newBundle(momentId, momentSource))
            if (getActivity() == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(this)
        }
    } else {
        secondaryNavToSupportFragment(MomentDetailSupportFragment::class.java, MomentDetailSupportFragment.newBundle(momentId, momentSource))
    }
}

fun Context.secondaryNavToConfDetail(confScheduledLog: ConfScheduledLog, showSplash: Boolean = false, splashSource: String?) {
    if (showSplash && SplashActivity.shouldShowSplash()) {
        SplashActivity.getSplashIntent(this, splashSource).apply {
            putExtra("arg_nav_class", ConfScheduledInfoSupportFragment::class.java)
            putExtra("arg_nav_data", ConfScheduledInfoSupportFragment.newBundle(confScheduledLog))
            if (getActivity() == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(this)
        }
    } else {
        secondaryNavToSupportFragment(ConfScheduledInfoSupportFragment::class.java, ConfScheduledInfoSupportFragment.newBundle(confScheduledLog))
    }
}

fun Context.secondaryNavToOutChat(person: Person, type: String) {
    // Builds the deep-link intent for nav_out_chat in the nav_second_phone graph and keeps only
    // the first intent of the task stack it creates.
    val intent = NavDeepLinkBuilder(this)
        .setGraph(R.navigation.nav_second_phone)
        .setDestination(R.id.nav_out_chat)
        .setArguments(OutChatNavFragment.newBundle(person, type))
        .createTaskStackBuilder().intents[0]

    // The intent is not started here; it is handed to the second-phone host fragment under
    // arg_nav_deep_link.
    secondaryNavToSupportFragment(
        SecondPhoneNavHostSupportFragment::class.java,
        bundleOf(
            "arg_nav_deep_link" to intent
        )
    )
}

/**
 * 回到二级导航根节点
 */
fun JTSupportFragment.secondaryPopToRoot(tab: Int) {
    // activity is null while the fragment is not attached, and the pop logic needs
    // MainSupportActivity's homeFragment, so both cases return early.
    val activity = (this as Fragment).activity
    if (activity == null) {
        return
    }

    if (activity !is MainSupportActivity) {
        return
    }

    // On phones, and on pads in portrait, the primary fragment's tab is switched too; a null
    // primary fragment is skipped.
    if (!isPad(activity) || MtcUtils.isPortrait(activity)) {
        val primaryFragment = activity.homeFragment.primaryFragment
        primaryFragment?.selectTab(tab)
    }

    val secondaryFragment = activity.homeFragment.secondaryFragment
    if (secondaryFragment != null) {
        // If the fragment just below this one is the secondary root, one pop reaches it; otherwise
        // popTo with false removes the fragments above that class and keeps the class itself.
        if (preFragment == secondaryFragment) {
            pop()
        } else {
            popTo(secondaryFragment.javaClass, false)
        }
    } else {
        pop()
    }
}
