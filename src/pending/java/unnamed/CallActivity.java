package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxFunction;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PictureInPictureUiState;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.Statistics;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.game.view.GameView;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.pip.JTCallPipView;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileStore;
import com.zenrimex.cyvabex.realm.RealmStore;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.store.game.ChooseGameAdapter;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.SplitLayout;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.view.CircleButton;

import io.realm.RealmQuery;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import io.realm.Realm;

/**
 * Call screen base activity. It owns the call's video views, split layout, overlays (doodle,
 * native game, web game, image share), the game chooser sheet and the PiP controller, and keeps
 * them in step with the call state and with the fold posture reported by the window layout
 * tracker.
 */
public abstract class CallActivity extends BaseActivity {
    public MtcZmfVideoView peerVideoView;
    public MtcZmfVideoView selfVideoView;
    public AvatarView peerAvatarView;
    public AvatarView selfAvatarView;
    public View bottomHintView;
    public int topOffset;
    public int videoTopMargin;
    public Statistics statistics;
    public CallVideoObserver callPresenter;
    public SmallVideoController videoLayoutController;
    public DoodleLayout doodleLayout;
    public GameLayout gameLayout;
    public ImageShareLayout imageShareLayout;
    public boolean imageSharePending;
    public DoodleManager doodlePanel;
    public GameWebViewLayout webGameLayout;
    public String currentGameId;
    public boolean gameInitiator;
    public CallFragment currentFragment;
    public CallCommonFragment nameFragment;
    public boolean resumed;
    public boolean transitioningToPip;
    public Boolean peerRecordingRequested;
    public StorePresenter gameChooser;
    public ObjectAnimator alphaAnimator;
    public int videoModeBeforeImageShare;
    public boolean doodleVisible;
    public boolean gameVisible;
    public boolean forceFit;
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    public boolean touchMoved;
    public ImageView placeholderImage;
    public JTWindowInsetsConstraintLayout rootLayout;
    public View placeholderBackground;
    public PipController pipController;
    public FoldingInfoTracker storeLoader;
    public FoldingFeatureInfo storeObserver;
    public WindowLayoutState subscription;
    public CallEndHandler callEndHandler;
    public ImageView backgroundImage;
    public ImageView backgroundMask;
    public ViewGroup overlayContainer;
    public ViewGroup doodleContainer;
    public ViewGroup gameContainer;
    public ViewGroup webGameContainer;
    public ViewGroup fragmentContainer;
    public SplitLayout splitLayout;
    public final LayoutInfoConsumer foldingListener = new LayoutInfoConsumer(this, 3);
    public final CallEventSubscriber eventSubscriber = new CallEventSubscriber(this);
    public final LayoutChangeCallback rootLayoutChangeListener = new LayoutChangeCallback(this, 0);
    public final PreDrawCallback preDrawListener = new PreDrawCallback(this);

    /**
     * Shows the main fragment's game button only when the caller allows it and no overlay is open.
     * It does nothing if the current fragment is not a CallMainFragment.
     */
    public static void updateMainFragmentGameList(CallActivity activity, boolean willShowGamePicker) {
        CallFragment fragment = activity.currentFragment;
        if (fragment instanceof CallMainFragment) {
            ((CallMainFragment) fragment).setGameButtonVisible(willShowGamePicker && activity.noOverlayShown());
        }
    }

