/*
 * Drives the set-password page of PasswordNavFragment through one Function1 whose behavior is
 * picked by the mode given at construction. Mode 12 is the submit-click handler: it checks the two
 * password fields, then does one of three things. It shows an alert naming the failed check, or it
 * runs a sign-up and log-in stream when the host activity is a JTSignUpSupportActivity, or else it
 * changes the password through the Mtc engine. The other modes are the steps of those streams,
 * built as new instances of this class around the same fragment. They lock or unlock the inputs,
 * track results using the fragment's from field, show error dialogs, log in, register with
 * VelvaTro, sync purchases and call submitPassword.
 */
package unnamed;

import ai.velvatro.sdk.VelvaTro;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.HashMap;

import kotlin.Unit;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.http.HttpConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import com.cyvabex.R;

/**
 * Each instance is a single step of a chain, and the chains in mode 12 build a fresh instance for
 * every step they need.
 */
public final class PasswordSetCallback implements Function1 {
    /**
     * Page whose binding, view model, from field, dialogs and navigation each mode uses.
     */
    public final PasswordNavFragment fragment;
    /**
     * Selects the switch case in invoke and never changes for the instance.
     */
    public final int mode;

    public PasswordSetCallback(PasswordNavFragment passwordNavFragment, int mode) {
        this.mode = mode;
        this.fragment = passwordNavFragment;
    }

