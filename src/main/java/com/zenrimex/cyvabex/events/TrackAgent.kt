/*
 * Fans each analytics call out to several backends: Firebase, Facebook, AppsFlyer through
 * JusHelper, and Umeng only when its analytics class is found. preInit, onResume and onPause reach
 * only Umeng, while init and onPrivacyPolicyAgreed reach Umeng and AppsFlyer. Events, revenue,
 * user id and user properties each go to a different subset of backends, so a new call has to be
 * wired to every backend that should receive it.
 */
package com.zenrimex.cyvabex.events

import android.content.Context
import android.os.Bundle
import com.zenrimex.cyvabex.events.facebook.FacebookTrackAgent
import com.zenrimex.cyvabex.events.firebase.FirebaseTrackAgent
import com.zenrimex.cyvabex.events.umeng.UmengTrackAgent
import com.zenrimex.cyvabex.helpers.JusHelper

internal object TrackAgent {
    @JvmField
    val sSupportUM = JusHelper.getInstanceForName<Any>("com.umeng.analytics.MobclickAgent") != null
    fun preInit(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.preInit(context)
        }
    }

    fun init(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.init(context)
        }
        JusHelper.getInstance().appsFlyerTrackAgent.init(context)
    }

    fun onPrivacyPolicyAgreed(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onPrivacyPolicyAgreed(context)
        }
        JusHelper.getInstance().appsFlyerTrackAgent.onPrivacyPolicyAgreed(context)
    }

    fun event(context: Context, eventName: String) {
        FirebaseTrackAgent.logEvent(context, eventName, null)
        if (sSupportUM) {
            UmengTrackAgent.logEvent(context, eventName)
        }
        FacebookTrackAgent.logEvent(context, eventName, null)
        JusHelper.getInstance().appsFlyerTrackAgent.logEvent(context, eventName, null)
    }

    /**
     * Firebase and Facebook receive the Bundle while Umeng and AppsFlyer receive the map, so each
     * backend sees only the form it is handed.
     */
    fun event(context: Context, eventName: String, bundle: Bundle?, map: Map<String, Any?>) {
        FirebaseTrackAgent.logEvent(context, eventName, bundle)
        if (sSupportUM) {
            UmengTrackAgent.logEvent(context, eventName, map)
        }
        FacebookTrackAgent.logEvent(context, eventName, bundle)
        JusHelper.getInstance().appsFlyerTrackAgent.logEvent(context, eventName, map)
    }

    /**
     * Revenue reaches only Facebook and AppsFlyer, not Firebase or Umeng.
     */
    fun eventRevenue(context: Context, currency: String, amount: Double) {
        FacebookTrackAgent.logRevenueEvent(context, currency, amount)
        JusHelper.getInstance().appsFlyerTrackAgent.logRevenueEvent(context, currency, amount)
    }

    fun setUserId(context: Context, userId: String) {
        FirebaseTrackAgent.setUserId(context, userId)
        FacebookTrackAgent.setUserId(userId)
    }

    /**
     * keyValues are read as key, value pairs: ("a", "1", "b", "2") sets a=1 and b=2. With an odd
     * count, the last keyValues[i + 1] runs past the end and throws.
     */
    fun setUserProperties(context: Context, vararg keyValues: String) {
        for (i in keyValues.indices step 2) {
            FirebaseTrackAgent.setUserProperty(context, keyValues[i], keyValues[i + 1])
        }
    }

    fun onResume(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onResume(context)
        }
    }

    fun onPause(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onPause(context)
        }
    }
}