    /**
     * Runs after onPrepareCreate has returned true, so callPresenter is non-null in this method.
     */
    @Override
    public final void onSetupContent(Bundle savedInstanceState) {
        super.onSetupContent(savedInstanceState);
        (this.rootLayout = (JTWindowInsetsConstraintLayout) findViewById(2131363564)).addOnLayoutChangeListener(rootLayoutChangeListener);
        backgroundImage = (ImageView) findViewById(2131361994);
        backgroundMask = (ImageView) findViewById(2131362965);
        View videoBlack = findViewById(2131364434);
        overlayContainer = (ViewGroup) findViewById(2131362770);
        doodleContainer = (ViewGroup) findViewById(2131362451);
        gameContainer = (ViewGroup) findViewById(2131362663);
        webGameContainer = (ViewGroup) findViewById(2131362682);
        fragmentContainer = (ViewGroup) findViewById(2131362649);
        splitLayout = (SplitLayout) findViewById(2131363643);
        peerVideoView = (MtcZmfVideoView) findViewById(2131363436);
        selfVideoView = (MtcZmfVideoView) findViewById(2131363621);
        peerAvatarView = (AvatarView) findViewById(2131362073);
        selfAvatarView = (AvatarView) findViewById(2131362074);
        bottomHintView = findViewById(2131362729);

        // Registered here and unregistered in onDestroy, but only when callPresenter is non-null
        // there.
        ToastQueue.getDefault().register(eventSubscriber);

        ClickHandler controllerCallback = new ClickHandler(callPresenter, 6);
        (videoLayoutController = new SmallVideoController(this, rootLayout, gameContainer, backgroundImage,
                controllerCallback, callPresenter, this)).setVideoModeNone(isVideoModeNone());
        pipController = new PipController(this, callPresenter.callHolder.call, callPresenter, videoLayoutController, rootLayout);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 3));

        RxBus bus = RxBusHolder.bus;
        RxObservable settingsEvents = bus.toObservable(CallSettingsEvent.class)
                .throttle(200L, TimeUnit.MILLISECONDS, RxSchedulers.computation);
        ObserveOnObservable observed = settingsEvents.observeOn(MainSchedulers.mainThread());
        MappedObservable mapped = new OperatorObservable(observed, new CallActivityAction(this, 0), 3)
                .map(new CallActivityMapper(this, 0));
        OperatorObservable filtered = new OperatorObservable(mapped, new CallActivityAction(this, 1), 3);
        EmptyConsumer emptyConsumer = Functions.emptyConsumer();
        EmptyAction emptyAction = Functions.EMPTY_ACTION;
        RxObservable settingsFlow = new PeekObservable(filtered, new CallActivityAction(this, 2), emptyConsumer, emptyAction);
        ActivityEvent destroyEvent = ActivityEvent.DESTROY;
        // Bound to DESTROY, so the subscription does not outlive the activity.
        settingsFlow.compose(bindUntilEvent(destroyEvent)).subscribe();
        MappedObservable videoModeEvents = bus.toObservable(VideoModeEvent.class);
        PeekObservable videoModeFlow = new PeekObservable(videoModeEvents, new CallActivityAction(this, 3), emptyConsumer, emptyAction);
        new PeekObservable(videoModeFlow, new CallActivityAction(this, 4), emptyConsumer, emptyAction)
                .compose(LifecycleTransformers.untilEvent(lifecycleSubject, destroyEvent)).subscribe();

        // The name fragment must exist before the listener registrations below. A state callback
        // can reach nameFragment, and many paths dereference it without a null check.
        addNameFragment();

        CallVideoObserver presenter = callPresenter;
        // The presenter must get its activity before it is added as a listener, because the
        // callbacks it receives use presenter.activity.
        presenter.activity = this;
        JTCall call = presenter.callHolder.call;
        call.addListener(presenter);
        CopyOnWriteArrayList stateListeners = call.stateListeners;
        // Guarded with contains so a second registration for the same call does not deliver every
        // state change twice.
        if (!stateListeners.contains(presenter)) {
            stateListeners.add(presenter);
        }
        Zmf.addObserver(presenter);
        ArrayList observers = CallObserverRegistry.observers;
        // This uses the same duplicate guard for the global observer list, which onDestroy empties
        // again with remove.
        if (!observers.contains(presenter)) {
            observers.add(presenter);
        }
        int state = call.state;
        // Replays the current state as both old and new, so the UI catches up with a call that is
        // already in progress.
        presenter.onCallStateChanged(state, state);
        // Video restore only applies once the call has left state 0.
        if (call.state != 0) {
            int videoMode = call.videoMode;
            // Modes 1 and 2 are the split layouts, which are driven by a VideoModeEvent. Every
            // other mode uses the large and small video views.
            if (videoMode != 1 && videoMode != 2) {
                boolean sending = !TextUtils.isEmpty(call.localVideoId) && call.sendingVideo;
                boolean receiving = !TextUtils.isEmpty(call.remoteVideoId) && call.isReceivingVideo();
                if (sending || receiving) {
                    // If only one side has video, that side is made the large view: local video
                    // only gives remoteLarge false, remote only gives true. If both sides have
                    // video, the stored choice is kept.
                    if (!receiving) {
                        call.remoteLarge = false;
                    } else if (!sending) {
                        call.remoteLarge = true;
                    }
                    for (CallVideoListener listener : (CopyOnWriteArrayList<CallVideoListener>) call.videoListeners) {
                        listener.onVideoChanged();
                        listener.onRenderChanged();
                    }
                }
            } else if (call.sendingVideo || call.isReceivingVideo()) {
                bus.post(new VideoModeEvent(call.videoMode));
            }
        }

        // The fold tracker is attached at most once, and never when the call state is 10.
        if (storeLoader == null && callPresenter.callHolder.call.state != 10) {
            FoldingInfoSource source = (FoldingInfoSource) FoldingInfoSource.instance.getValue();
            // requireNonNull makes a missing singleton fail here at once, not later inside the
            // tracker.
            FoldingInfoTracker tracker = new FoldingInfoTracker(Objects.requireNonNull(source));
            storeLoader = tracker;
            Executor executor = ExecutorUtils.getMainExecutor(this);
            LayoutInfoConsumer listener = foldingListener;
            LayoutFlow flow = tracker.source.layoutInfoFlow();
            tracker.callbackAdapter.addListener(executor, listener, flow);
        }

        // A failed peer load is swallowed, so it cannot end the stream with an error. The avatar
        // below uses whatever peer data the call already has.
        RxUtils.fromTask(callPresenter.callHolder.loadPeer()).onErrorResumeWith(EmptyCompletable.INSTANCE).subscribe();

        callPresenter.refreshViews();
        onVideoStateChanged(callPresenter.isVideoOn());
        splitLayout.setSplitFractionCallback(new CallActivityAction(this, 8));
        peerAvatarView.setPerson(Person.copyOf(callPresenter.callHolder.call.peer));
        selfAvatarView.setProfile(ProfileStore.current());
        // Avatar scale starts from the stored horizontal split fraction.
        updateAvatarScale(callPresenter.callHolder.call.horizontalSplitFraction);
        ViewCompatInsets.setOnApplyInsetsListener(videoBlack, new InsetsListener(this, 1));
        updateVideoLayout(false);
        if (ThemeUtils.isLandscape(this)) {
            ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsLayout(rootLayout);
        }
        // The intent extra is consumed inside, so the guide shows at most once per intent.
        handlePipGuide(getIntent());
    }

    /**
     * Replaces the name container's fragment with a fresh one for the current call. Calling this
     * again, for example on a configuration change, discards the old instance and any actions
     * still queued on it.
     */
    public final void addNameFragment() {
        JTCall call = callPresenter.callHolder.call;
        CallCommonFragment fragment = new CallCommonFragment();
        fragment.setArguments(BundleUtils2.bundleOf(new Pair("extra_call_item", call)));
        nameFragment = fragment;
        FragmentManager fm = getSupportFragmentManager();
        BackStackRecord ft = new BackStackRecord(fm);
        ft.replace(2131362648, nameFragment, null);
        ft.e(true);
    }

    /**
     * A modal error dialog that cannot be cancelled. Its result is handled by action 11.
     */
    public final void showErrorDialog(String msg) {
        AlertBuilder builder = new AlertBuilder(this);
        builder.message = msg;
        builder.positiveText = getString(2132017927);
        builder.cancelable = false;
        RxObservable dialog = DialogHelper.show(builder);
        new PeekObservable(dialog, new CallActivityAction(this, 11), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                .subscribe();
    }

    /**
     * Builds and shows the game chooser sheet. The presenter is created once and reused.
     * dismiss(false) first clears any earlier content, so a repeated call does not stack a second
     * sheet.
     */
    public final void showGameChooser() {
        if (gameChooser == null) {
            gameChooser = new StorePresenter(this, rootLayout, new GameChooserHost(this, 9));
        }
        StorePresenter chooser = gameChooser;
        chooser.dismiss(false);
        BaseCompatActivity activity = chooser.activity;
        View view = View.inflate(activity, 2131558779, null);
        chooser.contentView = view;
        // The realm stays open on the chooser, and the result listener keeps the list live while
        // the sheet is shown.
        Realm realm = RealmStore.open();
        chooser.realm = realm;
        RealmQuery query = realm.where(JTROStoreContent.class);
        query.equalTo("type", "games", MatchCase.SENSITIVE);
        query.sort("sortOrder", SortOrder.DESCENDING);
        StoreResults results = query.findAll();
        chooser.results = results;
        results.addChangeListener(chooser.changeListener);
        // The adapter gets a detached copy of the results, so later realm changes reach it only
        // through the change listener.
        ChooseGameAdapter adapter = new ChooseGameAdapter(2131558451, realm.copyFromRealm(results));
        chooser.adapter = adapter;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131363504);
        Resources resources = activity.getResources();
        int itemSize = resources.getDimensionPixelSize(2131165279);
        // One grid cell is the item size plus twice the spacing dimension, that is, spacing on
        // both sides.
        int cellSize = resources.getDimensionPixelSize(2131165280) * 2 + itemSize;
        View anchor = chooser.anchorView;
        int availableWidth = Math.min(anchor.getWidth(), resources.getDimensionPixelSize(2131165282));
        // Columns are the usable width divided by the cell width, with a floor of 1. For example,
        // a width of 1000 px, 40 px of padding and 200 px cells give 4 columns, and a very narrow
        // anchor still gives 1.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,
                Math.max(1, (availableWidth - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / cellSize)));
        recyclerView.setItemAnimator(new FadeItemAnimator());
        View emptyView = View.inflate(activity, 2131558768, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        View sheet = (ViewGroup) view.findViewById(2131362665);
        sheet.addOnLayoutChangeListener(new SheetLayoutListener(view, chooser));
        emptyView.addOnLayoutChangeListener(new LayoutChangeCallback(chooser, 5));
        ArrayList dragTargets = new ArrayList<>();
        View content = chooser.contentView;
        // Drag reordering is wired only when the content view is a ViewGroup. Otherwise the plain
        // adapter is used without touch helpers.
        ViewGroup group;
        if (content instanceof ViewGroup) {
            group = (ViewGroup) content;
        } else {
            group = null;
        }
        BaseQuickAdapter footerAdapter;
        if (group == null) {
            footerAdapter = adapter;
        } else {
            IntHolder fromPosition = new IntHolder(0);
            IntHolder toPosition = new IntHolder(0);
            footerAdapter = adapter;
            FloatHolder dragScale = new FloatHolder();
            dragScale.value = 1.0F;
            int[] parentLocation = new int[2];
            int[] childLocation = new int[2];
            IntHolder startX = new IntHolder(0);
            IntHolder startY = new IntHolder(0);
            FlagHolder longPressed = new FlagHolder(0);
            FlagHolder dragging = new FlagHolder(0);
            FloatHolder lastX = new FloatHolder();
            FloatHolder lastY = new FloatHolder();
            // The drag and long-press state lives in mutable holders, because the callback, the
            // gesture listener and the touch listener all share the same values.
            int scaledTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            DragTouchHelper touchHelper = new DragTouchHelper(new GameDragCallback(dragScale, fromPosition, toPosition,
                    chooser, group, parentLocation, childLocation, dragTargets));
            touchHelper.attachTo(recyclerView);
            GestureDetector detector = new GestureDetector(activity,
                    new GameGestureListener(longPressed, lastX, lastY, recyclerView, chooser, startX, startY, dragging));
            GameItemTouchListener itemTouchListener = new GameItemTouchListener(detector, lastX, lastY, startX,
                    longPressed, scaledTouchSlop, recyclerView, startY, dragging, chooser, dragTargets, touchHelper);
            recyclerView.addOnItemTouchListener(itemTouchListener);
        }
        SheetBehavior behavior = SheetBehavior.from(sheet);
        behavior.draggable = true;
        // Orientation 2 is set before the drag helper is created, because createDragHelper uses
        // it.
        behavior.orientation = 2;
        behavior.dragHelper = behavior.createDragHelper(2);
        Reference viewRef = behavior.viewRef;
        // If the sheet view is already attached, it is snapped back to offset 0 on the drag axis
        // and captured. Orientations 1 and 2 move it vertically, all others horizontally.
        if (viewRef != null && viewRef.get() != null) {
            View child = (View) behavior.viewRef.get();
            int orientation = behavior.orientation;
            if (orientation != 1 && orientation != 2) {
                child.offsetLeftAndRight(-child.getLeft());
            } else {
                child.offsetTopAndBottom(-child.getTop());
            }
            behavior.dragHelper.capture((View) behavior.viewRef.get());
        }
        // The initial state is applied before the callback is set, so this state change is not
        // reported to the callback.
        behavior.setState(4);
        behavior.callback = new SheetStateCallback(chooser, 1);
        chooser.behavior = behavior;
        // A bottom inset adds an empty footer of that height, so the last row is not covered by
        // system bars.
        int bottomInset = ViewCompatInsets.getInsets(anchor, 647).bottom;
        if (bottomInset > 0) {
            View footer = new Space(activity);
            footer.setMinimumHeight(bottomInset);
            footerAdapter.addFooterView(footer);
        }
        footerAdapter.setOnItemClickListener(new ItemClickHandler(26, chooser, footerAdapter));
        CallActivity host = (CallActivity) chooser.host.target;
        // The main fragment's game button is hidden while the chooser is open.
        updateMainFragmentGameList(host, false);
        host.addOverlayView(view);
        chooser.refreshLayout();
        ImageView closeView = (ImageView) view.findViewById(2131362664);
        if (!ThemeUtils.isWideLayout(activity)) {
            closeView.setImageTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(activity, 2130970965)));
        }
        closeView.setOnClickListener(new ChooserClickListener(chooser, 0));
        View storeView = view.findViewById(2131362679);
        int color = ThemeUtils.getThemeColor(activity, 2130970965);
        ColorStateList rippleColor = ColorStateList.valueOf(ColorHelper.withAlpha(0.12F, color));
        GradientDrawable drawable = new GradientDrawable();
        // A corner radius of 100 dp makes a pill shape at any view height.
        drawable.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 100.0F);
        drawable.setColor(ColorHelper.withAlpha(0.12F, color));
        storeView.setBackground(new RippleDrawable(rippleColor, drawable, null));
        storeView.setOnClickListener(new ChooserClickListener(chooser, 1));
        // dp to px with +0.5 rounding. For example, at density 2.75, 16 dp gives 44.5, which
        // becomes 44 px.
        ViewHelper.setPadding(storeView, (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
        View chooserView = chooser.contentView;
        if (chooserView != null) {
            View badge = chooserView.findViewById(2131362680);
            if (badge != null) {
                // The badge shows when the profile's stored games store version is lower than the
                // app's stored version. When both are equal it is hidden.
                badge.setVisibility(ProfileStore.current().settings.optInt("storeVersion#games")
                        < AppPrefs.getInt("store_version_".concat("games")) ? 0 : 8);
            }
        }
    }

    /**
     * Returning false stops creation. Without a call for callKey the activity finishes, so
     * callPresenter is never null in later lifecycle code that runs after a true result.
     */
    @Override
    public final boolean onPrepareCreate(Bundle savedInstanceState) {
        super.onPrepareCreate(savedInstanceState);
        JTCall call = DsCallManager.manager.findCall(callKey);
        if (call == null) {
            LogUtils.e(getLogTag(), "No jtCall, finish it");
            // Only a relaunch from recents opens home, because a user arriving that way would
            // otherwise land on an empty stack.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
                CompositeHelper.openHome(this, "call", 2131363105, 8);
            }
            finish();
            return false;
        }
        callPresenter = new CallVideoObserver(call);
        return true;
    }

    /**
     * Fades the background mask to 1 (only when video is on) or to 0 over 200 ms, starting from
     * its current alpha. Any running fade is cancelled first, so two animators never fight over
     * alpha.
     */
    public final void animateBackgroundMask(boolean show) {
        float alpha = backgroundMask.getAlpha();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        // If the target alpha is already reached, no animator is made and the mask stays as it is.
        if (show && alpha != 1f && callPresenter.isVideoOn()) {
            alphaAnimator = ObjectAnimator.ofFloat(backgroundMask, "alpha", alpha, 1f)
                    .setDuration(200);
        } else if (!show && alpha != 0f) {
            alphaAnimator = ObjectAnimator.ofFloat(backgroundMask, "alpha", alpha, 0f)
                    .setDuration(200);
        }
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    /**
     * Starts a store game, or posts a store error event when the content has no URL. In both cases
     * the chooser closes and the name is shown again.
     */
    public final void startStoreGame(JTROStoreContent content) {
        if (TextUtils.isEmpty(content.getContentUrl())) {
            ToastQueue.getDefault().post(new StoreEvent(2));
        } else {
            boolean legacy = content.isLegacy();
            CallVideoObserver presenter = callPresenter;
            GameBean bean = new GameBean(content.getContentUrl(), content.getContentId());
            boolean paid = content.getTags().contains("paid");
            // Legacy content also tells the peer to open the same web game through sync data.
            if (legacy) {
                presenter.sendSyncData("key_request_show_web_game", new JsonConverter().toJson(bean));
            }
            presenter.activity.showWebGame(bean.getGameUrl(), bean.getGameId(), paid, true);
            CallActivity activity = presenter.activity;
            if (activity != null) {
                activity.updateRequestedOrientation(true);
            }
            // Marks web game sharing with flag 32 on the call. The views are refreshed after the
            // flag is set.
            presenter.callHolder.call.markSharing(32);
            presenter.refreshViews();
        }
        if (gameChooser != null) {
            gameChooser.dismiss(false);
        }
        nameFragment.setNameVisible(true);
    }

    /**
     * If the name fragment's view is not ready, its action queue is non-null and the animation is
     * stored under a fixed key. A later call replaces the earlier one, so only the last request
     * runs.
     */
    public final void updateNameAnimation(boolean greetVisibility) {
        CallCommonFragment nameFragment = this.nameFragment;
        boolean videoOn = noOverlayShown() && !isGameChooserShowing();
        Map queue = nameFragment.pendingActions;
        if (queue != null) {
            queue.put("name_animation", new NameAnimationAction(0, nameFragment, greetVisibility, videoOn));
        } else {
            nameFragment.animateName(greetVisibility, videoOn);
        }
    }

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getCallActivityLayoutId(this);
    }

    /**
     * The handler field is cleared before finish runs, so an end event is reported at most once
     * even if this is reached again during finish.
     */
    public final void notifyCallEnd(String action) {
        CallEndHandler handler = this.callEndHandler;
        if (handler != null) {
            this.callEndHandler = null;
            handler.finish(action);
            PendingTask task = (PendingTask) handler.task;
            if (task != null) {
                task.cancel();
            }
        }
    }

    /**
     * Any fragment other than the main one means the call screen is leaving normal call flow, so
     * the pending end handler is told first. A state above 8 is reported as callTermed and
     * anything else as systemEnded.
     */
    public final void replaceFragment(CallFragment fragment) {
        if (!(fragment instanceof CallMainFragment)) {
            notifyCallEnd(callPresenter != null && callPresenter.callHolder.call.state > 8 ? "callTermed" : "systemEnded");
        }
        FragmentManager fm = getSupportFragmentManager();
        BackStackRecord ft = new BackStackRecord(fm);
        ft.replace(2131362649, fragment, null);
        ft.e(true);
    }

    /**
     * Recomputes the large video fit and right shift from the overlays and the fold offset. It
     * returns early, only resetting touch state, when nothing changed and force is false.
     */
    public final void updateVideoLayout(boolean force) {
        if (videoLayoutController == null) {
            return;
        }
        boolean wideLayout = ThemeUtils.isWideLayout(this);
        boolean doodleShown = this.doodleVisible;
        boolean gameShown = this.gameVisible;
        // On wide layouts the video shifts right unless the doodle or a game takes the space.
        boolean moveToRight = wideLayout && !doodleShown && !gameShown;
        boolean noOverlay = noOverlayShown();
        boolean fit = this.forceFit;
        FitMode fitMode;
        // Priority: a game fills, no overlay (and no forced fit) means no scaling, and everything
        // else fits.
        if (gameShown) {
            fitMode = FitMode.FILL;
        } else if (noOverlay && !fit) {
            fitMode = FitMode.NONE;
        } else {
            fitMode = FitMode.FIT;
        }
        SmallVideoController controller = videoLayoutController;
        JTWindowInsetsConstraintLayout root = this.rootLayout;
        WindowInsetsWrapper rootInsets;
        if (root == null) {
            rootInsets = null;
        } else {
            rootInsets = ViewInsetsHelper.getRootWindowInsets(root);
        }
        int insetTop = rootInsets == null ? 0 : rootInsets.impl.getInsets(519).top;
        ViewGroup parent = controller.parentView;
        TouchState touchState = controller.touchState;
        View videoView = controller.largeVideoView;
        VideoTransformer adjuster = controller.transformer;
        // The right shift is offset by the top system inset, with 0 as the lower bound.
        int rootOffset = moveToRight ? Math.max(0, insetTop) : 0;
        boolean layoutChanged = controller.shiftRight != moveToRight || controller.insetOffset != rootOffset;
        boolean fitChanged = controller.fitMode != fitMode;
        if (!layoutChanged && !fitChanged && !force) {
            controller.resetTouch();
            touchState.mode = JTCallTarget.NONE;
            touchState.dragging = false;
            adjuster.setAnimating(false);
            adjuster.setFitMode(fitMode);
            controller.commitLayout();
            return;
        }
        // Any running animation is cancelled before the new fields are set, so it cannot finish on
        // the old values.
        controller.cancelAnimation();
        controller.shiftRight = moveToRight;
        controller.insetOffset = rootOffset;
        controller.fitMode = fitMode;
        controller.resetTouch();
        touchState.mode = JTCallTarget.NONE;
        touchState.dragging = false;
        if (controller.isOverlayMode()) {
            adjuster.setAnimating(false);
            adjuster.setFitMode(fitMode);
            controller.layoutOverlay();
            controller.commitLayout();
            return;
        }
        // A smooth transform is only possible when the large view is in the controller's parent
        // and has rendered. Otherwise margins are reset or reapplied below.
        if (videoView.getParent() == parent && controller.videoReady) {
            VideoRegion videoRegion = controller.getVideoRegion();
            boolean hasTransform = videoRegion.valid;
            if (hasTransform) {
                TransformMode transformMode = TransformMode.VIEWPORT;
                adjuster.setAnimating(false);
                if (!hasTransform) {
                    adjuster.setFitMode(fitMode);
                } else {
                    ScaleMode scaleMode = fitMode == FitMode.FILL ? ScaleMode.FILL : ScaleMode.FIT;
                    // If mode and scale already match, the region is applied directly. Otherwise
                    // the change is animated to the new scale target.
                    if (adjuster.fitMode == fitMode && (fitMode == FitMode.NONE || adjuster.scaleMode == scaleMode)) {
                        adjuster.apply(videoRegion, transformMode);
                    } else {
                        adjuster.fitMode = fitMode;
                        adjuster.region = videoRegion;
                        adjuster.animateTo(scaleMode, adjuster.computeTarget(scaleMode), false);
                    }
                }
            } else {
                adjuster.setAnimating(false);
                adjuster.setFitMode(fitMode);
                controller.resetMargins();
            }
            controller.commitLayout();
            return;
        }
        adjuster.setAnimating(false);
        adjuster.setFitMode(fitMode);
        if (videoView.getParent() == parent) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            // A custom size is kept only when both dimensions are positive. A wrap or match value
            // falls back to the default margins.
            if (controller.customSize && lp.width > 0) {
                if (lp.height > 0) {
                    controller.resize(lp.width, lp.height);
                } else {
                    controller.resetMargins();
                }
            } else {
                controller.resetMargins();
            }
        }
        controller.commitLayout();
    }

    /**
     * Shows, refreshes or dismisses the peer's recording request dialog. Request 0 means none, 2
     * means start, and any other value means stop.
     */
    public final void checkPeerRecordingRequest() {
        if (callPresenter != null && !isFinishing() && !isDestroyed()) {
            JTCall call = callPresenter.callHolder.call;
            int request = call.peerRecordingRequest.get();
            Boolean peerRequestRecording;
            if (request == 0) {
                peerRequestRecording = null;
            } else {
                peerRequestRecording = request == 2;
            }
            if (JTCall.isActive(call.state) && peerRequestRecording != null) {
                FragmentManager fm = getSupportFragmentManager();
                // If the dialog is already showing for the other direction, it is dismissed and
                // the check runs again on the next frame, after the dismissal has taken effect.
                if (fm.findFragmentByTag("DialogFragmentPeerRecordingRequest") != null) {
                    Boolean requested = peerRecordingRequested;
                    if (requested == null || requested != peerRequestRecording) {
                        dismissPeerRecordingDialog();
                        rootLayout.post(new RecordingRecheckRunnable(this, 0));
                        return;
                    }
                } else if (resumed && !fm.isStateSaved() && !transitioningToPip) {
                    boolean start = peerRequestRecording;
                    peerRecordingRequested = peerRequestRecording;
                    AlertBuilder builder = new AlertBuilder(this);
                    builder.title = getString(start ? 2132018162 : 2132018163, PersonUtils.getDisplayName(call.peer));
                    builder.positiveText = getString(2132017230);
                    builder.negativeText = getString(2132017415);
                    builder.cancelable = false;
                    builder.tag = "DialogFragmentPeerRecordingRequest";
                    RxObservable dialog = DialogHelper.show(builder);
                    OperatorObservable answered = new OperatorObservable(dialog, new RecordingDialogHandler(call, start), 3);
                    RxObservable handled = new PeekObservable(answered, new RecordingDialogHandler(call, start),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                    MappedObservable consumed = RxBusHolder.bus.toObservable(RecordingConsumedEvent.class);
                    // The dialog stream ends when a RecordingConsumedEvent that matches this call
                    // arrives, so an answer given elsewhere closes out this handler.
                    handled.takeUntil(new OperatorObservable(consumed, new RecordingFilter(callPresenter.callHolder.call, 0), 3))
                            .subscribe();
                    return;
                }
            } else {
                // Any other state, or no pending request, removes the dialog and clears the
                // remembered direction.
                dismissPeerRecordingDialog();
            }
        }
    }

    public final void trackFoldAdaptation(int videoLayoutBefore, String result, String reason) {
        JTCall call = callPresenter.callHolder.call;
        int orientation = this.dividerOrientation;
        // Hinge orientation 1 is horizontal and 2 is vertical. Any other value is reported as
        // unknown.
        String dividerOrientationName = orientation != 1 ? orientation != 2 ? "unknown" : "vertical" : "horizontal";
        HashMap map = new HashMap<>();
        map.put("sessionType", "oneToOneCall");
        map.put("sessionId", call.sessionId);
        map.put("state", halfOpened ? "halfOpened" : "flat");
        map.put("dividerOrientation", dividerOrientationName);
        map.put("dividerPosition", dividerPosition);
        map.put("screenOrientation", ThemeUtils.isLandscape(this) ? "landscape" : "portrait");
        map.put("result", result);
        map.put("reason", reason);
        map.put("isVideoKnown", true);
        map.put("isVideo", call.video);
        map.put("videoLayoutBefore", videoLayoutBefore);
        map.put("videoLayoutAfter", call.videoMode);
        Analytics.track(12, "foldAdaptation", map);
    }

    /**
     * Fold callback. When a web game is open, only the layout is refreshed and the event is
     * tracked as skipped, so the game keeps its orientation.
     */
    @Override
    public final void onFoldingStateChanged(int position, int orientation, boolean halfOpened) {
        CallVideoObserver presenter = callPresenter;
        JTCall call;
        if (presenter == null) {
            call = null;
        } else {
            call = presenter.callHolder.call;
        }
        if (call == null) {
            return;
        }
        int videoMode = call.videoMode;
        if (webGameLayout != null) {
            updateFoldLayout();
            trackFoldAdaptation(videoMode, "skipped", "webGameActive");
            return;
        }
        updateRequestedOrientation(halfOpened);
        // Flattening the device drops a doodle's video mode before the layout changes.
        if (!halfOpened) {
            checkDoodleVideoMode();
        }
        updateFoldLayout();
        View root = this.rootLayout;
        // The tracking event is sent after the next layout, once the new video mode is known. The
        // mode before the change is captured now.
        FoldLayoutRunnable runnable = new FoldLayoutRunnable(this, call, videoMode, 0);
        root.addOnLayoutChangeListener(new OneShotLayoutListener(1, runnable));
        this.rootLayout.requestLayout();
        schedulePreDraw();
    }

    /**
     * Shows an animated split handle while the split is being operated, unless the user pref turns
     * it off. The view is created only once. Otherwise it is stopped, removed and the down
     * listener cleared.
     */
    public final void updateSplitHandle(boolean isOperating) {
        if (isOperating && AppPrefs.getBoolean("key_show_split_handle", true)) {
            SplitLayout layout = this.splitLayout;
            layout.handleHidden = false;
            if (layout.handleView == null) {
                layout.handleView = new LottieAnimationView(layout.getContext());
                // The handle is 40 x 108 dp. In a layout with orientation 0 it is rotated 90
                // degrees to lie across the divider.
                layout.handleWidth = DisplayUtils.dp(40);
                layout.handleHeight = DisplayUtils.dp(108);
                layout.handleView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.handleView.setAnimation(2131951625);
                layout.handleView.setRepeatCount(-1);
                layout.addView(layout.handleView);
                if (layout.orientation == 0) {
                    layout.handleView.setRotation(90.0F);
                }
                layout.handleView.g();
            }
            this.splitLayout.setOnDownListener(new CallActivityAction(this, 13));
            return;
        }
        SplitLayout layout = this.splitLayout;
        LottieAnimationView handle = layout.handleView;
        if (handle != null) {
            handle.b();
            layout.removeView(layout.handleView);
            layout.handleView = null;
        }
        SplitLayout split = this.splitLayout;
        split.onDownListener = null;
        split.handleHidden = true;
    }

    /**
     * Avatar scale grows linearly with each side's share of the screen: 54/80 at a 0.25 share up
     * to 80/80 at 0.75. For example, a 0.5 split gives both sides (54+13)/80 ≈ 0.84. The self side
     * uses 1 minus the peer's share.
     */
    public final void updateAvatarScale(float screenRegion) {
        float scale = 54f;
        float peerScale = (scale + (screenRegion - 0.25f) / 0.5f * 26f) / 80f;
        float selfScale = (scale + (1f - screenRegion - 0.25f) / 0.5f * 26f) / 80f;
        peerAvatarView.setScaleX(peerScale);
        peerAvatarView.setScaleY(peerScale);
        selfAvatarView.setScaleX(selfScale);
        selfAvatarView.setScaleY(selfScale);
    }

    public final void updateMainFragmentState() {
        if (currentFragment instanceof CallMainFragment) {
            CallMainFragment fragment = (CallMainFragment) currentFragment;
            CallMainState state = fragment.state;
            boolean isHalfOpened = this.halfOpened;
            JTCall call = (JTCall) state.callRef.value;
            if (call != null) {
                // The video mode button is enabled only when the device is not half-opened and the
                // call is in state 8.
                fragment.videoModeButton.setEnabled(!isHalfOpened && call.state == 8);
                CallMainFragment.lastVideoMode = ((JTCall) state.callRef.value).videoMode;
                // A video mode change that was held back is applied now and broadcast with the
                // stored last mode.
                if (((JTCall) state.callRef.value).videoModePending) {
                    fragment.updateVideoMode(false);
                    RxBusHolder.bus.post(new VideoModeEvent(CallMainFragment.lastVideoMode));
                }
            }
        }
    }

    /**
     * In fold mode the doodle is padded down to the hinge. The padding is the hinge position minus
     * the layout's top in the window, and never less than 0.
     */
    public final void updateDoodleOffset() {
        DoodleLayout layout = doodleLayout;
        if (layout != null) {
            int offset = topOffset;
            boolean hasTopOffset = offset > 0;
            int padding;
            if (offset <= 0) {
                padding = 0;
            } else {
                int[] location = new int[2];
                layout.getLocationInWindow(location);
                padding = Math.max(0, dividerPosition - location[1]);
            }
            int foldMode = topOffset > 0 ? 1 : 0;
            layout.hasTopOffset = hasTopOffset;
            layout.topPadding = padding;
            layout.foldMode = foldMode;
            layout.applyInsets(ViewCompatInsets.getInsets(layout, 647));
            layout.relayout();
        }
    }

    public final void updateBottomHint() {
        bottomHintView.setVisibility((topOffset > 0 && callPresenter.isVideoOn() && !videoLayoutController.isLocalFullScreen()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the whole screen out around a horizontal hinge. split is the height above the hinge
     * inside the root, or 0 when the device is not folded in that way.
     */
    public final void updateFoldLayout() {
        if (rootLayout != null && videoLayoutController != null && callPresenter != null && !isDestroyed()) {
            boolean dragEnabled = true;
            // Height of the upper half when the device is half-opened with a horizontal hinge.
            int split;
            if (halfOpened && dividerOrientation == 1 && webGameLayout == null && gameLayout == null && !isInPip()) {
                int[] location = new int[2];
                rootLayout.getLocationInWindow(location);
                split = this.dividerPosition - location[1];
                // A hinge outside the root's bounds counts as not folded.
                if (split <= 0 || split >= rootLayout.getHeight()) {
                    split = 0;
                }
            } else {
                split = 0;
            }
            boolean offsetChanged = topOffset != split;
            topOffset = split;

            View bottomGuideline = (Guideline) findViewById(2131362728);
            ConstraintParams guidelineParams = (ConstraintParams) bottomGuideline.getLayoutParams();
            // Folded: the bottom guideline sits split px from the top. Otherwise it sits at 100%,
            // the bottom edge. A value of -1 clears the other field.
            int guideBegin = split > 0 ? split : -1;
            float guidePercent = split > 0 ? -1.0F : 1.0F;
            if (guidelineParams.guideBegin != guideBegin || guidelineParams.guidePercent != guidePercent) {
                guidelineParams.guideBegin = guideBegin;
                guidelineParams.guideEnd = -1;
                guidelineParams.guidePercent = guidePercent;
                bottomGuideline.setLayoutParams(guidelineParams);
            }

            View nameContainer = findViewById(2131362648);
            ViewGroup.MarginLayoutParams nameParams = (ViewGroup.MarginLayoutParams) nameContainer.getLayoutParams();
            if (nameParams.topMargin != split) {
                nameParams.topMargin = split;
                nameContainer.setLayoutParams(nameParams);
            }

            View full = this.fragmentContainer;
            // The fragment container moves below the hinge only when no overlay is open. Overlays
            // keep it at the top.
            int top = noOverlayShown() ? split : 0;
            ViewGroup.MarginLayoutParams fullParams = (ViewGroup.MarginLayoutParams) full.getLayoutParams();
            if (fullParams.topMargin != top) {
                fullParams.topMargin = top;
                full.setLayoutParams(fullParams);
            }

            ConstraintParams splitLayoutParams = (ConstraintParams) this.splitLayout.getLayoutParams();
            // The split view fills the upper half minus 8 dp, with a floor of 1 px. For example,
            // split 600 at 3x density gives 576. It is unpinned from the bottom while folded.
            int height = split > 0 ? Math.max(1, split - DisplayUtils.dp(8)) : 0;
            if (splitLayoutParams.height != height) {
                splitLayoutParams.height = height;
                splitLayoutParams.bottomToBottom = split > 0 ? -1 : 0;
                this.splitLayout.setLayoutParams(splitLayoutParams);
            }

            // The video controller is re-laid out only when the offset actually changed, to avoid
            // resetting animations on every call.
            if (offsetChanged) {
                SmallVideoController controller = videoLayoutController;
                int controllerOffset = split > 0 ? split : 0;
                if (controller.topOffset != controllerOffset) {
                    controller.topOffset = controllerOffset;
                    controller.topOffsetChanged = true;
                    Animator animator = controller.animator;
                    if (animator != null) {
                        animator.cancel();
                        controller.animator = null;
                    }
                    controller.stopScroll(true);
                    controller.cancelAnimation();
                    if (controller.isOverlayMode()) {
                        controller.layoutOverlay();
                    } else {
                        controller.setTransformMode(TransformMode.VIEWPORT);
                        int renderMode = SmallVideoController.toRenderMode(controller.renderConfig.mode);
                        MtcZmfVideoView largeView = controller.largeVideoView;
                        controller.updateRender(largeView, largeView.getRenderId(), renderMode);
                        controller.applyTransform();
                    }
                }
                // The normal video top margin is kept only when the device is unfolded and the
                // layout is narrow.
                videoLayoutController.setTopMargin(split <= 0 && !ThemeUtils.isWideLayout(this) ? videoTopMargin : 0, false);
            }

            updateBottomHint();
            updateMainFragmentState();
            CallCommonFragment fragment = nameFragment;
            if (fragment != null && fragment.getView() != null) {
                fragment.applyInsets(ViewCompatInsets.getInsets(fragment.getContentView(), 647));
            }
            updateDoodleOffset();

            ImageShareLayout layout = imageShareLayout;
            if (layout != null) {
                int topPadding;
                if (topOffset <= 0) {
                    topPadding = 0;
                } else {
                    int[] location = new int[2];
                    layout.getLocationInWindow(location);
                    topPadding = Math.max(0, this.dividerPosition - location[1]);
                }
                layout.topPadding = topPadding;
                layout.applyInsets(ViewCompatInsets.getInsets(layout, 647));
                RelativeLayout.LayoutParams imageShareLayoutParams = (RelativeLayout.LayoutParams) layout.contentView.getLayoutParams();
                // A positive padding pins the shared image to the top with that height. Otherwise
                // the image is centered at full height. Rule 13 is centre-in-parent and rule 10 is
                // align-parent-top.
                int contentHeight = topPadding > 0 ? topPadding : -1;
                if (imageShareLayoutParams.height != contentHeight) {
                    imageShareLayoutParams.height = contentHeight;
                    imageShareLayoutParams.addRule(13, topPadding > 0 ? 0 : -1);
                    imageShareLayoutParams.addRule(10, topPadding <= 0 ? 0 : -1);
                    layout.contentView.setLayoutParams(imageShareLayoutParams);
                }
                // While folded and without a doodle, a new capture is taken so the shared image
                // matches the new area.
                if (split > 0 && !doodleVisible) {
                    imageShareLayout.capture();
                }
            }

            if (isGameChooserShowing() && offsetChanged) {
                gameChooser.refreshLayout();
            }

            // Immersive mode is turned off in the folded video layout, so the controls stay
            // reachable.
            if (isFoldedVideoLayout() && (offsetChanged || callPresenter.isSplitMode())) {
                callPresenter.setImmersive(false);
            }

            this.splitLayout.setDraggingEnable(!callPresenter.isSplitMode() && !isFoldedVideoLayout() ? false : dragEnabled);
        }
    }

    /**
     * Drives the two split video views. A change of orientation stops both renders first and
     * rebuilds the divider and fraction. The same orientation only updates the fraction.
     */
    public final void updateSplitVideos(boolean videoOn, boolean horizontalLayout) {
        splitLayout.setVisibility(videoOn ? View.VISIBLE : View.GONE);
        if (splitLayout.isHorizontal() != horizontalLayout) {
            peerVideoView.stopRender(null);
            selfVideoView.stopRender(null);
            SplitLayout layout = this.splitLayout;
            Drawable divider = DrawableHelper.getDrawable(this, horizontalLayout ? 2131232421 : 2131232422);
            float fraction = horizontalLayout ? callPresenter.callHolder.call.horizontalSplitFraction
                    : callPresenter.callHolder.call.verticalSplitFraction;
            if (layout.orientation != (horizontalLayout ? 1 : 0)) {
                layout.orientation = horizontalLayout ? 1 : 0;
                layout.setDividerDrawable(0, divider);
                View handle = layout.handleView;
                if (handle != null) {
                    handle.setRotation(layout.orientation == 0 ? 90.0F : 0.0F);
                }
                layout.splitFraction = fraction;
                layout.dividerOffset = -1;
                // MIN_VALUE marks the last fraction as unknown, so the next layout always reports
                // a change.
                layout.lastFraction = Float.MIN_VALUE;
                layout.requestLayout();
            }
        } else {
            splitLayout.setSplitFraction(horizontalLayout ? callPresenter.callHolder.call.horizontalSplitFraction
                    : callPresenter.callHolder.call.verticalSplitFraction);
        }
        if (videoOn) {
            if (callPresenter.isPeerVideoOn()) {
                // The peer renders the call's remote stream. The self view renders the local
                // primary camera.
                peerVideoView.startRender(0, -1, callPresenter.callHolder.call.remoteVideoId);
                peerVideoView.setVisibility(View.VISIBLE);
                peerAvatarView.setVisibility(View.GONE);
            } else {
                peerVideoView.stopRender(null);
                peerVideoView.setVisibility(View.GONE);
                peerAvatarView.setVisibility(View.VISIBLE);
            }
            if (callPresenter.isSelfVideoOn()) {
                selfVideoView.startRender(0, -2, "primary");
                selfVideoView.setVisibility(View.VISIBLE);
                selfAvatarView.setVisibility(View.GONE);
            } else {
                selfVideoView.stopRender(null);
                selfVideoView.setVisibility(View.GONE);
                selfAvatarView.setVisibility(View.VISIBLE);
            }
            updateSplitHandle(callPresenter.isSplitMode());
            return;
        }
        peerVideoView.stopRender(null);
        peerVideoView.setVisibility(View.GONE);
        selfVideoView.stopRender(null);
        selfVideoView.setVisibility(View.GONE);
    }

    /**
     * Adds a full-size overlay to the root below the anchor view, if there is one, so the anchor
     * stays on top. It is removed from any earlier parent first, so the add cannot throw.
     */
    public final void addOverlayView(View view) {
        ConstraintParams layoutParams = new ConstraintParams(0, 0);
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        View anchor = rootLayout.findViewById(2131362211);
        int index = anchor != null ? rootLayout.indexOfChild(anchor) : -1;
        ViewGroup root = this.rootLayout;
        RecyclerViewUtils.removeFromParent(view);
        root.addView(view, index, layoutParams);
    }

    /**
     * Re-applies the current video mode without changing it. Overlay mode detaches everything, the
     * split modes render into the split views, and the rest restore the large and small views.
     */
    public final void refreshVideoMode() {
        videoLayoutController.updateState();
        if (videoLayoutController.isOverlayMode()) {
            updateSplitVideos(false, splitLayout.isHorizontal());
            videoLayoutController.detachVideos();
            return;
        }
        CallVideoObserver presenter = callPresenter;
        int videoMode = presenter.callHolder.call.videoMode;
        if (videoMode != 1 && videoMode != 2) {
            videoLayoutController.restoreVideos();
            return;
        }
        updateSplitVideos(presenter.isVideoOn(), splitLayout.isHorizontal());
    }

    /**
     * Opening image share stores the current video mode and switches video to mode 0 until the
     * share closes. This is skipped when already pending or in PiP. resumeVideoAfterImageShare
     * undoes it.
     */
    public final void suspendVideoForImageShare() {
        if (imageShareLayout == null) {
            return;
        }
        if (imageSharePending) {
            return;
        }
        if (callPresenter == null) {
            return;
        }
        if (isInPip(callPresenter.callHolder.call)) {
            return;
        }
        callPresenter.setImmersive(true);
        videoModeBeforeImageShare = callPresenter.callHolder.call.videoMode;
        imageSharePending = true;
        setVideoMode(0);
    }

    /**
     * Covers the peer video with a background and a centred icon. The views are built once and
     * moved back each time, so they are never added twice.
     */
    public final void showPeerPlaceholder(boolean show) {
        if (placeholderBackground == null) {
            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            view.setBackgroundColor(getColor(2131099768));
            placeholderBackground = view;
        }
        if (placeholderImage == null) {
            ImageView view = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            view.setLayoutParams(params);
            view.setImageResource(2131231579);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            placeholderImage = view;
        }
        ViewGroup peerView = peerVideoView;
        if (show) {
            RecyclerViewUtils.removeFromParent(placeholderBackground);
            peerView.addView(placeholderBackground);
            RecyclerViewUtils.removeFromParent(placeholderImage);
            peerVideoView.addView(placeholderImage);
            return;
        }
        peerView.removeView(placeholderBackground);
        peerVideoView.removeView(placeholderImage);
    }

    /**
     * Sets the call's video mode and lays out for it. Mode 0 is none, 1 is horizontal split and 2
     * is vertical split. Any other value uses the large and small views.
     */
    public final void setVideoMode(int mode) {
        callPresenter.callHolder.call.videoMode = mode;
        videoLayoutController.setVideoModeNone(mode == 0);
        if (mode == 0) {
            updateSplitVideos(false, splitLayout.isHorizontal());
        }
        videoLayoutController.updateState();
        if (videoLayoutController.isOverlayMode()) {
            updateSplitVideos(false, splitLayout.isHorizontal());
            videoLayoutController.detachVideos();
            updateVideoLayout(false);
            return;
        }
        if (mode == 1) {
            videoLayoutController.prepareSplit();
            updateSplitVideos(callPresenter.isVideoOn(), true);
        } else if (mode == 2) {
            videoLayoutController.prepareSplit();
            updateSplitVideos(callPresenter.isVideoOn(), false);
        } else {
            updateSplitVideos(false, splitLayout.isHorizontal());
            videoLayoutController.detachVideos();
        }
        updateVideoLayout(false);
    }

    public final void updateBackgroundViews(boolean videoOn) {
        ProHelper p = ProHelper.getInstance();
        p.onUpdateVideoVoiceBackgroundViewsVisibility(rootLayout, videoOn, doodleVisible, gameVisible,
                callPresenter.callHolder.call.videoMode == 0);

        CallCommonFragment nameFragment = this.nameFragment;
        // The voice calling view shows only without video and without a doodle or game. The call
        // is queued under a fixed key if the fragment is not ready.
        boolean greetVisibility = !videoOn && !doodleVisible && !gameVisible;
        Map queue = nameFragment.pendingActions;
        if (queue != null) {
            queue.put("show_voice_calling_view", new VoiceViewAction(nameFragment, greetVisibility, 1));
            return;
        }
        nameFragment.showVoiceCallingView(greetVisibility);
    }

    /**
     * Removes every overlay and clears the share flag 2. This is used when the call ends and in
     * onDestroy for ended calls.
     */
    public final void closeAllOverlays() {
        DoodleLayout layout = doodleLayout;
        DialogFragment dialog = null;
        if (layout != null) {
            doodleContainer.removeView(layout);
            doodleLayout.release();
            doodlePanel.stop();
            doodlePanel.release();
            doodleLayout = null;
            doodlePanel = null;
        }
        if (gameLayout != null) {
            gameLayout.close();
            videoLayoutController.relayout(this, rootLayout, ThemeUtils.isLandscape(this));
            gameLayout = null;
        }
        if (imageShareLayout != null) {
            overlayContainer.removeView(imageShareLayout);
            imageShareLayout.release();
            imageShareLayout = null;
            imageSharePending = false;
        }
        if (gameChooser != null) {
            gameChooser.dismiss(false);
        }
        closeWebGame(true);
        callPresenter.callHolder.call.unmarkSharing(2);
        gameVisible = false;
        updateVideoLayout(false);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ProgressDialogFragment.class.getName());
        if (fragment instanceof ProgressDialogFragment) {
            dialog = (ProgressDialogFragment) fragment;
        }
        if (dialog != null) {
            dialog.Z();
        }
        // Closes any child activities that were started for results with request codes 1 to 4.
        finishActivity(1);
        finishActivity(2);
        finishActivity(3);
        finishActivity(4);
    }

    /**
     * Also resets the remembered direction, so the next check treats the request as new.
     */
    public final void dismissPeerRecordingDialog() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("DialogFragmentPeerRecordingRequest");
        if (f instanceof CallSession) {
            ((CallSession) f).Z();
        }
        peerRecordingRequested = null;
    }

    /**
     * When the device is not half-opened, a doodle using video drops to mode 0. While image share
     * is open, only the saved mode is changed, so closing the share restores 0.
     */
    public final void checkDoodleVideoMode() {
        if (!halfOpened) {
            DoodleLayout layout = doodleLayout;
            if (layout != null && layout.videoButton.isSelected()) {
                if (imageShareLayout == null) {
                    setVideoMode(0);
                } else {
                    videoModeBeforeImageShare = 0;
                }
                if (currentFragment instanceof CallMainFragment) {
                    ((CallMainFragment) currentFragment).onDoodleVideoReset();
                }
            }
        }
        updateFoldLayout();
    }

    public final void dismissCallDialogs() {
        FragmentManager fm = getSupportFragmentManager();
        CallSession.dismissByTag(fm, "DialogFragmentNightVision");
        CallSession.dismissByTag(fm, "DialogFragmentRecordIntroduction");
        CallSession.dismissByTag(fm, "DialogFragmentAnswer");
        CallSession.dismissByTag(fm, "DialogFragmentWifiUnavailable");
        CallSession.dismissByTag(fm, "DialogFragmentCameraError");
        CallSession.dismissByTag(fm, "DialogFragmentTalkTimeWarning");
        dismissPeerRecordingDialog();
    }

    /**
     * Returns an image of the call screen. It tries the image share cache first, then video
     * snapshots, and falls back to the call background drawn at real screen size. It does not
     * return null.
     */
    public final Bitmap captureScreen() {
        int screenRotation = ExecutorUtils.getDisplay(this).getRotation();
        ImageShareLayout layout = imageShareLayout;
        Bitmap bitmap = null;
        Bitmap result;
        if (layout != null) {
            result = layout.getDrawableCache();
            // The shared image is rotated to match the display. Rotation 0 needs no copy, and a
            // failed copy keeps the unrotated bitmap.
            if (result != null && result.getWidth() > 0 && result.getHeight() > 0 && screenRotation > 0) {
                Matrix matrix = ScreenUtils.rotationMatrix(screenRotation, result.getWidth(), result.getHeight());
                try {
                    result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                } catch (Exception ignored) {
                }
            }
        } else {
            result = null;
        }
        if (result == null && callPresenter.isVideoOn()) {
            int videoMode = callPresenter.callHolder.call.videoMode;
            if (videoMode != 1 && videoMode != 2) {
                SmallVideoController controller = videoLayoutController;
                boolean videoSelected = doodleLayout != null && doodleLayout.videoButton.isSelected();
                int width = rootLayout.getWidth();
                CallVideoObserver observer = controller.observer;
                boolean videoOn = observer.isVideoOn();
                CallHolder holder = observer.callHolder;
                if (videoOn) {
                    boolean remoteLarge = holder.call.remoteLarge;
                    StringBuilder builder = new StringBuilder().append(controller.activity.getCacheDir().getAbsolutePath());
                    String path = StringHelper.appendPath(File.separator, "shootScreen.png", builder);
                    JTCall call = holder.call;
                    boolean showingRemote = call.remoteLarge;
                    int callId = call.callId;
                    // The engine writes the snapshot to a cache file. The render snapshot is used
                    // for a large remote view and the capture snapshot for local video. An empty
                    // file counts as failure.
                    boolean captured = (showingRemote ? MtcCall.Mtc_CallRenderSnapshot(callId, path)
                            : MtcCall.Mtc_CallCaptureSnapshot(callId, path)) == MtcConstants.ZOK;
                    File file = new File(path);
                    boolean saved = file.exists() && file.length() > 0L;
                    if (captured && saved) {
                        Bitmap snapshot = BitmapDecoder.decode(path).copy(Bitmap.Config.ARGB_8888, true);
                        if (snapshot.getWidth() > 0 && snapshot.getHeight() > 0) {
                            int autoRotate = 1;
                            try {
                                autoRotate = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
                            } catch (Settings.SettingNotFoundException ignored) {
                            }
                            // With auto-rotate on, the inverse display rotation is used. For
                            // example, rotation 1 becomes (4-1)%4 = 3.
                            if (autoRotate > 0) {
                                screenRotation = (4 - ExecutorUtils.getDisplay(this).getRotation()) % 4;
                            }
                            Matrix matrix = ScreenUtils.rotationMatrix(screenRotation, snapshot.getWidth(), snapshot.getHeight());
                            boolean sideways = screenRotation == 1 || screenRotation == 3;
                            // Local camera frames in a sideways rotation get an extra 180-degree
                            // turn when not in doodle video.
                            if (!remoteLarge && sideways && !videoSelected) {
                                matrix.postRotate(180.0F, snapshot.getWidth() / 2, snapshot.getHeight() / 2);
                            }
                            // Scaled so the snapshot's on-screen width matches the root width. In
                            // a sideways rotation its height is the on-screen width.
                            float scale = (float) width / (sideways ? snapshot.getHeight() : snapshot.getWidth());
                            if (!remoteLarge && !videoSelected) {
                                // The local preview is mirrored, so the capture is mirrored too. A
                                // negative x scale flips it horizontally.
                                matrix.postScale(-scale, scale);
                            } else {
                                matrix.postScale(scale, scale);
                            }
                            try {
                                bitmap = Bitmap.createBitmap(snapshot, 0, 0, snapshot.getWidth(), snapshot.getHeight(),
                                        matrix, true);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            } else {
                StringBuilder builder = new StringBuilder().append(getCacheDir().getAbsolutePath());
                String separator = File.separator;
                String peerPath = StringHelper.appendPath(separator, "shootScreenPeer.png", builder);
                boolean peerShot = callPresenter.isPeerVideoOn();
                if (peerShot) {
                    peerShot = MtcCall.Mtc_CallRenderSnapshot(callPresenter.callHolder.call.callId, peerPath) == MtcConstants.ZOK;
                    if (peerShot) {
                        File file = new File(peerPath);
                        peerShot = file.exists() && file.length() > 0L;
                    }
                }
                String selfPath = getCacheDir().getAbsolutePath() + separator + "shootScreenSelf.png";
                boolean selfShot = callPresenter.isSelfVideoOn();
                if (selfShot) {
                    selfShot = MtcCall.Mtc_CallCaptureSnapshot(callPresenter.callHolder.call.callId, selfPath) == MtcConstants.ZOK;
                    if (selfShot) {
                        File file = new File(selfPath);
                        selfShot = file.exists() && file.length() > 0L;
                    }
                }
                if (peerShot || selfShot) {
                    int width = rootLayout.getWidth();
                    int height = rootLayout.getHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    if (peerShot) {
                        Bitmap peerBitmap = BitmapDecoder.decode(peerPath).copy(config, true);
                        Matrix matrix = new Matrix();
                        // Center-crop into the view. If the image is taller than the view, its
                        // width is matched and the height cropped. For example, 720x1280 into
                        // 1080x1000 gives scale 1.5, crop height 666 and top offset 307.
                        boolean taller = (float) peerBitmap.getHeight() / peerBitmap.getWidth()
                                > (float) peerVideoView.getHeight() / peerVideoView.getWidth();
                        View view = peerVideoView;
                        float viewSize;
                        int bitmapSize;
                        if (taller) {
                            viewSize = view.getWidth();
                            bitmapSize = peerBitmap.getWidth();
                        } else {
                            viewSize = view.getHeight();
                            bitmapSize = peerBitmap.getHeight();
                        }
                        float scale = viewSize / bitmapSize;
                        matrix.postScale(scale, scale);
                        View container = peerVideoView;
                        Bitmap cropped;
                        if (taller) {
                            int cropHeight = (int) (container.getHeight() / scale);
                            cropped = Bitmap.createBitmap(peerBitmap, 0, (peerBitmap.getHeight() - cropHeight) / 2,
                                    peerBitmap.getWidth(), cropHeight, matrix, true);
                        } else {
                            int cropWidth = (int) (container.getWidth() / scale);
                            cropped = Bitmap.createBitmap(peerBitmap, (peerBitmap.getWidth() - cropWidth) / 2, 0, cropWidth,
                                    peerBitmap.getHeight(), matrix, true);
                        }
                        canvas.drawBitmap(cropped, 0.0F, 0.0F, null);
                    }
                    if (selfShot) {
                        Bitmap selfBitmap = BitmapDecoder.decode(selfPath).copy(config, true);
                        Matrix matrix = new Matrix();
                        boolean taller = (float) selfBitmap.getHeight() / selfBitmap.getWidth()
                                > (float) selfVideoView.getHeight() / selfVideoView.getWidth();
                        View view = selfVideoView;
                        float viewSize;
                        int bitmapSize;
                        if (taller) {
                            viewSize = view.getWidth();
                            bitmapSize = selfBitmap.getWidth();
                        } else {
                            viewSize = view.getHeight();
                            bitmapSize = selfBitmap.getHeight();
                        }
                        float scale = viewSize / bitmapSize;
                        // The self image is mirrored to match its preview.
                        matrix.postScale(-scale, scale);
                        View container = selfVideoView;
                        if (taller) {
                            int cropHeight = (int) (container.getHeight() / scale);
                            // The self half is drawn below the peer when the cut is vertical, or
                            // to its right when the cut is horizontal.
                            canvas.drawBitmap(Bitmap.createBitmap(selfBitmap, 0, (selfBitmap.getHeight() - cropHeight) / 2,
                                    selfBitmap.getWidth(), cropHeight, matrix, true), 0.0F, peerVideoView.getHeight(), null);
                        } else {
                            int cropWidth = (int) (container.getWidth() / scale);
                            canvas.drawBitmap(Bitmap.createBitmap(selfBitmap, (selfBitmap.getWidth() - cropWidth) / 2, 0,
                                    cropWidth, selfBitmap.getHeight(), matrix, true), peerVideoView.getWidth(), 0.0F, null);
                        }
                    }
                }
            }
            result = bitmap;
        }
        if (result == null) {
            Drawable bg = BackgroundDrawables.getCallBackground(this);
            DisplayMetrics metrics = ScreenUtils.getRealMetrics(this);
            result = ServerFriendUtils.createBitmap(metrics.widthPixels, metrics.heightPixels);
            Canvas canvas = new Canvas(result);
            bg.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
            bg.draw(canvas);
        }
        return result;
    }

    /**
     * Shows the PiP guide once per intent. The extra is removed so that recreating with the same
     * intent does not show it again.
     */
    public final void handlePipGuide(Intent intent) {
        PipController controller = this.pipController;
        if (controller != null && intent != null && intent.getBooleanExtra("extra_show_pip_guide", false)) {
            controller.guidePending = true;
            intent.removeExtra("extra_show_pip_guide");
            PipGuide.show(controller.activity, controller.call);
        }
    }

    /**
     * Returns true if the main fragment took the tap, either by closing the More panel or because
     * the footer was visible. It returns false when the call is immersive or the footer is hidden.
     */
    public final boolean toggleMainFragmentControls() {
        if (currentFragment instanceof CallMainFragment) {
            CallMainFragment fragment = (CallMainFragment) currentFragment;
            CallMainState state = fragment.state;
            if (state.owner != null) {
                if (((JTCall) state.callRef.value).immersive) {
                    return false;
                }
                if (fragment.moreLayout.getVisibility() == View.VISIBLE) {
                    ((JTCall) state.callRef.value).moreShown = false;
                    fragment.showMore(true, false, false);
                } else if (fragment.footerLayout.getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when no doodle is attached and no game, web game or image share is open. A detached
     * doodle, kept for reuse, counts as closed.
     */
    public final boolean noOverlayShown() {
        return (doodleLayout == null || doodleLayout.getParent() == null) && gameLayout == null && imageShareLayout == null && webGameLayout == null;
    }

    public final boolean isGameChooserShowing() {
        return gameChooser != null && gameChooser.contentView != null;
    }

    public final boolean isVideoModeNone() {
        return callPresenter.callHolder.call.videoMode == 0;
    }

    /**
     * The PiP check applies only to this screen's own call. The system PiP flag is read only on
     * API 26 and above.
     */
    public final boolean isInPip(JTCall call) {
        CallVideoObserver presenter = callPresenter;
        if (presenter != null && presenter.callHolder.call == call) {
            PipController controller = this.pipController;
            if (controller != null && controller.inPip || BuildVersion.atLeast(26) && isInPictureInPictureMode()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isInPip() {
        return callPresenter != null && isInPip(callPresenter.callHolder.call);
    }

    @Override
    public final String getTrackFrom() {
        return "call";
    }

    /**
     * A tap first collapses the game chooser (state 5). Otherwise, in an active or outgoing call,
     * it toggles the controls or immersive mode.
     */
    public final void onTapScreen() {
        if (isGameChooserShowing()) {
            SheetBehavior behavior = gameChooser.behavior;
            if (behavior != null) {
                behavior.setState(5);
                return;
            }
        } else {
            CallVideoObserver presenter = callPresenter;
            if (presenter != null) {
                JTCall call = presenter.callHolder.call;
                int state = call.state;
                // State 8, or any state before 8 for an outgoing call.
                if (state == 8 || !call.incoming && state < 8) {
                    CallActivity activity = presenter.activity;
                    if (activity != null && activity.isFoldedVideoLayout()) {
                        presenter.activity.toggleMainFragmentControls();
                        presenter.setImmersive(false);
                        return;
                    }
                    if (!call.controlsToggleable) {
                        presenter.activity.toggleMainFragmentControls();
                        return;
                    }
                    // Immersive mode is toggled when the call is already immersive or when the
                    // controls ignored the tap.
                    if (call.immersive || !presenter.activity.toggleMainFragmentControls()) {
                        presenter.setImmersive(!call.immersive);
                    }
                }
            }
        }
    }

    public final void onVideoStateChanged(boolean videoOn) {
        // Video is shown on an opaque black background, and voice shows the themed call
        // background.
        Drawable drawable = videoOn ? new ColorDrawable(-16777216) : BackgroundDrawables.getCallBackground(this);
        backgroundImage.setImageDrawable(drawable);
        if (!videoOn) {
            animateBackgroundMask(false);
        } else {
            // No mask in split mode, because each half shows its own video.
            animateBackgroundMask(!callPresenter.isSplitMode());
        }
        ToastQueue queue = ToastQueue.getDefault();
        VideoStateEvent event = new VideoStateEvent();
        event.videoOn = videoOn;
        queue.post(event);
        updateMainFragmentState();
        updateBottomHint();
        updateBackgroundViews(videoOn);
    }

    /**
     * Detaches the doodle but keeps doodleLayout for reuse. noOverlayShown treats a detached
     * doodle as closed.
     */
    public final void closeDoodle() {
        DoodleLayout layout = doodleLayout;
        if (layout != null) {
            doodleContainer.removeView(layout);
            doodlePanel.stop();
            doodlePanel.release();
            callPresenter.setImmersive(!noOverlayShown());
            if (callPresenter.isVideoOn()) {
                videoLayoutController.resetTransform(false);
            }
        }
        doodleVisible = false;
        updateFoldLayout();
        refreshVideoMode();
        updateVideoLayout(false);
        updateBackgroundViews(callPresenter.isVideoOn());
        schedulePreDraw();
    }

    public final void closeGame() {
        if (gameLayout != null) {
            gameVisible = false;
            updateBackgroundViews(callPresenter.isVideoOn());
            gameLayout.close();
            videoLayoutController.relayout(this, rootLayout, ThemeUtils.isLandscape(this));
            gameLayout = null;
            updateFoldLayout();
            refreshVideoMode();
            updateVideoLayout(false);
            callPresenter.setImmersive(!noOverlayShown());
            schedulePreDraw();
        }
    }

    /**
     * Tears down the web game and restores orientation. When the device is half-opened, the fold
     * handling runs again for the current hinge. The peer is told to finish only when destroy is
     * true.
     */
    public final void closeWebGame(boolean destroy) {
        if (webGameLayout == null) {
            return;
        }

        HashMap<String, Object> m = new HashMap<>();
        m.put("gameId", currentGameId);
        m.put("from", "call");
        m.put("isGameInitiator", gameInitiator);
        Analytics.track(12, "gameClose", m);
        // Cleared after the close event is tracked, because the event uses the id.
        currentGameId = null;

        gameVisible = false;
        updateBackgroundViews(callPresenter.isVideoOn());
        GameWebViewLayout layout = webGameLayout;
        layout.notifyEvent("cancel");
        layout.webView.setOnJsToAppInfoCallback(null);
        layout.webView.release();
        ViewParent parent = layout.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(layout);
        }
        webGameLayout = null;
        refreshVideoMode();

        if (halfOpened) {
            onFoldingStateChanged(dividerPosition, dividerOrientation, true);
        } else {
            updateRequestedOrientation(false);
        }

        updateVideoLayout(false);
        callPresenter.setImmersive(!noOverlayShown());

        if (destroy) {
            callPresenter.sendSyncData("key_result_finish_game", "");
        }
        schedulePreDraw();
    }

    public final void closeImageShare() {
        if (imageShareLayout != null) {
            overlayContainer.removeView(imageShareLayout);
            imageShareLayout.release();
            imageShareLayout = null;
            updateFoldLayout();
            callPresenter.setImmersive(!noOverlayShown());

            // The mode saved before sharing is restored now. In PiP the flag stays set, so resume
            // or PiP exit restores it later.
            if (imageSharePending && !isInPip(callPresenter.callHolder.call)) {
                imageSharePending = false;
                setVideoMode(videoModeBeforeImageShare);
            }

            refreshVideoMode();
        }
    }

    /**
     * Switches to the redial screen once, then stops all video and overlays.
     */
    public final void showRedialFragment(JTCall call) {
        if (!(currentFragment instanceof RedialFragment)) {
            RedialFragment fragment = new RedialFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_call_item", call);
            fragment.setArguments(args);
            currentFragment = fragment;
            replaceFragment(fragment);
            nameFragment.setNameVisible(false);
        }

        updateSplitVideos(false, splitLayout.isHorizontal());
        videoLayoutController.onCallEnded();
        closeAllOverlays();

        callPresenter.setImmersive(false);
        if (callPresenter.isVideoOn()) {
            onVideoStateChanged(false);
        }
    }

    /**
     * Opens the doodle. A new layout is built the first time, a detached layout is added back, and
     * an attached layout is left as it is. Style 2 is used while image share is open.
     */
    public final void showDoodle(int mode, String tag, String origin, boolean enter, int color, DoodleData data) {
        ImageShareLayout share = imageShareLayout;
        int doodleStyle;
        if (share != null) {
            share.hideToolbar();
            doodleStyle = 2;
        } else {
            doodleStyle = enter ? 1 : 0;
        }
        View existing = doodleLayout;
        View topButtonView;
        if (existing == null) {
            (doodleLayout = new DoodleLayout(this, -3, doodleStyle)).setUndoButtonVisible(true);
            doodleLayout.setRedoButtonVisible(true);
            doodleLayout.setShapeButtonVisible(true);
            doodleLayout.setTextButtonVisible(true);
            doodleLayout.setDoodleColor(color);
            topButtonView = doodleLayout.getTopButtonView();
            DoodleLayout layout = doodleLayout;
            layout.insetsEnabled = true;
            ViewCompatInsets.setOnApplyInsetsListener(layout.toolbar, new InsetsListener(layout, 6));
            layout.applyInsets(ViewCompatInsets.getInsets(layout, 647));
            DoodleManager manager = doodlePanel = new DoodleManager(this, -3);
            DoodleSession session = callPresenter.callHolder.call.getDoodleSession(enter);
            manager.state.session = session;
            DoodleManager panel = doodlePanel;
            // A null tag becomes the empty string.
            panel.tag = tag == null ? "" : tag;
            doodlePanel.setMode(mode);
            doodlePanel.listener = new RealmHolder(this, 6);
            doodleLayout.setDoodleListener(new CallDoodleListener(this, tag, origin, enter));
            doodleContainer.addView(doodleLayout);
            callPresenter.setImmersive(true);
            if (data != null) {
                doodleLayout.restore(data);
            }
        } else if (existing.getParent() == null) {
            topButtonView = doodleLayout.getTopButtonView();
            doodleLayout.setDoodleStyle(doodleStyle);
            doodlePanel.setMode(mode);
            doodleContainer.addView(doodleLayout);
            callPresenter.setImmersive(true);
        } else {
            topButtonView = null;
        }

        updateDoodleOffset();

        doodleVisible = true;
        doodleLayout.post(new DoodlePostRunnable(3, this, enter));

        updateFoldLayout();

        videoLayoutController.updateState();
        updateVideoLayout(false);
        updateBackgroundViews(callPresenter.isVideoOn());

        if (topButtonView != null) {
            topButtonView.requestApplyInsets();
        }
    }

    /**
     * Request 3 only refreshes the camera, whatever the result. Requests 1 and 2 start image share
     * with the picked media. Request 4 opens a store game.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        boolean granted = true;
        if (requestCode == 3) {
            callPresenter.callHolder.call.refreshCamera(true);
            return;
        }
        if (resultCode == -1) {
            if (requestCode == 1 || requestCode == 2) {
                CallVideoObserver presenter = callPresenter;
                JTCall call = presenter.callHolder.call;
                // The peer is told about the image share before the local layout opens.
                MtcCall.Mtc_CallSendStreamData(call.callId, true, "sync_start_key", "sync_image_share");
                presenter.activity.showImageShare();
                call.markSharing(4);
                ImageShareLayout layout = imageShareLayout;
                ROMediaFile mediaFile = (ROMediaFile) intent.getParcelableExtra("out_media");
                Objects.requireNonNull(mediaFile);
                JustObservable source = RxObservable.just(mediaFile);
                RxObservable loading = new OperatorObservable(source, new ImageShareConsumer(layout, 0), 3)
                        .map(new ImageShareFunction(layout, 0)).flatMap(new ImageShareFunction(layout, 1));
                MappedObservable scheduled = RxHelper.applySchedulers(loading).onErrorResumeWith(EmptyCompletable.INSTANCE);
                EmptyConsumer emptyConsumer;
                EmptyAction emptyAction;
                RxObservable shown = new PeekObservable(scheduled, new ImageShareConsumer(layout, 1),
                        emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION).flatMap(new RxFunction(17));
                new PeekObservable(shown, new ImageShareConsumer(layout, 2), emptyConsumer, emptyAction).subscribe();
                return;
            }
            if (requestCode == 4 && intent != null) {
                JTROStoreContent content = (JTROStoreContent) JsonUtils.fromJson(intent.getStringExtra("contentStoreOpenItem"),
                        JTROStoreContent.class);
                if (content != null) {
                    if (content.getTags().contains("paid")) {
                        // Paid content needs VIP. Otherwise the purchase sheet opens and the game
                        // does not start.
                        granted = VipHelper.isVip();
                        if (!granted) {
                            LogUtils.printLog(3, "JTVip", "Call game is not granted");
                        }
                    }
                    if (!granted) {
                        StoreHelper.showPurchase(this, TrackInfo.of("games", "call"), StoreContents.toProduct(content), "games",
                                false, null, false, null, false, 32752).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                        return;
                    }
                    startStoreGame(content);
                }
            }
        }
    }

    /**
     * Rebuilds the fragments and layouts for the new configuration. In PiP only the PiP view is
     * updated.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log(new StringBuilder("onConfigurationChanged:").append(callPresenter == null).toString());
        if (callPresenter != null) {
            PipController controller = this.pipController;
            if (controller != null) {
                if (controller.inPip) {
                    JTCallPipView pipView = controller.pipView;
                    PipMode pipMode = controller.getMode();
                    CharSequence title = controller.getTitle();
                    PipVideoInfo videoInfo = controller.videoSource.videoInfo;
                    pipView.update(pipMode, title, videoInfo);
                } else {
                    controller.updateLayout();
                }
                if (this.pipController.inPip) {
                    return;
                }
            }
            if (callPresenter.isVideoOn()) {
                // The video layout is refreshed when the main thread goes idle, after the new
                // configuration has been laid out.
                Looper.myQueue().addIdleHandler(new IdleTask(this, 0));
            }
            GameLayout layout = gameLayout;
            if (layout != null) {
                FlappyGameController game = layout.flappyController;
                if (game != null) {
                    GameEngine engine = game.localEngine;
                    GameState state = engine.state;
                    // A running flappy game is paused on rotation, so the player does not lose
                    // while the layout changes.
                    if ((state == GameState.GameRunning && engine.phase == 2 || state == GameState.GameShowing) && !game.paused) {
                        game.paused = true;
                        engine.hidden = false;
                        game.pauseView.setVisibility(View.VISIBLE);
                    }
                    layout.setPeerView(ThemeUtils.isLandscape(layout.getContext()));
                }
                videoLayoutController.relayout(this, this.rootLayout, true);
            }
            if (doodleLayout != null) {
                doodleLayout.onConfigChanged();
            }
            if (!callPresenter.isSplitMode() && noOverlayShown()) {
                if (!keepsSystemBars()) {
                    WindowFullscreenHelper.enter(this);
                }
            } else {
                WindowFullscreenHelper.exit(this);
            }

            addNameFragment();
            CallCommonFragment fragment = nameFragment;
            boolean greetVisibility = !callPresenter.isVideoOn() && !doodleVisible && !gameVisible;
            Map queue = fragment.pendingActions;
            if (queue != null) {
                queue.put("show_voice_calling_view", new VoiceViewAction(fragment, greetVisibility, 1));
            } else {
                fragment.showVoiceCallingView(greetVisibility);
            }

            nameFragment.setNameVisible(!isGameChooserShowing() && currentFragment instanceof CallMainFragment);
            CallFragment current = currentFragment;
            if (current instanceof CallMainFragment) {
                // Fragments are recreated from the call so that they inflate the layout for the
                // new configuration.
                replaceFragment(currentFragment = CallMainFragment.newInstance(callPresenter.callHolder.call, isGameChooserShowing(), false));
            } else if (current instanceof IncomingCallFragment) {
                JTCall call = callPresenter.callHolder.call;
                IncomingCallFragment incoming = new IncomingCallFragment();
                Bundle args = new Bundle();
                args.putParcelable("extra_call_item", call);
                args.putBoolean("extra_auto_answer", false);
                incoming.setArguments(args);
                currentFragment = incoming;
                replaceFragment(incoming);
            } else if (current instanceof RedialFragment) {
                JTCall call = callPresenter.callHolder.call;
                RedialFragment redial = new RedialFragment();
                Bundle args = new Bundle();
                args.putParcelable("extra_call_item", call);
                redial.setArguments(args);
                currentFragment = redial;
                replaceFragment(redial);
            }
            if (isGameChooserShowing()) {
                View root = this.rootLayout;
                ChooserRelayout relayout = new ChooserRelayout(this, 8);
                // The chooser is re-laid out once, after the next layout of the root.
                root.addOnLayoutChangeListener(new OneShotLayoutListener(1, relayout));
            }
            ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsLayout(this.rootLayout);

            ThemeManager themeManager = ThemeManagerHolder.instance;
            if (themeManager.config == null) {
                themeManager.config = ThemeManager.load(this);
            }
            // Theme mode 2 redraws the background for the new configuration.
            if (themeManager.config.mode == 2) {
                Drawable bg = callPresenter.isVideoOn() ? new ColorDrawable(-16777216) : BackgroundDrawables.getCallBackground(this);
                backgroundImage.setImageDrawable(bg);
            }
            schedulePreDraw();
        }
    }

    @Override
    public final void onDestroy() {
        View root = this.rootLayout;
        if (root != null) {
            root.removeOnLayoutChangeListener(rootLayoutChangeListener);
        }

        FoldingInfoTracker tracker = storeLoader;
        if (tracker != null) {
            tracker.callbackAdapter.removeListener(foldingListener);
            storeLoader = null;
            subscription = null;
            storeObserver = null;
        }

        // The end handler is told before teardown, as in replaceFragment.
        notifyCallEnd(callPresenter != null && callPresenter.callHolder.call.state > 8 ? "callTermed" : "systemEnded");

        if (isGameChooserShowing()) {
            if (gameChooser != null) {
                gameChooser.dismiss(false);
            }
        }

        if (callPresenter != null) {
            ToastQueue.getDefault().unregister(eventSubscriber);
            // An ended call closes everything. A live call keeps the doodle strokes on the JTCall,
            // so a new activity can restore them.
            if (callPresenter.callHolder.call.state > 8) {
                closeAllOverlays();
            } else {
                DoodleLayout layout = doodleLayout;
                if (layout != null) {
                    layout.release();
                    doodleLayout = null;
                    DoodleManager manager = doodlePanel;
                    if (manager != null) {
                        DoodleData current = manager.snapshot();
                        JTCall call = callPresenter.callHolder.call;
                        call.doodleData = current;
                        if (call.doodleSession != null) {
                            DoodleManager restored = call.doodleManager = new DoodleManager(AppContext.get(), 1);
                            String nickname = call.peer.getNickname();
                            restored.tag = nickname == null ? "" : nickname;
                            DoodleManager saved = call.doodleManager;
                            saved.state.session = call.doodleSession;
                            // The restored manager gets copies of the stroke lists, so stopping
                            // this panel cannot change them.
                            saved.load(new DoodleData(new ArrayList(current.strokes), new ArrayList(current.undone),
                                    new ArrayList(current.texts), new ArrayList(current.images), current.width, current.height));
                        }
                        doodlePanel.stop();
                        doodlePanel.release();
                        doodlePanel = null;
                    }
                }
                if (gameLayout != null) {
                    gameLayout.close();
                    gameLayout = null;
                }
                if (webGameLayout != null) {
                    // A live call only tells the web game to close, without tearing down the peer
                    // sync.
                    webGameLayout.sendToWeb("web_close_web_game", Boolean.toString(true));
                }
                if (imageShareLayout != null) {
                    imageShareLayout.release();
                    imageShareLayout = null;
                    imageSharePending = false;
                }
            }

            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }

            PipController controller = this.pipController;
            // Releases every PiP resource and listener, and removes the PiP view from its
            // container.
            if (controller != null) {
                ViewGroup parentView = controller.container;
                JTCall call = controller.call;
                JTCallPipView pipView = controller.pipView;
                controller.poster.removeCallbacks(controller.hideRunnable);
                RxDisposable disposable = controller.disposable;
                if (disposable != null) {
                    DisposableHelper.dispose(disposable);
                }
                controller.disposable = null;
                pipView.getLargeVideoView().renderListener = null;
                pipView.getSmallVideoView().renderListener = null;
                pipView.getAdditionalVideoView().renderListener = null;
                controller.videoSource.release();
                call.removeListener(controller.callListener);
                CallPipRegistry.INSTANCE.unregister(call.sessionId);
                parentView.removeOnLayoutChangeListener(controller.layoutListener);
                parentView.removeView(pipView);
                this.pipController = null;
            }

            SmallVideoController videoController = videoLayoutController;
            MtcZmfVideoView largeView = videoController.largeVideoView;
            MtcZmfVideoView smallView = videoController.smallVideoView;
            videoController.stopVideo();
            View dragView = videoController.dragView;
            if (dragView != null) {
                dragView.setOnTouchListener(null);
                videoController.extraLargeView.setOnTouchListener(null);
                videoController.extraSmallView.setOnTouchListener(null);
                videoController.extraLargeView.renderListener = null;
                videoController.extraSmallView.renderListener = null;
            }
            Animator animator = videoController.animator;
            if (animator != null) {
                animator.cancel();
                videoController.animator = null;
            }
            videoController.resetTouch();
            videoController.stopScroll(true);
            videoController.parentView.removeOnLayoutChangeListener(videoController.parentLayoutListener);
            largeView.setOnTouchListener(null);
            videoController.rootView.setOnTouchListener(null);
            largeView.renderListener = null;
            smallView.setOnTouchListener(null);
            smallView.setOnClickListener(null);
            smallView.renderListener = null;
            smallView.stopRender(null);
            videoController.clearListeners();
            videoController.renderConfig = RenderConfig.DEFAULT;

            if (statistics != null && statistics.g) {
                statistics.d();
            }

            CallVideoObserver presenter = callPresenter;
            // Undoes each registration made in onSetupContent.
            Zmf.removeObserver(presenter);
            CallObserverRegistry.observers.remove(presenter);
            JTCall call = presenter.callHolder.call;
            call.removeListener(presenter);
            call.stateListeners.remove(presenter);
            MainHandler.handler.removeCallbacks(presenter.timeoutRunnable);
        }

        removePreDrawListener();

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware call key answers an incoming call.
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            CallFragment fragment = currentFragment;
            if (fragment instanceof IncomingCallFragment) {
                ((IncomingCallFragment) fragment).answer();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePipGuide(intent);
    }

    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        transitioningToPip = false;

        if (pipController != null) {
            pipController.onPipModeChanged(isInPictureInPictureMode);
        }

        // Leaving PiP restores the video mode saved for image share, then re-applies it if the
        // share is still open, and shows any pending recording dialog.
        if (!isInPictureInPictureMode) {
            resumeVideoAfterImageShare();
            suspendVideoForImageShare();
            checkPeerRecordingRequest();
        }

        updateFoldLayout();
        schedulePreDraw();
    }

    @Override
    public final void onPictureInPictureUiStateChanged(PictureInPictureUiState pipState) {
        super.onPictureInPictureUiStateChanged(pipState);
        // PiP UI state is only used from API 35 on.
        if (BuildVersion.atLeast(35)) {
            boolean transitioning = transitioningToPip = pipState.isTransitioningToPip();
            PipController controller = this.pipController;
            boolean hideDialog = true;
            // When entering PiP for an active call that allows PiP, the params are updated once
            // and applied.
            if (controller != null && transitioning && JTCall.isActive(controller.call.state)
                    && controller.pipState == PipState.SUPPORTED_ALLOWED) {
                if (!controller.paramsUpdated) {
                    controller.updateParams();
                }
                controller.paramsUpdated = true;
                controller.applyParams();
            }

            Fragment f = getSupportFragmentManager().findFragmentByTag("DialogFragmentPeerRecordingRequest");
            if (f instanceof CallSession) {
                CallSession dialog = (CallSession) f;
                if (!transitioningToPip) {
                    Activity activity = dialog.getActivity();
                    // The dialog stays visible only when neither a transition nor PiP is active.
                    if (activity == null || !BuildVersion.atLeast(26) || !activity.isInPictureInPictureMode()) {
                        hideDialog = false;
                    }
                }
                dialog.setHiddenInPip(hideDialog);
            }

            if (!transitioningToPip) {
                checkPeerRecordingRequest();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        resumed = true;

        PipController controller = this.pipController;
        if (controller != null) {
            controller.pipState = PipSupport.check(controller.activity);
            controller.refreshCall();
            // When not in PiP, the params are updated after the next pre-draw, once layout sizes
            // are known.
            if (!controller.entering && !controller.inPip) {
                controller.paramsUpdated = true;
                ViewGroup parent = controller.container;
                ViewTreeHelper.doOnPreDraw(parent, new PipRunnable(11, parent, controller));
            }
            controller.updateActions();
        }

        resumeVideoAfterImageShare();
        suspendVideoForImageShare();
        checkPeerRecordingRequest();
        schedulePreDraw();
    }

    /**
     * No state is saved, so the activity is always rebuilt from the live call.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onStart() {
        super.onStart();

        PipController controller = this.pipController;
        if (controller != null) {
            Activity activity = controller.activity;
            controller.started = true;
            if (!controller.inPip) {
                controller.poster.removeCallbacks(controller.hideRunnable);
            }
            controller.pipState = PipSupport.check(activity);
            CallHolder holder = controller.presenter.callHolder;
            DsCallManager.manager.setActiveCall(holder.call);
            PipGuide.show(activity, controller.call);
            controller.updateActions();
            if (!controller.entering && BuildVersion.atLeast(26) && activity.isInPictureInPictureMode()) {
                controller.onPipModeChanged(true);
            }
        }

        if (callPresenter != null && callPresenter.isSplitMode() && !noOverlayShown()) {
            WindowFullscreenHelper.exit(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PipController controller = this.pipController;
        if (controller != null) {
            Context context = controller.activity;
            boolean changingConfigurations = isChangingConfigurations();
            controller.started = false;
            PipState nextState = PipSupport.check(context);
            controller.pipState = nextState;
            // Without PiP support, and with overlay permission, an active call gets a floating
            // window unless one already shows it.
            if (nextState == PipState.UNSUPPORTED) {
                CallVideoObserver videoObserver = controller.presenter;
                CallActivity callActivity = videoObserver.activity;
                if (Settings.canDrawOverlays(callActivity)) {
                    CallHolder holder = videoObserver.callHolder;
                    Context ownerContext = videoObserver.activity;
                    CallManager manager = DsCallManager.manager;
                    JTCall call = holder.call;
                    ArrayList windows = manager.floatingWindows;
                    if (JTCall.isActive(call.state)) {
                        int size = windows.size();
                        int index = 0;
                        Object window;
                        // Adds a floating window unless one already shows this call.
                        do {
                            if (index >= size) {
                                FloatingWindow floatingWindow = new FloatingCallWindow(ownerContext.getApplicationContext(), call);
                                floatingWindow.show();
                                windows.add(floatingWindow);
                                break;
                            }
                            window = windows.get(index);
                            index++;
                        } while (((JTCall) ((FloatingCallWindow) window).state.callRef.value).sessionId != call.sessionId);
                    }
                }
            } else if (nextState == PipState.SUPPORTED_DENIED && !controller.skipDeniedHint) {
                Context applicationContext = context.getApplicationContext();
                controller.poster.post(new DeferredAction2(controller, applicationContext, nextState, changingConfigurations));
            }
            controller.skipDeniedHint = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchDownTime = SystemClock.elapsedRealtime();
            touchMoved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - touchDownX) > ViewConfiguration.get(this).getScaledTouchSlop() * 2
                || Math.abs(event.getY() - touchDownY) > ViewConfiguration.get(this).getScaledTouchSlop() * 2) {
            touchMoved = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && SystemClock.elapsedRealtime() - touchDownTime < ViewConfiguration.getTapTimeout() * 2L
                && !touchMoved) {
            // A short touch without movement counts as a tap on the screen.
            onTapScreen();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        PipController controller = this.pipController;
        if (controller != null) {
            controller.onUserLeaveHint();
        }
    }

    /**
     * Builds the native game overlay once. Only the initiator sends the start and invitation
     * events, and the other side waits for the peer.
     */
    public final void showGame(String peerStart, String gameId, boolean initiator, GameScores scores) {
        if (gameLayout == null) {
            FlappyGameController flappyController = null;
            GameLayout layout = new GameLayout(this, null, 0);
            LayoutInflater.from(this).inflate(2131558749, layout, true);
            layout.myScoreDescView = (TextView) layout.findViewById(2131362675);
            layout.myScoreView = (TextView) layout.findViewById(2131362677);
            layout.peerScoreDescView = (TextView) layout.findViewById(2131362676);
            layout.peerScoreView = (TextView) layout.findViewById(2131362678);
            layout.myAvatarView = (ImageView) layout.findViewById(2131362072);
            layout.peerAvatarView = (ImageView) layout.findViewById(2131362073);
            layout.myPlayerView = (RelativeLayout) layout.findViewById(2131363437);
            layout.peerPlayerView = (RelativeLayout) layout.findViewById(2131363273);
            layout.fillView = layout.findViewById(2131364435);
            (layout.closeButton = (CircleButton) layout.findViewById(2131363479)).setOnClickListener(new ClickHandler(layout, 18));
            CircleButton closeButton = layout.closeButton;
            closeButton.setIconColor(layout.getContext().getColor(2131099760));
            int strokeColor = layout.getContext().getColor(2131099759);
            closeButton.backgroundDrawable.setStroke(2, strokeColor);
            closeButton.setBackgroundNormalColor(layout.getContext().getColor(2131099758));
            closeButton.setBackgroundPressedColor(layout.getContext().getColor(2131099756));
            closeButton.setBackgroundSelectedColor(layout.getContext().getColor(2131099757));
            closeButton.setBackgroundDisabledColor(layout.getContext().getColor(2131099755));
            closeButton.setImageResource(2131232613);
            ViewCompatInsets.applyPadding(layout.fillView, true, true, false);
            gameLayout = layout;
            layout.setMySurfaceBackgroundColor(0);
            gameLayout.setPeerSurfaceBackgroundColor(0);
            gameLayout.setGamePeerStart(peerStart);
            gameLayout.setEventReceiver(new CallActivityAction(this, 5));
            GameLayout game = gameLayout;
            String myUri = ProfileStore.current().uri;
            ViewGroup container = gameContainer;
            game.reset();
            game.gameId = gameId;
            game.myUri = myUri;
            game.container = container;
            container.addView(game, new ViewGroup.LayoutParams(-1, -1));
            game.container.setVisibility(View.VISIBLE);
            AvatarLoader.load(game.myAvatarView, game.myUri);
            AvatarLoader.load(game.peerAvatarView, game.peerUri);
            game.waitingPeer = !initiator;
            if (initiator) {
                game.sendEvent("layer_sync_start", "flappy_2015".equals(game.gameId) ? "sync_game_flappy_2015" : null);
                game.sendEvent("send_stream_data", "game_invitation", game.gameId);
            }
            Context context = game.getContext();
            if ("flappy_2015".equals(game.gameId)) {
                LinearLayout panel = (LinearLayout) LayoutInflater.from(context).inflate(2131558645, null);
                flappyController = new FlappyGameController(context, panel);
                game.addView(panel, 2, new ViewGroup.LayoutParams(-1, -1));
            }
            game.flappyController = flappyController;
            if (flappyController != null) {
            flappyController.layout = game;
            ((Bundle) flappyController.extras).putString("peer_uri", game.peerUri);
            FlappyGameController controller = game.flappyController;
            int myMaxScore = scores.myMaxScore;
            int peerMaxScore = scores.peerMaxScore;
            ((Bundle) controller.extras).putInt("peer_current_score", 0);
            ((Bundle) controller.extras).putInt("peer_max_score", peerMaxScore);
            ((Bundle) controller.extras).putInt("my_current_score", 0);
            ((Bundle) controller.extras).putInt("my_max_score", myMaxScore);
            controller.localEngine = new GameEngine(!scores.peerFirst);
            controller.peerEngine = new GameEngine(scores.peerFirst);
            controller.setupEngine(controller.localEngine, true);
            controller.setupEngine(controller.peerEngine, false);
            controller.setupPanel(controller.localPanel, true, !scores.peerFirst);
            controller.setupPanel(controller.peerPanel, false, scores.peerFirst);
            FlappyGameController flappyGame = game.flappyController;
            GameView localView = flappyGame.localView;
            GameEngine localEngine = flappyGame.localEngine;
            GameView.SizeMode sizeMode = GameView.SizeMode.SizeModeFixedHeight;
            localView.engine = localEngine;
            localEngine.view = localView;
            localView.sizeMode = sizeMode;
            localView.requestLayout();
            GameView peerView = flappyGame.peerView;
            (peerView.engine = flappyGame.peerEngine).view = peerView;
            peerView.sizeMode = sizeMode;
            peerView.requestLayout();
            flappyGame.localEngine.post(new GameCommand("load", 5));
            flappyGame.localEngine.post(new GameCommand("start", 5));
            flappyGame.peerEngine.post(new GameCommand("load", 5));
            flappyGame.peerEngine.post(new GameCommand("start", 5));
            // The game loop thread starts only once per controller.
            if (flappyGame.loopThread == null) {
                (flappyGame.loopThread = new Thread(new GameLoop(flappyGame))).start();
            }
            }
            game.scores = scores;
            game.setPeerView(ThemeUtils.isLandscape(game.getContext()));
            game.sendEvent("shown");
            gameVisible = true;
            updateFoldLayout();
            videoLayoutController.updateState();
            videoLayoutController.relayout(this, rootLayout, ThemeUtils.isLandscape(this));
            callPresenter.setImmersive(true);
            EventTracker.log("callSantaGamePlay");
            updateVideoLayout(false);
            updateBackgroundViews(callPresenter.isVideoOn());
        }
    }

    /**
     * Opens the web game once, in portrait, with a fresh session id. Game open is tracked before
     * the view is added.
     */
    public final void showWebGame(String url, String gameId, boolean paid, boolean initiator) {
        if (webGameLayout == null) {
            webGameLayout = new GameWebViewLayout(this);
            if (halfOpened) {
                checkDoodleVideoMode();
            }

            webGameLayout.setFocusable(true);
            webGameLayout.setClickable(true);
            currentGameId = gameId;
            gameInitiator = initiator;

            HashMap<String, Object> m = new HashMap<>();
            m.put("gameId", gameId);
            m.put("from", "call");
            m.put("isGameInitiator", gameInitiator);
            Analytics.track(12, "gameOpen", m);

            ViewGroup container = this.webGameContainer;
            GameWebViewLayout layout = webGameLayout;
            layout.peer = Person.copyOf(callPresenter.callHolder.call.peer);
            layout.gameId = gameId;
            layout.url = url;
            layout.sessionId = UUID.randomUUID().toString();
            layout.webView.load(0L, url);
            container.addView(layout, -1, -1);
            webGameLayout.setEventReceiver(new WebGameEventReceiver(0, this, paid));
            callPresenter.setImmersive(true);
            gameVisible = true;
            videoLayoutController.updateState();
            updateVideoLayout(false);
            updateBackgroundViews(callPresenter.isVideoOn());
        }
    }

    public final void showImageShare() {
        if (imageShareLayout == null) {
            (imageShareLayout = new ImageShareLayout(this)).setImageShareListener(new ImageShareCallback(this, 8));
            overlayContainer.addView(imageShareLayout);
            ImageShareLayout layout = imageShareLayout;
            if (layout.firstShow) {
                layout.firstShow = false;
            }
            layout.capture();
            layout.drawingView.setDrawingCacheEnabled(true);
            updateFoldLayout();
            videoLayoutController.updateState();
            suspendVideoForImageShare();
        }
    }

    public final void showMainFragment() {
        if (!(currentFragment instanceof CallMainFragment)) {
            replaceFragment(currentFragment = CallMainFragment.newInstance(callPresenter.callHolder.call, isGameChooserShowing(), true));
            nameFragment.setNameVisible(true);
        }
    }

    /**
     * The margin is stored for later. While folded or on wide layouts it applies as 0, and it is
     * animated only when the device is unfolded.
     */
    public final void setVideoTopMargin(int margin, boolean animate) {
        videoTopMargin = margin;
        videoLayoutController.setTopMargin(topOffset > 0 || ThemeUtils.isWideLayout(this) ? 0 : margin, animate && topOffset == 0);
    }

    public final void resetDoodleForVideo(boolean changing, boolean delay) {
        // This runs when the change is forced, or when the doodle has been idle for at least 100
        // ms and is not drawing.
        if (changing || (doodleLayout != null && !doodleLayout.drawing && SystemClock.elapsedRealtime() - doodleLayout.lastActionTime >= 100)) {
            if (doodleLayout != null) {
                doodleLayout.selectVideo(false, true);
            }
            if (callPresenter.isVideoOn()) {
                if (!halfOpened) {
                    setVideoMode(0);
                    if (currentFragment instanceof CallMainFragment) {
                        ((CallMainFragment) currentFragment).onDoodleVideoReset();
                    }
                }
                callPresenter.callHolder.call.setRenderEnabled(!delay);
                videoLayoutController.resetTransform(true);
            }
        }
    }

    @Override
    public final int getScreenOrientation() {
        return -1;
    }

    public final void removePreDrawListener() {
        if (rootLayout != null) {
            final ViewTreeObserver observer = rootLayout.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    /**
     * Restores the saved mode once image share has closed. While in PiP it waits and keeps the
     * pending flag.
     */
    public final void resumeVideoAfterImageShare() {
        if (imageShareLayout == null && imageSharePending) {
            if (callPresenter == null) {
                return;
            }
            if (isInPip(callPresenter.callHolder.call)) {
                return;
            }
            imageSharePending = false;
            setVideoMode(videoModeBeforeImageShare);
        }
    }

    // Re-registers the pre-draw listener and requests a redraw of the root layout.
    public final void schedulePreDraw() {
        if (rootLayout == null) {
            return;
        }
        // Removing first means the listener is registered only once.
        removePreDrawListener();
        rootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        View root = this.rootLayout;
        root.postInvalidateOnAnimation();
    }

    /**
     * Web game: always portrait (1). Unfolded: 1 when current, else unspecified (-1). Half-opened:
     * portrait or landscape so the hinge runs across the content. Any other hinge value leaves the
     * orientation unchanged.
     */
    public final void updateRequestedOrientation(boolean current) {
        GameWebViewLayout layout = webGameLayout;
        int orientation = 1;
        if (layout != null) {
            setRequestedOrientation(1);
            return;
        }
        if (!halfOpened) {
            if (!current) {
                orientation = -1;
            }
        } else {
            int hingeOrientation = this.dividerOrientation;
            if (hingeOrientation == 2) {
                orientation = ThemeUtils.isLandscape(this) ? 1 : 0;
            } else {
                if (hingeOrientation != 1) {
                    return;
                }
                orientation = 1 ^ (ThemeUtils.isLandscape(this) ? 1 : 0);
            }
        }
        setRequestedOrientation(orientation);
    }

    /**
     * Folded video layout: a hinge offset exists, no overlay is open and the call is not in PiP.
     */
    public final boolean isFoldedVideoLayout() {
        return topOffset > 0 && noOverlayShown() && !isInPip();
    }
}
