package com.zenrimex.cyvabex.video;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import moe.codeest.enviews.ENDownloadView;

import unnamed.AvatarViewStyleable;
import unnamed.BaseCallback;
import unnamed.CallbackObserver3;
import unnamed.ChainedObservable;
import unnamed.ConstructorMarker;
import unnamed.DisposableUtils;
import unnamed.DurationFormatter;
import unnamed.EventBus2;
import unnamed.EventStream;
import unnamed.FeatureFlag2;
import unnamed.FormattedLogger;
import unnamed.IoSchedulerHolder;
import unnamed.JTGlobalManager;
import unnamed.JTVideoManager;
import unnamed.LazyConstants;
import unnamed.LazyInitializer2;
import unnamed.LogFileFactory;
import unnamed.PlayerClickListener;
import unnamed.PlayingUrlRegistry;
import unnamed.ProcessStateUtils;
import unnamed.RenderViewContainer;
import unnamed.RenderViewProvider;
import io.reactivex.internal.functions.Functions;
import unnamed.ScheduledStream;
import unnamed.Scheduler2;
import unnamed.SchedulerHolder;
import unnamed.StringUtils3;
import unnamed.SynchronizedLazy2;
import unnamed.ThemeUtils;
import unnamed.TimeFormat;
import unnamed.VideoProgressRunnable;
import unnamed.VideoViewCallback;
import unnamed.VideoViewHandler;
import unnamed.VideoViewHolder;
import unnamed.VideoViewInitializer;
import unnamed.VideoViewTask;
import unnamed.ViewAndFontHelpers;
import unnamed.ViewCallbackRegistry;
import unnamed.ViewCompatInsets;

@SuppressLint("ClickableViewAccessibility")
public final class JTGSYVideoView extends StandardGSYVideoPlayer implements FormattedLogger {

    public static final int DEFAULT_STATE;
    public long lastProgress;
    public long lastSecondaryProgress;
    public long lastCurrentTime;
    public long totalDuration;
    public boolean restoringState;
    public boolean firstFrameRendered;
    public boolean skipShowPauseCover;
    public CallbackObserver3 coverDisposable;
    public View.OnLongClickListener longClickListener;
    public final SynchronizedLazy2 ivCoverLazy;
    public final SynchronizedLazy2 ivThumbLazy;
    public final SynchronizedLazy2 centerPlayBtnLazy;
    public final SynchronizedLazy2 errorViewLazy;
    public boolean controlUiVisible;
    public final SynchronizedLazy2 videoCallBackSetLazy;
    public final VideoViewHandler uiHandler;
    public final int viewId;
    public final int layoutId;
    public final int playIconRes;
    public final int pauseIconRes;
    public final GestureDetector gestureDetector;
    public final VideoProgressRunnable progressRunnable;
    public final long dismissControlDelay;
    public boolean replayingState;
    // Hides the control views after dismissControlDelay.
    public final VideoProgressRunnable dismissControlRunnable;

    static {
        DEFAULT_STATE = 0;
    }

