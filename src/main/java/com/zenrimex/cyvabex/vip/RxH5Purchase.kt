/*
 * Wraps an H5 web payment in an RxJava Observable by using a headless RxH5PurchaseFragment
 * attached to the given activity's or parent fragment's manager. launchPurchaseFlow gives that
 * fragment a fresh PublishSubject, starts the web pay page with the pay info serialized to JSON,
 * then flat-maps onto the subject. The result reaches the subscriber when the fragment's
 * onActivityResult pushes into it. The fragment is found or added on the first get() and cached
 * for the life of this wrapper.
 */
package com.zenrimex.cyvabex.vip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.purchase.H5PayInfo
import com.zenrimex.cyvabex.purchase.H5PayResult
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxH5Purchase {

    private val mRxH5PurchaseFragment: Lazy<RxH5PurchaseFragment>

    constructor(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        // The fragment manager is not touched here; the fragment is looked up or added only when
        // get() is first called.
        mRxH5PurchaseFragment = fm.getLazySingleton()
    }

    constructor(fragment: Fragment) {
        val fm = fragment.childFragmentManager
        mRxH5PurchaseFragment = fm.getLazySingleton()
    }

    fun launchPurchaseFlow(h5PayInfo: H5PayInfo): Observable<H5PayResult> {
        // Nothing runs until subscription, and each subscription repeats all steps. The subject is
        // swapped in before the page is launched, so the fragment reports into the subject that
        // flatMap then subscribes to.
        return Observable.just(h5PayInfo)
                .doOnNext { mRxH5PurchaseFragment.get().publishSubject = PublishSubject.create() }
                .doOnNext { mRxH5PurchaseFragment.get().launchPurchaseFlow(JSONHelper.toJson(h5PayInfo)) }
                .flatMap { mRxH5PurchaseFragment.get().publishSubject }
                .doOnNext { LogUtils.d("JusPurchase.H5", "purchase success:" + h5PayInfo.product) }
                .doOnError { LogUtils.e("JusPurchase.H5", "purchase fail:" + h5PayInfo.product) }
    }

    private interface Lazy<V> {
        fun get(): V
    }

    private fun FragmentManager.getLazySingleton(): Lazy<RxH5PurchaseFragment> {
        return object : Lazy<RxH5PurchaseFragment> {

            private var fragment: RxH5PurchaseFragment? = null

            /**
             * Synchronized so that two threads calling get() for the first time cannot both add a
             * fragment.
             */
            @Synchronized
            override fun get(): RxH5PurchaseFragment {
                if (fragment == null) {
                    fragment = getRxH5PurchaseFragment(this@getLazySingleton)
                }
                return fragment!!
            }
        }
    }

    private fun getRxH5PurchaseFragment(
            fm: FragmentManager
    ): RxH5PurchaseFragment {
        var rxH5PurchaseFragment = findRxH5PurchaseFragment(fm)
        if (rxH5PurchaseFragment == null) {
            rxH5PurchaseFragment = RxH5PurchaseFragment()
            // Committing now makes the fragment findable by TAG right away, and allowing state
            // loss keeps this from throwing after the activity has saved its state.
            fm.beginTransaction().add(rxH5PurchaseFragment, TAG).commitNowAllowingStateLoss()
        }
        return rxH5PurchaseFragment
    }

    private fun findRxH5PurchaseFragment(fm: FragmentManager): RxH5PurchaseFragment? {
        return fm.findFragmentByTag(TAG) as RxH5PurchaseFragment?
    }

    companion object {

        private const val TAG = "RxH5Purchase"
    }

}
