/*
 * Runs the phone step of sign-up. It checks whether the entered number has an account, asks the
 * user before sending an SMS code, then verifies the code, creates the account, logs in and moves
 * to the completion screen. submitPhoneNumber prepares the account and client only when the number
 * has changed, then queries the account with a bounded retry. verifySmsCode is registered as a
 * callback on VerifySmsCodeNavFragment before navigating there, and that screen calls back into
 * it. Both chains show errors and then swallow them, and both are disposed when the view is
 * destroyed.
 */
package com.zenrimex.cyvabex.ui.signup

import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.feedback.FeedbackHelper
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.rx.RxLoginApi
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.RxSmsApi
import com.zenrimex.cyvabex.rx.RxUserApi
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.ui.sms.VerifySmsCodeNavFragment
import com.cyvabex.R
import com.cyvabex.cloud.lemon.Mtc
import com.cyvabex.ui.NetworkUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class PhoneSignUpSetPhoneNavFragment : BaseSetPhoneNavFragment() {

    /**
     * Set only after both preparation steps succeed, so a failed attempt is prepared again in full
     * on the next submit.
     */
    private var lastSubmittedPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FeedbackHelper.trackSetPhoneShown(context, "phone")
    }

    override fun onBackPressed() {
        FeedbackHelper.trackSetPhoneBack(context, "phone")
        super.onBackPressed()
    }

    override fun isSignUpFlow(): Boolean {
        return true
    }

    override fun submitPhoneNumber() {
        val phone = getPhoneNumber()
        // Submitting the same number again skips preparation. If either preparation step fails,
        // lastSubmittedPhone stays unchanged and no account check is made.
        if (lastSubmittedPhone != phone) {
            val account = NetworkUtils.prepareAccount(context, "phone", phone)
            if (account == null) {
                showError(getString(R.string.Request_failed) + " (code:-151)")
                return
            } else if (NetworkUtils.startClient(context) != Mtc.ZOK) {
                showError(getString(R.string.Request_failed) + " (code:-142)")
                return
            }
            lastSubmittedPhone = phone
            ProfileManager.edit().setPhone(getFormattedPhoneNumber()).apply()
        }
        RxUserApi.checkAccount("phone", phone)
            .retryWhen(RetryWhenFunction(this))
            .doOnNext {
                // A result of 0 opens an informational dialog instead of the SMS flow. Any other
                // value offers to send a code.
                if (it == 0) {
                    openConfirmDialog()
                    return@doOnNext
                }
                FeedbackHelper.trackSendCodeDialogShown(context, "phone")
                // The callback is set on the companion before navigating, so the SMS fragment
                // created by that navigation can reach verifySmsCode.
                showSendCodeDialog(getDisplayPhoneNumber(), onConfirm = {
                    FeedbackHelper.trackSendCodeDialogResult(context, true, "phone")
                    VerifySmsCodeNavFragment.setCallback(object : VerifySmsCodeNavFragment.Companion.Callback {
                        override fun onVerify(fragment: VerifySmsCodeNavFragment, smsCode: String, codeType: Int, onVerifyStart: () -> Unit, onVerifySuccess: () -> Unit, onVerifyFail: (Throwable) -> Unit) {
                            verifySmsCode(fragment, smsCode, codeType, onVerifyStart, onVerifySuccess, onVerifyFail)
                        }

                        override fun onBack(fragment: VerifySmsCodeNavFragment): Boolean {
                            fragment.navigateUp()
                            return true
                        }
                    })
                    navigate(R.id.action_verify_sms_code, bundleOf(
                        "arg_phone_number" to getPhoneNumber(),
                        "arg_display_phone" to getDisplayPhoneNumber(),
                        "arg_usage" to 0,
                        "arg_type" to "phone",
                        "arg_from" to "signup",
                    ))
                }, onCancel = {
                    FeedbackHelper.trackSendCodeDialogResult(context, false, "phone")
                })
            }
            .doOnError { error ->
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // With the network available, the failure code is shown. For example, code 6
                    // left over after retries run out gives the Request_failed text followed by "
                    // (code:6)".
                    val code = (error as MtcException).code
                    showError(getString(R.string.Request_failed) + " (code:" + code + ")")
                } else {
                    val msg = getString(R.string.Please_check_the_network_and_try_again)
                    showError(msg)
                }
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Shown when the account check returns 0. It has only an OK button and its result is ignored,
     * so the user stays on this screen.
     */
    private fun openConfirmDialog() {
        RxDialog.Builder(this@PhoneSignUpSetPhoneNavFragment)
            .setTitle(getString(R.string.Sign_up_phone_dialog_title))
            .setMessage(getDisplayPhoneNumber() + " " + getString(R.string.Sign_up_phone_dialog_message))
            .setPositiveText(getString(R.string.OK))
            .build()
            .show()
            .subscribe()
    }


    /**
     * This class and the two below adapt the lambdas from VerifySmsCodeNavFragment to RxJava
     * Consumers, discarding the emitted value or Disposable.
     */
    private class SuccessCallbackConsumer(
        private val callback: () -> Unit
    ) : Consumer<Boolean> {

        override fun accept(value: Boolean) {
            callback.invoke()
        }
    }

    private class ErrorCallbackConsumer(
        private val callback: (Throwable) -> Unit
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            callback.invoke(error)
        }
    }

    private class StartCallbackConsumer(
        private val callback: () -> Unit
    ) : Consumer<Disposable> {

        override fun accept(disposable: Disposable) {
            callback.invoke()
        }
    }

    /**
     * A new instance is created on each submit, so the retry budget counts per submission. The
     * nested function reads retryCount through parent.
     */
    private class RetryWhenFunction(
        private val fragment: PhoneSignUpSetPhoneNavFragment
    ) : Function<Observable<Throwable>, ObservableSource<Any>> {

        var retryCount = 0

        override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<Any> {
            return throwableObservable.flatMap<Any>(RetryOnErrorFunction(this))
        }

        private class RetryOnErrorFunction(
            private val parent: RetryWhenFunction
        ) : Function<Throwable, ObservableSource<Boolean>> {

            // Retries up to 5 times on error codes 6 and 57611 while the network is available
            override fun apply(throwable: Throwable): ObservableSource<Boolean> {
                val errCode = (throwable as MtcException).code
                with (parent) {
                    // The post-increment lets errors through while retryCount is 0 to 4 before the
                    // check. At 4 it passes and becomes 5; at 5 it fails. Non-retryable codes also
                    // advance the counter.
                    if (retryCount++ < 5 && (errCode == 6 || errCode == 57611) && NetworkUtils.isNetworkAvailable(fragment.context)) {
                        return Observable.just(true)
                    }
                    return Observable.error(throwable)
                }
            }
        }
    }

    /**
     * Runs after the user enters a code. verifyCode's result feeds signUp, and the SMS screen is
     * told of success once signUp emits. Then login runs, and the nickname and birthday from this
     * fragment's arguments are saved.
     */
    private fun verifySmsCode(fragment: VerifySmsCodeNavFragment, smsCode: String, codeType: Int, onVerifyStart: () -> Unit, onVerifySuccess: () -> Unit, onVerifyFail: (Throwable) -> Unit) {
        RxSmsApi.verifyCode(fragment.activity, getPhoneNumber(), smsCode, codeType, 2, "phone", getPhoneNumber())
            .flatMap {
                RxUserApi.signUp(
                    it,
                    "phone",
                    getPhoneNumber(),
                    NetworkUtils.getClientInfo()
                )
            }
            .doOnNext(SuccessCallbackConsumer(onVerifySuccess))
            .flatMap {
                // onVerifySuccess has already fired by the time login starts, so a login failure
                // also triggers onVerifyFail and the error display below.
                RxLoginApi.login(context)
                    .doOnNext {
                        // requireArguments throws if there are no arguments. A missing
                        // arg_birthday reads as 0L from getLong.
                        ProfileManager.getInstance(context)
                            .setNicknameAndBirthday(requireArguments().getString("arg_nickname"), requireArguments().getLong("arg_birthday"))
                    }
            }
            .doOnError(ErrorCallbackConsumer(onVerifyFail))
            .doOnError { e: Throwable ->
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showError(getString(R.string.Please_check_the_network_and_try_again), fragment)
                    return@doOnError
                }
                val error = e as MtcException
                // Codes 2 and 3 get their own messages on the SMS screen. Any other code is shown
                // as a number: for example, 5 gives the Request_failed text followed by "
                // (code:5)".
                when (error.code) {
                    2 -> showError(getString(R.string.Incorrect_verification_code), fragment)
                    3 -> showError(getString(R.string.Verification_code_expired_description), fragment)
                    else -> showError("${getString(R.string.Request_failed)} (code:${error.code})", fragment)
                }
            }
            .compose(RxSchedulers.applySchedulers())
            .doOnNext {
                // Reached only when verification, sign-up and login all emit. On an error this
                // step is skipped, and onErrorResumeNext swallows the error.
                navigate(R.id.action_sign_up_complete, bundleOf("arg_from" to "signup"))
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe(StartCallbackConsumer(onVerifyStart))
            .compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun getTrackFrom(): String {
        return "signUpSetPhone"
    }
}
