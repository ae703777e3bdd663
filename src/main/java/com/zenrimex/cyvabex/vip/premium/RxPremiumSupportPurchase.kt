/*
 * Shows the premium page as a PremiumSupportFragment pushed from a JTSupportFragment and returns
 * its outcome as an Observable. The constructor only captures the arguments. The first request()
 * finds an existing PremiumSupportFragment or starts a new one with those arguments. The subject
 * created in request() is handed to that fragment, which emits one JTPurchase and completes when
 * its view is destroyed.
 */
package com.zenrimex.cyvabex.vip.premium

import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.vip.JTPurchase
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPremiumSupportPurchase @JvmOverloads constructor(
    fragment: JTSupportFragment,
    from: String,
    routerPath: Int = 1,
    autoExit: Boolean = true,
    cancelable: Boolean = true,
) {

    /**
     * The bundle is fixed when the object is built. Default values give router path 1, auto-exit
     * and cancelable.
     */
    private val mRxPurchaseFragment: Lazy<PremiumSupportFragment> = getLazySingleton(fragment,
        bundleOf(
            "arg_from" to from,
            "arg_router_path" to routerPath,
            "arg_auto_exit_after_purchased" to autoExit,
            "arg_cancelable" to cancelable
        ))

    /**
     * The subject is returned directly, so the caller receives only what is emitted after it
     * subscribes. Each call replaces the subject on the shared fragment.
     */
    fun request(): Observable<JTPurchase> {
        return PublishSubject.create<JTPurchase>()
            .also { mRxPurchaseFragment.get().publishSubject = it }
    }

    private fun getLazySingleton(
        supportFragment: JTSupportFragment,
        bundle: Bundle
    ): Lazy<PremiumSupportFragment> {
        return object : Lazy<PremiumSupportFragment> {
            var fragment: PremiumSupportFragment? = null

            @Synchronized
            override fun get(): PremiumSupportFragment {
                // Synchronized, so one instance looks up or starts the fragment at most once.
                if (fragment == null) {
                    fragment = showAndGetPremiumSupportFragment(supportFragment, bundle)
                }
                return fragment!!
            }
        }
    }

    private fun showAndGetPremiumSupportFragment(
        supportFragment: JTSupportFragment,
        bundle: Bundle
    ): PremiumSupportFragment {
        // If a PremiumSupportFragment is already found, it is reused as is and this instance's
        // bundle is not applied to it.
        return supportFragment.findFragment(PremiumSupportFragment::class.java)
            ?: PremiumSupportFragment().also {
                it.arguments = bundle
                // The four animations are passed in the order the transaction expects: enter,
                // exit, pop enter, pop exit.
                supportFragment.extraTransaction()
                    .setCustomAnimations(
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_pop_exit,
                        R.anim.v_fragment_pop_enter,
                        R.anim.v_fragment_exit
                    )
                    .start(it)
            }
    }

    private interface Lazy<V> {
        fun get(): V
    }

}