    public JTGSYVideoView(Context context, AttributeSet set) {
        super(context, set);
        this.ivCoverLazy = new SynchronizedLazy2(new VideoViewInitializer(this, 1));
        this.ivThumbLazy = new SynchronizedLazy2(new VideoViewInitializer(this, 2));
        this.centerPlayBtnLazy = new SynchronizedLazy2(new VideoViewInitializer(this, 3));
        this.errorViewLazy = new SynchronizedLazy2(new VideoViewInitializer(this, 4));
        this.controlUiVisible = true;
        this.videoCallBackSetLazy = new SynchronizedLazy2(new LazyInitializer2(2));

        Looper mainLooper = Looper.getMainLooper();

        this.uiHandler = new VideoViewHandler(this, mainLooper, 3);

        this.viewId = JTGlobalManager.idCounter.getAndIncrement();
        TypedArray array = context.getTheme().obtainStyledAttributes(set, AvatarViewStyleable.VIDEO_VIEW, 0, 0);

        boolean disableTouch;
        boolean looping;
        int bottomMargin;
        try {
            layoutId = array.getResourceId(0, 2131558787);
            playIconRes = array.getResourceId(5, ThemeUtils.resolveThemeResourceId(context, 2130969860));
            pauseIconRes = array.getResourceId(4, 0);
            disableTouch = array.getBoolean(2, false);
            looping = array.getBoolean(1, true);
            bottomMargin = array.getDimensionPixelSize(3, 0);
        } finally {
            array.recycle();
        }
        // Explicitly runs the superclass init. The override of D is empty, so the superclass would
        // not run it again.
        super.D(context);
        View centerPlayBtn = getCenterPlayBtn();
        if (centerPlayBtn != null) {
            centerPlayBtn.setOnClickListener(new PlayerClickListener(this));
        }
        // H0 starts visible and has no click handling. When touch is disabled it also becomes
        // non-clickable. Otherwise its touches go through onTouch.
        View view = H0;
        if (view != null) {
            view.setVisibility(0);
        }
        View view1 = H0;
        if (view1 != null) {
            view1.setOnClickListener(null);
        }
        if (disableTouch) {
            View surfaceContainer = this.c;
            if (surfaceContainer != null) {
                surfaceContainer.setOnClickListener(null);
                surfaceContainer.setOnTouchListener(null);
                surfaceContainer.setClickable(false);
            }
            View view2 = H0;
            if (view2 != null) {
                view2.setClickable(false);
            }
        } else {
            View view2 = H0;
            if (view2 != null) {
                view2.setOnTouchListener(this);
            }
        }
        if (bottomMargin > 0) {
            View startButton = this.v0;
            if (startButton != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) startButton.getLayoutParams();
                if (params.bottomMargin != bottomMargin) {
                    params.bottomMargin = bottomMargin;
                    startButton.setLayoutParams(params);
                }
            }
        }
        View bottomContainer = G0;
        if (bottomContainer != null) {
            // The bottom padding matches the system inset at construction time only.
            int insetBottom = ViewCompatInsets.getInsets(this, 647).bottom;
            bottomContainer.setPadding(bottomContainer.getPaddingLeft(), bottomContainer.getPaddingTop(),
                    bottomContainer.getPaddingRight(), insetBottom);
        }
        setLooping(looping);
        n0 = false;
        // MultiGestureListener#4, un-merged here (ruling 9): a long press goes to the long-press
        // listener, a confirmed single tap toggles the controls; the other gestures keep the defaults.
        this.gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent motionEvent) {
                View.OnLongClickListener onLongClickListener = longClickListener;
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(JTGSYVideoView.this);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                p0();
                y0();
                return true;
            }
        });
        this.progressRunnable = new VideoProgressRunnable(this, 0);
        this.dismissControlDelay = 3000L;
        this.replayingState = true;
        this.dismissControlRunnable = new VideoProgressRunnable(this, 1);
    }

    public static void startPlayback(JTGSYVideoView view, String url, long duration, int flags) {
        // Flag bit 2 discards the given duration. Flag bit 4 sets the texture size to 0 instead of
        // 4. setUp passes 6, so both apply.
        if ((flags & 2) != 0) {
            duration = 0L;
        }
        int textureSize = 4;
        if ((flags & 4) != 0) {
            textureSize = 0;
        }
        // Only the first non-zero duration is kept. Later calls do not overwrite a known total.
        if (view.totalDuration == 0L) {
            view.totalDuration = duration;
        }
        view.setTextureSize(textureSize);
        // The video is set up with the "video" folder under the log base directory as its cache
        // directory.
        view.U(url, true, new File(LogFileFactory.baseDir(), "video"), "");
    }

    @SuppressWarnings("unchecked")
    private final Set<BaseCallback> getVideoCallBackSet() {
        return (Set<BaseCallback>) videoCallBackSetLazy.getValue();
    }

    @Override
    public final void A0(MotionEvent e) {
    }

    @Override
    public final void B0() {
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick(this);
        }
    }

    @Override
    public final void C0(float f5, float f6) {
        super.C0(f5, f6);
        c0 = false;
    }

    @Override
    public void D(Context context) {
    }

    @Override
    public final void E0(float f5, float f6) {
    }

    @Override
    public final void G0(GSYBaseVideoPlayer gSYBaseVideoPlayer, GSYBaseVideoPlayer gSYBaseVideoPlayer2) {
        super.G0(gSYBaseVideoPlayer, gSYBaseVideoPlayer2);
        JTGSYVideoView source = (JTGSYVideoView) gSYBaseVideoPlayer;
        JTGSYVideoView target = (JTGSYVideoView) gSYBaseVideoPlayer2;
        // The progress and duration are copied into the target through s0, so the target gets the
        // same rounded total.
        target.s0(source.lastProgress, source.lastSecondaryProgress, source.lastCurrentTime, source.totalDuration, true);
        target.firstFrameRendered = source.firstFrameRendered;
    }

    @Override
    public final void I0() {
        super.I0();
        t0(G0, 4);
        t0(getCenterPlayBtn(), 0);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void J(int p1, int p2) {
        super.J(p1, p2);
        String originalUrl = getOriginalUrl();
        LogUtils.e("JTGSYVideoView",
                StringUtils3.appendPair(p1, "onError, what:", p2, ", extra:", ", originalUrl:").append(originalUrl).toString());
    }

    @Override
    public final void J0() {
        super.J0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void K0() {
        super.K0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void L() {
        if (!E()) {
            return;
        }
        uiHandler.post(new VideoViewTask(this, 1));
    }

    @Override
    public final void L0() {
        super.L0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void M() {
        if (E()) {
            O();
        }
    }

    @Override
    public final void M0() {
        super.M0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void N0() {
        View v0 = this.v0;
        ImageView imageView = v0 instanceof ImageView ? (ImageView) v0 : null;
        if (imageView != null) {
            int i5 = this.g;
            // States 1, 2 and 3 show the pause icon. Every other state shows the play icon.
            if (i5 != 1 && i5 != 2 && i5 != 3) {
                imageView.setImageResource(playIconRes);
                return;
            }
            imageView.setImageResource(pauseIconRes);
        }
    }

    public final void addVideoCallBack(BaseCallback p1) {
        getVideoCallBackSet().add(p1);
        // The view registers itself as the player callback only when the first listener is added,
        // and removeVideoCallBack unregisters it when the set becomes empty. A duplicate add
        // leaves the size unchanged and does not re-register.
        if (getVideoCallBackSet().size() == 1) {
            setVideoAllCallBack(this);
        }
    }

    public final void setTextureSize(int size) {
        // ProcessStateUtils.counter is static, so the size is shared by all instances. A call with
        // the current value does nothing, including re-applying the layout.
        if (size != ProcessStateUtils.counter) {
            ProcessStateUtils.counter = size;
            if (this.b != null) {
                int tw = this.getTextureParams();
                ViewGroup.LayoutParams layoutParams = this.b.renderProvider.getRenderView().getLayoutParams();
                layoutParams.width = tw;
                layoutParams.height = tw;
                RenderViewProvider provider = this.b.renderProvider;
                if (provider != null) {
                    provider.getRenderView().setLayoutParams(layoutParams);
                }
            }

            RenderViewContainer container = this.b;
            if (container != null) {
                RenderViewProvider provider = container.renderProvider;
                if (provider != null) {
                    provider.getRenderView().requestLayout();
                }
            }
        }
    }

    /**
     * Rebinds this view as the active player. The render view starts fully transparent, and a()
     * makes it opaque once the first frame is drawn. While that is pending, t0 keeps H0 from being
     * shown.
     */
    public final void resetPlayerView() {
        setTextureSize(0);

        View view = H0;
        if (view != null) {
            view.setVisibility(4);
        }

        // restoringState stops t0 from showing H0 while G0 copies progress from the current view.
        restoringState = true;
        JTGSYVideoView current = VideoViewHolder.current;
        if (current != null) {
            G0(current, this);
        }
        restoringState = false;
        w();
        RenderViewContainer container = this.b;
        if (container != null) {
            RenderViewProvider provider = container.renderProvider;
            View renderView = provider != null ? provider.getRenderView() : null;
            if (renderView != null) {
                renderView.setAlpha(0.0F);
            }
        }

        ((JTVideoManager) getGSYVideoManager()).attach(this);
        // Re-applies the current state so the UI matches the attached player.
        setStateAndUi(g);
    }

    private final void hideLoadingView() {
        if (x0 == null) {
            return;
        }
        uiHandler.removeMessages(1);
        t0(x0, 4);
    }

    public final void releaseCover() {
        CallbackObserver3 disposable = this.coverDisposable;
        if (disposable != null) {
            DisposableUtils.dispose(disposable);
            this.coverDisposable = null;
        }

        if (this.d != null) {
            View ivCover = getIvCover();
            ivCover.setVisibility(8);
            ImageView ivCover1 = getIvCover();
            ivCover1.setImageBitmap(null);
            Bitmap bitmap = this.d;
            if (bitmap != null) {
                bitmap.recycle();
            }
            this.d = null;
        }
    }

    private final void notifyCallbacksStart() {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.onControlsHidden(D, F, this);
        }
    }

    private final void notifyCallbacksStartUi() {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.onControlsShown(D, F, this);
        }
    }

    public final void removeVideoCallBack(BaseCallback p1) {
        getVideoCallBackSet().remove(p1);
        if (getVideoCallBackSet().isEmpty()) {
            setVideoAllCallBack(null);
        }
    }

    private final void dispatchStateChange(int p1) {
        switch (p1) {
            case 0:
                d0();
                break;
            case 1:
                h0();
                break;
            case 2:
                g0();
                break;
            case 3:
                f0();
                break;
            case 5:
                e0();
                break;
            case 6:
                b0();
                break;
            case 7:
                c0();
                break;
            default:
                break;
        }
    }

    // Toggles the loading view: hides it if a show is pending, otherwise schedules it to appear.
    public final void scheduleHideLoading() {
        if (this.x0 == null) {
            return;
        }
        Handler handler = this.uiHandler;
        boolean hasMessages = handler.hasMessages(1);
        View loadingView = this.x0;
        if (hasMessages) {
            if (loadingView.getVisibility() == 0) {
                this.x0.setVisibility(4);
            }
            return;
        }
        if (loadingView.getVisibility() == 0) {
            return;
        }
        // Loading is shown only if it is still pending after 1500 ms, so short buffering never
        // flashes the view.
        handler.sendEmptyMessageDelayed(1, 1500L);
    }

    @Override
    public final void Z() {
        t0 = false;
        removeCallbacks(dismissControlRunnable);
    }

    /**
     * Called once rendering produces a frame. It makes the render view opaque, undoing
     * resetPlayerView's alpha of 0.
     */
    @Override
    public final void a() {
        z();
        RenderViewContainer container = this.b;
        View view = null;
        Float alpha;
        if (container != null) {
            RenderViewProvider provider = container.renderProvider;
            View renderView = provider != null ? provider.getRenderView() : null;
            alpha = renderView != null ? renderView.getAlpha() : null;
        } else {
            alpha = null;
        }

        if (alpha == null || alpha.floatValue() != 1.0F) {
            RenderViewContainer container1 = this.b;
            if (container1 != null) {
                RenderViewProvider provider = container1.renderProvider;
                if (provider != null) {
                    view = provider.getRenderView();
                }
                if (view != null) {
                    view.setAlpha(1.0F);
                }
            }
        }

        View thumbView = H0;
        if (thumbView != null && thumbView.getVisibility() == View.VISIBLE) {
            int state = this.g;
            // In states 2 and 5 the thumb is handled after this frame through a posted task.
            if (state == 2 || state == 5) {
                post(new VideoViewTask(this, 0));
            }
        }

        // Listeners get onFirstFrameRendered at most once per surface. t() clears the flag when a
        // new surface is set.
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (BaseCallback callback : getVideoCallBackSet()) {
                callback.onFirstFrameRendered();
            }
        }
    }

    @Override
    public final void a0() {
        s0 = false;
        removeCallbacks(progressRunnable);
    }

    @Override
    public final void logDebug(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void b0() {
        super.b0();
        t0(getCenterPlayBtn(), 0);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markStopped(getOriginalUrl());
    }

    @Override
    public final void logError(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void c0() {
        super.c0();
        t0(G0, 0);
        // The center play button is shown only when there is no error view.
        t0(getCenterPlayBtn(), getErrorView() == null ? 0 : 4);
        t0(getErrorView(), 0);
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
                return;
            }
            notifyCallbacksStart();
        }
    }

    @Override
    public final void logInfo(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.logInfo(tag, Arrays.copyOf(objects, objects.length));
        }
    }

    @Override
    public final void d0() {
        super.d0();
        t0(G0, 0);
        t0(getCenterPlayBtn(), 0);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markStopped(getOriginalUrl());
    }

    @Override
    public final void logAlert(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void e0() {
        super.e0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markStopped(getOriginalUrl());
    }

    @Override
    public final void logOutput(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void f0() {
        super.f0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        scheduleHideLoading();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        N0();
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markPlaying(getOriginalUrl());
    }

    @Override
    public final void logTrace(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void g0() {
        super.g0();
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markStopped(getOriginalUrl());
    }

    public final View getCenterPlayBtn() {
        return (View) centerPlayBtnLazy.getValue();
    }

    public final View getErrorView() {
        return (View) errorViewLazy.getValue();
    }

    public final boolean getFirstFrameRendered() {
        return firstFrameRendered;
    }

    public final ImageView getIvCover() {
        return (ImageView) ivCoverLazy.getValue();
    }

    public final ImageView getIvThumb() {
        return (ImageView) ivThumbLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public final String getOriginalUrl() {
        String url = D;
        // Returns "" instead of null, so the PlayingUrlRegistry calls always receive a non-null
        // key.
        return url == null ? "" : url;
    }

    public final boolean getSkipShowPauseCover() {
        return skipShowPauseCover;
    }

    @Override
    public final void logStatus(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.logStatus(tag, Arrays.copyOf(objects, objects.length));
        }
    }

    @Override
    public final void h0() {
        super.h0();
        t0(H0, 0);
        t0(getCenterPlayBtn(), 4);
        t0(getErrorView(), 4);
        t0(x0, 4);
        scheduleHideLoading();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        N0();
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markPlaying(getOriginalUrl());
    }

    @Override
    public final void logEvent(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void i0() {
        super.i0();
        y0();
    }

    @Override
    public final void logSevere(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void logWarn(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void logNotice(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void logLog(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void m0() {
        super.m0();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void logFatal(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final boolean n0() {
        return false;
    }

    @Override
    public final void logDetail(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        y0();
        if (getIvCover() != null) {
            // Cover events are throttled to one per 300 ms and handled on the main thread. The
            // subscription is scoped to this view's lifecycle.
            EventStream stream = EventBus2.INSTANCE.observe(FeatureFlag2.class)
                    .throttle(300L, TimeUnit.MILLISECONDS, LazyConstants.SCHEDULER);
            Scheduler2 scheduler = IoSchedulerHolder.INSTANCE;
            ScheduledStream observed = stream.observeOn(SchedulerHolder.mainThread());
            VideoViewCallback callback = new VideoViewCallback(this, 3);
            // DispatchConsumer#28, un-merged here (ruling 9): the callback takes each event.
            io.reactivex.functions.Consumer<Object> consumer = callback::invoke;
            new ChainedObservable(observed, consumer, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
                    .bindTo(ViewAndFontHelpers.scopeOf(this)).subscribe();
        }
        ViewCallbackRegistry registry = ViewCallbackRegistry.INSTANCE;
        // Registration is keyed by viewId, which is unique per instance, and onDetachedFromWindow
        // removes it.
        registry.register(viewId, new VideoViewInitializer(this, 0));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewCallbackRegistry.INSTANCE.unregister(viewId);
        // Clears pending loading-view messages so none reach a detached view.
        uiHandler.removeCallbacksAndMessages(null);
        if (getIvCover() != null) {
            releaseCover();
        }
    }

    @Override
    public final boolean onTouch(View p1, MotionEvent p2) {
        if (super.onTouch(p1, p2)) {
            return true;
        }
        // Only touches on the view with this id reach the gesture detector, and only when the
        // superclass did not consume the event.
        if (p1.getId() == 2131363805) {
            this.gestureDetector.onTouchEvent(p2);
        }
        return false;
    }

    @Override
    public final void logSummary(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void p0() {
        boolean r = this.r;
        // Shows B0 when r, o0 and p0 are all true, and does nothing else in that case.
        if (r && o0 && p0) {
            t0(B0, 0);
            return;
        }
        // Each state toggles between two handlers, chosen by whether G0 is currently visible. When
        // G0 is null, nothing happens.
        if (r && !n0 && this.g == 7) {
            View view = G0;
            if (view != null) {
                if (view.getVisibility() == 0) {
                    L0();
                    return;
                }
                g0();
                return;
            }
        } else {
            int state = this.g;
            if (state == 1) {
                View view = G0;
                if (view != null) {
                    if (view.getVisibility() == 0) {
                        M0();
                        return;
                    }
                    h0();
                    return;
                }
            } else if (state == 2) {
                View view = G0;
                if (view != null) {
                    if (view.getVisibility() == 0) {
                        L0();
                        return;
                    }
                    g0();
                    return;
                }
            } else if (state == 5) {
                View view = G0;
                if (view != null) {
                    if (view.getVisibility() == 0) {
                        J0();
                        return;
                    }
                    e0();
                    return;
                }
            } else if (state == 6) {
                View view = G0;
                if (view != null) {
                    if (view.getVisibility() == 0) {
                        I0();
                        return;
                    }
                    b0();
                    return;
                }
            } else if (state == 3) {
                View view = G0;
                if (view != null) {
                    if (view.getVisibility() == 0) {
                        K0();
                        return;
                    }
                    f0();
                    return;
                }
            } else {
                int gone = 8;
                int invisible = 4;
                if (state == 0) {
                    View view = G0;
                    if (view != null) {
                        if (view.getVisibility() != 0) {
                            d0();
                            return;
                        }
                        // In state 0 with G0 visible, all controls are hidden and the center play
                        // button is shown.
                        t0(F0, 4);
                        t0(G0, 4);
                        t0(this.x0, 4);
                        t0(H0, 0);
                        t0(I0, 4);
                        t0(B0, this.r && p0 ? 0 : gone);
                        N0();
                        View loadingView = this.x0;
                        if (loadingView instanceof ENDownloadView) {
                            ((ENDownloadView) loadingView).b();
                        }
                        t0(G0, 4);
                        t0(getCenterPlayBtn(), 0);
                        t0(getErrorView(), 4);
                        hideLoadingView();
                        if (!replayingState) {
                            notifyCallbacksStart();
                            return;
                        }
                    }
                } else if (state == 7) {
                    View view = G0;
                    if (view != null) {
                        if (view.getVisibility() == 0) {
                            t0(F0, 4);
                            t0(G0, 4);
                            t0(this.x0, 4);
                            t0(H0, 4);
                            t0(I0, 4);
                            t0(B0, this.r && p0 ? 0 : gone);
                            View loadingView = this.x0;
                            if (loadingView instanceof ENDownloadView) {
                                ((ENDownloadView) loadingView).b();
                            }
                            N0();
                            // The center play button is shown only when there is no error view.
                            // Otherwise the error view takes its place.
                            t0(getCenterPlayBtn(), getErrorView() == null ? 0 : invisible);
                            t0(getErrorView(), 0);
                            if (!replayingState) {
                                notifyCallbacksStart();
                                return;
                            }
                        } else {
                            c0();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void logMessage(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void q0() {
        super.q0();
        long duration = this.totalDuration;
        // The total time is overwritten only when a positive duration is known.
        if (duration > 0L) {
            TextView totalTimeView = D0;
            if (totalTimeView != null) {
                totalTimeView.setText(DurationFormatter.format(duration));
            }
        }
    }

    @Override
    public final void logVerbose(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    /**
     * Replays a state's UI handling with replayingState set, so callbacks are not notified and t0
     * leaves G0 untouched; the flag is cleared afterwards so live state changes notify again.
     */
    @Override
    public final void r0(int p1) {
        // The flag is not reset if dispatchStateChange throws.
        replayingState = true;
        dispatchStateChange(p1);
        replayingState = false;
    }

    @Override
    public final void logAssert(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void s0(long j5, long j6, long j7, long j8, boolean z8) {
        this.lastProgress = j5;
        this.lastSecondaryProgress = j6;
        this.lastCurrentTime = j7;
        if (j8 > 0L) {
            // The duration is rounded up to whole seconds and kept in milliseconds, so the
            // total-time text never reads lower than the media length. For example, 61200 becomes
            // 62000.
            this.totalDuration = TimeFormat.toSecondsCeil(j8) * 1000L;
        }
        // The stored totalDuration is passed on instead of j8, so a zero or negative j8 keeps the
        // previous total.
        super.s0(j5, j6, j7, this.totalDuration, z8);
    }

    public final void setControlUiVisible(boolean z8) {
        int i5 = 0;
        if (z8) {
            this.controlUiVisible = true;
            View view = G0;
            // Calling p0 toggles the controls, so it runs only when G0 is hidden (or missing,
            // which counts as visible here, so nothing is done). When hiding, it runs only if the
            // UI was visible.
            if ((view != null ? view.getVisibility() : i5) != 0) {
                p0();
            }
            return;
        }
        if (this.controlUiVisible) {
            this.controlUiVisible = false;
            p0();
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Long-click must be enabled for B0 to deliver the long press. The listener is stored
        // rather than passed to View, so only B0 invokes it.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        this.longClickListener = listener;
    }

    public final void setSkipShowPauseCover(boolean skip) {
        this.skipShowPauseCover = skip;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        int current = this.g;
        if (current == 0) {
            ProgressBar progressBar = this.y0;
            if (progressBar != null) {
                progressBar.setProgress(0);
            }

            TextView currentTimeView = C0;
            if (currentTimeView != null) {
                currentTimeView.setText(DurationFormatter.format(0L));
            }

            TextView totalTimeView = D0;
            if (totalTimeView != null) {
                totalTimeView.setText(DurationFormatter.format(totalDuration));
            }
        } else if (current == 6 && !s) {
            ProgressBar progressBar = this.y0;
            if (progressBar != null) {
                progressBar.setProgress(0);
            }

            TextView currentTimeView = C0;
            if (currentTimeView != null) {
                currentTimeView.setText(DurationFormatter.format(0L));
            }
        }

        if (getIvCover() != null) {
            int latest = this.g;
            // State 5 posts FeatureFlag2(true) unless skipShowPauseCover is set. State 3 posts
            // nothing. Every other state posts false. The subscription set up in
            // onAttachedToWindow receives these events.
            if (latest == 5 && !skipShowPauseCover) {
                EventBus2.INSTANCE.post(new FeatureFlag2(true));
                return;
            }
            if (latest != 3) {
                EventBus2.INSTANCE.post(new FeatureFlag2(false));
            }
        }
    }

    public final void setUp(String p1) {
        startPlayback(this, p1, 0L, 6);
    }

    @Override
    public final void t(Surface p1) {
        // A new surface needs a fresh first frame, so onFirstFrameRendered will fire again.
        this.firstFrameRendered = false;
        super.t(p1);
    }

    @Override
    public final void t0(View view, int visibility) {
        // The view in v0 is never changed here. Its icon is driven by N0 instead.
        if (view != null && !view.equals(v0)) {
            // While the control UI is hidden, every managed view except H0 is forced invisible,
            // whatever visibility was asked for.
            if (!controlUiVisible && !view.equals(H0)) {
                view.setVisibility(4);
                return;
            }
            if (view.equals(H0)) {
                // H0 is only ever shown here, never hidden, and nothing changes while a state is
                // being restored through resetPlayerView.
                if (restoringState || visibility != 0) {
                    return;
                }
                RenderViewContainer container = this.b;
                Float alpha = null;
                if (container != null) {
                    RenderViewProvider provider = container.renderProvider;
                    View renderView = provider != null ? provider.getRenderView() : null;
                    if (renderView != null) {
                        alpha = renderView.getAlpha();
                    }
                }
                // Keep the thumb hidden while the render view is still transparent.
                if (alpha != null && alpha.floatValue() == 0.0F) {
                    return;
                }
            }
            // During a replay G0 keeps its current visibility, so a replayed state cannot toggle
            // the bottom container.
            if ((!replayingState || !view.equals(G0)) && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void logCritical(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void logEmergency(String tag, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void y0() {
        Z();
        t0 = true;
        // Any earlier dismiss is cancelled first, so the 3000 ms delay restarts on each call.
        postDelayed(dismissControlRunnable, dismissControlDelay);
    }

    @Override
    public final void z0() {
        a0();
        s0 = true;
        // Progress updates start 300 ms after this call, and any earlier scheduled update is
        // cancelled first.
        postDelayed(progressRunnable, 300L);
    }

    public JTGSYVideoView(Context context, AttributeSet set, int mask, ConstructorMarker marker) {
        // Bit 2 of mask means no attribute set was given, so null is passed and every styled
        // attribute falls back to its default.
        this(context, (mask & 2) != 0 ? null : set);
    }
}
