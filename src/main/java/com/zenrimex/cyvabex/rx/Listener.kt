/*
 * Adapts preference clicks to an Rx observer. Each click emits Notification.INSTANCE until
 * disposal, and disposal clears the preference's click listener.
 */
package com.zenrimex.cyvabex.rx

import androidx.preference.Preference
import com.jakewharton.rxbinding2.internal.Notification
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class Listener(private val preference: Preference,
               private val observer: Observer<Any>
) : MainThreadDisposable(), Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (!isDisposed) {
            observer.onNext(Notification.INSTANCE)
        }
        // Returning false reports the click as unhandled, so the preference's own click handling
        // still runs.
        return false
    }

    override fun onDispose() {
        // MainThreadDisposable runs this on the main thread, where preference listeners are
        // changed.
        preference.onPreferenceClickListener = null
    }
}
