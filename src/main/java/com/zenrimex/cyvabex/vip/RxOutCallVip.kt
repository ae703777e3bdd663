/*
 * Shows OutCallVipSupportFragment through a JTSupportFragment and exposes its outcome as an
 * Observable<Boolean>. The constructor builds the argument bundle once. request() creates a
 * PublishSubject and hands it to the fragment, whose lazy holder finds or creates it and starts it
 * on the first call. Unlike the activity-based wrapper, the fragment is started when request() is
 * called, not when the Observable is subscribed.
 */
package com.zenrimex.cyvabex.vip

import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.JTSupportFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxOutCallVip @JvmOverloads constructor(fragment: JTSupportFragment, from: String, fromPage: String = from, arg_close_when_purchase_ok: Boolean = false) {

    private val mFragment: Lazy<OutCallVipSupportFragment> = getLazySingleton(fragment, bundleOf("arg_from" to from, "arg_from_page" to fromPage, "arg_close_when_purchase_ok" to arg_close_when_purchase_ok))

    fun request(): Observable<Boolean> {
        // The subject is created fresh per call. Because the holder caches the fragment, a second
        // request() only replaces the subject and does not start the fragment again.
        return PublishSubject.create<Boolean>().apply { mFragment.get().publishSubject = this }
    }

    private interface Lazy<V> {
        fun get(): V
    }

    private fun getLazySingleton(jtFragment: JTSupportFragment, args: Bundle): Lazy<OutCallVipSupportFragment> {
        return object : Lazy<OutCallVipSupportFragment> {

            private var fragment: OutCallVipSupportFragment? = null

            @Synchronized
            override fun get(): OutCallVipSupportFragment {
                if (fragment == null) {
                    fragment = getFragment(jtFragment, args)
                }
                return fragment!!
            }
        }
    }

    private fun getFragment(fragment: JTSupportFragment, args: Bundle): OutCallVipSupportFragment {
        // A fragment found here keeps its earlier arguments; args are applied only to a newly
        // created instance.
        var rxOutCallVipFragment = fragment.findFragment(OutCallVipSupportFragment::class.java)
        if (rxOutCallVipFragment == null) {
            rxOutCallVipFragment = OutCallVipSupportFragment()
            rxOutCallVipFragment.arguments = args
        }
        // start is called whether the fragment was found or newly created.
        fragment.start(rxOutCallVipFragment)
        return rxOutCallVipFragment
    }
}
