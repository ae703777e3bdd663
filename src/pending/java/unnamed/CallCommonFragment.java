/*
 * Runs the shared overlay of the call screen: the recording bar with its chronometer and pulsing
 * dot, the status text, the top bar sized from window insets, the optional name view, and the
 * minimize and switch buttons. onViewCreated wires these together. It renders the current call
 * state once, replays requests queued in pendingActions before the view existed, and then sets
 * that map to null so later requests apply at once. It also registers the call listener and the
 * inset and click handlers. refreshRecordingUi picks the recording bar's mode from the call's
 * friend and recordingState and hands off to updateRecordingState. Both can adjust the hosting
 * CallActivity's video top margin and fill mode. onDestroyView cancels the three animators and the
 * posted hideRunnable and removes the call listener that onViewCreated added.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.call.CallCommonFragment$onStopRecordClick$1;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Call screen overlay: top bar, recording bar, status text and minimize button. The view fields
 * are created lazily through Lazy, each with its own selector index.
 */
public final class CallCommonFragment extends CallFragment {

    /**
     * Set only by onCallReceived and read through requireJtCall, which throws while it is still
     * null. onCallReceived must therefore run before onViewCreated or any method here that reads
     * the call.
     */
    public JTCall jtCall;
    public static String pendingText = "";
    public final Lazy topBarView = LazyKt.lazy(new CallCommonFragmentLazy(this, 9));

    /**
     * Each Lazy resolves its view on the first getValue call through CallCommonFragmentLazy with
     * its own index. nameView, chronometerView and lottieView are read without a null check, and
     * the code treats them as optional views.
     */
    public final Lazy recordingBar = LazyKt.lazy(new CallCommonFragmentLazy(this, 0));
    public final Lazy switchTextView = LazyKt.lazy(new CallCommonFragmentLazy(this, 1));
    public final Lazy contentContainer = LazyKt.lazy(new CallCommonFragmentLazy(this, 2));
    public final Lazy nameView = LazyKt.lazy(new CallCommonFragmentLazy(this, 3));
    public final Lazy chronometerView = LazyKt.lazy(new CallCommonFragmentLazy(this, 4));
    public final Lazy statusTextView = LazyKt.lazy(new CallCommonFragmentLazy(this, 5));
    public final Lazy minimizeButton = LazyKt.lazy(new CallCommonFragmentLazy(this, 6));
    public final Lazy lottieView = LazyKt.lazy(new CallCommonFragmentLazy(this, 7));
    public final Lazy bottomView = LazyKt.lazy(new CallCommonFragmentLazy(this, 8));

    /**
     * Starts as WRAP_CONTENT (-2) and is replaced in onViewCreated by the layout's top bar height.
     * applyInsets uses it as the base height when the activity reports no top offset.
     */
    public int defaultTopBarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Top margin of the name view, or of the minimize button when there is no name view, captured
     * in onViewCreated. applyInsets restores it whenever there is no top offset.
     */
    public int savedTopMargin;
    public final Lazy dimensionCache = LazyKt.lazy(new CallCommonFragmentLazy(this, 10));
    /**
     * Holds Runnables requested before the view exists, keyed by purpose, so a repeat request with
     * the same key replaces the earlier one. LinkedHashMap replays them in insertion order. It is
     * null once onViewCreated has run.
     */
    public LinkedHashMap pendingActions = new LinkedHashMap();
    /**
     * Read as a Number and used as an int. updateRecordingState uses it as the recording bar's
     * negative top margin when animating, and otherwise passes it to
     * CallActivity.updateVideoTopMargin.
     */
    public final Lazy topBarMarginDp = LazyKt.lazy(new CallCommonFragmentLazy(this, 11));
    /**
     * alphaAnimator fades the content container, slideAnimator belongs to the recording bar's
     * appearance, and pulseAnimator loops the dot's color. Every one is cancelled and cleared in
     * onDestroyView.
     */
    public ObjectAnimator alphaAnimator;
    public ObjectAnimator slideAnimator;
    public ObjectAnimator pulseAnimator;

    /**
     * Added to the call in onViewCreated and removed in onDestroyView. It is also invoked once
     * directly to render the starting state.
     */
    public final CallCommonStateListener callStateListener = new CallCommonStateListener(this, 0);
    /**
     * Posted on the recording bar when it first appears with animateVideoMargin. It is removed
     * when the bar hides and when the view is destroyed, so it cannot run against a dead view.
     */
    public final TaskRunnable7 hideRunnable = new TaskRunnable7(this, 18);

