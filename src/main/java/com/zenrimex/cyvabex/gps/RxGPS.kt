package com.zenrimex.cyvabex.gps

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Whether the GPS location provider is on. */
fun isGpsOpen(context: Context): Boolean =
    context.getSystemService(LocationManager::class.java)?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

/**
 * Asks the user to turn GPS on: with GPS already on it answers true at once; else it opens the
 * system location settings from a headless child fragment and answers whether GPS is on when the
 * user comes back.
 */
class RxGPS {

    fun requestGPS(fragment: Fragment): Observable<Boolean> {
        // Checked when requestGPS is called, not on subscription, so a late subscriber gets the
        // answer as it stood at that call.
        if (isGpsOpen(fragment.requireContext())) {
            return Observable.just(true)
        }
        return Observable.defer {
            val fm = fragment.childFragmentManager
            // Reuses the tagged fragment so repeated requests don't stack fragments. commitNow
            // attaches it before openSettings runs.
            val request = fm.findFragmentByTag(TAG) as GpsRequestFragment?
                ?: GpsRequestFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
            // Subscribing opens the settings page, so the PublishSubject already has a subscriber
            // when the answer comes. take(1) completes after it.
            request.result.take(1).doOnSubscribe { request.openSettings() }
        }
    }

    class GpsRequestFragment : Fragment() {
        val result: PublishSubject<Boolean> = PublishSubject.create()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps the fragment and its subject across configuration changes while the settings
            // page is open.
            retainInstance = true
        }

        fun openSettings() {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            // The settings page gives no useful result code: the provider is checked again.
            if (requestCode == REQUEST_CODE) {
                result.onNext(isGpsOpen(requireContext()))
            }
        }
    }

    private companion object {
        const val TAG = "RxGPS"
        /**
         * A fragment's request code must fit in 16 bits; 4097 does.
         */
        const val REQUEST_CODE = 4097
    }
}
