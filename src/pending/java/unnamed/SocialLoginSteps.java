/*
 * Drives the dialogs, progress indicators and reactive chains of a social-account settings screen,
 * with each instance running only the step number it was built with against the shared fragment.
 * Confirmation steps return dialog streams, and chain-building steps return layered sources for
 * the Google or Huawei account call or for a bind. The smaller steps are passed into those chains
 * as consumers that show or hide progress. State passes between steps only through
 * fragment.loginCallback, which step 3 writes and steps 10 and 11 read.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One Function1 with many steps of the social-account bind and unbind flow, chosen by step.
 * Several steps create further instances with other step numbers.
 */
public final class SocialLoginSteps implements Function1 {

    public final int step;

    public final SocialAccountsSettingNavFragment fragment;

    public SocialLoginSteps(SocialAccountsSettingNavFragment socialAccountsSettingNavFragment, int i) {
        this.step = i;
        this.fragment = socialAccountsSettingNavFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The shared consumer and action fill the DeferredTaskAction and SubscribeHookSource slots
        // that these steps do not set themselves.
        OnSubscribeConsumer onSubscribeConsumer = EmptyCallbacks.emptyConsumer;
        EmptyAction emptyAction = EmptyCallbacks.emptyAction;
        Unit unitObject = Unit.INSTANCE;
        // The argument's type depends on the step: Boolean for confirmations and chain builders,
        // String for step 2, LoginResult for steps 3 and 7, Throwable for step 4, and CancelHandle
        // for the subscribe hooks in steps 5, 6, 8 and 12.
        switch (this.step) {
            // Asks the user to confirm an action on the Google account.
            case 0: {
                ((Boolean) obj).getClass();
                AlertBuilder alertBuilder = new AlertBuilder(this.fragment);
                // The account name string is the format argument of the message; the positive and
                // negative labels are the same ones step 9 uses.
                alertBuilder.message = this.fragment.getString(2132019732, this.fragment.getString(2132017584));
                alertBuilder.positiveText = this.fragment.getString(2132020125);
                alertBuilder.negativeText = this.fragment.getString(2132017311);
                // The step's value is the dialog stream itself, not the user's answer.
                return DialogStreams.show(alertBuilder);
            }
            // Runs the Google account call, showing progress through step 6 when it subscribes and
            // falling back through ErrorFallback 2 on error.
            case 1: {
                ((Boolean) obj).getClass();
                // The account id is read each time the step runs, not when the instance is built,
                // so it follows the current profile.
                String googleId = ProfileManager.getInstance().getGoogleAccountId();
                SocialAccountCall call = new SocialAccountCall(3, "google", googleId);
                DeferredSingle deferredSingle = new DeferredSingle(call, 6);
                StepFunction stepFunction = new StepFunction(23);
                ConsumerAdapter consumerAdapter = new ConsumerAdapter(stepFunction, 14);
                RxSource source = new DeferredTaskAction(deferredSingle, consumerAdapter, onSubscribeConsumer, emptyAction);
                StepFunction stepFunction2 = new StepFunction(24);
                DeferredTaskAction withNext = source.doOnNextWith(new ConsumerAdapter(stepFunction2, 15));
                // A fresh step-6 instance is built on every invocation and is only reached through
                // the subscribe hook below.
                SocialLoginSteps progressStep = new SocialLoginSteps(this.fragment, 6);
                ConsumerAdapter consumerAdapter2 = new ConsumerAdapter(progressStep, 16);
                SubscribeHookSource hooked = new SubscribeHookSource(withNext, consumerAdapter2, emptyAction, 2);
                ErrorFallback errorFallback = new ErrorFallback(this.fragment, 2);
                // The chain is layered as call, then two next consumers, then the subscribe hook,
                // then the error fallback; this source is what the step returns.
                return new HandledSource(hooked, errorFallback, 2);
            }
            // Huawei uses its own login helper and records the result in step 7. Any other
            // provider uses LoginCallable, with step 8 showing progress on subscribe.
            case 2: {
                String str = (String) obj;
                // A null provider fails here with a NullPointerException before any login starts.
                str.getClass();
                BaseSource result;
                // The comparison is exact and case-sensitive, so "Huawei" or "HUAWEI" takes the
                // LoginCallable branch.
                if (str.equals("huawei")) {
                    RxSource<LoginResult> loginSource = HuaweiLoginHelper.getInstance().login(this.fragment);
                    SocialLoginSteps loginStep = new SocialLoginSteps(this.fragment, 7);
                    ConsumerAdapter consumerAdapter = new ConsumerAdapter(loginStep, 17);
                    loginSource.getClass();
                    // Step 7 sits in the consumer slot here, while the subscribe slot gets the
                    // shared consumer, so its progress depends on the login result and not on
                    // subscription.
                    result = new DeferredTaskAction(loginSource, consumerAdapter, onSubscribeConsumer, emptyAction);
                } else {
                    LoginCallable loginCallable = new LoginCallable(this.fragment, 1);
                    DeferredSingle deferredSingle = new DeferredSingle(loginCallable, 6);
                    SocialLoginSteps loginStep = new SocialLoginSteps(this.fragment, 8);
                    ConsumerAdapter consumerAdapter = new ConsumerAdapter(loginStep, 18);
                    // Here step 8 is the subscribe hook, so progress shows on subscription and
                    // does not wait for a result.
                    result = new SubscribeHookSource(deferredSingle, consumerAdapter, emptyAction, 2);
                }
                return result;
            }
            case 3:
                // Kept for the later bind in step 11; step 10 aborts while it is null.
                this.fragment.loginCallback = (LoginResult) obj;
                return unitObject;
            // Dismisses the progress dialog if one is shown. An IllegalStateException, for example
            // once the fragment is detached, is ignored.
            case 4: {
                // The error is never inspected, so dismissal is the same whatever went wrong.
                Throwable th = (Throwable) obj;
                try {
                    FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                    childFragmentManager.getClass();
                    // The lookup uses the dialog class name as its tag, so only a dialog added
                    // under that exact tag is found.
                    Fragment found = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
                    DialogFragment progressDialogFragment;
                    // A null lookup result also fails instanceof, so a missing dialog just leaves
                    // progressDialogFragment null.
                    if (found instanceof ProgressDialogFragment) {
                        progressDialogFragment = (ProgressDialogFragment) found;
                    } else {
                        progressDialogFragment = null;
                    }
                    if (progressDialogFragment != null) {
                        progressDialogFragment.Z();
                    }
                } catch (IllegalStateException unused) {
                }
                return unitObject;
            }
            // Steps 5 and 6 do the same thing, mode 6 progress with no text; the default step uses
            // 5 as its subscribe hook and step 1 uses 6.
            case 5: {
                CancelHandle handle = (CancelHandle) obj;
                ProgressDialogHelper.showProgress(6, this.fragment, null);
                return unitObject;
            }
            case 6: {
                CancelHandle handle = (CancelHandle) obj;
                ProgressDialogHelper.showProgress(6, this.fragment, null);
                return unitObject;
            }
            // Steps 7, 8 and 12 all show mode 4 progress with the same message; step 7 takes the
            // Huawei LoginResult, and 8 and 12 take the subscription handle.
            case 7: {
                LoginResult loginResult = (LoginResult) obj;
                String string = this.fragment.getString(2132018587);
                string.getClass();
                ProgressDialogHelper.showProgress(4, this.fragment, string);
                return unitObject;
            }
            case 8: {
                CancelHandle handle = (CancelHandle) obj;
                String string = this.fragment.getString(2132018587);
                string.getClass();
                ProgressDialogHelper.showProgress(4, this.fragment, string);
                return unitObject;
            }
            // The same confirmation as step 0, but with a different account name string.
            case 9: {
                ((Boolean) obj).getClass();
                AlertBuilder alertBuilder = new AlertBuilder(this.fragment);
                alertBuilder.message = this.fragment.getString(2132019732, this.fragment.getString(2132017624));
                alertBuilder.positiveText = this.fragment.getString(2132020125);
                alertBuilder.negativeText = this.fragment.getString(2132017311);
                return DialogStreams.show(alertBuilder);
            }
            // Aborts the chain when the user declines or when no login result was recorded.
            case 10: {
                Boolean confirmed = (Boolean) obj;
                confirmed.getClass();
                if (!confirmed || this.fragment.loginCallback == null) {
                    // Throwing instead of returning FALSE ends the surrounding chain with an
                    // error, so later steps never see a declined or empty login.
                    throw ExceptionUtils.wrapRuntime(new OperationAbortedException());
                }
                // TRUE only comes back when both checks pass; for example, a true confirmation
                // while loginCallback is still null throws all the same.
                return Boolean.TRUE;
            }
            // Binds the recorded login result, showing progress through step 12 and falling back
            // through ErrorFallback 3 on error.
            case 11: {
                ((Boolean) obj).getClass();
                // loginCallback is read when this step runs, so the result stored by step 3 must
                // already be there; true is passed with it to bind.
                RxSource bindSource = SocialBindApi.bind(this.fragment.loginCallback, true);
                StepFunction stepFunction = new StepFunction(25);
                DeferredTaskAction withNext = bindSource.doOnNextWith(new ConsumerAdapter(stepFunction, 19));
                SocialLoginSteps progressStep = new SocialLoginSteps(this.fragment, 12);
                ConsumerAdapter consumerAdapter = new ConsumerAdapter(progressStep, 20);
                SubscribeHookSource hooked = new SubscribeHookSource(withNext, consumerAdapter, emptyAction, 2);
                ErrorFallback errorFallback = new ErrorFallback(this.fragment, 3);
                return new HandledSource(hooked, errorFallback, 2);
            }
            case 12: {
                CancelHandle handle = (CancelHandle) obj;
                String string = this.fragment.getString(2132018587);
                string.getClass();
                ProgressDialogHelper.showProgress(4, this.fragment, string);
                return unitObject;
            }
            // Covers every other step number. It runs the Huawei account call through two chained
            // actions and shows progress through step 5.
            default: {
                ((Boolean) obj).getClass();
                String huaweiId = ProfileManager.getInstance().getHuaweiAccountId();
                SocialAccountCall call = new SocialAccountCall(3, "huawei", huaweiId);
                DeferredSingle deferredSingle = new DeferredSingle(call, 6);
                StepFunction stepFunction = new StepFunction(19);
                ConsumerAdapter consumerAdapter = new ConsumerAdapter(stepFunction, 10);
                // Unlike step 1, this stacks two DeferredTaskAction layers, each with its own
                // consumer, before the next consumer is added.
                DeferredTaskAction first = new DeferredTaskAction(deferredSingle, consumerAdapter, onSubscribeConsumer, emptyAction);
                StepFunction stepFunction2 = new StepFunction(20);
                ConsumerAdapter consumerAdapter2 = new ConsumerAdapter(stepFunction2, 11);
                RxSource second = new DeferredTaskAction(first, consumerAdapter2, onSubscribeConsumer, emptyAction);
                StepFunction stepFunction3 = new StepFunction(21);
                DeferredTaskAction withNext = second.doOnNextWith(new ConsumerAdapter(stepFunction3, 12));
                SocialLoginSteps progressStep = new SocialLoginSteps(this.fragment, 5);
                ConsumerAdapter consumerAdapter3 = new ConsumerAdapter(progressStep, 13);
                SubscribeHookSource hooked = new SubscribeHookSource(withNext, consumerAdapter3, emptyAction, 2);
                // Each chain has its own fallback variant: 1 for the Huawei call here, 2 for the
                // Google call in step 1 and 3 for the bind in step 11.
                ErrorFallback errorFallback = new ErrorFallback(this.fragment, 1);
                return new HandledSource(hooked, errorFallback, 2);
            }
        }
    }
}
