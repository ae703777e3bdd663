/*
 * Email verification screen. On view creation it fills the subtitle with the email argument, wires
 * rx chains for clicks on the loading button and the title, disables the title and starts a resend
 * countdown from 60. When the screen becomes visible again after the first time, it re-checks
 * verification by cancelling any running check and launching a coroutine against Firebase auth.
 * Both coroutines run in the view lifecycle scope and are kept in fields. onDestroyView cancels
 * the countdown job, and the click chains end at DESTROY_VIEW.
 */
package unnamed;

import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentSupportVerifyEmailBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VerifyEmailSupportFragment extends BaseSupportFragmentKt {

    /**
     * Holds the binding property reference that the binding delegate is queried with. It is filled
     * in the static block.
     */
    public static final KProperty[] PROPERTIES;

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final Lazy emailArg = LazyKt.lazy(new FragmentArgumentReader(this, 0));
    public final Lazy countdownArg = LazyKt.lazy(new FragmentArgumentReader(this, 1));
    /**
     * Lets onSupportVisible skip its first call, so the verification re-check runs only when the
     * screen becomes visible again.
     */
    public boolean firstVisible = true;
    public Job resendJob;
    public Job verifyJob;

    public final FragmentSupportVerifyEmailBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentSupportVerifyEmailBinding) this.bindingDelegate.getValue(this, property);
    }

    public final void startResendCountdown() {
        IntHolder countdownFlow = new IntHolder();
        // The countdown starts from 60. This holder is handed to the coroutine together with this
        // fragment.
        countdownFlow.value = 60;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewLifecycleOwner.getClass();
        // Launched in the view lifecycle scope, so the coroutine stops with the view. The job is
        // also kept so that onDestroyView can cancel it.
        this.resendJob = BuildersKt.launch(ActivityScopes.lifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VerifyEmailBlocksKt.runResendCountdown(countdownFlow, this, continuation));
    }

    public final void showConfirmDialog() {
        // An existing progress dialog, looked up by its class-name tag, gets its Z call before the
        // alert is built. An IllegalStateException thrown there is swallowed, so the alert is
        // still shown.
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            childFragmentManager.getClass();
            Fragment existingFragment = childFragmentManager.findFragmentByTag(ProgressDialogFragment.class.getName());
            androidx.fragment.app.g dialogFragment;
            if (existingFragment instanceof ProgressDialogFragment) {
                dialogFragment = (ProgressDialogFragment) existingFragment;
            } else {
                dialogFragment = null;
            }
            if (dialogFragment != null) {
                dialogFragment.Z();
            }
        } catch (IllegalStateException e) {
        }

        AlertBuilder dialogBuilder = new AlertBuilder(this);
        dialogBuilder.title = getString(2132017471);
        dialogBuilder.message = getString(2132018171);
        dialogBuilder.positiveText = getString(2132017927);
        // The alert becomes a Single, and its result goes to the handler with code 3 on the
        // default subscribe and observe schedulers.
        Single dialogSingle = AbstractKey.convertToStream(dialogBuilder);
        ProfileFlowHandler profileFlowHandler = new ProfileFlowHandler(this, 3);
        Consumer consumer = new Consumer(11, profileFlowHandler);
        new ChainedObservable(dialogSingle, consumer, Schedulers.subscribeDefault, Schedulers.observeDefault).G();
    }

    public final void reloadAuthUser() {
        // Cancels any earlier check that is still running, so only one check at a time updates the
        // screen.
        AeStateCallback authV4Job = this.verifyJob;
        if (authV4Job != null) {
            authV4Job.cancel(null);
        }
        MultiRoleHelper2.showInChildFragment(6, this, null);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getClass();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewLifecycleOwner.getClass();
        this.verifyJob = BuildersKt.launch(ActivityScopes.lifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VerifyEmailBlocksKt.checkEmailVerified(firebaseAuth, this, continuation));
    }

    @Override
    public final String getClassName() {
        return "JTVerifyEmailSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Back is consumed in every case. The fragment pops itself only when no progress dialog is
        // attached, so back does nothing while that dialog is showing.
        if (getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName()) == null) {
            pop();
        }
        return true;
    }

    @Override
    public final void onDestroyView() {
        // Only the countdown job is cancelled here; the verification job relies on the view
        // lifecycle scope ending.
        AeStateCallback countdownJob = this.resendJob;
        if (countdownJob != null) {
            countdownJob.cancel(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        if (this.firstVisible) {
            this.firstVisible = false;
        } else {
            reloadAuthUser();
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();
        FragmentSupportVerifyEmailBinding progressButtonToolbarBinding = getBinding();
        FragmentActivity activity = getActivity();
        // The flag is true only when the host activity is neither the sign-up nor the login
        // activity. Marking the binding dirty and the two following calls push that value into the
        // views.
        progressButtonToolbarBinding.isChecked = !(activity instanceof JTSignUpSupportActivity) && !(activity instanceof JTLoginSupportActivity);
        synchronized (progressButtonToolbarBinding) {
            progressButtonToolbarBinding.dirtyFlags |= 1L;
        }
        progressButtonToolbarBinding.a(9);
        progressButtonToolbarBinding.l();
        // The subtitle format string takes the email argument, which is read lazily on first use
        // here.
        getBinding().subtitleView.setText(getString(2132018582, (String) this.emailArg.getValue()));
        ProgressLoadingButton loadingButton = getBinding().loadingButton;
        Single roleSingle = CameraUtils.createLoadingButtonHolder(loadingButton, loadingButton).w(new DialogResultMapper(loadingButton, 23));
        // Clicks pass through a 500 ms timing operator before reaching the handler with code 0.
        // Binding to DESTROY_VIEW keeps the chain from outliving the view.
        Maybe roleMaybe = roleSingle.M(500L, TimeUnit.MILLISECONDS);
        ProfileFlowHandler resendHandler = new ProfileFlowHandler(this, 0);
        Consumer consumer = new Consumer(9, resendHandler);
        Scheduler subscribeScheduler = Schedulers.subscribeDefault;
        ObserveScheduler observeScheduler = Schedulers.observeDefault;
        Single completable = new ChainedObservable(roleMaybe, consumer, subscribeScheduler, observeScheduler);
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        completable.f(bindUntilEvent(destroyView)).G();
        AppCompatTextView titleView = getBinding().titleView;
        titleView.getClass();
        Maybe titleMaybe = new DeferredSingle(titleView, 15).w(new DialogResultMapper(titleView, 23)).M(500L, TimeUnit.MILLISECONDS);
        ProfileFlowHandler settingsHandler = new ProfileFlowHandler(this, 2);
        Consumer observer = new Consumer(10, settingsHandler);
        new ChainedObservable(titleMaybe, observer, subscribeScheduler, observeScheduler).f(bindUntilEvent(destroyView)).G();
        // The title starts disabled on every view creation, and the countdown starts only after
        // both click chains are wired.
        getBinding().titleView.setEnabled(false);
        startResendCountdown();
    }

    static {
        // The reference names the binding getter and its signature, so the delegate can be queried
        // with PROPERTIES[0].
        ReceiverlessPropertyReference property = new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportVerifyEmailBinding;", VerifyEmailSupportFragment.class);
        Reflection.factory.getClass();
        PROPERTIES = new KProperty[]{property};
    }

    public VerifyEmailSupportFragment() {
        super(2131558634);
    }
}
