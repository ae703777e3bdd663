/*
 * Screen that requests an SMS code for a phone number, lets the user enter and submit it, and runs
 * a resend countdown. When its view is created, it first checks the static smsVerifier and leaves
 * the screen if none is set. Otherwise it either requests a code or resumes the countdown, then
 * wires throttled click streams for the send, submit and resend controls and an event bus
 * subscription, each bound to end at DESTROY_VIEW. onDestroyView records the time, so a recreated
 * view can subtract the seconds spent away from countdownSeconds. API error codes lead to one of
 * four dialog messages in showSmsErrorDialog.
 */
package com.zenrimex.cyvabex.sms;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.ArrayList;

import unnamed.AbstractKey;
import unnamed.ActionHolder;
import unnamed.AlertBuilder;
import unnamed.AlertShower;
import unnamed.ApiException;
import unnamed.AuthRequests;
import unnamed.BaseNavFragment;
import unnamed.BusEvent;
import unnamed.ConsumerAdapter;
import unnamed.DeferredTaskAction;
import unnamed.EmptyCompletable;
import unnamed.EventBus2;
import unnamed.EventTracker;
import unnamed.Flowable;
import unnamed.FragmentArgumentLoader;
import unnamed.FragmentEventHandler;
import unnamed.FragmentNavVerifySmsCodeBinding;
import unnamed.FragmentUtils;
import unnamed.IoScheduler;
import unnamed.KProperty;
import unnamed.LifecycleCheck;
import unnamed.MappingFunction3;
import unnamed.Maybe;
import unnamed.MenuClickHandler;
import unnamed.MultiCallback;
import unnamed.NavigationUtils;
import unnamed.ObservableCallable;
import unnamed.ObservableOperator;
import unnamed.OnSubscribeConsumer;
import unnamed.ProcessorFunction2;
import unnamed.ReactiveSourceSubscription;
import unnamed.ReceiverlessPropertyReference;
import unnamed.Reflection;
import unnamed.Scheduler2;
import unnamed.SchedulerHolder;
import unnamed.Schedulers;
import unnamed.Single;
import unnamed.SmsCodeKey;
import unnamed.SmsVerifier;
import unnamed.VerifySmsCodeTask;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClickThrottle;
import unnamed.ViewCompatInsets;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VerifySmsCodeNavFragment extends BaseNavFragment {

    /**
     * Static, so it is shared by every instance and outlives any one fragment; onSafeViewCreated
     * treats null as a signal to navigate up.
     */
    public static SmsVerifier smsVerifier;
    /**
     * Holds the single property reference for "binding" that getBinding passes to the delegate; it
     * is filled in the static block.
     */
    public static final KProperty[] propertyDelegates;
    public static final ArrayList pendingRequests;
    public static final SmsCodeKey smsCodeKey;

    /**
     * When true, a recreated view skips the code request and resumes the countdown instead.
     */
    public boolean codeRequested;
    /**
     * Seconds left on the resend countdown. It starts at 60 in the constructor, is reduced by the
     * time the view was away when the view is recreated, and is clamped so it never goes below 0
     * there.
     */
    public int countdownSeconds;
    /**
     * The elapsedRealtime value, in milliseconds, at the last onDestroyView; 0 means the view was
     * never destroyed, and onSafeViewCreated reads that as no time elapsed.
     */
    public long destroyViewTimeMillis;

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    /**
     * Each value is computed once, on its first getValue(), by a FragmentArgumentLoader for this
     * fragment with the given index; callers cast the value to String.
     */
    public final Lazy phoneNumber = LazyKt.lazy(new FragmentArgumentLoader(this, 0));
    public final Lazy regionCode = LazyKt.lazy(new FragmentArgumentLoader(this, 1));
    public final Lazy maskedPhone = LazyKt.lazy(new FragmentArgumentLoader(this, 2));
    public final Lazy countryCode = LazyKt.lazy(new FragmentArgumentLoader(this, 5));
    public final Lazy pageType = LazyKt.lazy(new FragmentArgumentLoader(this, 6));
    public final Lazy pageFrom = LazyKt.lazy(new FragmentArgumentLoader(this, 7));

    public VerifySmsCodeNavFragment() {
        super(2131558565);
        this.countdownSeconds = 60;
    }

    @Override
    public final boolean onBackPressed() {
        FragmentNavVerifySmsCodeBinding binding = getBinding();
        if (!binding.submit.isLoading()) {
            SmsVerifier smsVerifier = VerifySmsCodeNavFragment.smsVerifier;
            if (!smsVerifier.isAutoVerifyEnabled(this) && !handleBackPressed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onCreateToolbarMenu(Menu menu) {
        // The skip item is added only when "arg_show_skip" is true, and a missing key reads as
        // false. It gets item id 1, and 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
        if (requireArguments().getBoolean("arg_show_skip")) {
            MenuItem item = menu.add(0, 1, 0, 2132018283);
            item.setShowAsAction(2);
            LifecycleCheck.setMenuItemClickListener(this, item, new MenuClickHandler(this, 17));
        }
        super.onCreateToolbarMenu(menu);
    }

    @Override
    public final String getClassName() {
        return "VerifySmsCodeNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "verifyCode";
    }

    @Override
    public final void onSafeViewCreated(View view, Bundle bundle) {
        // Without a verifier the screen leaves at once, and none of the bindings or subscriptions
        // below are set up.
        if (VerifySmsCodeNavFragment.smsVerifier == null) {
            NavigationUtils.findNavController(this).navigateUp();
            return;
        }
        View view2 = getBinding().patternTop;
        ViewCompatInsets.applyInsets(view2, false, false, false, false, 31);
        FragmentNavVerifySmsCodeBinding binding = getBinding();
        FragmentActivity activity = getActivity();
        // True only when the host activity is neither the sign-up nor the login support activity.
        binding.mIsStandalone = !(activity instanceof JTSignUpSupportActivity) && !(activity instanceof JTLoginSupportActivity);
        // The dirty flag is set under the binding's own lock, then notifyPropertyChanged and
        // requestRebind get the layout to re-evaluate with the new value.
        synchronized (binding) {
            binding.mDirtyFlags |= 2;
        }
        binding.notifyPropertyChanged(9);
        binding.requestRebind();
        if (!this.codeRequested) {
            // The request uses the phone number, country code and region code arguments, in that
            // order.
            ObservableOperator observableOperator = AuthRequests.requestCode(requireActivity(), (String) this.phoneNumber.getValue(), (String) this.countryCode.getValue(), (String) this.regionCode.getValue());
            ProcessorFunction2 processorFunction2 = new ProcessorFunction2(17);
            MultiCallback multiCallback = new MultiCallback(processorFunction2, 8);
            OnSubscribeConsumer onSubscribeConsumer = Schedulers.EMPTY_CONSUMER;
            ActionHolder actionHolder = Schedulers.EMPTY_ACTION;
            Single deferredTaskAction = new DeferredTaskAction(observableOperator, multiCallback, onSubscribeConsumer, actionHolder);
            FragmentEventHandler eventHandler = new FragmentEventHandler(this, 7);
            MultiCallback multiCallback2 = new MultiCallback(eventHandler, 9);
            // An error in this chain is resumed with EmptyCompletable.INSTANCE rather than
            // reaching subscribe(), which is called with no error callback.
            ObservableOperator singleFlatMapCompletable = deferredTaskAction.flatMap(multiCallback2).onErrorResumeWith(EmptyCompletable.INSTANCE);
            FragmentEventHandler eventHandler2 = new FragmentEventHandler(this, 8);
            MultiCallback multiCallback3 = new MultiCallback(eventHandler2, 10);
            ReactiveSourceSubscription reactiveSourceSubscription = new ReactiveSourceSubscription(singleFlatMapCompletable, multiCallback3, actionHolder, 2);
            VerifySmsCodeTask verifySmsCodeTask = new VerifySmsCodeTask(this, 0);
            // Bound to DESTROY_VIEW, so the request chain is dropped if the view goes away before
            // it finishes.
            new ObservableCallable(reactiveSourceSubscription, verifySmsCodeTask, 2).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        } else {
            // Resume the countdown minus the time spent while the view was destroyed
            int elapsedRealtime = this.destroyViewTimeMillis > 0 ? (int) (((long) (SystemClock.elapsedRealtime() - this.destroyViewTimeMillis)) / 1000) : 0;
            // For example, a view destroyed at 100000 ms and recreated at 125500 ms gives 25
            // seconds, so 60 becomes 35; after 75 seconds away the result would be -15, and it is
            // clamped to 0 below.
            int remaining = this.countdownSeconds - elapsedRealtime;
            this.countdownSeconds = remaining;
            if (remaining < 0) {
                this.countdownSeconds = 0;
            }
            // startCountdown reads countdownSeconds, so the clamp has to come first.
            startCountdown();
        }
        // The screen shows the masked number, not the raw phoneNumber argument.
        getBinding().phone.setText((String) this.maskedPhone.getValue());
        ProgressLoadingButton progressLoadingButton = getBinding().send;
        // Send clicks are throttled, pass through one handler, and the subscription ends at
        // DESTROY_VIEW, like the other streams below.
        Maybe maybeClicksThrottled = ViewClickThrottle.clicksThrottled(progressLoadingButton);
        FragmentEventHandler eventHandler3 = new FragmentEventHandler(this, 15);
        MultiCallback multiCallback4 = new MultiCallback(eventHandler3, 3);
        OnSubscribeConsumer onSubscribeConsumer2 = Schedulers.EMPTY_CONSUMER;
        ActionHolder actionHolder2 = Schedulers.EMPTY_ACTION;
        Single deferredTaskAction2 = new DeferredTaskAction(maybeClicksThrottled, multiCallback4, onSubscribeConsumer2, actionHolder2);
        FragmentEvent lifecycleEvent2 = FragmentEvent.DESTROY_VIEW;
        deferredTaskAction2.compose(bindUntilEvent(lifecycleEvent2)).subscribe();
        ProgressLoadingButton progressLoadingButton2 = getBinding().submit;
        Maybe maybeClicksThrottled2 = ViewClickThrottle.clicksThrottled(progressLoadingButton2);
        FragmentEventHandler eventHandler4 = new FragmentEventHandler(this, 3);
        MultiCallback multiCallback5 = new MultiCallback(eventHandler4, 4);
        // Submit clicks pass through two handler stages in order, the second wrapping the first.
        DeferredTaskAction deferredTaskAction3 = new DeferredTaskAction(maybeClicksThrottled2, multiCallback5, onSubscribeConsumer2, actionHolder2);
        FragmentEventHandler eventHandler5 = new FragmentEventHandler(this, 4);
        MultiCallback multiCallback6 = new MultiCallback(eventHandler5, 5);
        DeferredTaskAction deferredTaskAction4 = new DeferredTaskAction(deferredTaskAction3, multiCallback6, onSubscribeConsumer2, actionHolder2);
        deferredTaskAction4.compose(bindUntilEvent(lifecycleEvent2)).subscribe();
        TextView textView = getBinding().resend;
        // Resend clicks are throttled and handled by a single stage.
        Maybe maybeClicksThrottled3 = ViewClickThrottle.clicksThrottled(textView);
        FragmentEventHandler eventHandler6 = new FragmentEventHandler(this, 5);
        MultiCallback multiCallback7 = new MultiCallback(eventHandler6, 6);
        DeferredTaskAction deferredTaskAction5 = new DeferredTaskAction(maybeClicksThrottled3, multiCallback7, onSubscribeConsumer2, actionHolder2);
        deferredTaskAction5.compose(bindUntilEvent(lifecycleEvent2)).subscribe();
        // The BusEvent stream passes through two ObservableCallable stages and then four
        // DeferredTaskAction stages, in that order, before it is subscribed.
        ObservableOperator observableEvents = EventBus2.INSTANCE.toObservable(BusEvent.class);
        FragmentEventHandler eventHandler7 = new FragmentEventHandler(this, 6);
        MultiCallback multiCallback8 = new MultiCallback(eventHandler7, 7);
        ObservableCallable observableCallable = new ObservableCallable(observableEvents, multiCallback8, 3);
        FragmentEventHandler eventHandler8 = new FragmentEventHandler(this, 16);
        MultiCallback multiCallback9 = new MultiCallback(eventHandler8, 19);
        ObservableCallable observableCallable2 = new ObservableCallable(observableCallable, multiCallback9, 3);
        ProcessorFunction2 processorFunction22 = new ProcessorFunction2(16);
        ConsumerAdapter consumerAdapter = new ConsumerAdapter(processorFunction22, 29);
        DeferredTaskAction deferredTaskAction6 = new DeferredTaskAction(observableCallable2, consumerAdapter, onSubscribeConsumer2, actionHolder2);
        FragmentEventHandler eventHandler9 = new FragmentEventHandler(this, 0);
        MultiCallback multiCallback10 = new MultiCallback(eventHandler9, 0);
        DeferredTaskAction deferredTaskAction7 = new DeferredTaskAction(deferredTaskAction6, multiCallback10, onSubscribeConsumer2, actionHolder2);
        FragmentEventHandler eventHandler10 = new FragmentEventHandler(this, 1);
        MultiCallback multiCallback11 = new MultiCallback(eventHandler10, 1);
        DeferredTaskAction deferredTaskAction8 = new DeferredTaskAction(deferredTaskAction7, multiCallback11, onSubscribeConsumer2, actionHolder2);
        FragmentEventHandler eventHandler11 = new FragmentEventHandler(this, 2);
        MultiCallback multiCallback12 = new MultiCallback(eventHandler11, 2);
        DeferredTaskAction deferredTaskAction9 = new DeferredTaskAction(deferredTaskAction8, multiCallback12, onSubscribeConsumer2, actionHolder2);
        deferredTaskAction9.compose(bindUntilEvent(lifecycleEvent2)).subscribe();
        // The keyboard is opened for the code input last, after every subscription is in place.
        FragmentUtils.showSoftInput(getBinding().codeInput);
    }

    /**
     * Builds the countdown from Single.range over the current countdownSeconds, adds map and
     * concatMap stages and two handler stages, switches to SchedulerHolder's scheduler, attaches
     * VerifySmsCodeTask(this, 2) through doFinally, and binds the chain to DESTROY_VIEW. The range
     * length is read once here, so later changes to countdownSeconds do not change a countdown
     * that is already running.
     */
    public final void startCountdown() {
        Single singleRange = Single.range(this.countdownSeconds);
        ProcessorFunction2 processorFunction2 = new ProcessorFunction2(19);
        Single singleMapped = singleRange.map(new MappingFunction3(processorFunction2, 23));
        ProcessorFunction2 processorFunction22 = new ProcessorFunction2(20);
        ObservableOperator observableConcatMapped = singleMapped.concatMap(new MappingFunction3(processorFunction22, 24));
        FragmentEventHandler eventHandler = new FragmentEventHandler(this, 12);
        MultiCallback multiCallback = new MultiCallback(eventHandler, 14);
        ActionHolder actionHolder = Schedulers.EMPTY_ACTION;
        Single deferredTaskAction = new DeferredTaskAction(observableConcatMapped, multiCallback, Schedulers.EMPTY_CONSUMER, actionHolder);
        ProcessorFunction2 processorFunction23 = new ProcessorFunction2(21);
        MultiCallback multiCallback2 = new MultiCallback(processorFunction23, 15);
        ObservableCallable observableCallable = new ObservableCallable(deferredTaskAction, multiCallback2, 3);
        Scheduler2 scheduler2 = IoScheduler.IO;
        // The handler stage after observeOn runs on the scheduler returned by
        // SchedulerHolder.getScheduler().
        Flowable flowableObserved = observableCallable.observeOn(SchedulerHolder.getScheduler());
        FragmentEventHandler eventHandler2 = new FragmentEventHandler(this, 13);
        MultiCallback multiCallback3 = new MultiCallback(eventHandler2, 16);
        new DeferredTaskAction(flowableObserved, multiCallback3, Schedulers.EMPTY_CONSUMER, actionHolder).doFinally(new VerifySmsCodeTask(this, 2)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    public final FragmentNavVerifySmsCodeBinding getBinding() {
        // Uses propertyDelegates[0], which the static block sets when the class is initialized,
        // before any instance exists.
        return (FragmentNavVerifySmsCodeBinding) bindingDelegate.getValue(this, propertyDelegates[0]);
    }

    /**
     * Codes 4, 3002 and 3003 share one dialog with its own title and a message formatted with a
     * quantity string. Codes 4026 and -168 each have their own message, and any other code gets a
     * fallback message; those three cases share one title. For example, 3003 passes the checks for
     * -168, 4 and 4026, skips the fallback branch and reaches the shared dialog.
     */
    public final void showSmsErrorDialog(ApiException apiException) {
        int code = apiException.code;
        if (code != -168) {
            if (code != 4) {
                if (code == 4026) {
                    String string3 = getString(2132019761);
                    String string4 = getString(2132018049);
                    showDialog(string3, string4);
                    return;
                }
                if (code != 3002 && code != 3003) {
                    String string5 = getString(2132019761);
                    String string6 = getString(2132018069);
                    showDialog(string5, string6);
                    return;
                }
            }
            String string7 = getString(2132018538);
            // The quantity string is looked up for quantity 1 with the format argument "1", and
            // the result fills the message's format slot.
            String string8 = getString(2132018529, getResources().getQuantityString(2131886089, 1, "1"));
            showDialog(string7, string8);
            return;
        }
        String string9 = getString(2132019761);
        String string = getString(2132018537);
        showDialog(string9, string);
    }

    /**
     * Builds an alert with a message and positive and negative buttons, then adds two handler
     * stages; it does not subscribe, so the caller receives the chain unsubscribed.
     */
    public final DeferredTaskAction createNoticeDialog() {
        AlertBuilder alertBuilder = new AlertBuilder(this);
        alertBuilder.message = getString(2132017326);
        alertBuilder.positiveText = getString(2132017325);
        alertBuilder.negativeText = getString(2132017311);
        Single singleConvertToStream = AbstractKey.convertToStream(alertBuilder);
        ProcessorFunction2 processorFunction2 = new ProcessorFunction2(22);
        MultiCallback multiCallback = new MultiCallback(processorFunction2, 17);
        ObservableCallable observableCallable = new ObservableCallable(singleConvertToStream, multiCallback, 3);
        FragmentEventHandler eventHandler = new FragmentEventHandler(this, 14);
        MultiCallback multiCallback2 = new MultiCallback(eventHandler, 18);
        return new DeferredTaskAction(observableCallable, multiCallback2, Schedulers.EMPTY_CONSUMER, Schedulers.EMPTY_ACTION);
    }

    /**
     * Shows a dialog right away with the given title and message and a single positive button.
     */
    public final void showDialog(String str, String str2) {
        AlertBuilder alertBuilder = new AlertBuilder(this);
        alertBuilder.title = str;
        alertBuilder.message = str2;
        alertBuilder.positiveText = getString(2132017927);
        AlertShower.show(alertBuilder);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs the page event once per fragment creation; reading pageType and pageFrom here
        // resolves those lazy values.
        EventTracker.trackEvent("newPhoneCode_page", "type", (String) this.pageType.getValue(), "from", (String) this.pageFrom.getValue());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Recorded after super so a recreated view can subtract the time spent away;
        // elapsedRealtime is not affected by wall-clock changes.
        this.destroyViewTimeMillis = SystemClock.elapsedRealtime();
    }

    static {
        // A reference to the "binding" property with its getter signature; it becomes the key that
        // getBinding passes to the delegate.
        ReceiverlessPropertyReference receiverlessPropertyReference = new ReceiverlessPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavVerifySmsCodeBinding;", VerifySmsCodeNavFragment.class);
        Reflection.factory.getClass();
        propertyDelegates = new KProperty[]{receiverlessPropertyReference};
        // smsCodeKey and pendingRequests are static, created once at class initialization and
        // shared by every instance.
        smsCodeKey = new SmsCodeKey(0);
        pendingRequests = new ArrayList();
    }
}