    /**
     * The argument's type depends on the mode: a Disposable for 0, a Throwable for 1, 2, 3, 8 and
     * 9, a View for 12, and a Boolean for the rest. A mismatched type throws ClassCastException.
     * Modes 6, 9 and 11 return the next stream for flatMap or onErrorResumeNext; all other modes
     * return Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unitObject = Unit.INSTANCE;
        PasswordNavFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // Runs from doOnSubscribe of the password-change chain before the change starts:
                // the inputs are locked and the button shows loading, and mode 1 undoes this on an
                // error.
                Disposable disposable = (Disposable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding20().passwordEdit.setEnabled(false);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(false);
                fragment.getBinding20().submitButton.startLoading();
                return unitObject;
            }
            case 1: {
                // Undoes mode 0 when the password change fails, so the fields can be edited and
                // submitted again.
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding20().passwordEdit.setEnabled(true);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(true);
                fragment.getBinding20().submitButton.stopLoading();
                return unitObject;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                // A null from throws as an uninitialized property, so the failure is tracked with
                // reason fail and sent as feedback only after the fragment has set it.
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordFail(from, "fail");
                    LogUtils.feedback("setPasswordFail", "setPasswordFail");
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("from");
                throw null;
            }
            // MtcDelegate.isReady() picks the message; when it is false a different string
            // is shown, so this does not assume the error was a server rejection.
            case 3: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                String message;
                if (!MtcDelegate.isReady()) {
                    message = fragment.getString(R.string.context_msg);
                } else {
                    message = fragment.getString(R.string.base);
                }
                // Calling getClass throws NullPointerException on a null value; the same call
                // serves as a null check throughout this class.
                message.getClass();
                // The dialog is subscribed with no handlers, so the user's answer is ignored.
                fragment.buildAlertDialog(message).subscribe();
                return unitObject;
            }
            case 4: {
                Boolean result = (Boolean) obj;
                // Reached only by successful password changes, because errors were swapped for an
                // empty stream earlier in that chain.
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordOk(from);
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("from");
                throw null;
            }
            // Runs after a successful sign-up and registers the new uid with VelvaTro only when
            // VelvaTroManager.enabled is set; the profile uid must be non-null by then.
            case 5: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // requireActivity throws if the fragment is no longer attached when this step
                // runs.
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                // VelvaTroManager.enabled exists in no form: its ready flag, as the log-in's sites read it.
                if (VelvaTroManager.velvaTroReady) {
                    // The uid must be set by the time the sign-up and log-in succeed; a null uid
                    // throws at the next line.
                    String uid = ProfileManager.getInstance().uid;
                    uid.getClass();
                    VelvaTro.DefaultEvent.register(activity, uid, "", "", new String[0], "").build(new VelvaTroRegisterCallback());
                }
                return unitObject;
            }
            case 6: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // The result must be non-null, and the returned stream replaces the sign-up value
                // in the chain, so its emissions are what the main-thread steps receive.
                result.getClass();
                // ContinuationBlock#12's lines, un-merged into PasswordPurchaseSyncBlock.kt.
                return PasswordPurchaseSyncBlockKt.syncPurchasesThenContinue(fragment);
            }
            case 7: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // Runs on the main thread because the chain switches to it with observeOn just
                // before this step.
                fragment.submitPassword();
                return unitObject;
            }
            case 8: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // Resets the inputs on any error of the sign-up chain, before mode 9 decides what
                // to show.
                fragment.getBinding20().passwordEdit.setEnabled(true);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(true);
                fragment.getBinding20().submitButton.stopLoading();
                return unitObject;
            }
            case 9: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                error.getClass();
                // Reads the status code by casting the error to ApiException. With code 0 the view
                // model stores signupFailReason 1, the page navigates back, and a single false is
                // emitted so the chain ends without an error. Any other code shows an alert
                // instead.
                int code = ((ApiException) error).code;
                Observable stream;
                if (code == 0) {
                    SignUpViewModel loginViewModel = fragment.getLoginViewModel();
                    loginViewModel.getClass();
                    loginViewModel.stateStore.set("signupFailReason", 1);
                    // arg_back_destination_id defaults to 0, so a missing argument leads to
                    // navigateUp, while any positive id goes back to that destination.
                    int backDestinationId = fragment.requireArguments().getInt("arg_back_destination_id", 0);
                    if (backDestinationId > 0) {
                        // navigateTo(id, false) / navigateBack() exist in no form: the page's
                        // navigateBack(id, inclusive) (back to that page) and navigateUp.
                        fragment.navigateBack(backDestinationId, false);
                    } else {
                        fragment.navigateUp();
                    }
                    stream = Observable.just(Boolean.FALSE);
                } else {
                    String message;
                    if (!MtcDelegate.isReady()) {
                        message = fragment.getString(R.string.context_msg);
                    } else {
                        // Example: with the delegate ready and code 503, the alert reads the base
                        // string followed by " (code:503)"; when the delegate is not ready, the
                        // code is left out.
                        message = fragment.getString(R.string.base) + " (code:" + code + ")";
                    }
                    message.getClass();
                    // The dialog stream becomes the resumed stream, so whatever it emits flows on
                    // to the final subscriber.
                    stream = fragment.buildAlertDialog(message);
                }
                return stream;
            }
            case 10: {
                Boolean result = (Boolean) obj;
                // Tracks a successful sign-up request; as a doOnNext step it passes the value on
                // unchanged.
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordOk(from);
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("from");
                throw null;
            }
            // Requires a non-null result, then continues with a stream built from the fragment
            // context: the log-in that follows the sign-up (its result is what the next steps
            // track as signUpLoginFail or signUpOk), as the phone sign-up page logs in after signUp.
            case 11: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                result.getClass();
                return RxMtcDelegate.login(fragment.getContext());
            }
            case 12: {
                View view = (View) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                KeyboardUtils.hideKeyboard(fragment.getContext());
                String from = fragment.from;
                if (from == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("from");
                    throw null;
                }
                // The attempt is logged and tracked before any check, so rejected attempts are
                // counted too.
                LogUtils.printLog(3, "JTSignUpLogin", "setPassword: from=".concat(from));
                Tracker.track("newSetPassword", "from", from);
                String password = String.valueOf(fragment.getBinding20().passwordEdit.getText());
                String errorMessage;
                String failReason;
                // Checks run in this order and stop at the first failure: field mismatch, then
                // passwordEdited, then hasToolbar, hasAutofill and hasFooter. Example: matching
                // fields with passwordEdited and hasToolbar true but hasAutofill false give the
                // error_message_password_set_callback text with reason noletter.
                if (!TextUtils.equals(password, String.valueOf(fragment.getBinding20().confirmPasswordEdit.getText()))) {
                    errorMessage = fragment.getString(R.string.error_message_password_set_callback_5);
                    failReason = "unmatched";
                } else if (!fragment.passwordEdited) {
                    // The message resource is formatted with the argument 6.
                    errorMessage = fragment.getString(R.string.error_message_password_set_callback_4, Integer.valueOf(6));
                    failReason = "less8";
                } else {
                    // noletter is the default reason for the last three checks; only a hasFooter
                    // failure changes it to nonumber, and passing all of them clears both values
                    // to null.
                    failReason = "noletter";
                    if (!fragment.hasToolbar) {
                        errorMessage = fragment.getString(R.string.error_message_password_set_callback_3);
                    } else if (!fragment.hasAutofill) {
                        errorMessage = fragment.getString(R.string.error_message_password_set_callback);
                    } else if (!fragment.hasFooter) {
                        errorMessage = fragment.getString(R.string.error_message_password_set_callback_2);
                        failReason = "nonumber";
                    } else {
                        errorMessage = null;
                        failReason = null;
                    }
                }
                // A null message, left only when every check passes, marks the input as valid.
                boolean valid = TextUtils.isEmpty(errorMessage);
                Action emptyAction = Functions.EMPTY_ACTION;
                Consumer emptyConsumer = Functions.emptyConsumer();
                if (!valid) {
                    String failFrom = fragment.from;
                    if (failFrom == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("from");
                        throw null;
                    }
                    // At this point failReason is one of unmatched, less8, noletter or nonumber.
                    SignUpAnalytics.trackSetPasswordFail(failFrom, failReason);
                    errorMessage.getClass();
                    failReason.getClass();
                    // The app's confirm dialog (the cleaner's AlertBuilder names), as buildAlertDialog
                    // without its title.
                    Observable<Boolean> dialog = new RxBasicConfirmDialog.Builder(fragment)
                            .setMessage(errorMessage)
                            .setPositiveButtonText(fragment.getString(R.string.positive_text_feedback_nav_fragment))
                            .setBtnColor(ExtendFragmentKt.getAttrColor(fragment, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                            .build()
                            .request();
                    // LoginStepFunction#25's lines, un-merged here.
                    Function1<Object, Object> dialogStep = it -> Boolean.valueOf(((Boolean) it).booleanValue());
                    // Only true answers from the dialog pass the filter, so the alert reason is
                    // logged and tracked only then.
                    Observable dialogStream = dialog.filter(it -> (Boolean) dialogStep.invoke(it));
                    // MomentActionFunction#25's lines, un-merged here: the alert's
                    // reason is logged and tracked.
                    final String alertReason = failReason;
                    Function1 reasonAction = value -> {
                        LogUtils.printLog(3, "JTSignUpLogin", "setPasswordAlert: from=".concat(alertReason));
                        Tracker.track("newSetPasswordAlert", "from", alertReason);
                        return Unit.INSTANCE;
                    };
                    dialogStream.doOnNext(reasonAction::invoke).subscribe();
                } else if (fragment.getActivity() instanceof JTSignUpSupportActivity) {
                    SignUpViewModel loginViewModel = fragment.getLoginViewModel();
                    loginViewModel.getClass();
                    // accountType, account and nickName must be set, since their getClass checks
                    // throw on null. The age values instead fall back to -1, an empty source and
                    // -1L.
                    Object accountTypeValue = loginViewModel.accountType.getValue();
                    accountTypeValue.getClass();
                    String accountType = (String) accountTypeValue;
                    SignUpViewModel loginViewModel2 = fragment.getLoginViewModel();
                    loginViewModel2.getClass();
                    Object accountValue = loginViewModel2.account.getValue();
                    accountValue.getClass();
                    String account = (String) accountValue;
                    SignUpViewModel loginViewModel3 = fragment.getLoginViewModel();
                    loginViewModel3.getClass();
                    Integer lower = loginViewModel3.ageLower.getValue();
                    int ageLower = lower != null ? lower.intValue() : -1;
                    SignUpViewModel loginViewModel4 = fragment.getLoginViewModel();
                    loginViewModel4.getClass();
                    Integer upper = loginViewModel4.ageUpper.getValue();
                    int ageUpper = upper != null ? upper.intValue() : -1;
                    SignUpViewModel loginViewModel5 = fragment.getLoginViewModel();
                    loginViewModel5.getClass();
                    String ageSource = loginViewModel5.ageRangeSource.getValue();
                    if (ageSource == null) {
                        ageSource = "";
                    }
                    SignUpViewModel loginViewModel6 = fragment.getLoginViewModel();
                    loginViewModel6.getClass();
                    Long updateTime = loginViewModel6.ageRangeUpdateTime.getValue();
                    long ageUpdateTime = updateTime != null ? updateTime.longValue() : -1L;
                    // With the age check on, an invalid range sends the user back to the
                    // name_view2 page and no request is made. Example: ageLower 18 with ageUpper
                    // unset gives upper -1, which is below 18, so the range fails.
                    if (!BuildFlags.ageCheckDisabled && !isAgeRangeValid(ageLower, ageUpper, ageSource, ageUpdateTime)) {
                        // Back to the age page (navigateTo(id, false), in no form: navigateBack).
                        fragment.navigateBack(R.id.name_view2, false);
                    } else {
                        SignUpViewModel loginViewModel7 = fragment.getLoginViewModel();
                        loginViewModel7.getClass();
                        Object nickNameValue = loginViewModel7.nickName.getValue();
                        nickNameValue.getClass();
                        String nickName = (String) nickNameValue;
                        HashMap props = new HashMap<>();
                        props.put("Basic.NickName", nickName);
                        // The server time is divided by 1000 and sent as a whole number, so
                        // 12345678 gives "12345"; signUpDate and PropTimestamp share that value.
                        long nowSeconds = HttpConfig.ServerTime.get() / 1000L;
                        props.put("signUpDate", String.valueOf(nowSeconds));
                        props.put("PropTimestamp", String.valueOf(nowSeconds));
                        props.put("blockStrangers", "1");
                        // Age props are added only for a valid range, so when ageCheckDisabled
                        // lets an invalid range through they are left out.
                        if (isAgeRangeValid(ageLower, ageUpper, ageSource, ageUpdateTime)) {
                            props.put("ageRangeLower", String.valueOf(ageLower));
                            props.put("ageRangeUpper", String.valueOf(ageUpper));
                            props.put("ageRangeSource", ageSource);
                            props.put("ageRangeUpdateTime", String.valueOf(ageUpdateTime));
                        }
                        SignUpViewModel loginViewModel8 = fragment.getLoginViewModel();
                        loginViewModel8.getClass();
                        Object optionValue = loginViewModel8.optionChecked.getValue();
                        Boolean trueValue = Boolean.TRUE;
                        // areEqual treats a null value as unchecked.
                        boolean optionChecked = Intrinsics.areEqual(optionValue, trueValue);
                        // isUsername turns the sign-up logging below on or off as report, and it
                        // is also passed to the request and result callbacks.
                        boolean isUsername = accountType.equals("username");
                        // Steps after the request run in order: result tracking, context, flags,
                        // age range, VelvaTro, profile props, coroutine, then submit. Reordering
                        // moves side effects before or after the request result.
                        Observable start = Observable.just(trueValue);
                        SignUpRequestFunction request = new SignUpRequestFunction(isUsername, fragment, accountType, account, password, props);
                        // just(true) only starts the chain; the request function receives that
                        // true as its input.
                        Observable requested = start.flatMap(v -> (ObservableSource) request.invoke(v));
                        SignUpResultCallback resultCallback = new SignUpResultCallback(isUsername, optionChecked, fragment);
                        Observable withResult = requested.doOnError(resultCallback::invoke);
                        // LoginStepFunction#24's lines, un-merged here.
                        Function1<Object, Object> errorStep = it -> {
                            // Casts the error to ApiException to log its status code as feedback.
                            LogUtils.feedback("signup_fail:statCode=" + ((ApiException) it).code, "signup_fail");
                            return Unit.INSTANCE;
                        };
                        Observable withErrorStep = withResult.doOnError(errorStep::invoke);
                        PasswordSetCallback trackOk = new PasswordSetCallback(fragment, 10);
                        // doOnNext steps pass the value on unchanged, so everything up to the mode
                        // 11 flatMap sees the request's own result.
                        Observable tracked = withErrorStep.doOnNext(trackOk::invoke);
                        PasswordSetCallback contextStep = new PasswordSetCallback(fragment, 11);
                        Observable withContext = tracked.flatMap(v -> (ObservableSource) contextStep.invoke(v));
                        // SignUpFlagCallback#2/#3 (CameraLockOrLoginHandler#2/#3's lines, un-merged here):
                        // the sign-up result is logged and tracked when report is set.
                        final boolean report = isUsername;
                        final boolean isRandom = optionChecked;
                        // A doOnError here sees errors from every earlier step, including the
                        // sign-up request itself, and tracks them as loginFail when report is set.
                        Observable withFlagError = withContext.doOnError(error -> {
                            if (report) {
                                Throwable t = (Throwable) error;
                                LogUtils.printLog(3, "JTSignUpLogin", "signUpLoginFail: isRandom=" + isRandom);
                                SignUpAnalytics.trackSignUpResultWithType(isRandom, "loginFail", t);
                                SignUpAnalytics.trackSignUpResult("loginFail", t);
                            }
                        });
                        Observable withFlagNext = withFlagError.doOnNext(success -> {
                            if (report) {
                                LogUtils.printLog(3, "JTSignUpLogin", "signUpOk: isRandom=" + isRandom);
                                SignUpAnalytics.trackSignUpResultWithType(isRandom, "ok", null);
                                Tracker.track("newSignUpResultOk");
                                SignUpAnalytics.trackSignUpResult("ok", null);
                            }
                        });
                        AgeRangeCallback ageRange = new AgeRangeCallback(ageLower, ageUpper, ageSource, ageUpdateTime);
                        Observable withAgeRange = withFlagNext.doOnNext(ageRange::invoke);
                        PasswordSetCallback velvaTro = new PasswordSetCallback(fragment, 5);
                        Observable withVelvaTro = withAgeRange.doOnNext(velvaTro::invoke);
                        ProfilePropsCallback propsCallback = new ProfilePropsCallback(props, 21);
                        Observable withProps = withVelvaTro.doOnNext(propsCallback::invoke);
                        PasswordSetCallback coroutineStep = new PasswordSetCallback(fragment, 6);
                        Observable withCoroutine = withProps.flatMap(v -> (ObservableSource) coroutineStep.invoke(v));
                        // StreamTransformer#7 (body lost, written from its site): the steps after it
                        // touch the views, so the stream comes back to the main thread.
                        Observable transformed = withCoroutine.observeOn(AndroidSchedulers.mainThread());
                        PasswordSetCallback submit = new PasswordSetCallback(fragment, 7);
                        Observable submitted = transformed.doOnNext(submit::invoke);
                        PasswordSetCallback resetViews = new PasswordSetCallback(fragment, 8);
                        // Errors from any step reach mode 8 and then mode 9, whose returned stream
                        // takes the error's place, so the subscriber sees that stream instead of
                        // the error.
                        Observable withReset = submitted.doOnError(resetViews::invoke);
                        PasswordSetCallback handleError = new PasswordSetCallback(fragment, 9);
                        Observable resumed = withReset.onErrorResumeNext(t -> (ObservableSource) handleError.invoke(t));
                        SignUpResultCallback subscribeCallback = new SignUpResultCallback(fragment, isUsername, optionChecked);
                        // bindUntilEvent ends the chain when the fragment's view is destroyed, so
                        // later steps do not run against a released binding.
                        resumed.doOnSubscribe(subscribeCallback::invoke).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    }
                } else {
                    // The password is handed over on the io scheduler and then moved to the main
                    // thread, so the change step below starts on the main thread.
                    Observable start = Observable.just(password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // LoginStepFunction#26's lines, un-merged here: the stored current password is
                    // paired with the new one for the change call; the change itself is
                    // TaggedCallable#5 in DeferredSingle(…, 6) (body lost), written as
                    // ChangePasswordAction writes it: the engine's password change, answered by its
                    // notification (provision saved on success).
                    Function1<Object, Object> setPasswordStep = it -> {
                        // Reads the stored current password at the moment the step runs and pairs
                        // it with the typed one.
                        String oldPassword = MtcUeDb.Mtc_UeDbGetPassword();
                        String newPassword = (String) it;
                        return Observable.create(emitter -> {
                            // The listener is registered before the change is started so that it
                            // is in place for the answer, and the returned cookie ties the call to
                            // this listener.
                            int cookie = MtcNotify.addCallback((name, callbackId, info) -> {
                                // Each listener removes itself on its first notification, whatever
                                // that notification's name.
                                MtcNotify.removeCallback(callbackId);
                                if ("MtcUeChangePasswordOkNotification".equals(name)) {
                                    MtcProf.Mtc_ProfSaveProvision();
                                    emitter.onNext(Boolean.TRUE);
                                    emitter.onComplete();
                                } else if (!emitter.isDisposed()) {
                                    emitter.onError(ResultFactory3.parseReason(info));
                                }
                            });
                            // On a return other than ZOK the listener is removed, so no
                            // notification is handled, and the stream fails with ApiException code
                            // -102.
                            if (MtcUe.Mtc_UeChangePassword(cookie, oldPassword, newPassword) != MtcConstants.ZOK) {
                                MtcNotify.removeCallback(cookie);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new ApiException(-102, "Mtc_UeChangePassword"));
                                }
                            }
                        });
                    };
                    Observable requested = start.flatMap(v -> (ObservableSource) setPasswordStep.invoke(v));
                    PasswordSetCallback resetViews = new PasswordSetCallback(fragment, 1);
                    Observable withReset = requested.doOnError(resetViews::invoke);
                    PasswordSetCallback trackFail = new PasswordSetCallback(fragment, 2);
                    Observable withTrackFail = withReset.doOnError(trackFail::invoke);
                    PasswordSetCallback showError = new PasswordSetCallback(fragment, 3);
                    // Errors are reset, tracked, shown, then replaced by an empty stream
                    // (ErrorFallback), so mode 4 and the submit step see only successes.
                    Observable resumed = withTrackFail.doOnError(showError::invoke).onErrorResumeNext(Observable.empty());
                    PasswordSetCallback trackOk = new PasswordSetCallback(fragment, 4);
                    // StreamTransformer#7 (body lost): back to the main thread, as above.
                    Observable tracked = resumed.doOnNext(trackOk::invoke).observeOn(AndroidSchedulers.mainThread());
                    // Mode 13 has no case of its own and runs default, which calls submitPassword
                    // just like mode 7.
                    PasswordSetCallback submit = new PasswordSetCallback(fragment, 13);
                    Observable submitted = tracked.doOnNext(submit::invoke);
                    PasswordSetCallback disableViews = new PasswordSetCallback(fragment, 0);
                    // doOnSubscribe runs mode 0 first, so the inputs lock before the change
                    // starts, and the chain ends when the view is destroyed.
                    submitted.doOnSubscribe(disableViews::invoke).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                }
                return unitObject;
            }
            default: {
                // Reached by mode 13 and any other value without a case.
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.submitPassword();
                return unitObject;
            }
        }
    }

    // ProfileManager.isAgeRangeValid exists in no form (as ApiCallHandler writes it beside
    // its caller): a range the sign-up may send has both bounds, in order, with its source and time.
    private static boolean isAgeRangeValid(int lower, int upper, String source, long updateTime) {
        // Example: (18, 25, "s", 5) is valid, while the fallbacks for unset values, (-1, -1, "",
        // -1), already fail the first bound.
        return lower >= 0 && upper >= lower && source != null && !source.isEmpty() && updateTime > 0;
    }
}