    /**
     * Chooses one of three strings. State 4 with CallStatusConfig enabled gives the first. Any
     * other state except 2, with the config enabled, gives the second. Everything else gives the
     * third. For example, state 2 with the config enabled gives the third, and any state with the
     * config disabled also gives the third.
     */
    public static final void updateStatusText(CallCommonFragment fragment) {
        fragment.getStatusText().setText(fragment.requireJtCall().callState == 4 && CallStatusConfig.isEnabled() ? fragment.getString(2132018441)
                : fragment.requireJtCall().callState != 2 && CallStatusConfig.isEnabled() ? fragment.getString(2132018448) : fragment.getString(2132017900));
    }

    public final LottieAnimationView getLottieView() {
        return (LottieAnimationView)lottieView.getValue();
    }

    /**
     * Calling getClass() on the lazy value turns a missing view into a NullPointerException here,
     * so this getter and the similar ones below never return null.
     */
    public final ImageView getMinimizeButton() {
        Object object = minimizeButton.getValue();
        object.getClass();
        return (ImageView)object;
    }

    /**
     * Kotlin's Intrinsics.throwUninitializedPropertyAccessException always throws, so the throw
     * null that follows is never reached.
     */
    public final JTCall requireJtCall() {
        JTCall conf = jtCall;
        if (conf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("jtCall");
            throw null;
        }
        return conf;
    }

    public final TextView getStatusText() {
        Object object = statusTextView.getValue();
        object.getClass();
        return (TextView)object;
    }

    public final View getRecordingBar() {
        Object object = recordingBar.getValue();
        object.getClass();
        return (View)object;
    }

    public final ViewGroup getContentContainer() {
        Object object = contentContainer.getValue();
        object.getClass();
        return (ViewGroup)object;
    }

    public final View getTopBar() {
        Object object = topBarView.getValue();
        object.getClass();
        return (View)object;
    }

