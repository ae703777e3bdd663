/*
 * Runs the phone-binding flow. Before calling super.onCreateNav it registers a verify callback
 * with VerifySmsCodeNavFragment, then reads the phone number from the launch intent. When a code
 * is submitted, it exchanges the code for an auth result and binds the account to the phone. It
 * then saves the phone and bind type in the profile and finishes with RESULT_OK. On failure it
 * stores a reason string and shows a dialog, and back press returns RESULT_CANCELED carrying that
 * latest reason.
 */
package com.zenrimex.cyvabex.ui.sms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.rx.RxSmsApi
import com.zenrimex.cyvabex.rx.RxUserApi
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.cyvabex.R
import com.cyvabex.ui.NetworkUtils
import io.reactivex.Observable

class BindPhoneNavActivity : BaseNoToolbarNavActivity() {
    companion object {
        /**
         * Fixes usage to 4 and type to "phone"; only the phone and the from tag vary per caller.
         */
        fun createIntent(context: Context, phone: String, from: String): Intent {
            return Intent(context, BindPhoneNavActivity::class.java).apply {
                putExtra("arg_phone_number", phone)
                putExtra("arg_usage", 4)
                putExtra("arg_type", "phone")
                putExtra("arg_from", from)
            }
        }
    }

    private lateinit var phone: String
    /**
     * Stays "cancel" unless a failed verification overwrites it; only the back-press result
     * reports it.
     */
    private var reason: String = "cancel"

    override fun getNavGraphId() = R.navigation.bind_phone

    override fun onCreateNav(savedInstanceState: Bundle?) {
        VerifySmsCodeNavFragment.register(object :
            VerifySmsCodeNavFragment.Companion.VerifyMethod {
            override fun verify(
                fragment: VerifySmsCodeNavFragment,
                smsCode: String,
                usage: Int,
                onVerifyStart: () -> Unit,
                onVerifySuccess: () -> Unit,
                onVerifyFail: (Throwable) -> Unit
            ) {
                verifySmsCode(
                    fragment,
                    smsCode,
                    usage,
                    onVerifyStart,
                    onVerifySuccess,
                    onVerifyFail
                )
            }

            override fun handleBackPressed(fragment: VerifySmsCodeNavFragment): Boolean {
                // After one failed attempt with code 2, backing out reports "authCodeError" rather
                // than "cancel".
                setResult(Activity.RESULT_CANCELED, Intent().putExtra("arg_reason", reason))
                finish()
                return true
            }
        })
        super.onCreateNav(savedInstanceState)
        // Throws if the extra is absent; createIntent always sets it.
        phone = intent.getStringExtra("arg_phone_number")!!
    }

    @SuppressLint("CheckResult")
    private fun verifySmsCode(
        fragment: VerifySmsCodeNavFragment,
        smsCode: String,
        usage: Int,
        onVerifyStart: () -> Unit,
        onVerifySuccess: () -> Unit,
        onVerifyFail: (Throwable) -> Unit
    ) {
        // The emitted auth result feeds bindAccount, so the profile is saved only after the bind
        // itself emits.
        RxSmsApi.requestAuthCode(
            this@BindPhoneNavActivity,
            phone,
            smsCode,
            usage,
            3,
            "phone",
            phone
        ).flatMap {
            RxUserApi.bindAccount(it, "phone", phone).doOnNext {
                ProfileManager.getInstance().setPhone(phone).setBindType("phone").save()
            }
        }.doOnNext {
            onVerifySuccess()
        }.doOnNext {
            finishWithResultOk()
        }.doOnError {
            onVerifyFail(it)
        }.doOnError {
            // Connectivity is checked first, so any failure while offline gets the network
            // message. Otherwise the error's code picks the reason; for example code 7 gives "fail
            // (code:7)".
            when {
                !NetworkUtils.isNetworkConnected(this@BindPhoneNavActivity) -> {
                    reason = "networkUnavailable"
                    showMessageDialog(
                        getString(R.string.network_error_try_again),
                        fragment
                    )
                }
                (it as MtcException).getCode() == 2 -> {
                    reason = "authCodeError"
                    showMessageDialog(getString(R.string.Incorrect_verification_code), fragment)
                }
                it.getCode() == 3 -> {
                    reason = "authCodeExpired"
                    showMessageDialog(getString(R.string.verification_code_expired_description), fragment)
                }
                else -> {
                    reason = "fail (code:${it.getCode()})"
                    showMessageDialog(
                        "${getString(R.string.operation_failed)} (code:${it.getCode()})",
                        fragment
                    )
                }
            }
        }.onErrorResumeNext(Observable.empty()).doOnSubscribe {
            onVerifyStart()
        }.compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Single-button dialog anchored to the fragment; its result is not used.
     */
    private fun showMessageDialog(message: String, fragment: VerifySmsCodeNavFragment) {
        RxDialog.Builder(fragment).setMessage(message).setPositiveText(
            getString(R.string.ok)
        ).build().show().subscribe()
    }

    /**
     * Success always reports the reason "ok".
     */
    private fun finishWithResultOk() {
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_reason", "ok"))
        finish()
    }

    override fun getTrackName(): String? {
        return "bindPhone"
    }

    override fun getPageName(): String? {
        return "BindPhoneNavActivity"
    }
}
