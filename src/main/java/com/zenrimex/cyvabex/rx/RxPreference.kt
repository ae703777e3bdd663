/*
 * Provides a factory for observing Preference clicks as an Rx stream.
 */
package com.zenrimex.cyvabex.rx

import androidx.preference.Preference
import io.reactivex.Observable

class RxPreference {
    companion object {
        fun clicks(preference: Preference): Observable<Any> {
            return PreferenceSubscribe(preference)
        }
    }
}
