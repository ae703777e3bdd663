/*
 * Gathers the login screen's callbacks into one Function1 whose invoke branches on actionId, each
 * branch casting its argument to the type that step receives. A click on login (0) checks the
 * typed ID, then runs a login Single whose subscribe, success and error hooks are further
 * instances of this class (4, 5, 6), all tied to the same fragment. The other-ways click (1)
 * either opens a choice sheet handled by 13, or goes through 9, which chains 10 and 11 for phone
 * verification or shows a sheet handled by 12. Branches 3, 15 and 20 run the post-login theme and
 * event step.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import ai.velvatro.sdk.VelvaTro;

import android.content.Context;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.utils.platform.android.SocialBottomSheetDialogAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import io.reactivex.Single;
import android.os.Build;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.text.StringsKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;
import android.text.TextUtils;
import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

/**
 * Each instance is fixed to one branch by actionId. Branches return Unit when they only act, and
 * return a Single when a caller must subscribe to go on (9, 10, 11, 16, 17).
 */
public final class CyvaBexIdLoginAction implements Function1 {
    /**
     * The verify ways the forgot-password sheet offers (#11). Value lost: in no source
     * (PhoneVerifyConfig.create); the plain ProHelper's sheet answers without reading it.
     */
    static final java.util.List<VerifyOption> VERIFY_OPTIONS = java.util.Collections.emptyList();

    /**
     * Ids 0 to 20 have their own branch; any other value falls to the default, which casts the
     * argument to Disposable and disables the inputs.
     */
    public final int actionId;
    /**
     * Every UI read, navigation and lifecycle binding goes through this fragment. The nested
     * actions built inside invoke are given the same fragment.
     */
    public final CyvaBexIdLoginNavFragment fragment;

