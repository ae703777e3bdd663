/*
 * A settings screen for the moment square, with a location switch, a notification switch and a
 * quit action. Both switches start from the profile manager's stored "off" flags and are written
 * back only in onBackPressedSupport. Turning location on requests the location permission and then
 * GPS, and unchecks the switch if either step fails. The quit action opens a confirm dialog that
 * sends a request to the server to disable the square. Only after that succeeds does it run the
 * square-quit observable, clear the privacy approval and return to the discover tab. Analytics
 * events are logged at each step.
 */
package com.zenrimex.cyvabex.moment.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.gps.RxGPS
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.moment.analysis.newMomentSquareLocation
import com.zenrimex.cyvabex.moment.analysis.newMomentSquarePopAction
import com.zenrimex.cyvabex.moment.analysis.newMomentSquarePopPage
import com.zenrimex.cyvabex.moment.analysis.newMomentSquareSettingAction
import com.zenrimex.cyvabex.moment.analysis.newMomentSquareSettingPage
import com.zenrimex.cyvabex.moment.onMomentSquareQuitObservable
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportMomentSquareSettingBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class MomentSquareSettingSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_moment_square_setting) {

    val binding: FragmentSupportMomentSquareSettingBinding by FragmentViewDataBindingProperty()

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getClassName() = "MomentSquareSettingSupportFragment"

    override fun getSupportHideSoftInput() = false

    override fun realmRequest() = false

    override fun getTrackFrom() = "momentSquareSetting"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the page view once, when the fragment is created.
        newMomentSquareSettingPage()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Each stored flag means "off", so a checked switch is its negation.
        binding.scLocation.isChecked = !JTProfileManager.getInstance().isMomentSquareLocationOff()
        binding.scNotification.isChecked = !JTProfileManager.getInstance().isMomentSquareNotificationOff()
        binding.scLocation.setOnCheckedChangeListener { _, isChecked ->
            newMomentSquareSettingAction(if (isChecked) "locationOn" else "locationOff")
            // Only turning location on starts the permission and GPS flow; turning it off just
            // logs the action and is saved on back press.
            if (isChecked) {
                checkLocation()
            }
        }
        binding.scNotification.setOnCheckedChangeListener { _, isChecked ->
            newMomentSquareSettingAction(if (isChecked) "notificationOn" else "notificationOff")
        }
        // Throttled clicks on the quit row start a chain that stops early unless the user confirms
        // and the server call succeeds.
        JTRxView.throttleClicks(binding.llSetBackground)
                .doOnNext {
                    newMomentSquareSettingAction("quitSquare")
                }
                .flatMap {
                    newMomentSquarePopPage("quitSquare", "setting")
                    // The dialog's click function drives the server call, and the dialog's result
                    // flows into the chain below.
                    RxBasicConfirmDialog.Builder(this)
                            .setMessage(getString(R.string.Quit_Square, getString(R.string.Moment_square)))
                            .setPositiveButtonText(getString(R.string.Quit))
                            .setNegativeButtonText(getString(R.string.Cancel))
                            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                                    return Observable.just(fragment)
                                            .doOnNext {
                                                // Shows loading and blocks dismissal while the
                                                // request is in flight, so the dialog cannot be
                                                // closed halfway.
                                                fragment.startLoading()
                                                fragment.isCancelable = false
                                            }
                                            .flatMap {
                                                // Sends the request that turns the square off, run
                                                // through the io transformer.
                                                ApiClientHelper.INSTANCE
                                                        .momentSquareConfig(false)
                                                        .compose(ioTransformer())
                                            }
                                            .doOnError {
                                                // On failure the dialog becomes dismissible again
                                                // and a network toast is shown; onErrorReturnItem
                                                // then emits false, so the error is turned into a
                                                // value instead of ending the outer click stream.
                                                fragment.stopLoading()
                                                fragment.isCancelable = true
                                                ToastUtils.fail(requireContext(), getString(R.string.Please_check_the_network_and_try_again))
                                            }
                                            .onErrorReturnItem(false)
                                }
                            })
                            .build()
                            .request()
                            .doOnNext {
                                // A true result is logged as "quit" and a false one, from a cancel
                                // or a failed request, as "cancel".
                                newMomentSquarePopAction("quitSquare", if (it) "quit" else "cancel", "setting")
                            }
                            .filter {
                                // Only a confirmed, successful quit continues; a false result
                                // stops here.
                                it
                            }
                }
                .flatMap {
                    // Each quit runs this shared square-quit observable before any local state is
                    // changed.
                    onMomentSquareQuitObservable()
                }
                .doOnNext {
                    // Clears the stored privacy approval, then pops back to the root on the
                    // discover tab.
                    JTProfileManager.getInstance().setMomentSquarePrivacyApproved(false)
                    secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onBackPressedSupport(): Boolean {
        // The stored flag equals the switch state only when they disagree. For example, stored
        // off=true with the switch checked means location is now on, so off=false is written. When
        // they already match, nothing is written.
        if (JTProfileManager.getInstance().isMomentSquareLocationOff() == binding.scLocation.isChecked) {
            JTProfileManager.getInstance().setMomentSquareLocationOff(binding.scLocation.isChecked.not())
        }
        if (JTProfileManager.getInstance().isMomentSquareNotificationOff() == binding.scNotification.isChecked) {
            JTProfileManager.getInstance().setMomentSquareNotificationOff(binding.scNotification.isChecked.not())
        }
        return super.onBackPressedSupport()
    }

    fun checkLocation() {
        // Asks for the location permission first; GPS is requested only if it is granted, and each
        // result is logged with the "setting" source.
        JTPermissions.requestForSquareLocation(this)
                .doOnNext {
                    newMomentSquareLocation("location", if (it.granted) "ok" else "fail", "setting")
                }
                .map { it.granted }
                .flatMap {
                    if (it) {
                        RxGPS().requestGPS(this)
                                .doOnNext {
                                    newMomentSquareLocation("gps", if (it) "ok" else "fail", "setting")
                                }
                    } else {
                        // A denied permission skips the GPS request and counts as a failure.
                        Observable.just(false)
                    }
                }
                .doOnNext {
                    if (!it) {
                        // A failed permission or GPS step unchecks the location switch, so the
                        // value saved on back press is "off".
                        binding.scLocation.isChecked = false
                    }
                }
                .subscribe()
    }
}
