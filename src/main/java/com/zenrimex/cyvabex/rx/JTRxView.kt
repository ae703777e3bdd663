/*
 * Exposes view click streams as RxJava observables; throttleClicks returns a stream that emits the
 * clicked view.
 */
package com.zenrimex.cyvabex.rx

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class JTRxView {
    companion object {
        /**
         * 避免view被连续点击后触发多次
         */
        fun throttleClicks(view: View): Observable<View> {
            // A click opens a 500 ms window, so clicks at 0, 300 and 600 ms emit only the first
            // and third.
            return RxView.clicks(view).map { view }.throttleFirst(500L, TimeUnit.MILLISECONDS)
        }
    }
}