    /**
     * With a friend on the call, the message names the friend and friendMode picks the color;
     * without one, a generic message is used and groupMode picks the color. The tag must match the
     * one dismissed by updateRecordingState and refreshRecordingUi, or those dismissals stop
     * finding the dialog.
     */
    public final void showStopRecordDialog() {
        boolean isGroup = requireJtCall().hasFriend ? requireJtCall().friendMode : requireJtCall().groupMode;
        String string = requireJtCall().hasFriend ? getString(2132019013, FriendNameKt.formatName(requireJtCall().friend, null)) : getString(2132019012);
        string.getClass();
        ConfirmDialogBuilder fragmentBuilder = new ConfirmDialogBuilder(this);
        fragmentBuilder.message = string;
        fragmentBuilder.confirmText = getString(2132017927);
        fragmentBuilder.cancelText = getString(2132017311);
        fragmentBuilder.tag = "DialogFragmentRecordStop";
        fragmentBuilder.onConfirm = new CallCommonFragment$onStopRecordClick$1(this);
        int resolvedColor = LifecycleCheck.resolveAttr(this, (isGroup ? 2130968675 : 2130968676));
        fragmentBuilder.confirmColor = resolvedColor;
        // takeUntil ties the dialog stream to DESTROY_VIEW, so it is disposed together with the
        // view.
        AbstractKey.convertToStream(fragmentBuilder).takeUntil(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * The visibility is set first. When visible and h reports no running animation, g() is called
     * and the method returns.
     */
    public final void setLottieVisible(boolean visible) {
        if (getLottieView() != null) {
            View lottie = getLottieView();
            lottie.getClass();
            lottie.setVisibility((visible ? 0 : 8));
            if (visible) {
                LottieAnimationView view = getLottieView();
                view.getClass();
                if (!view.h.isAnimating()) {
                    view = getLottieView();
                    view.getClass();
                    view.g();
                    return;
                }
            }

            // Visible while already animating means there is nothing further to do.
            if (visible) {
                return;
            }

            // Hidden but h still animating: the l, m, n and o flags are cleared and the drawable's
            // pending tasks dropped. Then its animator's endAnimation(true) runs before e().
            LottieAnimationView view = getLottieView();
            view.getClass();
            if (!view.h.isAnimating()) {
                return;
            }

            view = getLottieView();
            view.getClass();
            view.o = false;
            view.n = false;
            view.m = false;
            view.l = false;
            LottieDrawableState drawable = view.h;
            drawable.pendingTasks.clear();
            drawable.animator.endAnimation(true);
            view.e();
        }
    }

    /**
     * The bar is always made visible here. A non-empty text stops the chronometer and shows that
     * text. An empty text with hasRestForward starts counting from the call's recordingBase.
     * Otherwise the chronometer stops with empty text. refreshRecordingUi passes three
     * combinations: friend (text, false, false), recording ("", true, true) and requesting (text,
     * true, false).
     */
    public final void updateRecordingState(String text, boolean visible, boolean hasRestForward, boolean animateVideoMargin) {
        // Captured before the bar is forced visible, because the slide-in block at the end must
        // run only on a hidden-to-shown transition.
        boolean wasVisible = getRecordingBar().getVisibility() == 0;
        getRecordingBar().setVisibility(0);
        int switchVisibility = 8;
        View chronoView = getRecordingBar().findViewById(2131363512);
        chronoView.getClass();
        ((Chronometer) chronoView).setSelected(true);
        if (!TextUtils.isEmpty(text)) {
            ((Chronometer) chronoView).stop();
            ((Chronometer) chronoView).setText(text);
        } else if (hasRestForward) {
            ((Chronometer) chronoView).setBase(requireJtCall().recordingBase);
            ((Chronometer) chronoView).start();
        } else {
            ((Chronometer) chronoView).stop();
            ((Chronometer) chronoView).setText("");
        }

        Object object = switchTextView.getValue();
        object.getClass();
        TextView switchText = (TextView) object;
        // The switch text can show only when visible is false. It shows when the friend's version
        // split on "." starts with "android", or has a second part parsing to at least 873708251.
        // For example, "android.1" shows it and "x" hides it. A non-numeric second part makes
        // Integer.parseInt throw NumberFormatException.
        if (!visible) {
            String version = requireJtCall().friend.getVersion();
            if (version != null) {
                List parts = StringsKt.split(version, new String[]{ "." }, false, 0);
                if ("android".equals(parts.get(0))
                        || parts.size() > 1 && Integer.parseInt(((String) parts.get(1))) >= 873708251) {
                    switchVisibility = 0;
                }
            }
        }

        switchText.setVisibility(switchVisibility);
        // When recording is not running, any open stop confirmation is closed.
        if (!hasRestForward) {
            CallSession.dismissDialog(getChildFragmentManager(), "DialogFragmentRecordStop");
        }

        // The dot, stop and switch icons are found by id inside the recording bar. The dot
        // variable is reused as a temporary for each lookup.
        View dot = getRecordingBar().findViewById(2131361995);
        dot.getClass();
        AppCompatImageView dotView = (AppCompatImageView) dot;
        dot = getRecordingBar().findViewById(2131363510);
        dot.getClass();
        AppCompatImageView stopBtn = (AppCompatImageView) dot;
        dot = getRecordingBar().findViewById(2131363511);
        dot.getClass();
        AppCompatImageView switchBtn = (AppCompatImageView) dot;
        int colorNormal = requireContext().getColor(2131099766);
        int colorHighlight = requireContext().getColor(2131099767);

        // The previous mode's effects are reset before restyling: the stop button animation is
        // cleared, the pulse is cancelled but kept for reuse, and the bar's click listener is
        // removed. Only the matching branch below restores them.
        stopBtn.clearAnimation();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        getRecordingBar().setOnClickListener(null);

        View container = getRecordingBar();
        ViewGroup.LayoutParams containerParams = getRecordingBar().getLayoutParams();
        containerParams.getClass();
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) containerParams;
        // Recording mode (visible and hasRestForward) wraps the bar and gives the chronometer its
        // natural width. Every other mode stretches the bar to MATCH_PARENT and sets the
        // chronometer width to 0.
        m.width = (visible && hasRestForward ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(m);
        ViewGroup.LayoutParams chronoParams = ((Chronometer) chronoView).getLayoutParams();
        chronoParams.width = (visible && hasRestForward ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        ((Chronometer) chronoView).setLayoutParams(chronoParams);
        ((ImageView) dotView).setColorFilter((visible && hasRestForward ? colorHighlight : colorNormal));
        // Both icons come from theme attributes, with a different attribute pair for recording
        // mode and for the other modes.
        stopBtn.setImageResource(LifecycleCheck.resolveAttr(this, (visible && hasRestForward ? 2130968629 : 2130968623)));
        switchBtn.setImageResource(LifecycleCheck.resolveAttr(this, (visible && hasRestForward ? 2130968630 : 2130968624)));
        // In the friend mode the stop button plays a loaded view animation. In recording mode the
        // bar becomes clickable and the dot pulses. The requesting mode gets neither.
        if (!visible) {
            Context ctx = requireContext();
            stopBtn.startAnimation(AnimationUtils.loadAnimation(ctx, 2130772033));
        } else if (hasRestForward) {
            ClickDispatcher clickDispatcher = new ClickDispatcher(this, 5);
            getRecordingBar().setOnClickListener(clickDispatcher);
            // The pulse animator is built once and reused. The cancel above plus start here
            // restarts it on each call, and it is rebuilt only after refreshRecordingUi or
            // onDestroyView nulls it.
            ObjectAnimator existingPulse = pulseAnimator;
            if (existingPulse == null) {
                // The "colorFilter" property calls ImageView.setColorFilter(int) on each frame. It
                // cycles every 800 ms, forever (-1), reversing direction (2). ArgbEvaluator blends
                // the two ints channel by channel as colors, where plain int interpolation would
                // produce unrelated colors.
                ObjectAnimator pulse = ObjectAnimator.ofInt(dotView, "colorFilter", new int[]{colorHighlight, requireContext().getColor(2131099765)});
                pulse.setDuration(800L);
                pulse.setRepeatCount(-1);
                pulse.setRepeatMode(2);
                pulse.setEvaluator(new ArgbEvaluator());
                pulseAnimator = pulse;
                existingPulse = pulse;
            }

            existingPulse.start();
        }

        // On first appearance only, any running slide is cancelled. With animateVideoMargin the
        // bar gets a negative top margin of topBarMarginDp and hideRunnable is posted. Without it
        // the margin is 0 and the video is shifted right away.
        if (!wasVisible) {
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            View sliderView = getRecordingBar();
            ViewGroup.LayoutParams sliderParams = getRecordingBar().getLayoutParams();
            sliderParams.getClass();
            ViewGroup.MarginLayoutParams sliderMargin = (ViewGroup.MarginLayoutParams) sliderParams;
            int targetMargin = (animateVideoMargin ? -((Number) topBarMarginDp.getValue()).intValue() : 0);
            sliderMargin.topMargin = targetMargin;
            sliderView.setLayoutParams(sliderMargin);
            if (animateVideoMargin) {
                getRecordingBar().post(hideRunnable);
            } else {
                FragmentActivity activity = requireActivity();
                // Unlike refreshRecordingUi, this path casts without an instanceof check, so the
                // host activity must be a CallActivity here.
                activity.getClass();
                ((CallActivity) activity).updateVideoTopMargin(((Number) topBarMarginDp.getValue()).intValue(), false);
            }
        }
    }

    /**
     * Before onViewCreated the request is stored under a fixed key, so only the last one is
     * replayed. Afterwards pendingActions is null and the button is set to VISIBLE (0) or GONE (8)
     * immediately.
     */
    public final void setMinimizeVisible(boolean visible) {
        if (pendingActions != null) {
            pendingActions.put("show_minimize_button", new MinimizeAction(this, visible, 0));
        } else {
            getMinimizeButton().setVisibility((visible ? 0 : 8));
        }
    }

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getCallCommonFragmentLayoutId(requireContext());
    }

    @Override
    public final String getLogTag() {
        return "CallCommonFragment";
    }

    @Override
    public final void onCallReceived(JTCall call) {
        // Must be called before the view is created, since onViewCreated reads the call through
        // requireJtCall.
        jtCall = call;
    }

    @Override
    public final JTCall getCall() {
        return requireJtCall();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        Lazy nameLazy = this.nameView;
        JTNameTextView nameView = (JTNameTextView)nameLazy.getValue();
        // The name view is optional in the layout, so the friend's name and the status object are
        // set only when it exists.
        if (nameView != null) {
            nameView.setText(FriendNameKt.formatName(requireJtCall().friend, null));
            nameView.setStatusObject(requireJtCall());
        }

        // ScrollingMovementMethod lets a status text longer than the view scroll inside the
        // TextView.
        this.getStatusText().setMovementMethod(ScrollingMovementMethod.getInstance());
        CardBackgrounds.expandTouchArea(this.getMinimizeButton(), 0, 0);
        // Passing the current state as both the old and new value renders the initial state before
        // the listener is registered below.
        this.callStateListener.onStateChanged(requireJtCall().callState, requireJtCall().callState);
        // Queued requests run here, after the views are resolved. The map is then cleared and
        // nulled so setMinimizeVisible stops queuing.
        if (this.pendingActions != null) {
            Collection values = (Collection<Runnable>)this.pendingActions.values();
            if (values != null) {
                Iterator iterator = values.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    Runnable next = (Runnable)iterator.next();
                    next.run();
                }
            }
        }

        if (this.pendingActions != null) {
            this.pendingActions.clear();
        }

        this.pendingActions = null;
        // false keeps the initial recording bar layout from using the margin animation.
        this.refreshRecordingUi(false);
        requireJtCall().addListener(callStateListener);

        // The layout's own top bar height and top margin are captured before any insets are
        // applied, because applyInsets overwrites both. Capturing them later would store
        // inset-adjusted values instead.
        this.defaultTopBarHeight = this.getTopBar().getLayoutParams().height;
        Object obj = (JTNameTextView)nameLazy.getValue();
        if (obj == null) {
            obj = this.getMinimizeButton();
        }

        ViewGroup.LayoutParams lp2 = ((View)obj).getLayoutParams();
        lp2.getClass();
        this.savedTopMargin = ((ViewGroup.MarginLayoutParams)lp2).topMargin;
        // The listener handles later inset changes. The current insets are then applied once right
        // away, with the inset type mask passed as it stands.
        ViewCompatInsets.setOnApplyInsets(this.getTopBar(), new InsetsApplier(this, 2));
        if (this.getView() != null) {
            Insets2 insets = ViewCompatInsets.getInsetsFor(this.getTopBar(), 647);
            this.applyInsets(insets);
        }

        Object object1 = this.bottomView.getValue();
        object1.getClass();
        ViewCompatInsets.applyInsetsFlags(((View) object1),false, false, false,false, 61);
        ImageView view1 = this.getMinimizeButton();
        // Clicks on the minimize button and the switch text are debounced by 500 ms, so only the
        // last click in a burst reaches CallCommonClickAction (index 0 or 1). Both subscriptions
        // end at DESTROY_VIEW.
        Single deferred = new DeferredSingle(view1, 15).map(new DialogResultMapper(view1, 23));
        CallCommonClickAction minimizeClick = new CallCommonClickAction(this, 0);
        DelegatingCallback minimizeCallback = new DelegatingCallback(minimizeClick, 6);
        new DeferredTaskAction(deferred.debounce(500L, TimeUnit.MILLISECONDS), minimizeCallback, Schedulers.noOpConsumer, Schedulers.noOpAction).takeUntil(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        Object object4 = switchTextView.getValue();
        object4.getClass();
        TextView view2 = (TextView) object4;
        deferred = new DeferredSingle(view2, 15).map(new DialogResultMapper(view2, 23));
        CallCommonClickAction switchClick = new CallCommonClickAction(this, 1);
        DelegatingCallback switchCallback = new DelegatingCallback(switchClick, 7);
        new DeferredTaskAction(deferred.debounce(500L, TimeUnit.MILLISECONDS), switchCallback, Schedulers.noOpConsumer, Schedulers.noOpAction).takeUntil(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final void onDestroyView() {
        Animator alpha = alphaAnimator;
        if (alpha != null) {
            alpha.removeAllListeners();
        }

        alpha = alphaAnimator;
        if (alpha != null) {
            alpha.cancel();
        }

        alphaAnimator = null;
        getRecordingBar().removeCallbacks(hideRunnable);
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }

        slideAnimator = null;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        pulseAnimator = null;
        // The chronometer is optional, so it is stopped only when present.
        Chronometer chronometer = (Chronometer)chronometerView.getValue();
        if (chronometer != null) {
            chronometer.stop();
        }

        requireJtCall().removeListener(callStateListener);
        super.onDestroyView();
    }

    /**
     * Hiding is skipped while the host CallActivity reports an active doodle, and the show branch
     * runs instead. Hiding is instant when immediate is set or alpha is already 0 (alpha 0 plus
     * INVISIBLE). Otherwise it is a 200 ms fade to 0. Showing sets VISIBLE and fades from the
     * current alpha to 1. For example, alpha 0.4 with visible true fades 0.4 to 1.
     */
    public final void animateContentAlpha(boolean visible, boolean immediate) {
        // The previous fade's listeners are removed before cancelling, so an interrupted
        // fade-out's FadeOutListener does not act after a newer request.
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        CallActivity callActivity = null;
        alphaAnimator = null;
        float currentAlpha = getContentContainer().getAlpha();
        // break hide skips the show branch below once a hide has been handled.
        hide: {
            if (!visible) {
                FragmentActivity activity = getActivity();
                if (activity instanceof CallActivity) {
                    callActivity = (CallActivity) activity;
                }

                // While doodling the content stays visible
                if (callActivity == null || !callActivity.isDoodleActive()) {
                    if (!immediate && currentAlpha != 0f) {
                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getContentContainer(), "alpha", new float[]{ currentAlpha, 0f }).setDuration(200L);
                        fadeOut.getClass();
                        fadeOut.addListener(new FadeOutListener(this, 0));
                        alphaAnimator = fadeOut;
                        break hide;
                    }

                    getContentContainer().setAlpha(0f);
                    getContentContainer().setVisibility(4);
                    break hide;
                }
            }

            getContentContainer().setVisibility(0);
            if (currentAlpha != 1f) {
                alphaAnimator = ObjectAnimator.ofFloat(getContentContainer(), "alpha", new float[]{ currentAlpha, 1f }).setDuration(200L);
            }
        }

        // Only the animated paths create an animator. The immediate hide and an already-opaque
        // show leave it null.
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    /**
     * hasFriend is checked first, whatever the recordingState. Then the Recording state, then
     * Requesting, with any other state hiding the bar. shiftTop is passed on as
     * animateVideoMargin.
     */
    public final void refreshRecordingUi(boolean shiftTop) {
        boolean recordingActive = true;
        CallActivity callActivity = null;
        if (requireJtCall().hasFriend) {
            // friendMode picks which of two format strings wraps the friend's formatted name.
            int format = requireJtCall().friendMode ? 2132019728 : 2132019729;
            String string2 = getString(format, FriendNameKt.formatName(requireJtCall().friend, null));
            string2.getClass();
            updateRecordingState(string2, false, false, shiftTop);
        } else if (requireJtCall().recordingState == CallRecordingState.CallRecordingStateRecording) {
            updateRecordingState("", true, true, shiftTop);
        } else if (requireJtCall().recordingState == CallRecordingState.CallRecordingStateRequesting) {
            String string = getString(2132018639, FriendNameKt.formatName(requireJtCall().friend, null));
            string.getClass();
            updateRecordingState(string, true, false, shiftTop);
        } else {
            FragmentActivity activity = this.getActivity();
            CallActivity callActivity2;
            if ((activity instanceof CallActivity)) {
                callActivity2 = (CallActivity) activity;
            } else {
                callActivity2 = null;
            }

            if (callActivity2 != null) {
                callActivity2.updateVideoTopMargin(0, false);
            }

            if (this.getRecordingBar().getVisibility() != 8) {
                CallSession.dismissDialog(this.getChildFragmentManager(), "DialogFragmentRecordStop");
                View recordingBar = this.getRecordingBar().findViewById(2131363510);
                recordingBar.getClass();
                ((AppCompatImageView)recordingBar).clearAnimation();
                recordingBar = this.getRecordingBar().findViewById(2131363512);
                recordingBar.getClass();
                ((Chronometer)recordingBar).stop();
                this.getRecordingBar().removeCallbacks(this.hideRunnable);
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                }

                slideAnimator = null;
                if (pulseAnimator != null) {
                    pulseAnimator.cancel();
                }

                pulseAnimator = null;
                this.getRecordingBar().setVisibility(8);
            }
        }

        // recordingActive stays true exactly in the three cases that showed the bar above.
        if (!requireJtCall().hasFriend
                && requireJtCall().recordingState != CallRecordingState.CallRecordingStateRequesting
                && requireJtCall().recordingState != CallRecordingState.CallRecordingStateRecording) {
            recordingActive = false;
        }

        FragmentActivity activity = this.getActivity();
        if ((activity instanceof CallActivity)) {
            callActivity = (CallActivity) activity;
        }

        // videoFillMode is updated and the layout refreshed only on a change, avoiding a redundant
        // updateVideoLayout call.
        if (callActivity != null && callActivity.videoFillMode != recordingActive) {
            callActivity.videoFillMode = recordingActive;
            callActivity.updateVideoLayout(false);
        }
    }

    /**
     * A top offset exists only when a CallActivity host reports topOffset above 0; any other host
     * counts as 0.
     */
    public final void applyInsets(Insets2 fields) {
        FragmentActivity activity = this.getActivity();
        CallActivity callActivity2;
        if ((activity instanceof CallActivity)) {
            callActivity2 = (CallActivity) activity;
        } else {
            callActivity2 = null;
        }

        int topOffset;
        if (callActivity2 != null) {
            topOffset = callActivity2.topOffset;
        } else {
            topOffset = 0;
        }

        boolean hasTopOffset;
        if (topOffset > 0) {
            hasTopOffset = true;
        } else {
            hasTopOffset = false;
        }

        Context ctx = this.requireContext();
        ctx.getClass();
        boolean foldable = ThemeUtils.isFoldableMode(ctx);
        ctx = this.requireContext();
        ctx.getClass();
        boolean tabletPortrait = ThemeUtils.isTabletPortrait(ctx);
        // The top bar expands over the inset only on tablet portrait without foldable mode.
        boolean expandTopBar = tabletPortrait && !foldable ? true : false;
        int topBarHeight = 0;
        // With an offset the height is 24dp in pixels from the system display density, rounded by
        // adding 0.5 before the cast (density 2.75 gives 66.5, so 66). When expanded, the height
        // is max(default, 0, insets.top). For example, a WRAP_CONTENT default of -2 and a top
        // inset of 80 gives max(0, 80) = 80.
        if (hasTopOffset) {
            topBarHeight = (int) ((float) 24 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        } else {
            topBarHeight = this.defaultTopBarHeight;
            if (expandTopBar) {
                int clampedTop = Math.max(topBarHeight, 0);
                topBarHeight = Math.max(clampedTop, fields.top);
            }
        }

        Object topBarLayoutParams = this.getTopBar().getLayoutParams();
        // Layout params are reassigned only when the height changes, sparing a layout pass.
        if (((ViewGroup.LayoutParams)topBarLayoutParams).height != topBarHeight) {
            ((ViewGroup.LayoutParams)topBarLayoutParams).height = topBarHeight;
            this.getTopBar().setLayoutParams(((ViewGroup.LayoutParams)topBarLayoutParams));
        }

        View topBar = this.getTopBar();
        // Top padding takes insets.top only when the bar is neither expanded nor offset; otherwise
        // it is 0. Left and right padding always follow the insets, and bottom padding is always
        // 0.
        boolean padTop = (expandTopBar || hasTopOffset) ? false : true;
        int resetTop = 0;
        if (padTop) {
            resetTop = fields.top;
        }

        topBar.setPadding(fields.left, resetTop, fields.right, 0);
        Object contentLayoutParams = this.getContentContainer().getLayoutParams();
        contentLayoutParams.getClass();
        AnchorLayoutParams anchorLayoutParams = (AnchorLayoutParams) contentLayoutParams;
        // In foldable mode without an offset the content container gets width 0 and anchor id -1.
        // Otherwise it gets width -1 and a fixed anchor id. Params are reassigned only when either
        // value changes.
        int width = !hasTopOffset && foldable ? 0 : -1;
        int anchorId = ((foldable && !hasTopOffset) ? -1 : 2131363513);
        if (anchorLayoutParams.anchorWidth != width || anchorLayoutParams.anchorId != anchorId) {
            anchorLayoutParams.anchorWidth = width;
            anchorLayoutParams.anchorId = anchorId;
            this.getContentContainer().setLayoutParams(((ViewGroup.LayoutParams)anchorLayoutParams));
        }

        // The view is chosen by the same fallback as onViewCreated, so the margin restored here is
        // the one captured there. It becomes 0 with an offset.
        View nameViewObj = ((JTNameTextView)nameView.getValue());
        if (nameViewObj == null) {
            nameViewObj = this.getMinimizeButton();
        }

        View view = nameViewObj;
        ViewGroup.LayoutParams minimizeLayoutParams = view.getLayoutParams();
        minimizeLayoutParams.getClass();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) minimizeLayoutParams;
        int topMargin = (hasTopOffset ? 0 : this.savedTopMargin);
        if (marginLayoutParams.topMargin != topMargin) {
            marginLayoutParams.topMargin = topMargin;
            view.setLayoutParams(((ViewGroup.LayoutParams)marginLayoutParams));
        }
    }
}
