/*
 * Binds a phone number to the signed-in profile: it requests an SMS code, gives the SMS
 * verification screen a callback that runs the bind, and after a successful bind sends the user to
 * a friend-suggestion screen. startBind registers that callback and navigates, and the
 * verification fragment later calls verify, which runs bindPhoneFlow. bindPhoneFlow chains code
 * verification, a bind-state query, an optional confirmation dialog and the bind call, then calls
 * refreshServerFriends. That step picks a destination through the private Function objects,
 * falling back from recommendations to contacts, and finishes the activity when no destination is
 * found. Both streams are tied to the verification fragment's view lifecycle.
 */
package com.zenrimex.cyvabex.ui.bindsocial

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.feedback.FeedbackHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.RecommendContactStorage
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.RxSmsApi
import com.zenrimex.cyvabex.rx.RxUserApi
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.share.GroupShareSender
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.ui.sms.VerifySmsCodeNavFragment
import com.zenrimex.cyvabex.utils.PermissionHelper
import com.cyvabex.R
import com.cyvabex.ui.NetworkUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class BindPhoneNavFragment : BaseBindingFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FeedbackHelper.trackPageShown(context, "phone")
    }

    /**
     * Records the close before the base class handles the exit.
     */
    override fun onExit() {
        FeedbackHelper.trackPageClosed(context, "phone")
        super.onExit()
    }

    override fun getPageName(): String {
        return "bindPhone"
    }

    override fun startBind() {
        FeedbackHelper.trackBindStart(context, "phone")
        // The bind result is tracked as successful once the code request succeeds, before any code
        // is verified. A failed request records false and goes no further.
        requestSmsCode(getDisplayPhone(), onSuccess = {
            FeedbackHelper.trackBindResult(context, true, "phone")
            VerifySmsCodeNavFragment.register(object : VerifySmsCodeNavFragment.Companion.VerifyMethod {
                override fun verify(
                    fragment: VerifySmsCodeNavFragment,
                    smsCode: String,
                    vid: Int,
                    onVerifyStart: () -> Unit,
                    onVerifySuccess: () -> Unit,
                    onVerifyFail: (error: Throwable) -> Unit
                ) {
                    // The entered code is passed on as bindPhoneFlow's verificationId argument.
                    bindPhoneFlow(fragment, smsCode, vid, onVerifyStart, onVerifySuccess, onVerifyFail)
                }

                override fun handleBackPressed(fragment: VerifySmsCodeNavFragment): Boolean {
                    fragment.goBack()
                    return true
                }
            })
            navigate(R.id.action_verify_sms_code, bundleOf(
                "arg_phone_number" to getPhoneNumber(),
                "arg_display_phone" to getDisplayPhone(),
                "arg_usage" to 4,
                "arg_type" to "phone",
                "arg_from" to "signup"
            ))
        }, onFailure = {
            FeedbackHelper.trackBindResult(context, false, "phone")
        })
    }

    private fun bindPhoneFlow(verifyFragment: VerifySmsCodeNavFragment, verificationId: String, vid: Int, start: () -> Unit, success: () -> Unit, failure: (error: Throwable) -> Unit) {
        // Verification emits an auth code that only RxUserApi.bind uses later, so the state query
        // and the dialog run inside this flatMap to keep authCode in scope.
        RxSmsApi.verifySmsCode(verifyFragment.activity,
            getPhoneNumber(), verificationId, vid, 3, "phone", getPhoneNumber())
            .flatMap { authCode ->
                RxUserApi.queryBindState("phone", getPhoneNumber())
                    .flatMap {
                        // A bind state of 0 makes the user confirm in a dialog; any other state
                        // continues as if confirmed.
                        if (it == 0) {
                            showContinueBindDialog(verifyFragment)
                        } else {
                            Observable.just(true)
                        }
                    }.flatMap {
                        // A false answer completes the chain with no item, so neither the success
                        // callback nor the friend refresh runs. cancelBind is called when that
                        // empty source is subscribed.
                        if (it) {
                            RxUserApi.bind(authCode, "phone", getPhoneNumber()).doOnNext {
                                // The local profile is updated only after the server bind emits.
                                JTProfileManager.edit().phone(getPhoneNumber()).bindType("phone").commit()
                            }
                        } else {
                            Observable.empty<Boolean>().doOnSubscribe {
                                cancelBind()
                            }
                        }
                    }
            }.doOnNext(SuccessCallbackConsumer(success))
            .doOnError(FailureCallbackConsumer(failure))
            .doOnError {
                // Network loss is checked first, so with no connection every error shows the
                // network message whatever its code. Otherwise code 2 maps to a wrong-code message
                // and 3 to an expired one, and for example code 7 shows the bind-failed text
                // followed by " (code:7)".
                val msg = when {
                    !NetworkUtils.isNetworkAvailable(context) -> {
                        getString(R.string.Please_check_the_network_and_try_again)
                    }
                    (it as MtcException).code == 2 -> {
                        getString(R.string.Incorrect_verification_code)
                    }
                    it.code == 3 -> {
                        getString(R.string.Verification_code_expired_description)
                    }
                    else -> {
                        getString(R.string.Bind_failed) + " (code:${it.code})"
                    }
                }
                // The message is shown on the verification screen. The error is then swallowed
                // downstream, so subscribe() without an error handler ends quietly.
                showError(msg, verifyFragment)
            }.doOnNext {
                // Runs after the success callback, because doOnNext handlers fire in chain order.
                refreshServerFriends(verifyFragment)
            }.onErrorResumeNext(Observable.empty())
            .doOnSubscribe(StartCallbackConsumer(start))
            .compose(verifyFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Returns RESULT_OK with fromPath and is reached only when no follow-up screen could be
     * chosen.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", fromPath))
        finish()
    }

    /**
     * Emits one destination id and navigates the verification fragment to it. Recommended friends
     * are preferred; any error in that branch falls back to the contacts check. bindPhoneFlow does
     * not keep the returned Disposable, so cleanup relies on the DESTROY_VIEW binding.
     */
    private fun refreshServerFriends(fr: VerifySmsCodeNavFragment): Disposable {
        return GroupShareSender.observeBoolean("serverFriendRefresh", true)
            .flatMap(RecommendFetchCheck)
            .onErrorResumeNext(Function<Throwable, ObservableSource<out Int>> {
                // Without READ_CONTACTS the user is sent to the permission screen; with it, the
                // stored contacts decide the screen.
                Observable.just(PermissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS))
                    .flatMap(ContactsPermissionCheck)
            }).doOnNext(ShowErrorConsumer(fr))
            .doOnError {
                // Reached when the contacts branch also fails, for example when no matching
                // contacts are stored, so the activity closes with a result instead of navigating.
                finishWithResult()
            }.onErrorResumeNext(Observable.empty())
            .compose(fr.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * The three app_name arguments fill the description's placeholders. The flow treats an emitted
     * true as continue.
     */
    private fun showContinueBindDialog(fragment: VerifySmsCodeNavFragment): Observable<Boolean> {
        return RxDialog.Builder(fragment).message(
            getString(R.string.Continue_bind_description, getString(R.string.app_name), getString(R.string.app_name), getString(R.string.app_name))
        ).positiveText(getString(R.string.Continue)).negativeText(getString(R.string.Cancel)).build().show()
    }

    /**
     * A false refresh signal throws, so the caller's onErrorResumeNext switches to the contacts
     * path.
     */
    private object RecommendFetchCheck : Function<Boolean, ObservableSource<out Int>> {
        override fun apply(it: Boolean): ObservableSource<out Int> {
            return if (it) {
                Observable.just(true).map(RecommendDataCheck).compose(RxSchedulers.applySchedulers())
            } else {
                throw MtcException("fetch fail")
            }
        }
    }

    private object RecommendDataCheck : Function<Boolean, Int> {
        override fun apply(it: Boolean): Int {
            // use closes the Realm after the block, including when the empty-result exception is
            // thrown.
            return RealmHelper.getRealm().use {
                val mayKnowUsers = RecommendContactStorage.getMayKnowToDisplayAll(it)
                if (mayKnowUsers.isEmpty()) {
                    throw MtcException("no may know data")
                }
                // Returned only when at least one may-know user is stored.
                R.id.action_recommend_friends
            }
        }
    }

    private object ContactsPermissionCheck : Function<Boolean, ObservableSource<out Int>> {
        override fun apply(it: Boolean): ObservableSource<out Int> {
            return if (it) {
                Observable.just(it).map(ContactsBindCheck).compose(RxSchedulers.applySchedulers())
            } else {
                Observable.just(R.id.action_contacts_permission)
            }
        }
    }

    /**
     * Looks up stored contacts with a query built from the profile's phone number.
     */
    private object ContactsBindCheck : Function<Boolean, Int> {
        override fun apply(it: Boolean): Int {
            return RealmHelper.getRealm().use {
                val contacts = it.where(Contact::class.java)
                    .b("value", JTProfileManager.getInstance().getPhoneNumber())
                    .g()
                if (contacts.isEmpty()) {
                    throw MtcException("no contact data")
                }
                // One registered contact is enough to show contact friends; if none are
                // registered, the invite screen is chosen.
                if (contacts.any { c -> c.isRegistered() }) {
                    R.id.action_contact_friends
                } else {
                    R.id.action_invite_contacts
                }
            }
        }
    }

    /**
     * Navigates the verification fragment to the chosen destination id.
     */
    private class ShowErrorConsumer(private val fragment: VerifySmsCodeNavFragment) : Consumer<Int> {
        override fun accept(t: Int) {
            fragment.navigate(t)
        }
    }

    /**
     * Fires the start callback on subscription, before verification begins.
     */
    private class StartCallbackConsumer(private val callback: () -> Unit) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            callback.invoke()
        }
    }

    /**
     * Ignores the emitted Boolean, so any value emitted by the bind counts as success.
     */
    private class SuccessCallbackConsumer(private val callback: () -> Unit) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            callback.invoke()
        }
    }

    /**
     * Passes the raw error on before the message mapping in bindPhoneFlow runs.
     */
    private class FailureCallbackConsumer(private val callback: (error: Throwable) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            callback.invoke(t)
        }
    }
}
