/*
 * Runs the change-password screen's steps, picking one by action index, each around the same
 * fragment. A submit click (the default branch) checks the form and then starts the engine's
 * password change as an Observable. Further instances of this class serve as that Observable's
 * hooks: branch 3 locks the form on subscribe, branch 1 unlocks it with a dialog on error, and
 * branch 2 commits autofill and leaves on success. A click routed to branch 0 instead runs a
 * verification built by branch 4 (and by branch 6 after a choice in the sheet). When that
 * verification yields true, branch 5 opens the forgot-password destination.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Context;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import android.os.Build;
import androidx.core.os.BundleKt;
import io.reactivex.ObservableSource;
import com.cyvabex.R;
import kotlin.Unit;

// Callbacks of ChangePasswordNavFragment; the action index selects which one runs.
public final class ChangePasswordAction implements Function1 {
    /**
     * Selects the branch of invoke; any value not in 0 to 6 runs the submit-click branch.
     */
    public final int action;
    /**
     * Supplies the binding, strings, fragment managers and navigation that every branch uses.
     */
    public final ChangePasswordNavFragment fragment;

    public ChangePasswordAction(ChangePasswordNavFragment changePasswordNavFragment, int i) {
        this.action = i;
        this.fragment = changePasswordNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        // Phone verification type used by branch 6 when a parent account is on file; branch 4
        // passes the same 4 directly.
        int defaultVerifyType = 4;
        // Set to 1 only by branch 6, when the profile's parent account is null or empty.
        int noParentAccount = 0;
        // Returned by every branch except 4 and 6, which return an Observable that a flatMap
        // flattens.
        Object object = Unit.INSTANCE;
        ChangePasswordNavFragment fragment = this.fragment;
        switch (i) {
            case 0: {
                View v = (View) obj;
                // The seed value is ignored by branch 4; it only gives flatMap one item to run
                // that branch on when the chain is subscribed.
                Observable start = Observable.just(Boolean.FALSE);
                ChangePasswordAction verify = new ChangePasswordAction(fragment, 4);
                Observable verified = start.flatMap(it -> (ObservableSource) verify.invoke(it));
                // BodyExtractor#19 (body lost): the gate passes a verification that
                // succeeded.
                Predicate<Object> extractorCallback = o -> (Boolean) o;
                Observable stage = verified.filter(extractorCallback);
                ChangePasswordAction next = new ChangePasswordAction(fragment, 5);
                Consumer<Object> onNext = next::invoke;
                stage.doOnNext(onNext).subscribe();
                return object;
            }
            case 1: {
                // Error hook: undoes what branch 3 did, so the form can be edited and submitted
                // again.
                Throwable it = (Throwable) obj;
                fragment.getBinding().progressView.hide();
                fragment.getBinding().oldPasswordLayout.setEnabled(true);
                fragment.getBinding().newPasswordLayout.setEnabled(true);
                fragment.getBinding().confirmPasswordLayout.setEnabled(true);
                fragment.getBinding().submitButton.setEnabled(true);
                // The reason comes from the error raised by the submit branch's request, either
                // the one parsed from the notification info or the ApiException built when the
                // call is rejected.
                int reason = ((ApiException) it).reason;
                // The app's confirm dialog (the cleaner's AlertBuilder/AlertShower names). Reason 9
                // gets its own message; otherwise the text depends on whether the network is
                // available.
                new RxBasicConfirmDialog.Builder(fragment)
                        .setTitle(fragment.getString(R.string.change_password_action))
                        .setMessage(fragment.getString(reason == 9 ? R.string.change_password_action_2 : MtcDelegate.checkNet() ? R.string.base : R.string.context_msg))
                        .setPositiveButtonText(fragment.getString(R.string.positive_text_feedback_nav_fragment))
                        .build()
                        .request()
                        .subscribe();
                return object;
            }
            case 2: {
                Boolean it2 = (Boolean) obj;
                // AutofillManager exists only from API 26, so older devices skip straight to the
                // toast.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!Intrinsics.areEqual(fragment.getBinding().usernameEdit.getText(), fragment.usernameText)) {
                        // Brings the username field back to usernameText before autofill is
                        // requested and committed.
                        fragment.initUsername();
                    }
                    Context context = fragment.requireContext();
                    AutofillManager autofillManager = context.getSystemService(AutofillManager.class);
                    if (autofillManager != null) {
                        if (autofillManager.isEnabled()) {
                            autofillManager.requestAutofill(fragment.getBinding().usernameEdit);
                        }
                        // commit ends the current autofill session, which lets the autofill
                        // service offer to save what was entered.
                        autofillManager.commit();
                    }
                }
                com.zenrimex.cyvabex.utils.ToastUtils.success(fragment.requireContext(), R.string.submit_password);
                fragment.navigateUp();
                return object;
            }
            case 3: {
                // Subscribe hook: shows progress and locks every field and the submit button until
                // branch 1 re-enables them or the screen is left.
                Disposable it3 = (Disposable) obj;
                fragment.getBinding().progressView.show();
                fragment.getBinding().oldPasswordLayout.setEnabled(false);
                fragment.getBinding().newPasswordLayout.setEnabled(false);
                fragment.getBinding().confirmPasswordLayout.setEnabled(false);
                fragment.getBinding().submitButton.setEnabled(false);
                return object;
            }
            case 4: {
                Boolean it4 = (Boolean) obj;
                // More than one method lets the user choose in a sheet; a single ParentAccount
                // method goes straight to that request; a single other method or an empty list
                // falls back to phone verification with type 4.
                ArrayList verifyItems = VerifyMethods.list();
                Observable observable;
                if (verifyItems.size() > 1) {
                    Observable chosen = ProHelper.getInstance()
                            .showVerifyBottomSheetDialog(fragment.getContext(), fragment.getChildFragmentManager(),
                            fragment.getString(R.string.change_password_action_cyva_bex_id_login_action), verifyItems).toObservable();
                    ChangePasswordAction onChosen = new ChangePasswordAction(fragment, 6);
                    // defaultIfEmpty turns a sheet that completes without a choice into false,
                    // which branch 0's filter then drops.
                    observable = chosen.flatMap(v -> (ObservableSource) onChosen.invoke(v)).defaultIfEmpty(Boolean.FALSE);
                } else if (!verifyItems.isEmpty() && verifyItems.get(0) == VerifyType.ParentAccount) {
                    observable = ProHelper.getInstance()
                            .requestParentAccount(fragment.getChildFragmentManager(), "parentAccountForgotPassword").toObservable();
                } else {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    // (FragmentDialogSource, R8-merged: the phone verification, RxVerifyPhone's subscriber.)
                    observable = new com.zenrimex.cyvabex.ui.account.RxVerifyPhone.VerifyPhoneSubscriber(childFragmentManager, 4, true);
                }
                return observable;
            }
            case 5: {
                Boolean changed = (Boolean) obj;
                fragment.navigate(R.id.action_forgot_password, BundleKt.bundleOf(new Pair("arg_from", "changePassword")));
                return object;
            }
            case 6: {
                // The chosen value is compared with the ParentAccount ordinal of VerifyType.
                Integer it5 = (Integer) obj;
                String parentAccount = ProfileManager.getInstance().getParentAccount();
                if (parentAccount == null || parentAccount.length() == 0) {
                    noParentAccount = 1;
                }
                int ordinal = VerifyType.ParentAccount.ordinal();
                Observable observable;
                if (it5.intValue() == ordinal) {
                    // With no parent account on file the request is tagged parentAccountAdd,
                    // otherwise parentAccountForgotPassword.
                    observable = noParentAccount != 0
                            ? ProHelper.getInstance()
                            .requestParentAccount(fragment.getChildFragmentManager(), "parentAccountAdd").toObservable()
                            : ProHelper.getInstance()
                            .requestParentAccount(fragment.getChildFragmentManager(), "parentAccountForgotPassword").toObservable();
                } else {
                    // Example: no parent account gives type 1, while one on file gives type 4.
                    int verifyType = noParentAccount != 0 ? 1 : defaultVerifyType;
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    observable = new com.zenrimex.cyvabex.ui.account.RxVerifyPhone.VerifyPhoneSubscriber(childFragmentManager, verifyType, true);
                }
                return observable;
            }
            default: {
                // Submit-click branch: the checks run in order and only the first failing one
                // shows its toast, so nothing is sent until all of them pass.
                View v8 = (View) obj;
                if (!fragment.pendingAutofill) {
                    String message = fragment.getString(R.string.error_message_password_set_callback_4, Integer.valueOf(6));
                    com.hjq.toast.ToastUtils.show(message);
                } else if (!fragment.flagAllowEdit) {
                    com.hjq.toast.ToastUtils.show(fragment.getString(R.string.error_message_password_set_callback_3));
                } else if (!fragment.flagShowHint) {
                    com.hjq.toast.ToastUtils.show(fragment.getString(R.string.error_message_password_set_callback));
                } else if (!fragment.flagShowIcon) {
                    com.hjq.toast.ToastUtils.show(fragment.getString(R.string.error_message_password_set_callback_2));
                } else {
                    String newPassword = fragment.getBinding().newPasswordEdit.getText().toString();
                    // The confirmation must equal the new password exactly, and only then is the
                    // new one required to differ from the old.
                    if (!Intrinsics.areEqual(newPassword, fragment.getBinding().confirmPasswordEdit.getText().toString())) {
                        com.hjq.toast.ToastUtils.show(fragment.getString(R.string.error_message_password_set_callback_5));
                    } else {
                        String oldPassword = fragment.getBinding().oldPasswordEdit.getText().toString();
                        if (Intrinsics.areEqual(oldPassword, newPassword)) {
                            com.hjq.toast.ToastUtils.show(fragment.getString(R.string.change_password_action_3));
                        } else {
                            // TaggedCallable#5 in DeferredSingle(…, 6) (body lost): the
                            // engine's password change, answered by its notification as
                            // NotifyCallback#0 handles it (provision saved on success).
                            Observable request = Observable.create(emitter -> {
                                // The callback is registered before the change call because the
                                // call takes its cookie. It removes itself on its first
                                // notification, so each request is answered once.
                                int cookie = MtcNotify.addCallback((name, callbackId, info) -> {
                                    MtcNotify.removeCallback(callbackId);
                                    // Only the OK notification counts as success; any other
                                    // notification name becomes an error built from its info.
                                    if ("MtcUeChangePasswordOkNotification".equals(name)) {
                                        MtcProf.Mtc_ProfSaveProvision();
                                        emitter.onNext(Boolean.TRUE);
                                        emitter.onComplete();
                                    } else if (!emitter.isDisposed()) {
                                        emitter.onError(ResultFactory3.parseReason(info));
                                    }
                                });
                                // On a non-ZOK return the callback is removed so it cannot fire
                                // later, and the request fails at once with reason -102.
                                if (MtcUe.Mtc_UeChangePassword(cookie, oldPassword, newPassword) != MtcConstants.ZOK) {
                                    MtcNotify.removeCallback(cookie);
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new ApiException(-102, "Mtc_UeChangePassword"));
                                    }
                                }
                            });
                            Observable withError = request.doOnError(new ChangePasswordAction(fragment, 1)::invoke);
                            Consumer<Object> onSuccess = new ChangePasswordAction(fragment, 2)::invoke;
                            Observable withSuccess = withError.doOnNext(onSuccess);
                            Consumer<Object> onStart = new ChangePasswordAction(fragment, 3)::invoke;
                            // The hooks are attached before observeOn, and bindUntilEvent disposes
                            // the request when the fragment's view is destroyed.
                            withSuccess.doOnSubscribe(onStart)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                    .subscribe();
                        }
                    }
                }
                return object;
            }
        }
    }
}
