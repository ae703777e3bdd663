/*
 * Extends the GSY standard player with a video view that reads its layout, icons, looping and
 * touch behaviour from XML attributes, and keeps track of progress and total duration. Every
 * player state change is mirrored into extra views: a centre play button, an error view, a loading
 * indicator that appears after a delay, and a pause cover image. Each changeUiTo* override calls
 * the base method, adjusts those views through setViewShowState (which applies the
 * hidden-controls, thumbnail and replay rules), and then tells registered BaseCallbacks whether
 * the controls are shown or hidden, unless replayingState is set. setStateAndUi posts
 * PauseCoverEvents on RxBus, and the subscription made in onAttachedToWindow turns them into a
 * cover bitmap loaded on an IO thread. resetPlayerView hands the shared GSYVideoManager listener
 * role to this view, first copying progress from the previous listener through cloneParams.
 */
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
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Message;

import com.cyvabex.R;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import moe.codeest.enviews.ENDownloadView;

import unnamed.BaseCallback;
import unnamed.PauseCoverEvent;
import unnamed.PlayerClickListener;
import unnamed.PlayingUrlRegistry;
import unnamed.ProcessStateUtils;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.TimeUtils;
import io.reactivex.Observable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import unnamed.ThemeUtils;
import unnamed.TimeFormat;
import unnamed.VideoProgressRunnable;
import io.reactivex.Single;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Also acts as its own VideoAllCallBack: it is installed on the base player while at least one
 * BaseCallback is registered, and it passes selected events on to those callbacks.
 */
@SuppressLint("ClickableViewAccessibility")
public final class JTGSYVideoView extends StandardGSYVideoPlayer implements VideoAllCallBack {

    public static final int DEFAULT_STATE;
    /**
     * Last progress, secondary progress and current time passed to setProgressAndTime, kept so
     * cloneParams can copy them into another view.
     */
    public long lastProgress;
    public long lastSecondaryProgress;
    public long lastCurrentTime;
    /**
     * Total duration in milliseconds. startPlayback fills it only while it is still 0, and
     * setProgressAndTime overwrites it with a whole-second value whenever a positive duration
     * arrives. setStateAndUi and resetProgressAndTime show it in the total-time text.
     */
    public long totalDuration;
    /**
     * True only while resetPlayerView runs cloneParams; during that time setViewShowState refuses
     * to change the thumbnail layout.
     */
    public boolean restoringState;
    /**
     * Set by onSurfaceUpdated after the first frame on a surface so hidePreview is sent once;
     * cleared by onSurfaceAvailable and copied by cloneParams.
     */
    public boolean firstFrameRendered;
    /**
     * When true, entering the paused state (5) posts no PauseCoverEvent(true), so no cover frame
     * is loaded for that pause.
     */
    public boolean skipShowPauseCover;
    /**
     * The cover load started by showPauseCover, pending or finished. While it is non-null, later
     * pause events start no new load, and only releaseCover disposes and clears it.
     */
    public Disposable coverDisposable;
    /**
     * Kept here rather than handed to View; touchLongPress and the gesture detector's onLongPress
     * call it with this view as argument.
     */
    public View.OnLongClickListener longClickListener;
    /**
     * Each lookup runs on first access, which comes after super.init in the constructor. A lookup
     * that finds no view yields null, and the getters return that null as is.
     */
    public final Lazy ivCoverLazy;
    public final Lazy ivThumbLazy;
    public final Lazy centerPlayBtnLazy;
    public final Lazy errorViewLazy;
    /**
     * False hides the controls: setViewShowState forces every managed view except the thumbnail
     * invisible, and the Show variants of changeUiTo* call onHide instead of onShow.
     */
    public boolean controlUiVisible;
    /**
     * Insertion-ordered set, so callbacks are notified in the order they were added, and a
     * callback added twice is notified only once.
     */
    public final Lazy videoCallBackSetLazy;
    /**
     * Main-looper handler whose only message, 1, shows the loading view. scheduleHideLoading sends
     * it with a 1500 ms delay; hideLoadingView and onDetachedFromWindow remove it.
     */
    public final Handler uiHandler;
    /**
     * Unique per instance within the process, taken from VIEW_IDS, and used as the key in
     * ViewCallbackRegistry.
     */
    public final int viewId;
    public final int layoutId;
    /**
     * Icons used by updateStartImage: pauseIconRes for the preparing, playing and buffering
     * states, playIconRes for every other state.
     */
    public final int playIconRes;
    public final int pauseIconRes;
    /**
     * Fed only by touches on the view with id R.id.touch, which onTouch passes on after the base
     * handler declines them.
     */
    public final GestureDetector gestureDetector;
    /**
     * Posted 300 ms ahead each time startProgressTimer runs, and removed by cancelProgressTimer.
     */
    public final VideoProgressRunnable progressRunnable;
    /**
     * Delay in milliseconds before dismissControlRunnable runs, counted from each
     * startDismissControlViewTimer call.
     */
    public final long dismissControlDelay;
    /**
     * Starts true. Until the first resolveUIState call finishes, no changeUiTo* call notifies
     * callbacks and setViewShowState leaves the bottom container alone; resolveUIState leaves it
     * false afterwards.
     */
    public boolean replayingState;
    // Hides the control views after dismissControlDelay.
    public final VideoProgressRunnable dismissControlRunnable;

    /** The ids of the views made so far (JTGlobalManager.idCounter, an R8-moved static). */
    private static final AtomicInteger VIEW_IDS = new AtomicInteger();

    static {
        DEFAULT_STATE = 0;
    }

