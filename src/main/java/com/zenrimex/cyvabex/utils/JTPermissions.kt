/*
 * Wraps Android runtime permission requests in RxJava Observables that emit a JTPermission result.
 * Each requestForX helper chooses a permission array, a dialog title fragment and a body text,
 * then delegates to requestPermission for a Fragment or a FragmentActivity. requestPermission
 * returns at once when everything is already granted. Otherwise it may show a rationale dialog,
 * then asks the system through RxPermissions' combined request. On a denial that the system will
 * not ask about again, it shows a dialog offering app settings. Errors in the chain, including a
 * declined rationale, become a denied JTPermission instead of an error signal.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.startApplicationSettingsActivity
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

class JTPermissions {

    /**
     * Extends the RxPermissions Permission with one extra flag. The flag is true only when
     * requestPermission went through showDenyWithNeverAskAgainRationale and the user pressed its
     * positive (Settings) button. name holds either the name reported by RxPermissions or, on the
     * fast path and the error path, the array's contentToString form such as
     * "[android.permission.CAMERA]".
     */
    class JTPermission(
        name: String,
        granted: Boolean,
        shouldShowRequestPermissionRationale: Boolean = false,
        val goSettingWhenShowDenyWithNeverAskAgainRationale: Boolean = false
    ) : Permission(name, granted, shouldShowRequestPermissionRationale)

    companion object {

        /**
         * Microphone and camera are requested as one combined request, so the emitted JTPermission
         * is granted only when every permission in the array is granted.
         */
        fun requestForVideoCall(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            ),
            fragment.getString(R.string.Permission_camera_and_microphone),
            fragment.getString(R.string.Permission_content_video_call)
        )

        /**
         * Same request as the Fragment overload, but bound to the activity. Its dialogs go into
         * supportFragmentManager instead of a child fragment manager.
         */
        fun requestForVideoCall(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            ),
            activity.getString(R.string.Permission_camera_and_microphone),
            activity.getString(R.string.Permission_content_video_call)
        )

        /**
         * Asks for the camera alone, but reuses the video-call body text, so the dialog explains
         * it in call terms.
         */
        fun requestForCallCamera(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.CAMERA),
            fragment.getString(R.string.Permission_camera),
            fragment.getString(R.string.Permission_content_video_call)
        )

        fun requestForCallCamera(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            activity.getString(R.string.Permission_camera),
            activity.getString(R.string.Permission_content_video_call)
        )

        /**
         * Asks for the microphone only, with the voice-call body text used in both the rationale
         * dialog and the never-ask-again dialog.
         */
        fun requestForVoiceCall(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            fragment.getString(R.string.Permission_microphone),
            fragment.getString(R.string.Permission_content_voice_call)
        )

        fun requestForVoiceCall(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            activity.getString(R.string.Permission_microphone),
            activity.getString(R.string.Permission_content_voice_call)
        )

        fun requestForScanQR(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.CAMERA),
            fragment.getString(R.string.Permission_camera),
            fragment.getString(R.string.Permission_content_qr)
        )

        fun requestForScanQR(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            activity.getString(R.string.Permission_camera),
            activity.getString(R.string.Permission_content_qr)
        )

        /**
         * WRITE_EXTERNAL_STORAGE is the only permission checked here; the title uses the storage
         * string.
         */
        fun requestForSaveQR(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            activity.getString(R.string.Permission_storage),
            activity.getString(R.string.Permission_content_save_qr)
        )

        fun requestForRecordAudio(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            fragment.getString(R.string.Permission_microphone),
            fragment.getString(R.string.Permission_content_record_audio)
        )

        fun requestForContacts(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.READ_CONTACTS),
            fragment.getString(R.string.Permission_contacts),
            fragment.getString(R.string.Permission_content_contacts)
        )

        fun requestForCallContacts(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.READ_CONTACTS),
            fragment.getString(R.string.Permission_contacts),
            fragment.getString(R.string.Permission_content_call_contacts)
        )

        /**
         * Despite the read name, the array holds WRITE_EXTERNAL_STORAGE, like
         * requestForWriteStorage; only the body text differs.
         */
        fun requestForReadStorage(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            fragment.getString(R.string.Permission_storage),
            fragment.getString(R.string.Permission_share_image_video)
        )

        fun requestForReadStorage(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            activity.getString(R.string.Permission_storage),
            activity.getString(R.string.Permission_share_image_video)
        )

        fun requestForWriteStorage(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            fragment.getString(R.string.Permission_storage),
            fragment.getString(R.string.Permission_save_image_video)
        )

        fun requestForWriteStorage(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            activity.getString(R.string.Permission_storage),
            activity.getString(R.string.Permission_save_image_video)
        )

        /**
         * Camera and storage are requested together; a denial of either one yields a denied
         * combined result.
         */
        fun requestForTakePhoto(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            fragment.getString(R.string.Permission_camera_and_storage),
            fragment.getString(R.string.Permission_open_camera)
        )

        fun requestForTakePhoto(activity: FragmentActivity): Observable<JTPermission> = requestPermission(
            activity,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            activity.getString(R.string.Permission_camera_and_storage),
            activity.getString(R.string.Permission_open_camera)
        )

        /**
         * No single string resource names all three permissions, so the title is built by joining
         * three strings with ", ", giving a shape like "A, B, C". That joined text is what the
         * dialog title and message formats receive as permissionsString.
         */
        fun requestForTakeCamera(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ),
            fragment.getString(R.string.Permission_camera) + ", " + fragment.getString(R.string.Permission_storage)
                    + ", " + fragment.getString(R.string.Permission_microphone),
            fragment.getString(R.string.Permission_open_camera)
        )
        fun requestForCallRecord(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            fragment.getString(R.string.Permission_storage),
            fragment.getString(R.string.Permission_content_record_call)
        )

        /**
         * Fine and coarse location are requested together, so the result is granted only when both
         * are granted.
         */
        fun requestForLocation(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            fragment.getString(R.string.location),
            fragment.getString(R.string.Permission_open_location)
        )

        /**
         * The body text is the application name from MtcDelegate rather than a permission-specific
         * explanation.
         */
        fun requestForExportLog(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            fragment.getString(R.string.Permission_storage),
            MtcDelegate.getAppName(fragment.context)
        )

        fun requestForSquareLocation(fragment: Fragment): Observable<JTPermission> = requestPermission(
            fragment,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            fragment.getString(R.string.location),
            fragment.getString(R.string.To_see_posts_nearby)
        )

        /**
         * The Fragment must be attached, because requireContext and requireActivity are called
         * before the Observable exists. Failures there, and the IllegalArgumentException for an
         * empty array, are thrown straight to the caller and are not turned into a denied result
         * by onErrorReturnItem.
         */
        fun requestPermission(
            fragment: Fragment,
            permissions: Array<String>,
            permissionsString: String,
            content: String
        ): Observable<JTPermission> {
            // Fast path: when every permission is already held, no dialog is shown and no
            // RxPermissions instance is created. The single emitted item carries the bracketed
            // array string as its name.
            if (checkSelfPermissionImpl(fragment.requireContext(), *permissions)) {
                return Observable.just(JTPermission(permissions.contentToString(), true))
            }
            val rxPermissions = RxPermissions(fragment)
            // The chain ends in onErrorReturnItem, so any error in the pipeline becomes one denied
            // JTPermission. It has shouldShowRequestPermissionRationale set to true and the
            // bracketed array string as its name.
            return rxPermissions.shouldShowRequestPermissionRationale(fragment.requireActivity(), *permissions)
                .flatMap { shouldShowRationale ->
                    return@flatMap if (shouldShowRationale) {
                        // A positive answer maps to true and lets the chain go on to the system
                        // prompt; a negative answer is turned into an error just below.
                        showRequestPermissionRationale(fragment, permissionsString, content).map {
                            if (it) {
                                true
                            } else {
                                // Declining the rationale throws MtcException(-106), wrapped by
                                // Exceptions.propagate. This skips the system request entirely and
                                // lands in onErrorReturnItem.
                                LogUtils.d("JTPermission", "deny on request rationale for ${permissions.contentToString()}")
                                // -106: permission denied
                                throw Exceptions.propagate(MtcException(-106))
                            }
                        }
                    } else {
                        // When no rationale is needed, this just(true) lets the chain go straight
                        // to the system request.
                        Observable.just(true)
                    }
                }
                .flatMap {
                    // requestEachCombined merges the whole array into one Permission, so the steps
                    // below handle a single combined outcome rather than one item per permission.
                    return@flatMap rxPermissions.requestEachCombined(*permissions)
                }
                .flatMap {
                    // Three outcomes follow: granted, denied but still askable, or denied with no
                    // rationale allowed, which leads to the settings dialog.
                    if (it.granted) {
                        Observable.just(JTPermission(it.name, true)).doOnNext {
                            LogUtils.d("JTPermission", "grant for ${permissions.contentToString()}")
                        }
                    } else {
                        // The system still allows a future prompt, so no dialog is shown and the
                        // caller gets a plain denial with the rationale flag set.
                        if (it.shouldShowRequestPermissionRationale) {
                            Observable
                                .just(JTPermission(it.name, false, shouldShowRequestPermissionRationale = true))
                                .doOnNext {
                                    LogUtils.d("JTPermission", "deny for ${permissions.contentToString()}")
                                }
                        } else {
                            // Denied while the system reports no rationale is treated as "never
                            // ask again". The user's choice in the settings dialog becomes
                            // goSettingWhenShowDenyWithNeverAskAgainRationale on the emitted
                            // denied result.
                            showDenyWithNeverAskAgainRationale(fragment, permissionsString, content)
                                .doOnNext {
                                    if (it) {
                                        LogUtils.d(
                                            "JTPermission",
                                            "go setting after never ask for ${permissions.contentToString()}"
                                        )
                                    } else {
                                        LogUtils.d(
                                            "JTPermission",
                                            "deny after never ask for ${permissions.contentToString()}"
                                        )
                                    }
                                }.map { show -> JTPermission(it.name, false, goSettingWhenShowDenyWithNeverAskAgainRationale = show) }
                        }
                    }
                }.onErrorReturnItem(JTPermission(permissions.contentToString(), false, shouldShowRequestPermissionRationale = true))
        }

        /**
         * Same pipeline as the Fragment overload: fast path, optional rationale, combined request,
         * then one of three outcomes, with errors mapped to a denial. The difference is that
         * RxPermissions and the dialogs are bound to the activity and its supportFragmentManager.
         */
        fun requestPermission(
            activity: FragmentActivity,
            permissions: Array<String>,
            permissionsString: String,
            content: String
        ): Observable<JTPermission> {
            // An empty permissions array throws here, outside the Observable, just as in the
            // Fragment overload.
            if (checkSelfPermissionImpl(activity, *permissions)) {
                return Observable.just(JTPermission(permissions.contentToString(), true))
            }
            val rxPermissions = RxPermissions(activity)
            return rxPermissions.shouldShowRequestPermissionRationale(activity, *permissions)
                .flatMap { shouldShowRationale ->
                    return@flatMap if (shouldShowRationale) {
                        showRequestPermissionRationale(activity, permissionsString, content).map {
                            if (it) {
                                true
                            } else {
                                LogUtils.d("JTPermission", "deny on request rationale for ${permissions.contentToString()}")
                                // -106: permission denied
                                throw Exceptions.propagate(MtcException(-106))
                            }
                        }
                    } else {
                        Observable.just(true)
                    }
                }
                .flatMap {
                    // The value from the rationale step is ignored here; reaching this step at all
                    // means the request should proceed.
                    return@flatMap rxPermissions.requestEachCombined(*permissions)
                }
                .flatMap {
                    if (it.granted) {
                        Observable.just(JTPermission(it.name, true)).doOnNext {
                            LogUtils.d("JTPermission", "grant for ${permissions.contentToString()}")
                        }
                    } else {
                        if (it.shouldShowRequestPermissionRationale) {
                            Observable
                                .just(JTPermission(it.name, false, shouldShowRequestPermissionRationale = true))
                                .doOnNext {
                                    LogUtils.d("JTPermission", "deny for ${permissions.contentToString()}")
                                }
                        } else {
                            // The Boolean from the dialog is logged and then mapped into the
                            // denied JTPermission's settings flag.
                            showDenyWithNeverAskAgainRationale(activity, permissionsString, content)
                                .doOnNext {
                                    if (it) {
                                        LogUtils.d(
                                            "JTPermission",
                                            "go setting after never ask for ${permissions.contentToString()}"
                                        )
                                    } else {
                                        LogUtils.d(
                                            "JTPermission",
                                            "deny after never ask for ${permissions.contentToString()}"
                                        )
                                    }
                                }.map { show -> JTPermission(it.name, false, goSettingWhenShowDenyWithNeverAskAgainRationale = show) }
                        }
                    }
                }.onErrorReturnItem(JTPermission(permissions.contentToString(), false, shouldShowRequestPermissionRationale = true))
        }

        /**
         * Uses childFragmentManager, so the dialog is managed by this fragment's child fragment
         * manager.
         */
        fun showDenyWithNeverAskAgainRationale(
            fragment: Fragment,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            return showDenyWithNeverAskAgainRationale(fragment.childFragmentManager, fragment.requireContext(), permissionsString, content)
        }

        fun showDenyWithNeverAskAgainRationale(
            activity: FragmentActivity,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            return showDenyWithNeverAskAgainRationale(activity.supportFragmentManager, activity, permissionsString, content)
        }

        /**
         * The dialog cannot be cancelled, so the user must press a button. The title and message
         * are both built from permissionsString through format resources, and content is prefixed
         * to the message. A true result, the Settings button, opens the application settings
         * screen in doOnNext before the value reaches the caller.
         */
        fun showDenyWithNeverAskAgainRationale(
            manager: FragmentManager,
            context: Context,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            // The fragment tag "DialogFragmentCheckPermission" is also used by the rationale
            // dialog, so both dialog kinds share one tag in the fragment manager.
            return RxBasicConfirmDialog.Builder(manager)
                .setTitle(context.getString(R.string.Permission_title_format, permissionsString))
                .setMessage(content + context.getString(R.string.Permission_content_next_format, permissionsString))
                .setCancelable(false)
                .setPositiveButtonText(context.getString(R.string.Settings))
                .setNegativeButtonText(context.getString(R.string.Deny))
                .setFragmentTag("DialogFragmentCheckPermission")
                .build()
                .request()
                .doOnNext {
                    // Runs as a doOnNext side effect, so the value still flows on to
                    // requestPermission, which records it in the result flag.
                    if (it) {
                        startApplicationSettingsActivity(context)
                    }
                }
        }

        /**
         * Delegates with childFragmentManager and requireContext, so the Fragment must be attached
         * when this is called.
         */
        fun showRequestPermissionRationale(
            fragment: Fragment,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            return showRequestPermissionRationale(fragment.childFragmentManager, fragment.requireContext(), permissionsString, content)
        }

        fun showRequestPermissionRationale(
            activity: FragmentActivity,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            return showRequestPermissionRationale(activity.supportFragmentManager, activity, permissionsString, content)
        }

        /**
         * Shares its layout with the never-ask-again dialog but uses Confirm and Cancel buttons
         * and the "was denied" message format. As with the other dialog, a true answer also opens
         * application settings in doOnNext.
         */
        fun showRequestPermissionRationale(
            manager: FragmentManager,
            context: Context,
            permissionsString: String,
            content: String
        ): Observable<Boolean> {
            return RxBasicConfirmDialog.Builder(manager)
                .setTitle(context.getString(R.string.Permission_title_format, permissionsString))
                .setMessage(content + context.getString(R.string.Permission_content_was_denied_format, permissionsString))
                .setCancelable(false)
                .setPositiveButtonText(context.getString(R.string.Confirm))
                .setNegativeButtonText(context.getString(R.string.Cancel))
                .setFragmentTag("DialogFragmentCheckPermission")
                .build()
                .request()
                .doOnNext {
                    if (it) {
                        startApplicationSettingsActivity(context)
                    }
                }
        }

        /**
         * Synchronous all-or-nothing check used by the fast path of both requestPermission
         * overloads. For example, with CAMERA granted and RECORD_AUDIO not granted, the loop
         * returns false at RECORD_AUDIO.
         */
        fun checkSelfPermissionImpl(context: Context, vararg permissions: String): Boolean {
            // An empty vararg is rejected rather than treated as trivially granted.
            if (permissions.isEmpty()) throw IllegalArgumentException("permissions is empty")
            // When SdkUtils.hasM() is false, the method reports granted without asking
            // ContextCompat at all.
            if (!SdkUtils.hasM()) return true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        /**
         * Same result as checkSelfPermissionImpl, including the exception on an empty array. It
         * adds an error log naming the bracketed permission list whenever the check fails.
         */
        fun checkSelfPermission(context: Context, vararg permissions: String): Boolean {
            val check = checkSelfPermissionImpl(context, *permissions)
            if (!check) {
                LogUtils.e("JTPermission", "no permission for ${permissions.contentToString()}")
            }
            return check
        }
    }
}
