/*
 * Checks whether the device's location settings satisfy a location request and reports the outcome
 * as one "GPS" PermissionResult on the emitter, then completes it. A normal return from resolve
 * reports granted. Status 8502 reports denied without prompting. Any other ApiException starts the
 * system resolution dialog, and if launching that throws, the location source settings page opens
 * instead. In both prompting paths the result callback is registered before launching, and the
 * emitter completes inside it. Each emitted result carries over the incoming shouldShowRationale.
 */
package com.zenrimex.cyvabex.livelocation

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.common.api.ApiException
import qg.Logger
import qg.PermissionHelper.PermissionResult
import sj.ObservableEmitter
import ud.LocationServiceChecker
import zn.LocationSettings

suspend fun JTLiveLocationSupportFragment.requestGpsPermission(emitter: ObservableEmitter<PermissionResult?>, result: PermissionResult) {
    try {
        // Unsatisfied settings surface as an ApiException, so reaching the next line means the
        // request can be served.
        LocationSettings.Resolver.resolve(
            requireContext(), LocationUtils.createRequest(),
            true
        )
        emitter.onNext(PermissionResult("GPS", true, shouldShowRationale = result.shouldShowRationale))
        emitter.onComplete()
    } catch (e: ApiException) {
        if (e.statusCode == 8502) {
            // Location settings are not satisfied. However, we have no way to fix the
            // settings so we won't show the dialog.
            Logger.log(getLogTag(), "getRxPermission SETTINGS_CHANGE_UNAVAILABLE:$e")
            emitter.onNext(PermissionResult("GPS", false, shouldShowRationale = result.shouldShowRationale))
            emitter.onComplete()
        } else {
            // ask the user to change the location settings
            try {
                // Registered before startResolution so that the activity result from the launcher
                // reaches this emitter; RESULT_OK maps to granted.
                setActivityResultCallbackFor { activityResult ->
                    emitter.onNext(
                        PermissionResult(
                            "GPS",
                            activityResult.resultCode == Activity.RESULT_OK,
                            shouldShowRationale = result.shouldShowRationale
                        )
                    )
                    emitter.onComplete()
                }
                LocationSettings.Resolver.startResolution(e, activityResultLauncher)
            } catch (ignored: Throwable) {
                // fall back to the system location settings page
                setActivityResultCallbackFor {
                    // The result code is not used here; the outcome is whatever the location
                    // service reports once the user comes back from the settings page.
                    val enabled = LocationServiceChecker.isEnabled(requireContext())
                    emitter.onNext(
                        PermissionResult(
                            "GPS",
                            enabled,
                            shouldShowRationale = result.shouldShowRationale
                        )
                    )
                    emitter.onComplete()
                }
                activityResultLauncherForIntent.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