    public JTGSYVideoView(Context context, AttributeSet set) {
        super(context, set);
        // VideoViewInitializer#1-#4 (exist nowhere): bodies lost, written from their getters: the
        // layout's cover, thumbnail, centre play button and error views.
        this.ivCoverLazy = LazyKt.lazy(() -> findViewById(R.id.iv_cover));
        this.ivThumbLazy = LazyKt.lazy(() -> findViewById(R.id.iv_thumb));
        this.centerPlayBtnLazy = LazyKt.lazy(() -> findViewById(R.id.iv_center_play));
        this.errorViewLazy = LazyKt.lazy(() -> findViewById(R.id.error_view));
        this.controlUiVisible = true;
        this.videoCallBackSetLazy = LazyKt.lazy(() -> new LinkedHashSet<BaseCallback>());

        Looper mainLooper = Looper.getMainLooper();

        // VideoViewHandler#3 (exists nowhere), written from its messages: 1 shows the loading view
        // that scheduleHideLoading delayed.
        this.uiHandler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    setViewShowState(mLoadingProgressBar, View.VISIBLE);
                }
            }
        };

        // getAndIncrement starts at 0, so the first view built gets id 0, the next gets 1, and so
        // on.
        this.viewId = VIEW_IDS.getAndIncrement();
        // Indices into R.styleable.JTGSYVideoView: 0 is the layout, 1 looping (default true), 2
        // disable touch (default false), 3 the start-button bottom margin, 4 the pause icon
        // (default 0, meaning no image), and 5 the play icon (default from the theme attribute
        // attr_play_icon_res).
        TypedArray array = context.getTheme().obtainStyledAttributes(set, R.styleable.JTGSYVideoView, 0, 0);

        boolean disableTouch;
        boolean looping;
        int bottomMargin;
        try {
            layoutId = array.getResourceId(0, R.layout.view_gsy_video_jtgsy_video_view);
            playIconRes = array.getResourceId(5, ThemeUtils.resolveThemeResourceId(context, R.attr.attr_play_icon_res));
            pauseIconRes = array.getResourceId(4, 0);
            disableTouch = array.getBoolean(2, false);
            looping = array.getBoolean(1, true);
            bottomMargin = array.getDimensionPixelSize(3, 0);
        } finally {
            // recycle runs in finally so the TypedArray is released even if one of the reads
            // throws.
            array.recycle();
        }
        // init is overridden as a no-op, so the base setup runs only here. By this point layoutId,
        // which getLayoutId returns, has been read; before its assignment the final field would
        // still be 0.
        super.init(context);
        View centerPlayBtn = getCenterPlayBtn();
        if (centerPlayBtn != null) {
            // Wired only when the layout has a centre play button; the PlayerClickListener is
            // given this view.
            centerPlayBtn.setOnClickListener(new PlayerClickListener(this));
        }
        // mThumbImageViewLayout starts visible and has no click handling. When touch is disabled it also becomes
        // non-clickable. Otherwise its touches go through onTouch.
        View view = mThumbImageViewLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View view1 = mThumbImageViewLayout;
        if (view1 != null) {
            view1.setOnClickListener(null);
        }
        if (disableTouch) {
            View surfaceContainer = this.mTextureViewContainer;
            if (surfaceContainer != null) {
                surfaceContainer.setOnClickListener(null);
                surfaceContainer.setOnTouchListener(null);
                // With touch disabled, the texture container loses both listeners and its
                // clickability, so it no longer handles taps itself.
                surfaceContainer.setClickable(false);
            }
            View view2 = mThumbImageViewLayout;
            if (view2 != null) {
                view2.setClickable(false);
            }
        } else {
            View view2 = mThumbImageViewLayout;
            if (view2 != null) {
                // This view's onTouch then receives the thumbnail's touches.
                view2.setOnTouchListener(this);
            }
        }
        // A margin of 0 or less keeps the layout's own margin. The params are replaced only when
        // the value differs, which avoids a needless relayout. The cast requires the start
        // button's parent to use MarginLayoutParams.
        if (bottomMargin > 0) {
            View startButton = this.mStartButton;
            if (startButton != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) startButton.getLayoutParams();
                if (params.bottomMargin != bottomMargin) {
                    params.bottomMargin = bottomMargin;
                    startButton.setLayoutParams(params);
                }
            }
        }
        View bottomContainer = mBottomContainer;
        if (bottomContainer != null) {
            // The bottom padding matches the system inset at construction time only.
            // Before the view is attached there are no root insets, and the padding is 0.
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
            int insetBottom = rootInsets == null ? 0 : rootInsets.getInsets(647).bottom;
            // Only the bottom padding is replaced; left, top and right keep their layout values.
            bottomContainer.setPadding(bottomContainer.getPaddingLeft(), bottomContainer.getPaddingTop(),
                    bottomContainer.getPaddingRight(), insetBottom);
        }
        setLooping(looping);
        // With mSurfaceErrorPlay false, onClickUiToggle treats a fullscreen view in the error
        // state (7) like playing and toggles it with changeUiToPlayingClear or
        // changeUiToPlayingShow.
        mSurfaceErrorPlay = false;
        // MultiGestureListener#4, un-merged here: a long press goes to the long-press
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
                // A tap toggles the controls and restarts the 3000 ms hide timer, so controls that
                // were just shown stay up for the full delay.
                onClickUiToggle();
                startDismissControlViewTimer();
                return true;
            }
        });
        this.progressRunnable = new VideoProgressRunnable(this, 0);
        this.dismissControlDelay = 3000L;
        this.replayingState = true;
        this.dismissControlRunnable = new VideoProgressRunnable(this, 1);
    }

    /**
     * Flag bit 2 drops the given duration, and bit 4 selects texture size 0 instead of 4. Example:
     * setUp passes 6, so both the duration and the size become 0. A call with flags 0 and duration
     * 90000 keeps both: totalDuration becomes 90000 only if it was still 0, and the size is 4.
     */
    public static void startPlayback(JTGSYVideoView view, String url, long duration, int flags) {
        if ((flags & 2) != 0) {
            duration = 0L;
        }
        int textureSize = 4;
        if ((flags & 4) != 0) {
            textureSize = 0;
        }
        if (view.totalDuration == 0L) {
            view.totalDuration = duration;
        }
        // setTextureSize acts only when the size differs from the process-wide value held in
        // ProcessStateUtils.counter.
        view.setTextureSize(textureSize);
        // The video is set up with the proxy cache's "video" folder as its cache directory.
        view.setUp(url, true, JTProxyCacheManager.cacheDirectory, "");
    }

    @SuppressWarnings("unchecked")
    private final Set<BaseCallback> getVideoCallBackSet() {
        return (Set<BaseCallback>) videoCallBackSetLazy.getValue();
    }

    /**
     * Double taps on the surface do nothing.
     */
    @Override
    public final void touchDoubleUp(MotionEvent e) {
    }

    /**
     * Long presses from the base touch handling go to the stored listener in place of the base
     * behaviour; nothing happens when no listener is set.
     */
    @Override
    public final void touchLongPress() {
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick(this);
        }
    }

    @Override
    public final void touchSurfaceDown(float f5, float f6) {
        // mTouchingProgressBar is cleared after the base handler runs, whatever the base set it
        // to.
        super.touchSurfaceDown(f5, f6);
        mTouchingProgressBar = false;
    }

    /**
     * Left empty so the base init runs only when the constructor calls super.init explicitly.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Touch moves on the surface in fullscreen are ignored.
     */
    @Override
    public final void touchSurfaceMoveFullLogic(float f5, float f6) {
    }

    @Override
    public final void cloneParams(GSYBaseVideoPlayer gSYBaseVideoPlayer, GSYBaseVideoPlayer gSYBaseVideoPlayer2) {
        // Both players must be JTGSYVideoView instances, or the casts below throw
        // ClassCastException.
        super.cloneParams(gSYBaseVideoPlayer, gSYBaseVideoPlayer2);
        JTGSYVideoView source = (JTGSYVideoView) gSYBaseVideoPlayer;
        JTGSYVideoView target = (JTGSYVideoView) gSYBaseVideoPlayer2;
        // The progress and duration are copied into the target through setProgressAndTime, so the target gets the
        // same rounded total.
        target.setProgressAndTime(source.lastProgress, source.lastSecondaryProgress, source.lastCurrentTime, source.totalDuration, true);
        // Carrying firstFrameRendered over means the target sends no hidePreview for the current
        // surface if the source already drew a frame on it.
        target.firstFrameRendered = source.firstFrameRendered;
    }

    @Override
    public final void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // Unlike the other Clear variants, this one also hides the bottom container (subject to
        // the replay rule in setViewShowState) and shows the centre play button.
        setViewShowState(mBottomContainer, 4);
        setViewShowState(getCenterPlayBtn(), 0);
        setViewShowState(getErrorView(), 4);
        // hideLoadingView also removes a pending delayed show, so the loading view cannot appear
        // after this state is applied.
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void onError(int p1, int p2) {
        super.onError(p1, p2);
        // Logs what, extra and the original URL (an empty string when unset), after the base error
        // handling has run.
        String originalUrl = getOriginalUrl();
        LogUtils.e("JTGSYVideoView",
                new StringBuilder("onError, what:").append(p1).append(", extra:").append(p2).append(", originalUrl:").append(originalUrl).toString());
    }

    @Override
    public final void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    // L/E and VideoViewTask#1 are R8 names: GSY's onVideoSizeChanged/isCurrentMediaListener; the task
    // (merged with GSY's own manager runnables) re-lays out the render view, as GSY's body does.
    @Override
    public final void onVideoSizeChanged() {
        // Only the view that is the shared manager's current listener reacts. The base work is
        // posted to the main-looper handler, so it runs on the main thread whatever thread
        // reported the size.
        if (!isCurrentMediaListener()) {
            return;
        }
        uiHandler.post(() -> super.onVideoSizeChanged());
    }

    @Override
    public final void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    // M/E/O are R8 names: GSY's release/isCurrentMediaListener/releaseVideos (GSYVideoManager's).
    @Override
    public final void release() {
        // Only the view that currently owns the shared player releases it. Releasing any other
        // instance does nothing, so it cannot stop another view's video.
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public final void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void updateStartImage() {
        View mStartButton = this.mStartButton;
        ImageView imageView = mStartButton instanceof ImageView ? (ImageView) mStartButton : null;
        if (imageView != null) {
            int i5 = this.mCurrentState;
            // States 1, 2 and 3 (preparing, playing and buffering, as dispatchStateChange maps
            // them) show pauseIconRes. All other states, including pause (5) and error (7), show
            // playIconRes. A start button that is not an ImageView is left alone.
            if (i5 != 1 && i5 != 2 && i5 != 3) {
                imageView.setImageResource(playIconRes);
                return;
            }
            imageView.setImageResource(pauseIconRes);
        }
    }

    public final void addVideoCallBack(BaseCallback p1) {
        getVideoCallBackSet().add(p1);
        // The first callback installs this view as the base player's VideoAllCallBack; later
        // callbacks only join the set. Adding a callback that is already present leaves the set
        // unchanged.
        if (getVideoCallBackSet().size() == 1) {
            setVideoAllCallBack(this);
        }
    }

    public final void setTextureSize(int size) {
        // The size lives in the static ProcessStateUtils.counter, shared by all instances, so a
        // call does nothing when any view already set the same value. For example, if two views
        // each call setTextureSize(0), only the first one changes params and requests a layout.
        if (size != ProcessStateUtils.counter) {
            ProcessStateUtils.counter = size;
            if (this.mTextureView != null) {
                // GSY's getTextureParams (R8-inlined library member) for the show type just set:
                // any type but the default (0) wraps the content.
                int tw = size != 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams layoutParams = this.mTextureView.getLayoutParams();
                layoutParams.width = tw;
                layoutParams.height = tw;
                View provider = this.mTextureView;
                if (provider != null) {
                    provider.setLayoutParams(layoutParams);
                }
            }

            // A relayout is requested so the new width and height take effect.
            TextureView container = this.mTextureView;
            if (container != null) {
                View provider = container;
                if (provider != null) {
                    provider.requestLayout();
                }
            }
        }
    }

    /**
     * Rebinds this view as the active player. The render view starts fully transparent, and onSurfaceUpdated()
     * makes it opaque once the first frame is drawn. While that is pending, setViewShowState keeps mThumbImageViewLayout from being
     * shown.
     */
    public final void resetPlayerView() {
        // Resets the process-wide texture size to 0 first, so an existing render view gets
        // MATCH_PARENT in both directions.
        setTextureSize(0);

        View view = mThumbImageViewLayout;
        if (view != null) {
            // The thumbnail is hidden directly because setViewShowState never hides it.
            view.setVisibility(View.INVISIBLE);
        }

        // restoringState stops setViewShowState from showing mThumbImageViewLayout while cloneParams copies progress from the current view.
        restoringState = true;
        // VideoViewHolder.current / JTVideoManager.attach (exist nowhere), written from the site:
        // the view the player's events go to now hands its progress over, then this view takes them.
        GSYVideoView listener = getGSYVideoManager().listener();
        JTGSYVideoView current = listener instanceof JTGSYVideoView ? (JTGSYVideoView) listener : null;
        if (current != null) {
            // Copies progress, duration and firstFrameRendered from the previous listener. This is
            // skipped when there is no listener or it is not a JTGSYVideoView.
            cloneParams(current, this);
        }
        restoringState = false;
        // addTextureView runs after restoringState is cleared, and the render view is then made
        // transparent until onSurfaceUpdated sees a frame.
        addTextureView();
        TextureView container = this.mTextureView;
        if (container != null) {
            View provider = container;
            View renderView = provider != null ? provider : null;
            if (renderView != null) {
                renderView.setAlpha(0.0F);
            }
        }

        // Only from here on does this view receive the shared player's events. setStateAndUi then
        // reapplies the UI for the current state, which also posts the matching PauseCoverEvent.
        getGSYVideoManager().listener = this;
        setStateAndUi(mCurrentState);
    }

    /**
     * Drops a pending delayed show and hides the loading view; it does nothing when the layout has
     * no loading view.
     */
    private final void hideLoadingView() {
        if (mLoadingProgressBar == null) {
            return;
        }
        uiHandler.removeMessages(1);
        setViewShowState(mLoadingProgressBar, 4);
    }

    public final void releaseCover() {
        // The pending cover load is disposed first so a late result cannot put a recycled bitmap
        // on screen.
        Disposable disposable = this.coverDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.coverDisposable = null;
        }

        if (this.mFullPauseBitmap != null) {
            View ivCover = getIvCover();
            ivCover.setVisibility(View.GONE);
            ImageView ivCover1 = getIvCover();
            // The bitmap is detached from the ImageView before it is recycled, because drawing a
            // recycled bitmap fails.
            ivCover1.setImageBitmap(null);
            Bitmap bitmap = this.mFullPauseBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            this.mFullPauseBitmap = null;
        }
    }

    /**
     * Calls onHide on every callback with the original URL, the title and this view. It is reached
     * when controls are cleared or hidden, or when a Show variant runs while controlUiVisible is
     * false.
     */
    private final void notifyCallbacksStart() {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.onHide(mOriginUrl, mTitle, this);
        }
    }

    /**
     * Calls onShow on every callback in the same way; only the Show variants call it, and only
     * while controlUiVisible is true.
     */
    private final void notifyCallbacksStartUi() {
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.onShow(mOriginUrl, mTitle, this);
        }
    }

    public final void removeVideoCallBack(BaseCallback p1) {
        getVideoCallBackSet().remove(p1);
        // When the last callback leaves, the base player's VideoAllCallBack is cleared. Removing a
        // callback from an already empty set clears it as well.
        if (getVideoCallBackSet().isEmpty()) {
            setVideoAllCallBack(null);
        }
    }

    private final void dispatchStateChange(int p1) {
        // Maps a state number to its Show handler. For example, 5 runs changeUiToPauseShow, while
        // 4 and any number outside 0 to 7 do nothing.
        switch (p1) {
            case 0:
                changeUiToNormal();
                break;
            case 1:
                changeUiToPreparingShow();
                break;
            case 2:
                changeUiToPlayingShow();
                break;
            case 3:
                changeUiToPlayingBufferingShow();
                break;
            case 5:
                changeUiToPauseShow();
                break;
            case 6:
                changeUiToCompleteShow();
                break;
            case 7:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    // Toggles the loading view: hides it if a show is pending, otherwise schedules it to appear.
    public final void scheduleHideLoading() {
        // With a show already pending, a visible loading view is hidden but the pending message is
        // kept, so the handler shows the view again when the delay ends. Otherwise a hidden
        // loading view is scheduled to appear after 1500 ms. For example, buffering that ends
        // within 1.5 s reaches hideLoadingView, which removes the message before the view appears.
        if (this.mLoadingProgressBar == null) {
            return;
        }
        Handler handler = this.uiHandler;
        boolean hasMessages = handler.hasMessages(1);
        View loadingView = this.mLoadingProgressBar;
        if (hasMessages) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                this.mLoadingProgressBar.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, 1500L);
    }

    @Override
    public final void cancelDismissControlViewTimer() {
        // Clears mPostDismiss and removes the pending dismiss runnable; if none is pending,
        // removeCallbacks has nothing to remove.
        mPostDismiss = false;
        removeCallbacks(dismissControlRunnable);
    }

    @Override
    public final void onSurfaceUpdated() {
        // releasePauseCover runs on every surface update, before the render view is made opaque.
        releasePauseCover();
        TextureView container = this.mTextureView;
        View view = null;
        Float alpha;
        if (container != null) {
            View provider = container;
            View renderView = provider != null ? provider : null;
            alpha = renderView != null ? renderView.getAlpha() : null;
        } else {
            alpha = null;
        }

        // Alpha is written only when it is not already 1, so later frame updates leave it
        // untouched.
        if (alpha == null || alpha.floatValue() != 1.0F) {
            TextureView container1 = this.mTextureView;
            if (container1 != null) {
                View provider = container1;
                if (provider != null) {
                    view = provider;
                }
                if (view != null) {
                    view.setAlpha(1.0F);
                }
            }
        }

        View thumbView = mThumbImageViewLayout;
        if (thumbView != null && thumbView.getVisibility() == View.VISIBLE) {
            int state = this.mCurrentState;
            // The visible thumbnail is hidden only in the playing (2) or paused (5) states. The
            // hide is posted, so it runs later on the view's thread rather than inside this
            // callback.
            if (state == 2 || state == 5) {
                // Body lost (VideoViewTask#0, an R8-merged class), written from its site: once a frame
                // is drawn, the thumb is hidden.
                post(() -> setViewShowState(mThumbImageViewLayout, 4));
            }
        }

        // Listeners get hidePreview at most once per surface. onSurfaceAvailable() clears the flag when a
        // new surface is set.
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (BaseCallback callback : getVideoCallBackSet()) {
                callback.hidePreview();
            }
        }
    }

    @Override
    public final void cancelProgressTimer() {
        // Clears mPostProgress before removing the runnable, matching the order used by
        // startProgressTimer.
        mPostProgress = false;
        removeCallbacks(progressRunnable);
    }

    @Override
    public final void onStartPrepared(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Completion shows the centre play button and hides the error view and loading view.
        setViewShowState(getCenterPlayBtn(), 0);
        setViewShowState(getErrorView(), 4);
        hideLoadingView();
        if (!replayingState) {
            // Which callback runs depends on controlUiVisible: onShow when the controls are
            // visible, onHide when they are hidden.
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        // Completion marks the URL stopped in PlayingUrlRegistry, keyed by getOriginalUrl.
        PlayingUrlRegistry.markStopped(getOriginalUrl());
    }

    @Override
    public final void onPrepared(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mBottomContainer, 0);
        // The centre play button is shown only when the layout has no error view; otherwise the
        // error view takes its place.
        setViewShowState(getCenterPlayBtn(), getErrorView() == null ? 0 : 4);
        setViewShowState(getErrorView(), 0);
        hideLoadingView();
        // The error state does not touch PlayingUrlRegistry, so the URL keeps whatever mark it had
        // last.
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
                return;
            }
            notifyCallbacksStart();
        }
    }

    @Override
    public final void onClickStartIcon(String url, Object... objects) {
        // Passes start-icon clicks on to every callback, each getting its own copy of the extra
        // arguments.
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.onClickStartIcon(url, Arrays.copyOf(objects, objects.length));
        }
    }

    @Override
    public final void changeUiToNormal() {
        super.changeUiToNormal();
        // The normal state shows the bottom container and centre play button, then marks the URL
        // stopped.
        setViewShowState(mBottomContainer, 0);
        setViewShowState(getCenterPlayBtn(), 0);
        setViewShowState(getErrorView(), 4);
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
    public final void onClickStartError(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Pausing hides the centre play button and marks the URL stopped, the same as completion.
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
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
    public final void onClickStop(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        // scheduleHideLoading takes the place of hideLoadingView here, so the loading view appears
        // only if buffering lasts 1500 ms.
        scheduleHideLoading();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        // Buffering keeps the pause icon, and the URL stays marked as playing.
        updateStartImage();
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markPlaying(getOriginalUrl());
    }

    @Override
    public final void onClickStopFullscreen(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        // Playing hides the loading view and marks the URL playing in PlayingUrlRegistry.
        hideLoadingView();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markPlaying(getOriginalUrl());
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
        // Never returns null: an unset mOriginUrl becomes an empty string, which the registry
        // calls and the error log then receive.
        String url = mOriginUrl;
        return url == null ? "" : url;
    }

    public final boolean getSkipShowPauseCover() {
        return skipShowPauseCover;
    }

    @Override
    public final void onPlayError(String url, Object... objects) {
        // Passes player errors on to every callback's showErrorText with a copy of the extra
        // arguments.
        for (BaseCallback callback : getVideoCallBackSet()) {
            callback.showErrorText(url, Arrays.copyOf(objects, objects.length));
        }
    }

    @Override
    public final void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // The thumbnail request is refused while the render view is transparent or during a
        // restore. The loading view is hidden and then scheduled, and the URL is marked playing as
        // soon as preparation starts.
        setViewShowState(mThumbImageViewLayout, 0);
        setViewShowState(getCenterPlayBtn(), 4);
        setViewShowState(getErrorView(), 4);
        setViewShowState(mLoadingProgressBar, 4);
        scheduleHideLoading();
        if (!replayingState) {
            if (controlUiVisible) {
                notifyCallbacksStartUi();
            } else {
                notifyCallbacksStart();
            }
        }
        updateStartImage();
        ConcurrentHashMap urls = PlayingUrlRegistry.URLS;
        PlayingUrlRegistry.markPlaying(getOriginalUrl());
    }

    @Override
    public final void onClickResumeFullscreen(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    // i0 is the R8 name of GSY's touchSurfaceUp (the touch overrides above; the controls' timer restarts).
    @Override
    public final void touchSurfaceUp() {
        super.touchSurfaceUp();
        // Every touch release on the surface restarts the controls' hide timer.
        startDismissControlViewTimer();
    }

    @Override
    public final void onClickSeekbar(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void onClickSeekbarFullscreen(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void onAutoComplete(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void onEnterFullscreen(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void hideAllWidget() {
        super.hideAllWidget();
        // After the base hides its widgets, callbacks get onHide unless a replay is running.
        if (!replayingState) {
            notifyCallbacksStart();
        }
    }

    @Override
    public final void onQuitFullscreen(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    // n0 is the R8 name of GSY's isShowNetConfirm: no mobile-data prompt before playing.
    @Override
    public final boolean isShowNetConfirm() {
        return false;
    }

    @Override
    public final void onQuitSmallWidget(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Controls shown on attach hide after dismissControlDelay.
        startDismissControlViewTimer();
        if (getIvCover() != null) {
            // throttleLast passes on only the latest event in each 300 ms window; for example, a
            // pause followed within 300 ms by a play yields only the play event. The event carries
            // only a boolean, so every attached view that has a cover acts on events posted by any
            // view. The subscription is bound to this view through RxLifecycleAndroid.bindView.
            Observable<PauseCoverEvent> stream = RxBus.getInstance().toObservable(PauseCoverEvent.class)
                    .throttleLast(300L, TimeUnit.MILLISECONDS, Schedulers.computation());
            Observable<PauseCoverEvent> observed = stream.observeOn(AndroidSchedulers.mainThread());
            // VideoViewCallback#3 (an R8-merged class) moved here as showPauseCover with its #0/#1/#2.
            // DispatchConsumer#28, un-merged here: the callback takes each event.
            io.reactivex.functions.Consumer<Object> consumer = event -> showPauseCover((PauseCoverEvent) event);
            observed.doOnNext(consumer)
                    .compose(RxLifecycleAndroid.bindView(this)).subscribe();
        }
        ViewCallbackRegistry registry = ViewCallbackRegistry.INSTANCE;
        // Registration is keyed by viewId, which is unique per instance, and onDetachedFromWindow
        // removes it. VideoViewInitializer#0's body is in no source: the view itself is registered.
        registry.register(viewId, this);
    }

    /**
     * VideoViewCallback#3's lines (R8-merged class), moved to its one site: a pause event (true) loads
     * the paused frame off the main thread (#0) and shows it on the cover (#2), a failed load lets the
     * frame go (#1); any other event releases the cover.
     */
    private void showPauseCover(PauseCoverEvent flag) {
        JTGSYVideoView videoView = this;
        if (flag.enabled) {
            // A load starts only when coverDisposable is null and the pause bitmap is missing or
            // recycled; an existing live bitmap is kept as it is.
            if (videoView.coverDisposable == null) {
                Bitmap cover = videoView.mFullPauseBitmap;
                if (cover == null || cover.isRecycled()) {
                    // Load the cover off the main thread, then show it on the main thread
                    Single<Boolean> single = Single.just(Boolean.TRUE);
                    // initCover runs on an IO thread. If it throws, the partly built bitmap is
                    // recycled and cleared, and onErrorComplete ends the chain without showing
                    // anything. On success, the bitmap and the cover's visibility are set on the
                    // main thread.
                    videoView.coverDisposable = single.observeOn(Schedulers.io())
                            .doOnSuccess(loaded -> videoView.initCover())
                            .doOnError(error -> {
                                Bitmap pauseBitmap = videoView.mFullPauseBitmap;
                                if (pauseBitmap != null) {
                                    pauseBitmap.recycle();
                                }
                                videoView.mFullPauseBitmap = null;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(loaded -> {
                                ImageView ivCover = videoView.getIvCover();
                                ivCover.getClass();
                                ivCover.setImageBitmap(videoView.mFullPauseBitmap);
                                View coverView = videoView.getIvCover();
                                coverView.getClass();
                                coverView.setVisibility(View.VISIBLE);
                            })
                            .toMaybe()
                            .onErrorComplete()
                            .subscribe();
                }
            }
        } else {
            // An event with enabled false, which setStateAndUi posts for every state except 3 and
            // 5, releases the cover.
            videoView.releaseCover();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewCallbackRegistry.INSTANCE.unregister(viewId);
        // Removing all handler messages keeps a delayed loading show from running against a
        // detached view.
        uiHandler.removeCallbacksAndMessages(null);
        if (getIvCover() != null) {
            // releaseCover disposes any pending load and recycles the cover bitmap.
            releaseCover();
        }
    }

    @Override
    public final boolean onTouch(View p1, MotionEvent p2) {
        // The base handler sees the event first; if it consumes the event, the gesture detector
        // sees nothing.
        if (super.onTouch(p1, p2)) {
            return true;
        }
        if (p1.getId() == R.id.touch) {
            this.gestureDetector.onTouchEvent(p2);
        }
        // Returning false lets the touched view continue its own handling of the event.
        return false;
    }

    @Override
    public final void onEnterSmallWidget(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void onClickUiToggle() {
        boolean r = this.mIfCurrentIsFullscreen;
        // Shows mLockScreen when r, mLockCurScreen and mNeedLockFull are all true, and does nothing else in that case.
        if (r && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, 0);
            return;
        }
        // Each state toggles between two handlers, chosen by whether mBottomContainer is currently visible. When
        // mBottomContainer is null, nothing happens.
        if (r && !mSurfaceErrorPlay && this.mCurrentState == 7) {
            View view = mBottomContainer;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                    return;
                }
                changeUiToPlayingShow();
                return;
            }
        } else {
            int state = this.mCurrentState;
            if (state == 1) {
                View view = mBottomContainer;
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        changeUiToPrepareingClear();
                        return;
                    }
                    changeUiToPreparingShow();
                    return;
                }
            } else if (state == 2) {
                View view = mBottomContainer;
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        changeUiToPlayingClear();
                        return;
                    }
                    changeUiToPlayingShow();
                    return;
                }
            } else if (state == 5) {
                View view = mBottomContainer;
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        changeUiToPauseClear();
                        return;
                    }
                    changeUiToPauseShow();
                    return;
                }
            } else if (state == 6) {
                View view = mBottomContainer;
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        changeUiToCompleteClear();
                        return;
                    }
                    changeUiToCompleteShow();
                    return;
                }
            } else if (state == 3) {
                View view = mBottomContainer;
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        changeUiToPlayingBufferingClear();
                        return;
                    }
                    changeUiToPlayingBufferingShow();
                    return;
                }
            } else {
                // Literal visibility constants: 8 is View.GONE and 4 is View.INVISIBLE.
                int gone = 8;
                int invisible = 4;
                // State 0 with the controls visible clears them by hand and shows the thumbnail
                // and centre play button; with them hidden, it calls changeUiToNormal.
                if (state == 0) {
                    View view = mBottomContainer;
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE) {
                            changeUiToNormal();
                            return;
                        }
                        // In state 0 with mBottomContainer visible, all controls are hidden and the center play
                        // button is shown.
                        setViewShowState(mTopContainer, 4);
                        setViewShowState(mBottomContainer, 4);
                        setViewShowState(this.mLoadingProgressBar, 4);
                        setViewShowState(mThumbImageViewLayout, 0);
                        setViewShowState(mBottomProgressBar, 4);
                        // mLockScreen is shown only in fullscreen with mNeedLockFull set;
                        // otherwise it is removed from layout.
                        setViewShowState(mLockScreen, this.mIfCurrentIsFullscreen && mNeedLockFull ? 0 : gone);
                        updateStartImage();
                        View loadingView = this.mLoadingProgressBar;
                        if (loadingView instanceof ENDownloadView) {
                            ((ENDownloadView) loadingView).reset();
                        }
                        setViewShowState(mBottomContainer, 4);
                        setViewShowState(getCenterPlayBtn(), 0);
                        setViewShowState(getErrorView(), 4);
                        hideLoadingView();
                        if (!replayingState) {
                            notifyCallbacksStart();
                            return;
                        }
                    }
                } else if (state == 7) {
                    View view = mBottomContainer;
                    if (view != null) {
                        if (view.getVisibility() == View.VISIBLE) {
                            setViewShowState(mTopContainer, 4);
                            setViewShowState(mBottomContainer, 4);
                            setViewShowState(this.mLoadingProgressBar, 4);
                            setViewShowState(mThumbImageViewLayout, 4);
                            setViewShowState(mBottomProgressBar, 4);
                            setViewShowState(mLockScreen, this.mIfCurrentIsFullscreen && mNeedLockFull ? 0 : gone);
                            View loadingView = this.mLoadingProgressBar;
                            if (loadingView instanceof ENDownloadView) {
                                ((ENDownloadView) loadingView).reset();
                            }
                            updateStartImage();
                            setViewShowState(getCenterPlayBtn(), getErrorView() == null ? 0 : invisible);
                            setViewShowState(getErrorView(), 0);
                            if (!replayingState) {
                                notifyCallbacksStart();
                                return;
                            }
                        } else {
                            changeUiToError();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onTouchScreenSeekVolume(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void resetProgressAndTime() {
        super.resetProgressAndTime();
        long duration = this.totalDuration;
        // A known totalDuration overrides the base's reset of the total-time text, so the length
        // stays on screen. A value of 0 keeps the base result.
        if (duration > 0L) {
            TextView totalTimeView = mTotalTimeTextView;
            if (totalTimeView != null) {
                totalTimeView.setText(TimeUtils.makeTimeString(getContext(), duration));
            }
        }
    }

    @Override
    public final void onTouchScreenSeekPosition(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    /**
     * Replays a state's UI handling with replayingState set, so callbacks are not notified and mPostDismiss
     * leaves mBottomContainer untouched; the flag is cleared afterwards so live state changes notify again.
     */
    @Override
    public final void resolveUIState(int p1) {
        replayingState = true;
        dispatchStateChange(p1);
        replayingState = false;
    }

    @Override
    public final void onTouchScreenSeekLight(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void setProgressAndTime(long j5, long j6, long j7, long j8, boolean z8) {
        // The raw values are stored for cloneParams before the duration is normalised.
        this.lastProgress = j5;
        this.lastSecondaryProgress = j6;
        this.lastCurrentTime = j7;
        if (j8 > 0L) {
            // Example: j8 = 61234 gives TimeFormat.toSecondsCeil(61234) seconds times 1000; if
            // that call returns 62, totalDuration becomes 62000. A j8 of 0 or less keeps the
            // previous total, and that is what the base then receives.
            this.totalDuration = TimeFormat.toSecondsCeil(j8) * 1000L;
        }
        super.setProgressAndTime(j5, j6, j7, this.totalDuration, z8);
    }

    public final void setControlUiVisible(boolean z8) {
        int i5 = 0;
        // Example: hiding while playing with the controls shown sets the flag to false first, then
        // onClickUiToggle picks changeUiToPlayingClear, and every view it touches is forced
        // invisible. Showing sets the flag and toggles only when the bottom container is not
        // VISIBLE. Hiding twice toggles only once.
        if (z8) {
            this.controlUiVisible = true;
            View view = mBottomContainer;
            // Calling mNeedLockFull toggles the controls, so it runs only when mBottomContainer is hidden (or missing,
            // which counts as visible here, so nothing is done). When hiding, it runs only if the
            // UI was visible.
            if ((view != null ? view.getVisibility() : i5) != 0) {
                onClickUiToggle();
            }
            return;
        }
        if (this.controlUiVisible) {
            this.controlUiVisible = false;
            onClickUiToggle();
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Long-click must be enabled for mLockScreen to deliver the long press. The listener is stored
        // rather than passed to View, so only mLockScreen invokes it.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        // Passing null disables both long-press paths.
        this.longClickListener = listener;
    }

    public final void setSkipShowPauseCover(boolean skip) {
        this.skipShowPauseCover = skip;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        int current = this.mCurrentState;
        // The normal state (0) resets the progress bar and current time to 0 and shows
        // totalDuration as the total. Completion (6) without looping resets the progress and
        // current time but keeps the total text.
        if (current == 0) {
            ProgressBar progressBar = this.mProgressBar;
            if (progressBar != null) {
                progressBar.setProgress(0);
            }

            TextView currentTimeView = mCurrentTimeTextView;
            if (currentTimeView != null) {
                currentTimeView.setText(TimeUtils.makeTimeString(getContext(), 0L));
            }

            TextView totalTimeView = mTotalTimeTextView;
            if (totalTimeView != null) {
                totalTimeView.setText(TimeUtils.makeTimeString(getContext(), totalDuration));
            }
        } else if (current == 6 && !mLooping) {
            ProgressBar progressBar = this.mProgressBar;
            if (progressBar != null) {
                progressBar.setProgress(0);
            }

            TextView currentTimeView = mCurrentTimeTextView;
            if (currentTimeView != null) {
                currentTimeView.setText(TimeUtils.makeTimeString(getContext(), 0L));
            }
        }

        if (getIvCover() != null) {
            int latest = this.mCurrentState;
            // State 5 posts PauseCoverEvent(true) unless skipShowPauseCover is set. State 3 posts
            // nothing. Every other state posts false. The subscription set up in
            // onAttachedToWindow receives these events.
            if (latest == 5 && !skipShowPauseCover) {
                RxBus.getInstance().post(new PauseCoverEvent(true));
                return;
            }
            if (latest != 3) {
                RxBus.getInstance().post(new PauseCoverEvent(false));
            }
        }
    }

    public final void setUp(String p1) {
        // Flags 6 set both bits of startPlayback: duration 0 and texture size 0. A totalDuration
        // that is already known is therefore kept, and an unknown one stays 0.
        startPlayback(this, p1, 0L, 6);
    }

    @Override
    public final void onSurfaceAvailable(Surface p1) {
        // A new surface needs a fresh first frame, so hidePreview will fire again.
        this.firstFrameRendered = false;
        super.onSurfaceAvailable(p1);
    }

    @Override
    public final void setViewShowState(View view, int visibility) {
        // The view in mStartButton is never changed here. Its icon is driven by updateStartImage instead.
        if (view != null && !view.equals(mStartButton)) {
            // While the control UI is hidden, every managed view except mThumbImageViewLayout is forced invisible,
            // whatever visibility was asked for.
            if (!controlUiVisible && !view.equals(mThumbImageViewLayout)) {
                // For example, changeUiToError asking for the error view VISIBLE while the
                // controls are hidden still leaves it INVISIBLE.
                view.setVisibility(View.INVISIBLE);
                return;
            }
            if (view.equals(mThumbImageViewLayout)) {
                // mThumbImageViewLayout is only ever shown here, never hidden, and nothing changes while a state is
                // being restored through resetPlayerView.
                if (restoringState || visibility != 0) {
                    return;
                }
                TextureView container = this.mTextureView;
                Float alpha = null;
                if (container != null) {
                    View provider = container;
                    View renderView = provider != null ? provider : null;
                    if (renderView != null) {
                        alpha = renderView.getAlpha();
                    }
                }
                // Keep the thumb hidden while the render view is still transparent.
                if (alpha != null && alpha.floatValue() == 0.0F) {
                    return;
                }
            }
            // During a replay mBottomContainer keeps its current visibility, so a replayed state cannot toggle
            // the bottom container.
            if ((!replayingState || !view.equals(mBottomContainer)) && view.getVisibility() != visibility) {
                // The visibility is written only when it differs, so repeated state changes
                // trigger no needless layout passes.
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void onClickResume(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void onClickStartThumb(String url, Object... objects) {
        for (BaseCallback callback : getVideoCallBackSet()) {
            Arrays.copyOf(objects, objects.length);
        }
    }

    @Override
    public final void startDismissControlViewTimer() {
        // Cancelling first leaves at most one pending dismiss, so each call restarts the full 3000
        // ms.
        cancelDismissControlViewTimer();
        mPostDismiss = true;
        postDelayed(dismissControlRunnable, dismissControlDelay);
    }

    @Override
    public final void startProgressTimer() {
        // Uses the same restart pattern with a 300 ms delay; mPostProgress stays true until
        // cancelProgressTimer clears it.
        cancelProgressTimer();
        mPostProgress = true;
        postDelayed(progressRunnable, 300L);
    }

    public JTGSYVideoView(Context context, AttributeSet set, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, null is used in place of the given attribute set, and the
        // defaults from the styled attributes apply.
        this(context, (mask & 2) != 0 ? null : set);
    }
}
