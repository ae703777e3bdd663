/*
 * Shows the screen where a user enters an SMS code sent to a phone number. It sends the code as
 * soon as the view first appears, then counts down before resend is allowed. A code arriving on
 * RxBus is filled in and submitted automatically. The check itself and back handling are left to a
 * VerifyMethod held in the companion, which must be registered before the view is created, or the
 * fragment pops itself off the back stack. The countdown state lives in fields that outlive the
 * view, so a recreated view resumes the countdown instead of sending another SMS.
 */
package com.zenrimex.cyvabex.ui.sms

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.e.a.b.c_2
import com.zenrimex.cyvabex.analytics.FeedbackHelper
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.RxSmsApi
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.sms.SmsCodeEvent
import com.zenrimex.cyvabex.ui.login.LoginNavActivity
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity
import com.zenrimex.cyvabex.utils.EventLogger
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.cyvabex.R
import com.cyvabex.databinding.VerifySmsCodeNavBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class VerifySmsCodeNavFragment : BaseBindingFragment<VerifySmsCodeNavBinding>(R.layout.verify_sms_code_nav) {

    companion object {
        /**
         * Shared by every instance of this fragment; the last call to register replaces any
         * earlier method.
         */
        private var verifyMethod: VerifyMethod? = null

        fun register(method: VerifyMethod) {
            verifyMethod = method
        }

        interface VerifyMethod {
            fun verify(
                fragment: VerifySmsCodeNavFragment,
                code: String,
                type: Int,
                start: () -> Unit,
                success: () -> Unit,
                failure: (throwable: Throwable) -> Unit
            )

            fun handleBackPressed(fragment: VerifySmsCodeNavFragment): Boolean
        }

    }

    /**
     * Read from arguments in onCreate; it is -1 when the argument is missing, and is passed on
     * unchanged to the send and resend calls.
     */
    private var usage: Int by Delegates.notNull()
    lateinit var phoneNumber: String
    lateinit var displayPhone: String
    lateinit var type: String
    lateinit var from: String
    /**
     * Set when the first send subscribes and never cleared, so onViewCreated sends at most once
     * per fragment instance.
     */
    private var countingDown = false
    /**
     * Zero means there is no destroy time to subtract; resendCode clears it so an old destroy time
     * is not subtracted again.
     */
    private var destroyedAtMillis = 0L
    /**
     * Remaining resend wait in seconds, written on each countdown tick, so it holds the value last
     * shown when the view goes away.
     */
    private var countdownSeconds = 60
    /**
     * Replaced by the value the send or resend call returns; it filters incoming SMS events and is
     * passed to verify.
     */
    private var verifyType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        usage = args.getInt("arg_usage", -1)
        // The phone number, type and from arguments are required, and the !! fails at once if one
        // is absent.
        phoneNumber = args.getString("arg_phone_number")!!
        displayPhone = args.getString("arg_display_phone") ?: Utils.getDisplayPhone(context, phoneNumber)
        type = args.getString("arg_type")!!
        from = args.getString("arg_from")!!

        FeedbackHelper.trackShow(context, type, from)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (verifyMethod == null) {
            EventLogger.log("VerifySmsCodeNavFragment", "methodConfig is null, popBackStack")
            findNavController().popBackStack()
            return
        }

        binding.setHandler(BaseBindingFragment.createHandler(this))

        if (!countingDown) {
            sendCode()
        } else {
            // Subtract the time that passed while the view was destroyed
            val passedSeconds = if (destroyedAtMillis > 0) {
                val delta = SystemClock.elapsedRealtime() - destroyedAtMillis
                (delta / 1000).toInt()
            } else 0
            countdownSeconds -= passedSeconds
            if (countdownSeconds < 0) countdownSeconds = 0
            startCountdown()
        }

        binding.tvPhoneNumber.text = displayPhone
        // Each click stream passes at most one click per second and ends when the view is
        // destroyed.
        c_2.a(binding.tvResend)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { resendCode() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        c_2.a(binding.tvVerify)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { KeyboardUtils.hideKeyboard(context) }
            .doOnNext { verifyCode() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        c_2.a(binding.tvNext)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { navigateNext() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        // Fill in and submit a received code for this phone number
        RxBus.getDefault().toObservable(SmsCodeEvent::class.java)
            .filter { it.phoneNumber == phoneNumber && it.type == verifyType }
            .filter { !binding.tvVerify.isLoading() }
            .doOnNext { binding.etSmsCode.setText(it.code) }
            .doOnNext { binding.etSmsCode.setSelection(binding.etSmsCode.length()) }
            .doOnNext { binding.tvVerify.performClick() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        KeyboardUtils.showKeyboard(binding.etSmsCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // elapsedRealtime keeps counting while the device sleeps and is not changed by wall-clock
        // edits, so the gap computed in onViewCreated stays correct.
        destroyedAtMillis = SystemClock.elapsedRealtime()
    }

    private fun sendCode() {
        // onErrorResumeNext turns a failure into an empty completion, so doFinally stops the
        // loading state and starts the countdown after both success and failure.
        Observable.just(true)
            .flatMap { RxSmsApi.sendSmsCode(requireActivity(), phoneNumber, usage) }
            .doOnNext { verifyType = it }
            .doOnError {
                showSendError(it as MtcException)
                // A failed send leaves no wait, so the countdown that follows starts from zero.
                countdownSeconds = 0
            }
            .onErrorResumeNext(Observable.empty<Int>())
            .doOnSubscribe {
                countingDown = true
                startResendLoading()
            }
            .doFinally {
                stopResendLoading()
                startCountdown()
            }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun resendCode() {
        Observable.just(true)
            .flatMap { RxSmsApi.resendSmsCode(requireActivity(), phoneNumber, usage) }
            .doOnNext { verifyType = it }
            .doOnError {
                showSendError(it as MtcException)
                countdownSeconds = 0
            }
            .onErrorResumeNext(Observable.empty<Int>())
            .doOnSubscribe {
                // These resets run before the request, so the countdown restarts from a full 60
                // seconds and the event filter falls back to type 1 until the new type arrives.
                countdownSeconds = 60
                destroyedAtMillis = 0L
                verifyType = 1
                startResendLoading()
            }
            .doFinally {
                stopResendLoading()
                startCountdown()
            }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun showSendError(e: MtcException) {
        when (e.code) {
            3002,
            3003,
            4 -> showErrorDialog(getString(R.string.Try_again_later),
                    getString(R.string.Too_frequent_try_again_in,
                            resources.getQuantityString(R.plurals.duration_format,
                                    1, 1.toString()))
            )
            else -> showErrorDialog(getString(R.string.send_sms_code_fail),
                    getString(R.string.Please_check_the_network_and_try_again))
        }
    }

    private fun showErrorDialog(title: String, content: String) {
        RxDialog.Builder(this)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(getString(R.string.ok))
            .build().show()
            .subscribe()
    }

    private fun startCountdown() {
        // Each tick is divided by 1000 to give whole seconds and saved to countdownSeconds; only
        // positive values reach the label, so a zero tick is stored but never displayed.
        Observable.just(countdownSeconds)
            .flatMap {
                if (it == 0) {
                    Observable.empty<Long>()
                }
                RxSchedulers.countdown(1000L, it * 1000L)
            }
            .map { it / 1000 }
            .doOnNext { countdownSeconds = it.toInt() }
            .filter { it > 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.tvResend.text = "$it ${getString(R.string.resend_countdown_suffix)}"
                binding.tvResend.isEnabled = false
            }
            .doOnComplete {
                binding.tvResend.setText(R.string.resend_code)
                // On completion resend is enabled again, but only while no verification is in
                // progress.
                binding.tvResend.isEnabled = !binding.tvVerify.isLoading()
            }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun startVerifyLoading() {
        // Verify and resend both use the same binding loading flag, so stopping either one clears
        // the flag for both.
        binding.setLoading(1)
        binding.tvVerify.startLoading()
    }

    private fun stopVerifyLoading() {
        binding.setLoading(0)
        binding.tvVerify.stopLoading()
    }

    private fun startResendLoading() {
        binding.setLoading(1)
        binding.tvResend.startLoading()
    }

    private fun stopResendLoading() {
        binding.setLoading(0)
        binding.tvResend.stopLoading()
    }

    private fun verifyCode() {
        // The registered method calls start, success and failure; this screen only shows loading
        // and records the result.
        verifyMethod!!.verify(
            this,
            binding.etSmsCode.text.toString(),
            verifyType,
            { startVerifyLoading() },
            { FeedbackHelper.trackVerifyResult(context, type, from, "ok") },
            {
                // Error code 2 is recorded as incorrect, and any other code as fail; the verify
                // loading state is stopped on this path.
                val result = if ((it as MtcException).code == 2) {
                    "incorrect"
                } else {
                    "fail"
                }
                FeedbackHelper.trackVerifyResult(context, type, from, result)
                stopVerifyLoading()
            }
        )
    }

    private fun navigateNext() {
        // The navigation action is chosen by the host activity type, with action_next as the
        // fallback.
        val id = when (context) {
            is SignUpNavActivity -> R.id.action_sign_up_next
            is LoginNavActivity -> R.id.action_login_next
            else -> R.id.action_next
        }
        FeedbackHelper.trackNextClick(context, type, from)
        navigate(id, bundleOf("arg_type" to type))
    }

    override fun getPageName() = "verifyCode"

    override fun onBackPressed(): Boolean {
        // While verification is loading, back is always consumed; otherwise the registered method
        // decides, and false passes the press on.
        if (!binding.tvVerify.isLoading()) {
            if (!verifyMethod!!.handleBackPressed(this)) return false
        }
        return true
    }

    fun showChangePhoneDialog() {
        RxDialog.Builder(this)
            .setMessage(getString(R.string.change_phone_number_message))
            .setPositiveButton(getString(R.string.change_phone_number_confirm))
            .setNegativeButton(getString(R.string.cancel))
            .build().show()
            .filter { it }
            .doOnNext { navigateBack() }
            .subscribe()
    }

    override fun showsToolbar() = false
}
