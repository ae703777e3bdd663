/*
 * Wraps the premium purchase flow as an Observable. It uses a headless PremiumTransitionFragment,
 * tagged TAG, that is looked up or added in the given fragment manager on first use. Each
 * subscription builds the argument bundle, installs a new subject on that fragment and starts
 * PremiumActivity. It then switches to the subject, so the subscriber receives the single
 * JTPurchase forwarded from onActivityResult. The subject must be installed before the launch, and
 * the flatMap must read it afterwards.
 */
package com.zenrimex.cyvabex.vip.premium

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.vip.JTPurchase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Rx premium purchase request.
 */
class RxPremiumPurchase {

    /**
     * Bound in the constructor, but the fragment is not found or added until the first get().
     */
    private val mRxPurchaseFragment: Lazy<PremiumTransitionFragment>

    constructor(activity: FragmentActivity) {
        mRxPurchaseFragment = getLazySingleton(activity.supportFragmentManager)
    }

    constructor(fragment: Fragment) {
        mRxPurchaseFragment = getLazySingleton(fragment.childFragmentManager)
    }

    /**
     *  @param autoExit Automatically exit the page after purchasing
     */
    @JvmOverloads
    fun launchPurchaseFlow(from: String, routerPath: Int = 1,autoExit: Boolean = true): Observable<JTPurchase> {
        // Observable.just is cold, so the three doOnNext/flatMap steps run again on every
        // subscription and start a new purchase screen each time.
        return Observable.just(bundleOf(
            "arg_from" to from,
            "arg_router_path" to routerPath,
            "arg_auto_exit_after_purchased" to autoExit
        ))
            .doOnNext { mRxPurchaseFragment.get().publishSubject = PublishSubject.create() }
            .doOnNext { mRxPurchaseFragment.get().launchPurchaseFlow(it) }
            .flatMap { mRxPurchaseFragment.get().publishSubject!! }
    }

    private fun getLazySingleton(fragmentManager: FragmentManager): Lazy<PremiumTransitionFragment> {
        return object : Lazy<PremiumTransitionFragment> {
            var fragment: PremiumTransitionFragment? = null

            /**
             * Synchronized, so concurrent first calls on one instance perform a single lookup or
             * add.
             */
            @Synchronized
            override fun get(): PremiumTransitionFragment {
                if (fragment == null) {
                    fragment = getRxPremiumPurchaseFragment(fragmentManager)
                }
                return fragment!!
            }
        }
    }

    private fun getRxPremiumPurchaseFragment(fragmentManager: FragmentManager): PremiumTransitionFragment {
        // Reusing the fragment by TAG means every RxPremiumPurchase on the same manager shares one
        // PremiumTransitionFragment.
        var rxPermissionsFragment = findRxPremiumPurchaseFragment(fragmentManager)
        if (rxPermissionsFragment == null) {
            rxPermissionsFragment = PremiumTransitionFragment()
            // commitNow adds the fragment synchronously, so it is attached and requireContext()
            // works when launchPurchaseFlow runs right after.
            fragmentManager
                .beginTransaction()
                .add(rxPermissionsFragment, TAG).commitNowAllowingStateLoss()
        }
        return rxPermissionsFragment
    }

    private fun findRxPremiumPurchaseFragment(fragmentManager: FragmentManager): PremiumTransitionFragment? {
        return fragmentManager.findFragmentByTag(TAG) as PremiumTransitionFragment?
    }

    /**
     * A private single-method holder, separate from kotlin.Lazy.
     */
    private interface Lazy<V> {
        fun get(): V
    }

    companion object {

        const val TAG = "RxPremiumPurchase"
    }

}
