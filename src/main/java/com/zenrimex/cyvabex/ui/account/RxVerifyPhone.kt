/*
 * Wraps a phone-verification screen as an RxJava Observable that emits a single Boolean. On each
 * subscription it finds or adds a headless fragment tagged "VerifyPhoneFragment" in the given
 * FragmentManager. It connects that fragment to the observer through a disposable listener, then
 * launches VerifyPhoneNavActivity for a result. The activity's result code becomes true or false,
 * followed by completion. Disposing clears the fragment's listener, so any result that arrives
 * later is dropped.
 */
package com.zenrimex.cyvabex.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxVerifyPhone {

    interface OnVerifyPhoneListener {
        fun onVerifyPhone(verified: Boolean)
    }

    class VerifyPhoneFragment : RxFragment() {

        companion object {

            const val REQUEST_VERIFY = 1

        }

        var listener: OnVerifyPhoneListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeping the instance across configuration changes keeps the attached listener, so a
            // result arriving after rotation can still reach the subscriber.
            retainInstance = true
        }

        fun verify(type: Int, skipVerifyPhone: Boolean) {
            val intent = Intent(requireContext(), VerifyPhoneNavActivity::class.java)
                .putExtras(bundleOf("arg_type" to type, "arg_skip_verify_phone" to skipVerifyPhone))
            // The answer returns through onActivityResult with REQUEST_VERIFY as the request code.
            startActivityForResult(intent, REQUEST_VERIFY)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                REQUEST_VERIFY -> {
                    // Any result code other than RESULT_OK, such as a cancel, reports false.
                    listener?.onVerifyPhone(resultCode == Activity.RESULT_OK)
                }
            }
        }

    }

    class VerifyPhoneListener(private val fragment: VerifyPhoneFragment, private val observer: Observer<in Boolean>) : MainThreadDisposable(), OnVerifyPhoneListener {

        override fun onDispose() {
            fragment.listener = null
        }

        override fun onVerifyPhone(verified: Boolean) {
            // After disposal nothing is emitted; otherwise exactly one value is sent and the
            // stream completes.
            if (!isDisposed) {
                observer.onNext(verified)
                observer.onComplete()
            }
        }
    }

    class VerifyPhoneSubscriber(private val fm: FragmentManager, private val type: Int, private val skipVerifyPhone: Boolean) : Observable<Boolean>() {

        override fun subscribeActual(observer: Observer<in Boolean>) {
            var fragment = fm.findFragmentByTag("VerifyPhoneFragment") as VerifyPhoneFragment?
            if (fragment == null) {
                fragment = VerifyPhoneFragment()
                // The commit runs immediately so the fragment is attached before verify calls
                // requireContext. It is still allowed after state has been saved.
                fm.beginTransaction().add(fragment, "VerifyPhoneFragment").commitNowAllowingStateLoss()
            }

            val listener = VerifyPhoneListener(fragment, observer)
            // onSubscribe is called before the fragment is wired, so the observer holds the
            // disposable before any result can arrive.
            observer.onSubscribe(listener)
            // This overwrites any listener an earlier subscription left on the shared fragment, so
            // only the newest subscriber receives the result.
            fragment.listener = listener
            fragment.verify(type, skipVerifyPhone)
        }

    }

    companion object {

        fun request(fragment: Fragment, type: Int): Observable<Boolean> {
            return request(fragment.childFragmentManager, type)
        }

        fun request(activity: FragmentActivity, type: Int): Observable<Boolean> {
            return request(activity.supportFragmentManager, type)
        }

        fun request(fm: FragmentManager, type: Int): Observable<Boolean> {
            // Only types 1 and 2 set skipVerifyPhone. For example, request(fm, 2) passes true,
            // while request(fm, 3) passes false.
            return VerifyPhoneSubscriber(fm, type, type == 1 || type == 2)
        }

    }

}
