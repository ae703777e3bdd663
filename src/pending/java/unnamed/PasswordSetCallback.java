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
import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * One Kotlin callback shared by the steps of the password-setting flow; mode picks which step this
 * instance performs, and each case casts its argument to the type that step receives.
 */
public final class PasswordSetCallback implements Function1 {
    public final PasswordNavFragment fragment;
    public final int mode;

    /**
     * Mode must be one the switch handles; any other value falls to the default case, which calls
     * submitPassword, so mode 13 behaves the same as mode 7.
     */
    public PasswordSetCallback(PasswordNavFragment passwordNavFragment, int mode) {
        this.mode = mode;
        this.fragment = passwordNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitObject unitObject = UnitObject.INSTANCE;
        PasswordNavFragment fragment = this.fragment;
        switch (mode) {
            // On subscribe, lock both inputs and show the loading button so the password cannot be
            // edited or submitted again while a request is in flight.
            case 0: {
                Disposable disposable = (Disposable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding20().passwordEdit.setEnabled(false);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(false);
                fragment.getBinding20().submitButton.startLoading();
                return unitObject;
            }
            // Error path of the plain set-password flow: unlock the inputs and stop the loader so
            // the user can retry.
            case 1: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding20().passwordEdit.setEnabled(true);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(true);
                fragment.getBinding20().submitButton.stopLoading();
                return unitObject;
            }
            // Error tracking needs fragment.from; if it was never set this throws instead of
            // reporting without a source.
            case 2: {
                Throwable error = (Throwable) obj;
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordFail(from, "fail");
                    DiagnosticsHandler.report("setPasswordFail", "setPasswordFail", false);
                    return unitObject;
                }
                NullChecks.throwUninitialized("from");
                throw null;
            }
            // MtcDelegate.isReady() picks the message; when it is false a different string
            // is shown, so this does not assume the error was a server rejection.
            case 3: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                String message;
                if (!MtcDelegate.isReady()) {
                    message = fragment.getString(2132018069);
                } else {
                    message = fragment.getString(2132018237);
                }
                message.getClass();
                // Subscribing here shows the dialog immediately, outside the chain that failed;
                // the error itself is swallowed later by onErrorResumeNext.
                fragment.buildAlertDialog(message).subscribe();
                return unitObject;
            }
            case 4: {
                Boolean result = (Boolean) obj;
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordOk(from);
                    return unitObject;
                }
                NullChecks.throwUninitialized("from");
                throw null;
            }
            // Runs after a successful sign-up and registers the new uid with VelvaTro only when
            // VelvaTroManager.enabled is set; the profile uid must be non-null by then.
            case 5: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                if (VelvaTroManager.enabled) {
                    String uid = ProfileManager.current().uid;
                    uid.getClass();
                    VelvaTro.DefaultEvent.register(activity, uid, "", "", new String[0], "").build(new VelvaTroRegisterCallback());
                }
                return unitObject;
            }
            // Switches the stream onto a coroutine on the main dispatcher; a null result fails
            // here with a NullPointerException before the coroutine starts.
            case 6: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                result.getClass();
                // ContinuationBlock#12's lines, un-merged into PasswordPurchaseSyncBlock.kt (ruling 9).
                return PasswordPurchaseSyncBlockKt.syncPurchasesThenContinue(fragment);
            }
            case 7: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.submitPassword();
                return unitObject;
            }
            // Same unlock as mode 1, used by the sign-up chain instead of the set-password chain.
            case 8: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding20().passwordEdit.setEnabled(true);
                fragment.getBinding20().confirmPasswordEdit.setEnabled(true);
                fragment.getBinding20().submitButton.stopLoading();
                return unitObject;
            }
            // Assumes every error reaching this point is an ApiException; any other Throwable
            // fails the cast.
            case 9: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                error.getClass();
                int code = ((ApiException) error).code;
                RxStream stream;
                // Code 0 records failure reason 1 in the login state and leaves the page; a
                // positive arg_back_destination_id navigates there, while 0 or a missing value
                // falls back to navigateBack. It then emits false so the chain completes without
                // an error.
                if (code == 0) {
                    CameraLockOrLoginHandler loginViewModel = fragment.getLoginViewModel();
                    loginViewModel.getClass();
                    loginViewModel.stateStore.set(1, "signupFailReason");
                    int backDestinationId = fragment.requireArguments().getInt("arg_back_destination_id", 0);
                    if (backDestinationId > 0) {
                        fragment.navigateTo(backDestinationId, false);
                    } else {
                        fragment.navigateBack();
                    }
                    stream = RxStream.just(Boolean.FALSE);
                } else {
                    String message;
                    if (!MtcDelegate.isReady()) {
                        message = fragment.getString(2132018069);
                    } else {
                        // Non-zero codes append the code to the message, e.g. code 403 gives "...
                        // (code:403)".
                        message = fragment.getString(2132018237) + " (code:" + code + ")";
                    }
                    message.getClass();
                    stream = fragment.buildAlertDialog(message);
                }
                return stream;
            }
            case 10: {
                Boolean result = (Boolean) obj;
                String from = fragment.from;
                if (from != null) {
                    SignUpAnalytics.trackSetPasswordOk(from);
                    return unitObject;
                }
                NullChecks.throwUninitialized("from");
                throw null;
            }
            // Requires a non-null result, then continues with a stream built from the fragment
            // context.
            case 11: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                result.getClass();
                return SingleHelper.fromContext(fragment.getContext());
            }
            case 12: {
                // Submit click handler: validate input, then either sign up a new account or set a
                // password for an existing one.
                View view = (View) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                InputMethodHelper.hideSoftInput(fragment.getContext());
                String from = fragment.from;
                if (from == null) {
                    NullChecks.throwUninitialized("from");
                    throw null;
                }
                AppLog.printLog(3, "JTSignUpLogin", "setPassword: from=".concat(from));
                EventTracker.track("newSetPassword", "from", from);
                String password = String.valueOf(fragment.getBinding20().passwordEdit.getText());
                String errorMessage;
                String failReason;
                // Checks run in order and only the first failure is reported: mismatch first, then
                // the passwordEdited flag, then the three feature checks. An empty errorMessage
                // means the input is valid.
                if (!TextUtils.equals(password, String.valueOf(fragment.getBinding20().confirmPasswordEdit.getText()))) {
                    errorMessage = fragment.getString(2132019670);
                    failReason = "unmatched";
                } else if (!fragment.passwordEdited) {
                    errorMessage = fragment.getString(2132017469, Integer.valueOf(6));
                    // The reason label says less8 while the message is formatted with 6; both
                    // values are sent as they stand.
                    failReason = "less8";
                } else {
                    failReason = "noletter";
                    // Reason stays "noletter" for the first two checks and becomes "nonumber" only
                    // when hasFooter fails.
                    if (!fragment.hasToolbar) {
                        errorMessage = fragment.getString(2132017267);
                    } else if (!fragment.hasAutofill) {
                        errorMessage = fragment.getString(2132017265);
                    } else if (!fragment.hasFooter) {
                        errorMessage = fragment.getString(2132017266);
                        failReason = "nonumber";
                    } else {
                        errorMessage = null;
                        failReason = null;
                    }
                }
                boolean valid = TextUtils.isEmpty(errorMessage);
                RxAction emptyAction = Functions.EMPTY_ACTION;
                RxConsumer emptyConsumer = Functions.emptyConsumer();
                // Invalid input only tracks the reason and shows an alert; no request is made.
                if (!valid) {
                    String failFrom = fragment.from;
                    if (failFrom == null) {
                        NullChecks.throwUninitialized("from");
                        throw null;
                    }
                    SignUpAnalytics.trackSetPasswordFail(failFrom, failReason);
                    errorMessage.getClass();
                    failReason.getClass();
                    AlertBuilder builder = new AlertBuilder(fragment);
                    builder.message = errorMessage;
                    builder.positiveText = fragment.getString(2132017927);
                    builder.positiveColor = LifecycleCheck.resolveColor(fragment, 2130968663);
                    RxStream dialog = AbstractKey.convertToStream(builder);
                    // LoginStepFunction#25's lines, un-merged here (ruling 9).
                    Function1<Object, Object> dialogStep = it -> Boolean.valueOf(((Boolean) it).booleanValue());
                    ConsumerAdapter dialogConsumer = new ConsumerAdapter(24, dialogStep);
                    ConsumerStream dialogStream = new ConsumerStream(dialog, dialogConsumer, 3);
                    // MomentActionFunction#25's lines, un-merged here (ruling 9): the alert's
                    // reason is logged and tracked.
                    final String alertReason = failReason;
                    Function1 reasonAction = value -> {
                        LogUtils.printLog(3, "JTSignUpLogin", "setPasswordAlert: from=".concat(alertReason));
                        Tracker.track("newSetPasswordAlert", "from", alertReason);
                        return Unit.INSTANCE;
                    };
                    ConsumerAdapter reasonConsumer = new ConsumerAdapter(25, reasonAction);
                    new DoOnEachStream(dialogStream, reasonConsumer, emptyConsumer, emptyAction).subscribe();
                } else if (fragment.getActivity() instanceof JTSignUpSupportActivity) {
                    CameraLockOrLoginHandler loginViewModel = fragment.getLoginViewModel();
                    loginViewModel.getClass();
                    Object accountTypeValue = loginViewModel.accountType.getValue();
                    accountTypeValue.getClass();
                    String accountType = (String) accountTypeValue;
                    CameraLockOrLoginHandler loginViewModel2 = fragment.getLoginViewModel();
                    loginViewModel2.getClass();
                    Object accountValue = loginViewModel2.account.getValue();
                    accountValue.getClass();
                    String account = (String) accountValue;
                    CameraLockOrLoginHandler loginViewModel3 = fragment.getLoginViewModel();
                    loginViewModel3.getClass();
                    Integer lower = (Integer) loginViewModel3.ageLower.getValue();
                    // A missing age bound, source or time becomes -1, -1, "" or -1L, which
                    // isAgeRangeValid then judges.
                    int ageLower = lower != null ? lower.intValue() : -1;
                    CameraLockOrLoginHandler loginViewModel4 = fragment.getLoginViewModel();
                    loginViewModel4.getClass();
                    Integer upper = (Integer) loginViewModel4.ageUpper.getValue();
                    int ageUpper = upper != null ? upper.intValue() : -1;
                    CameraLockOrLoginHandler loginViewModel5 = fragment.getLoginViewModel();
                    loginViewModel5.getClass();
                    String ageSource = (String) loginViewModel5.ageRangeSource.getValue();
                    if (ageSource == null) {
                        ageSource = "";
                    }
                    CameraLockOrLoginHandler loginViewModel6 = fragment.getLoginViewModel();
                    loginViewModel6.getClass();
                    Long updateTime = (Long) loginViewModel6.ageRangeUpdateTime.getValue();
                    long ageUpdateTime = updateTime != null ? updateTime.longValue() : -1L;
                    // An invalid age range sends the user to the age screen unless the age check
                    // is disabled by flag.
                    if (!FeatureFlags.ageCheckDisabled && !ProfileManager.isAgeRangeValid(ageLower, ageUpper, ageSource, ageUpdateTime)) {
                        fragment.navigateTo(2131363319, false);
                    } else {
                        CameraLockOrLoginHandler loginViewModel7 = fragment.getLoginViewModel();
                        loginViewModel7.getClass();
                        Object nickNameValue = loginViewModel7.nickName.getValue();
                        nickNameValue.getClass();
                        String nickName = (String) nickNameValue;
                        HashMap props = new HashMap<>();
                        props.put("Basic.NickName", nickName);
                        // The same server-time value in seconds goes into both signUpDate and
                        // PropTimestamp; for example, 1700000000123 ms becomes "1700000000".
                        long nowSeconds = ServerTime.now() / 1000L;
                        props.put("signUpDate", String.valueOf(nowSeconds));
                        props.put("PropTimestamp", String.valueOf(nowSeconds));
                        props.put("blockStrangers", "1");
                        // Age-range properties are sent only when valid, which is always false
                        // when the age check is disabled and the range is missing.
                        if (ProfileManager.isAgeRangeValid(ageLower, ageUpper, ageSource, ageUpdateTime)) {
                            props.put("ageRangeLower", String.valueOf(ageLower));
                            props.put("ageRangeUpper", String.valueOf(ageUpper));
                            props.put("ageRangeSource", ageSource);
                            props.put("ageRangeUpdateTime", String.valueOf(ageUpdateTime));
                        }
                        CameraLockOrLoginHandler loginViewModel8 = fragment.getLoginViewModel();
                        loginViewModel8.getClass();
                        Object optionValue = loginViewModel8.optionChecked.getValue();
                        Boolean trueValue = Boolean.TRUE;
                        boolean optionChecked = NullChecks.areEqual(optionValue, trueValue);
                        boolean isUsername = accountType.equals("username");
                        // Steps after the request run in order: result tracking, context, flags,
                        // age range, VelvaTro, profile props, coroutine, then submit. Reordering
                        // moves side effects before or after the request result.
                        RxStream start = RxStream.just(trueValue);
                        SignUpRequestFunction request = new SignUpRequestFunction(isUsername, fragment, accountType, account, password, props);
                        RxStream requested = start.flatMap(new FunctionAdapter(request, 27));
                        SignUpResultCallback resultCallback = new SignUpResultCallback(isUsername, optionChecked, fragment);
                        RxStream withResult = requested.doOnError(new ConsumerAdapter(21, resultCallback));
                        // LoginStepFunction#24's lines, un-merged here (ruling 9).
                        Function1<Object, Object> errorStep = it -> {
                            DiagnosticsHandler.report("signup_fail:statCode=" + ((ApiException) it).statusCode, "signup_fail", false);
                            return Unit.INSTANCE;
                        };
                        DoOnEachStream withErrorStep = withResult.doOnError(new ConsumerAdapter(22, errorStep));
                        PasswordSetCallback trackOk = new PasswordSetCallback(fragment, 10);
                        ConsumerAdapter trackOkConsumer = new ConsumerAdapter(23, trackOk);
                        RxStream tracked = new DoOnEachStream(withErrorStep, trackOkConsumer, emptyConsumer, emptyAction);
                        PasswordSetCallback contextStep = new PasswordSetCallback(fragment, 11);
                        RxStream withContext = tracked.flatMap(new FlatMapAdapter(contextStep, 0));
                        SignUpFlagCallback flagError = new SignUpFlagCallback(2, isUsername, optionChecked);
                        DoOnEachStream withFlagError = withContext.doOnError(new ConsumerAdapter(13, flagError));
                        SignUpFlagCallback flagNext = new SignUpFlagCallback(3, isUsername, optionChecked);
                        ConsumerAdapter flagNextConsumer = new ConsumerAdapter(14, flagNext);
                        DoOnEachStream withFlagNext = new DoOnEachStream(withFlagError, flagNextConsumer, emptyConsumer, emptyAction);
                        AgeRangeCallback ageRange = new AgeRangeCallback(ageLower, ageUpper, ageSource, ageUpdateTime);
                        ConsumerAdapter ageRangeConsumer = new ConsumerAdapter(15, ageRange);
                        DoOnEachStream withAgeRange = new DoOnEachStream(withFlagNext, ageRangeConsumer, emptyConsumer, emptyAction);
                        PasswordSetCallback velvaTro = new PasswordSetCallback(fragment, 5);
                        ConsumerAdapter velvaTroConsumer = new ConsumerAdapter(16, velvaTro);
                        DoOnEachStream withVelvaTro = new DoOnEachStream(withAgeRange, velvaTroConsumer, emptyConsumer, emptyAction);
                        ProfilePropsCallback propsCallback = new ProfilePropsCallback(props, 21);
                        ConsumerAdapter propsConsumer = new ConsumerAdapter(17, propsCallback);
                        RxStream withProps = new DoOnEachStream(withVelvaTro, propsConsumer, emptyConsumer, emptyAction);
                        PasswordSetCallback coroutineStep = new PasswordSetCallback(fragment, 6);
                        RxStream withCoroutine = withProps.flatMap(new FunctionAdapter(coroutineStep, 28));
                        RxStream transformed = withCoroutine.compose(new StreamTransformer(7));
                        PasswordSetCallback submit = new PasswordSetCallback(fragment, 7);
                        ConsumerAdapter submitConsumer = new ConsumerAdapter(18, submit);
                        RxStream submitted = new DoOnEachStream(transformed, submitConsumer, emptyConsumer, emptyAction);
                        PasswordSetCallback resetViews = new PasswordSetCallback(fragment, 8);
                        DoOnEachStream withReset = submitted.doOnError(new ConsumerAdapter(19, resetViews));
                        PasswordSetCallback handleError = new PasswordSetCallback(fragment, 9);
                        FunctionAdapter handleErrorFunction = new FunctionAdapter(handleError, 29);
                        // Errors become mode 9's stream, so the subscriber sees false or the
                        // dialog result rather than an error.
                        ErrorResumeStream resumed = new ErrorResumeStream(withReset, handleErrorFunction, 1);
                        SignUpResultCallback subscribeCallback = new SignUpResultCallback(fragment, isUsername, optionChecked);
                        ConsumerAdapter subscribeConsumer = new ConsumerAdapter(20, subscribeCallback);
                        // Bound to DESTROY_VIEW so the chain cannot touch the views after they are
                        // gone.
                        new DoOnLifecycleStream(resumed, subscribeConsumer, emptyAction, 2).compose(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe();
                    }
                } else {
                    // Existing-account path: set the password only, without the sign-up props.
                    RxStream start = RxStream.just(password).compose(RxSchedulers.applySchedulers());
                    // LoginStepFunction#26's lines, un-merged here (ruling 9): the stored current password is
                    // paired with the new one for the change call.
                    Function1<Object, Object> setPasswordStep = it -> new DeferredSingle(new DeferredCall(5, MtcUeDb.Mtc_UeDbGetPassword(), (String) it), 6);
                    RxStream requested = start.flatMap(new FunctionAdapter(setPasswordStep, 26));
                    PasswordSetCallback resetViews = new PasswordSetCallback(fragment, 1);
                    RxStream withReset = requested.doOnError(new ConsumerAdapter(9, resetViews));
                    PasswordSetCallback trackFail = new PasswordSetCallback(fragment, 2);
                    RxStream withTrackFail = withReset.doOnError(new ConsumerAdapter(10, trackFail));
                    PasswordSetCallback showError = new PasswordSetCallback(fragment, 3);
                    // Errors are reset, tracked, shown, then replaced by ErrorFallback, so mode 4
                    // and the submit step see only successes.
                    ErrorResumeStream resumed = withTrackFail.doOnError(new ConsumerAdapter(11, showError)).onErrorResumeNext(ErrorFallback.INSTANCE);
                    PasswordSetCallback trackOk = new PasswordSetCallback(fragment, 4);
                    ConsumerAdapter trackOkConsumer = new ConsumerAdapter(12, trackOk);
                    RxStream tracked = new DoOnEachStream(resumed, trackOkConsumer, emptyConsumer, emptyAction).compose(new StreamTransformer(7));
                    PasswordSetCallback submit = new PasswordSetCallback(fragment, 13);
                    ConsumerAdapter submitConsumer = new ConsumerAdapter(27, submit);
                    DoOnEachStream submitted = new DoOnEachStream(tracked, submitConsumer, emptyConsumer, emptyAction);
                    PasswordSetCallback disableViews = new PasswordSetCallback(fragment, 0);
                    ConsumerAdapter disableConsumer = new ConsumerAdapter(8, disableViews);
                    // Disabling the views is wired to subscription (mode 0), so the lock starts
                    // before the request is sent.
                    new DoOnLifecycleStream(submitted, disableConsumer, emptyAction, 2).compose(fragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe();
                }
                return unitObject;
            }
            default: {
                Boolean result = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.submitPassword();
                return unitObject;
            }
        }
    }
}
