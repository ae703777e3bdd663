/*
 * Shared sign-up step for choosing an id. Subclasses supply the password destination, the
 * random-id flag and the loading indicator. onContinueClick either goes straight to the password
 * screen (Kids on CN Pro) or signs up, logs in, stores nickname and birthday from the arguments,
 * then opens the password screen. Failures stop loading and end in a confirm dialog whose text
 * depends on network state and the error's reason.
 */
package com.zenrimex.cyvabex.ui.signup

import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.deviceId
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.RxMtcDelegate
import com.zenrimex.cyvabex.rx.appStartTransformer
import com.zenrimex.cyvabex.rx.initTransformer
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SoftKeyUtils
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate

import io.reactivex.Observable

abstract class CyvaBexIdSignUpBaseIdNavFragment(@LayoutRes layoutResId: Int) : BaseNavFragment(layoutResId) {

    abstract fun getPasswordNavResId(): Int

    /**
     * Its only use here is as the argument to every SignUpLoginTracker call.
     */
    abstract fun isRandomCyvaBexId(): Boolean

    abstract fun startContinueLoading()

    abstract fun stopContinueLoading()

    fun onContinueClick(cyvaBexId: String) {
        if (ChannelHelper.isKids() && ChannelHelper.isCnPro()) {
            // No request is made: the id and arg_from "signup" are written into the existing
            // arguments bundle, which is passed on with whatever it already held.
            navigate(getPasswordNavResId(), requireArguments().apply {
                putString("arg_cyvabex_id", cyvaBexId)
                putString("arg_from", "signup")
            })
            return
        }
        // On subscription the keyboard is hidden, loading starts and the attempt is tracked, in
        // that order. The chain is disposed when the view is destroyed.
        Observable.just(cyvaBexId)
            .compose(initTransformer())
            .flatMap { id ->
                RxMtcDelegate.signUp(requireContext(), id, deviceId)
                    .doOnError {
                        // Both error hooks run before the error travels on; the second one logs
                        // the failure's reason as feedback.
                        SignUpLoginTracker.signUpFail(isRandomCyvaBexId())
                    }.doOnError {
                        it as MtcException
                        LogUtils.feedback("signup_fail:statCode=${it.reason}", "signup_fail")
                    }
            }
            .doOnNext { SignUpLoginTracker.signUpOk(isRandomCyvaBexId()) }
            .flatMap {
                // Login follows a successful sign-up, and the profile receives nickname and
                // birthday only after login emits.
                RxMtcDelegate.login(context)
                    .doOnNext {
                        JTProfileManager.getInstance().onSignUpOk(
                            requireArguments().getString("arg_nickname"),
                            requireArguments().getLong("arg_birthday")
                        )
                    }
            }
            .compose(appStartTransformer())
            .doOnNext {
                // Unlike the Kids branch, this passes a fresh bundle holding only arg_from, not
                // the id.
                navigate(getPasswordNavResId(), bundleOf("arg_from" to "signup"))
            }
            .doOnError {
                // Only the error path calls stopContinueLoading here.
                stopContinueLoading()
            }
            .onErrorResumeNext {
                it as MtcException
                // A missing network takes priority. Otherwise reason 0 uses the You_just_missed
                // string with the id filled in, and any other reason appends it, so reason 5 adds
                // " (code:5)".
                val message: String =
                    if (!MtcDelegate.checkNet()) getString(R.string.Please_check_the_network_and_try_again)
                    else if (it.reason == 0) getString(R.string.You_just_missed, cyvaBexId)
                    else getString(R.string.Service_temporarily_unavailable) + " (code:" + it.reason + ")"
                // The dialog's request() stream takes the error's place downstream.
                RxBasicConfirmDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButtonText(getString(R.string.OK))
                    .build()
                    .request()
            }
            .doOnSubscribe { SoftKeyUtils.hide(requireContext()) }
            .doOnSubscribe { startContinueLoading() }
            .doOnSubscribe { SignUpLoginTracker.signUp(isRandomCyvaBexId()) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun realmRequest(): Boolean {
        return false
    }

}
