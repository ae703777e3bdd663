/*
 * Wraps a Preference as an Observable of clicks by installing a disposable Listener on
 * subscription. Subscribing from a background thread fails at once with an error instead of
 * touching the preference.
 */
package com.zenrimex.cyvabex.rx

import android.os.Looper
import androidx.preference.Preference
import io.reactivex.Observable
import io.reactivex.Observer

class PreferenceSubscribe(private val preference: Preference): Observable<Any>() {

    companion object {
        /**
         * Reports a wrong thread through onError rather than throwing, so the caller just stops
         * subscribing.
         */
        fun checkMainThread(observer: Observer<Any>): Boolean {
            val isMainThread = Looper.myLooper() == Looper.getMainLooper()
            if (!isMainThread) {
                observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
                return false
            }
            return true
        }
    }

    override fun subscribeActual(observer: Observer<in Any>) {
        // The cast only narrows the generic type so the Any-typed Listener can accept the
        // observer.
        if (!checkMainThread(observer as Observer<Any>)) return

        val listener = Listener(preference, observer)
        // The observer gets its disposable before the listener goes live, so it can dispose before
        // any click arrives.
        observer.onSubscribe(listener)
        preference.onPreferenceClickListener = listener
    }
}