    public CyvaBexIdLoginAction(CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment, int i) {
        this.actionId = i;
        this.fragment = cyvaBexIdLoginNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Fetched on every call but used only by branches 0 and 11, to bring their results back to
        // the Android main thread.
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Unit done = Unit.INSTANCE;
        CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                View it = (View) obj;
                com.zenrimex.cyvabex.utils.KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                LogUtils.printLog(3, "JTSignUpLogin", "loginCyvaBexId");
                Tracker.track("newLogin", "type", "justalkid");
                com.zenrimex.cyvabex.utils.KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // The account is trimmed and the password is not: " alice " becomes "alice", while
                // spaces typed in the password are sent as they are.
                String account = StringsKt.trim(String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.getText())).toString();
                String password = String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etPassword.getText());
                // Any nonzero code from the ID check (CyvaBexIdUtils, the lax form) stops the login
                // before a request is made and is shown to the user as a dialog.
                int errorCode = CyvaBexIdUtils.checkCyvaBexIdStandard(cyvaBexIdLoginNavFragment.requireContext(), account, false);
                if (errorCode != 0) {
                    Context requireContext = cyvaBexIdLoginNavFragment.requireContext();
                    String string = CyvaBexIdUtils.getResultString(requireContext, errorCode, account);
                    // The code and its localized text travel together, so the analytics event and
                    // the dialog show the same message.
                    ApiException apiException = new ApiException(errorCode, string);
                    SignUpAnalytics.trackLoginIdFail(apiException);
                    String message = apiException.getMessage();
                    cyvaBexIdLoginNavFragment.showErrorDialog(message);
                } else {
                    // Starting from a constant Single means nothing in the chain runs until the
                    // subscribe call at the end of this branch.
                    Single just = Single.just(Boolean.TRUE);
                    // LoginRequestStep #26 and LoginLambdas #13 (bodies lost), written from their
                    // site and the program's RxMtcDelegate (signUp's "username" profile, login's
                    // wait for the connect result): the account's "username" profile is opened
                    // with the typed password in its provision and logged in on the engine; an
                    // engine failure goes on as the ApiException of its reason, which the error
                    // steps (#6, #14, LoginFragmentCallback #1) read.
                    Single requested = just.flatMap(v -> Observable.just(cyvaBexIdLoginNavFragment.requireContext())
                            .compose(RxMtcDelegate.<Context>mtcCallbackTransform())
                            .doOnNext(context -> {
                                if (TextUtils.isEmpty(MtcDelegate.cliOpen(context, "username", account))) {
                                    throw Exceptions.propagate(new MtcException(-151, "mtc cliOpen fail:username@" + account));
                                }
                                MtcUeDb.Mtc_UeDbSetPassword(password);
                                MtcProf.Mtc_ProfSaveProvision();
                            })
                            .flatMap(RxMtcDelegate::login)
                            .firstOrError());
                    // Errors that are not MtcException pass through unchanged; only engine
                    // failures are turned into ApiException with the engine's reason as code.
                    Single mapped = requested.onErrorResumeNext((io.reactivex.functions.Function<Throwable, SingleSource>) e -> Single.error(e instanceof MtcException
                            ? new ApiException(((MtcException) e).getReason(), e.getMessage()) : e));
                    // SingleTransformers #7 is the group sync whose SyncFunction #15 exists in no
                    // form (as in BaseLoginNavFragment): the chain runs without it.
                    Single composed = mapped;
                    CyvaBexIdLoginAction onSuccess = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 5);
                    // The order of hooks matters. On success branch 5 runs. On failure branch 6
                    // restores the form first, then the callback in mode 1 reports the error for
                    // this account.
                    Single withSuccess = composed.doOnSuccess(onSuccess::invoke);
                    CyvaBexIdLoginAction onError = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 6);
                    Single withError = withSuccess.doOnError(onError::invoke);
                    LoginFragmentCallback loginFragmentCallback = new LoginFragmentCallback(cyvaBexIdLoginNavFragment, account, 1);
                    // observeOn moves only the steps after it to the main thread; the doOnSuccess
                    // and doOnError hooks above run on whatever thread emits.
                    Single observed = withError.doOnError(loginFragmentCallback::invoke).observeOn(mainThread);
                    CyvaBexIdLoginAction onSubscribe = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 4);
                    // The chain is cut when the fragment's view is destroyed. The empty consumers
                    // keep an error that the hooks have already handled from reaching the global
                    // error handler.
                    observed.doOnSubscribe(onSubscribe::invoke).compose(cyvaBexIdLoginNavFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(v -> { }, e -> { });
                }
                return done;
            case 1:
                View it2 = (View) obj;
                com.zenrimex.cyvabex.utils.KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // This flag picks the path. When it is off, a choice sheet opens here. When it is
                // on, branch 9 runs with true and takes its phone-verification path.
                boolean z = BuildFlags.phoneLoginEnabled;
                if (!z) {
                    Context requireContext2 = cyvaBexIdLoginNavFragment.requireContext();
                    // The row order is the contract with branch 13: index 0 phone, 1 other login
                    // types, 2 Google, 3 Huawei. The Huawei row exists only when the device
                    // supports it.
                    ArrayList list = new ArrayList<>();
                    String string2 = requireContext2.getString(R.string.cyva_bex_id_login_action_7);
                    list.add(new SocialLoginItem(R.drawable.ic_login_phone, string2));
                    String string3 = requireContext2.getString(R.string.cyva_bex_id_login_action_2);
                    list.add(new SocialLoginItem(R.drawable.ic_login_other, string3));
                    String string4 = requireContext2.getString(R.string.cyva_bex_id_login_action_4);
                    list.add(new SocialLoginItem(R.drawable.ic_login_google, string4));
                    if (HuaweiLoginHelper.getInstance().isSupport(requireContext2)) {
                        String string5 = requireContext2.getString(R.string.cyva_bex_id_login_action_5);
                        list.add(new SocialLoginItem(R.drawable.ic_login_huawei, string5));
                    }
                    SocialBottomSheetDialogAdapter socialBottomSheetDialogAdapter = new SocialBottomSheetDialogAdapter(R.layout.item_social_login, list);
                    // A null title means the sheet has no heading, unlike the one branch 9 builds.
                    SocialSheetSource sheetSource = new SocialSheetSource(socialBottomSheetDialogAdapter, null, cyvaBexIdLoginNavFragment);
                    Single sheetSingle = Single.create(sheetSource);
                    // LoginLambdas #16, a look at the chosen row, is lost and no site shows it.
                    Single peekSingle = sheetSingle;
                    CyvaBexIdLoginAction cyvaBexIdLoginAction = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 13);
                    // The chosen index goes to branch 13, and the subscription ends with the view.
                    peekSingle.doOnSuccess(cyvaBexIdLoginAction::invoke).compose(cyvaBexIdLoginNavFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                } else {
                    Single just2 = Single.just(z);
                    CyvaBexIdLoginAction phoneAction = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 9);
                    // Branch 9 returns a Single, and flatMap subscribes to it. Unlike the sheet
                    // path, this chain is not bound to the view lifecycle.
                    just2.flatMap(v -> (SingleSource) phoneAction.invoke(v)).subscribe();
                }
                return done;
            case 2:
                View it3 = (View) obj;
                com.zenrimex.cyvabex.utils.KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // Hides the keyboard first so it does not stay open over the phone sign-up screen.
                cyvaBexIdLoginNavFragment.navigate(R.id.action_join_with_phone, null);
                return done;
            case 3:
                // The Boolean is only the trigger's value; it does not affect what happens.
                Boolean bool = (Boolean) obj;
                FragmentActivity requireActivity = cyvaBexIdLoginNavFragment.requireActivity();
                // ThemeUpdater (body lost), written from its sites and ThemeManager: the theme's
                // key is kept per login uid, so the app's theme is read again for this account.
                ThemeManagerHolder.DEFAULT.reset();
                // The VelvaTro login event is only sent once the SDK is ready; the theme update
                // happens either way. Actions 15 and 20 repeat this exact step.
                if (VelvaTroManager.velvaTroReady) {
                    VelvaTro.DefaultEvent.login(requireActivity, ProfileManager.getInstance().getUid()).build(new LoginEventCallback());
                }
                return done;
            case 4:
                // This runs when the login chain is subscribed. It shows the progress state and
                // locks the ID field, the password box, the forgot-password button and the phone
                // link. Branch 6 undoes exactly these five changes.
                Disposable disposable = (Disposable) obj;
                cyvaBexIdLoginNavFragment.getBinding().plbLogin.startLoading();
                cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().tilPasswordContainer.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().plbForgotPassword.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().tvToPhoneLogin.setEnabled(false);
                return done;
            case 5:
                Boolean bool2 = (Boolean) obj;
                // AutofillManager exists only from API 26. commit asks the autofill service to
                // save what was typed, and it runs before completeLogin leaves the screen.
                if (Build.VERSION.SDK_INT >= 26) {
                    Context requireContext3 = cyvaBexIdLoginNavFragment.requireContext();
                    AutofillManager autofillManager = requireContext3.getSystemService(AutofillManager.class);
                    if (autofillManager != null) {
                        autofillManager.commit();
                    }
                }
                cyvaBexIdLoginNavFragment.completeLogin();
                return done;
            case 6:
                Throwable th = (Throwable) obj;
                // Runs on any login failure, before the error is reported, so the user can edit
                // and retry.
                cyvaBexIdLoginNavFragment.getBinding().plbLogin.stopLoading();
                cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().tilPasswordContainer.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().plbForgotPassword.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().tvToPhoneLogin.setEnabled(true);
                return done;
            case 7:
                Boolean bool3 = (Boolean) obj;
                if (BuildFlags.phoneLoginEnabled) {
                    // Branches 7 and 18 are identical. With phone login on, the user is sent to
                    // set a password, tagged as coming from login; otherwise the login finishes
                    // here.
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_login_to_set_password, BundleKt.bundleOf(new Pair("arg_from", "login")));
                } else {
                    cyvaBexIdLoginNavFragment.completeLogin();
                }
                return done;
            case 8:
                Boolean bool4 = (Boolean) obj;
                cyvaBexIdLoginNavFragment.navigate(R.id.cyva_bex_id_login_action, null);
                return done;
            case 9:
                Boolean it4 = (Boolean) obj;
                Single nextStep;
                // With true, the forgot-password check starts from the raw ID text, which is not
                // trimmed here unlike in branch 0. The text goes through branch 10, which stops on
                // an empty ID, and then branch 11, which shows the verify sheet.
                if (it4) {
                    Tracker.track("newForgotPassword_action", "type", "phone");
                    Single v4 = Single.just(String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.getText()));
                    CyvaBexIdLoginAction cyvaBexIdLoginAction2 = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 10);
                    Single checked = v4.flatMap(v -> (SingleSource) cyvaBexIdLoginAction2.invoke(v));
                    CyvaBexIdLoginAction verifyAction = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 11);
                    nextStep = checked.flatMap(v -> (SingleSource) verifyAction.invoke(v));
                } else {
                    Context requireContext4 = cyvaBexIdLoginNavFragment.requireContext();
                    ArrayList list2 = new ArrayList<>();
                    // Each row fills the same format string with a different name. Branch 12 maps
                    // index 1 to Google, 2 to Huawei, and anything else, including row 0, to the
                    // login-type screen.
                    String string6 = requireContext4.getString(R.string.cyva_bex_id_login_action_8, requireContext4.getString(R.string.cyva_bex_id_login_action));
                    list2.add(new SocialLoginItem(R.drawable.ic_login_other, string6));
                    String string7 = requireContext4.getString(R.string.cyva_bex_id_login_action_8, requireContext4.getString(R.string.huawei_social_accounts_setting_nav_fragment));
                    list2.add(new SocialLoginItem(R.drawable.ic_login_google, string7));
                    if (HuaweiLoginHelper.getInstance().isSupport(requireContext4)) {
                        String string8 = requireContext4.getString(R.string.cyva_bex_id_login_action_8, requireContext4.getString(R.string.cyva_bex_id_login_action_9));
                        list2.add(new SocialLoginItem(R.drawable.ic_login_huawei, string8));
                    }
                    SocialBottomSheetDialogAdapter socialBottomSheetDialogAdapter2 = new SocialBottomSheetDialogAdapter(R.layout.item_social_login, list2);
                    Integer title = R.string.cyva_bex_id_login_action_10;
                    SocialSheetSource sheetSource2 = new SocialSheetSource(socialBottomSheetDialogAdapter2, title, cyvaBexIdLoginNavFragment);
                    Single sheetSingle2 = Single.create(sheetSource2);
                    // LoginLambdas #15, a look at the chosen row, is lost and no site shows it.
                    Single peekSingle2 = sheetSingle2;
                    CyvaBexIdLoginAction cyvaBexIdLoginAction3 = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 12);
                    // This is not subscribed here; the flatMap in branch 1 subscribes to the
                    // returned Single.
                    nextStep = peekSingle2.doOnSuccess(cyvaBexIdLoginAction3::invoke);
                }
                return nextStep;
            case 10:
                String text = (String) obj;
                Single checkedText;
                // An empty ID shows the alert, and then the Single never emits, so branch 11 is
                // never reached. For example, "" leads to the dialog and then stops, while "abc"
                // passes on as "abc".
                if (text.length() == 0) {
                    // The app's confirm dialog (the cleaner's AlertBuilder names), its answer as one value.
                    Single alertSingle = new RxBasicConfirmDialog.Builder(cyvaBexIdLoginNavFragment)
                            .setMessage(cyvaBexIdLoginNavFragment.getString(R.string.cyva_bex_id_login_action_3, cyvaBexIdLoginNavFragment.getString(R.string.cyva_bex_id_login_action_6)))
                            .setPositiveButtonText(cyvaBexIdLoginNavFragment.getString(R.string.positive_text_feedback_nav_fragment))
                            .setBtnColor(ExtendFragmentKt.getAttrColor(cyvaBexIdLoginNavFragment, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                            .build()
                            .request()
                            .firstOrError();
                    // LoginLambdas #18 (body lost), written from its site: with no account the
                    // verification does not go on once the alert is answered.
                    checkedText = alertSingle.flatMap(v -> Single.never());
                } else {
                    checkedText = Single.just(text);
                }
                return checkedText;
            case 11:
                String text2 = (String) obj;
                // The verify result is moved to the main thread before the callback in mode 3 acts
                // on it with the typed ID.
                Single verified = ProHelper.getInstance()
                        .showVerifyBottomSheetDialog(cyvaBexIdLoginNavFragment.getContext(), cyvaBexIdLoginNavFragment.getChildFragmentManager(),
                        cyvaBexIdLoginNavFragment.getString(R.string.change_password_action_cyva_bex_id_login_action), VERIFY_OPTIONS).observeOn(mainThread);
                LoginFragmentCallback loginFragmentCallback2 = new LoginFragmentCallback(cyvaBexIdLoginNavFragment, text2, 3);
                return verified.doOnSuccess(loginFragmentCallback2::invoke);
            case 12:
                Integer num = (Integer) obj;
                // The null checks keep unboxing safe: a null index falls to the else and opens the
                // login-type screen.
                if (num != null && num.intValue() == 2) {
                    cyvaBexIdLoginNavFragment.loginWithProvider("huawei");
                } else if (num != null && num.intValue() == 1) {
                    cyvaBexIdLoginNavFragment.loginWithProvider("google");
                } else {
                    cyvaBexIdLoginNavFragment.openLoginTypeFragment();
                }
                return done;
            case 13:
                Integer num2 = (Integer) obj;
                // Mapping: 0 goes to phone sign-up, 1 to the login-type screen, 2 to Google, and
                // any other value, including null, to Huawei.
                if (num2 == null || num2.intValue() != 0) {
                    if (num2 != null && num2.intValue() == 1) {
                        cyvaBexIdLoginNavFragment.openLoginTypeFragment();
                    } else if (num2 != null && num2.intValue() == 2) {
                        cyvaBexIdLoginNavFragment.loginWithProvider("google");
                    } else {
                        cyvaBexIdLoginNavFragment.loginWithProvider("huawei");
                    }
                } else {
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_join_with_phone, null);
                }
                return done;
            case 14:
                Throwable th2 = (Throwable) obj;
                // Casts without a check, so any Throwable that is not an ApiException would throw
                // ClassCastException here.
                cyvaBexIdLoginNavFragment.showLoginError(((ApiException) th2).code);
                return done;
            case 15:
                Boolean bool5 = (Boolean) obj;
                FragmentActivity requireActivity2 = cyvaBexIdLoginNavFragment.requireActivity();
                // ThemeUpdater (body lost), written from its sites and ThemeManager: the theme's
                // key is kept per login uid, so the app's theme is read again for this account.
                ThemeManagerHolder.DEFAULT.reset();
                // Same theme reset and login event as branches 3 and 20.
                if (VelvaTroManager.velvaTroReady) {
                    VelvaTro.DefaultEvent.login(requireActivity2, ProfileManager.getInstance().getUid()).build(new LoginEventCallback());
                }
                return done;
            case 16:
                String type = (String) obj;
                Single loginSingle;
                // Only the exact string "huawei" reaches the Huawei helper. Every other type gets
                // a failing Single, and a null type would throw NullPointerException on equals.
                if (!type.equals("huawei")) {
                    // FragmentLoginSource #1 (the provider's sign-in giving its token) exists in no
                    // form: the sign-in answers refused, as HuaweiLoginHelper's does.
                    loginSingle = Single.error(new ApiException("Not implement"));
                } else {
                    loginSingle = HuaweiLoginHelper.getInstance().login(cyvaBexIdLoginNavFragment);
                }
                return loginSingle;
            case 17:
                com.zenrimex.cyvabex.helpers.LoginResult loginResult = (com.zenrimex.cyvabex.helpers.LoginResult) obj;
                // The provider token is exchanged as a Google login. On success, branch 20 runs
                // the theme reset and the login event.
                Single tokenSingle = SocialLoginApi.login(cyvaBexIdLoginNavFragment.requireContext(), "google", loginResult.token);
                CyvaBexIdLoginAction themeAction = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 20);
                return tokenSingle.doOnSuccess(themeAction::invoke);
            case 18:
                Boolean bool6 = (Boolean) obj;
                if (BuildFlags.phoneLoginEnabled) {
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_login_to_set_password, BundleKt.bundleOf(new Pair("arg_from", "login")));
                } else {
                    cyvaBexIdLoginNavFragment.completeLogin();
                }
                return done;
            case 19:
                Disposable disposable2 = (Disposable) obj;
                // Branch 19 and the default both only disable the inputs through the fragment's
                // own method, not the per-view changes of branch 4.
                cyvaBexIdLoginNavFragment.disableInputs();
                return done;
            case 20:
                Boolean bool7 = (Boolean) obj;
                FragmentActivity requireActivity3 = cyvaBexIdLoginNavFragment.requireActivity();
                // ThemeUpdater (body lost), written from its sites and ThemeManager: the theme's
                // key is kept per login uid, so the app's theme is read again for this account.
                ThemeManagerHolder.DEFAULT.reset();
                if (VelvaTroManager.velvaTroReady) {
                    VelvaTro.DefaultEvent.login(requireActivity3, ProfileManager.getInstance().getUid()).build(new LoginEventCallback());
                }
                return done;
            default:
                Disposable disposable3 = (Disposable) obj;
                cyvaBexIdLoginNavFragment.disableInputs();
                return done;
        }
    }
}
