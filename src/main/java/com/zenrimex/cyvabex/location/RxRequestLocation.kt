/*
 * Observable that, for each subscriber, creates a JTLocationManager, hands it over as the
 * disposable and then starts updates; onSubscribe comes first so that a subscriber disposing there
 * stops the request.
 */
package com.zenrimex.cyvabex.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import io.reactivex.Observable
import io.reactivex.Observer

class RxRequestLocation(private val context: Context, private val provider: String) : Observable<Location>() {

    @SuppressLint("MissingPermission")
    override fun subscribeActual(observer: Observer<in Location>) {
        val jtLocationManager = JTLocationManager(context, provider, observer)
        observer.onSubscribe(jtLocationManager)
        jtLocationManager.requestLocationUpdates()
    }
}
