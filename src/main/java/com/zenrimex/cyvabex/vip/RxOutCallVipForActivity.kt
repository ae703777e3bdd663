/*
 * Runs the out-call VIP flow from an activity by using a headless OutCallVipTransitionFragment
 * stored under its own tag. launchPurchaseFlow packs from, fromPage and the close flag into a
 * Bundle. On each subscription it gives the fragment a new PublishSubject, passes it the bundle,
 * and flat-maps onto that subject so whatever the fragment emits reaches the caller. The fragment
 * is found or added on the first get() and reused after that.
 */
package com.zenrimex.cyvabex.vip

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Runs the out-call VIP purchase flow through a fragment attached to the activity's fragment manager.
 */
class RxOutCallVipForActivity {

    private val mRxPurchaseFragment: Lazy<OutCallVipTransitionFragment>

    constructor(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        mRxPurchaseFragment = fm.getLazySingleton()
    }

    fun launchPurchaseFlow(from: String, fromPage: String, argCloseWhenPurchaseOk: Boolean): Observable<Boolean> {
        val bundle = Bundle().apply {
            putString(RXOUTCALLVIP_ARG_FROM, from)
            putString(RXOUTCALLVIP_ARG_FROM_PAGE, fromPage)
            putBoolean(RXOUTCALLVIP_ARG_CLOSE_WHEN_PURCHASE_OK, argCloseWhenPurchaseOk)
        }
        // The Observable is cold, so each subscription repeats all three steps. The subject is
        // replaced before launchPurchaseFlow runs so the fragment already holds the subject that
        // flatMap subscribes to.
        return Observable.just(bundle)
            .doOnNext { mRxPurchaseFragment.get().publishSubject = PublishSubject.create() }
            .doOnNext { mRxPurchaseFragment.get().launchPurchaseFlow(bundle) }
            .flatMap { mRxPurchaseFragment.get().publishSubject }
    }

    private interface Lazy<V> {
        fun get(): V
    }

    private fun FragmentManager.getLazySingleton(): Lazy<OutCallVipTransitionFragment> {
        return object : Lazy<OutCallVipTransitionFragment> {

            private var fragment: OutCallVipTransitionFragment? = null

            /**
             * Synchronized so that concurrent first calls add at most one fragment.
             */
            @Synchronized
            override fun get(): OutCallVipTransitionFragment {
                if (fragment == null) {
                    fragment = getFragment(this@getLazySingleton)
                }
                return fragment!!
            }
        }
    }

    private fun getFragment(
        fm: FragmentManager
    ): OutCallVipTransitionFragment {
        var rxOutCallVipTransitionFragment = findFragment(fm)
        if (rxOutCallVipTransitionFragment == null) {
            rxOutCallVipTransitionFragment = OutCallVipTransitionFragment()
            // The synchronous commit makes the fragment findable by TAG immediately and does not
            // throw after the activity's state is saved.
            fm.beginTransaction().add(rxOutCallVipTransitionFragment, TAG).commitNowAllowingStateLoss()
        }
        return rxOutCallVipTransitionFragment
    }

    private fun findFragment(fm: FragmentManager): OutCallVipTransitionFragment? {
        return fm.findFragmentByTag(TAG) as OutCallVipTransitionFragment?
    }

    companion object {

        /**
         * These keys are the same strings RxOutCallVip puts in its bundle, so both entry points
         * hand the fragments the same argument keys.
         */
        private const val RXOUTCALLVIP_ARG_FROM = "arg_from"
        private const val RXOUTCALLVIP_ARG_FROM_PAGE = "arg_from_page"
        private const val RXOUTCALLVIP_ARG_CLOSE_WHEN_PURCHASE_OK = "arg_close_when_purchase_ok"

        /**
         * This tag differs from RxH5Purchase's tag, so both headless fragments can live in one
         * fragment manager.
         */
        private const val TAG = "RxSecondPhonePurchase"
    }
}
