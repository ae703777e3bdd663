/*
 * Shows one 1:1 call and acts as the view that CallPresenter drives. onPreCreate looks the call up
 * by session id and closes the screen when it is gone. onDidCreate then binds the views, builds
 * the presenter, attaches itself and registers with EventBus, and onDestroy undoes these steps.
 * The presenter calls the ICallView methods to swap the incoming and main fragments and to update
 * the texts, chronometers, video sources and dialogs. Doodle, shared-image, native-game and
 * web-game layers all go into one interaction container, and a tap on blank space toggles full
 * screen only while that container is empty.
 */
package com.zenrimex.cyvabex.call;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenrimex.cyvabex.call.base.CallPresenter;
import com.zenrimex.cyvabex.call.base.ICallView;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.game.g.GameController;
import com.zenrimex.cyvabex.call.game.g.GameControllerListener;
import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.event.CallOperationEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.io.File;

/**
 * The screen of a 1:1 call: the incoming page or the call's main page over the call's video, with
 * the name, the state and the talk time, and the doodle, image-share and game layers the peers
 * open together. CallPresenter drives it (ICallView); CallManager and CallItem open it through
 * launch. Two slots, CallActivityA and CallActivityB, take turns (SessionActivity).
 */
public class CallActivity extends SessionActivity implements ICallView {

    public static final String TAG = "CallActivity";

    /**
     * The call this screen shows, found by session id in onPreCreate; it is non-null whenever
     * onPreCreate has returned true.
     */
    public CallItem callItem;
    /**
     * Created in onDidCreate, so it is still null when onPreCreate finished the screen early;
     * onDestroy and onBackPressed check for that.
     */
    public CallPresenter presenter;
    /**
     * The fragment last passed to showFragment; the show methods read it so the incoming or main
     * page is never replaced by a new copy of itself.
     */
    public BaseCallFragment currentFragment;

    /** Read by the bottom sheets opened over the call (BaseBottomSheetFragment). */
    public boolean floatingWindow;
    /** 1 while the call is shown in its floating window, 0 full screen. */
    public int windowMode;
    /** The height of the screen's content, for sheets that keep clear of the call's controls. */
    public int contentHeight;

    public TextView mTvName;
    public TextView mTvMessage;
    public TextView mTvErrorMessage;
    public Chronometer mChronometer;
    public View mRecordingLayout;
    public TextView mTvRecording;
    public Chronometer mRecordingChronometer;
    /**
     * The two video views; onUpdateVideoSource decides which one renders the local stream and
     * which the remote one.
     */
    public MtcZmfVideoView mLargeVideoView;
    public MtcZmfVideoView mSmallVideoView;
    public TextView mTvRemoteVideoPaused;
    /**
     * Holds at most one interaction layer at a time, because showInteraction clears it before
     * adding; while it has any child, blank-space taps do not toggle full screen.
     */
    public FrameLayout mInteractionContainer;

    /**
     * Built on the first onShowDoodleView and reused afterwards; onDestroy destroys the delegate.
     */
    public DoodleLayout mDoodleLayout;
    public DoodleDelegate mDoodleDelegate;
    public ImageView mImageShareView;
    /**
     * The last bitmap from onShowSharedImage, returned as the doodle background and cleared by
     * onHideImageShareView.
     */
    public Bitmap mSharedImage;
    public FrameLayout mGameRoot;
    /**
     * Non-null only while a native game is shown; onHideGameView destroys it and sets it back to
     * null.
     */
    public GameController mGameController;
    /**
     * The same record object is handed to the controller, and the listener's score callbacks write
     * into it.
     */
    public GameRecord mGameRecord;
    /**
     * Built on first use with JavaScript on; finishGameWebView destroys it and clears it.
     */
    public WebView mGameWebView;

    /**
     * Only one request dialog exists at a time, because each method that shows one first dismisses
     * the previous one through finishAllRequestDialog.
     */
    public AlertDialog mRequestDialog;
    public AlertDialog mWifiDialog;
    public AlertDialog mSavingDoodleDialog;

    /**
     * Null and empty data are both passed on as null, so the launch intent is built the same way
     * for either.
     */
    public static void launch(Context context, CallItem callItem, String data) {
        context.startActivity(getLaunchIntent(context, callItem, TextUtils.isEmpty(data) ? null : data));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public boolean onPreCreate(@Nullable Bundle savedInstanceState) {
        // The id is the one the SessionActivity slot was started with.
        callItem = CallManager.getInstance().getJTCallById(getSessionId());
        // The call may have ended before the screen came up.
        if (callItem == null) {
            LogUtils.e(TAG, "no call for session " + getSessionId());
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        mTvName = findViewById(R.id.tv_name);
        mTvMessage = findViewById(R.id.tv_call_message);
        mTvErrorMessage = findViewById(R.id.tv_error_message);
        mChronometer = findViewById(R.id.chronometer_call);
        mRecordingLayout = findViewById(R.id.layout_recording);
        mTvRecording = findViewById(R.id.tv_recording);
        mRecordingChronometer = findViewById(R.id.chronometer_recording);
        mLargeVideoView = findViewById(R.id.video_large);
        mSmallVideoView = findViewById(R.id.video_small);
        mTvRemoteVideoPaused = findViewById(R.id.tv_remote_video_paused);
        mInteractionContainer = findViewById(R.id.doodle_container);
        View root = findViewById(R.id.rl_root_view);
        // Stores the root's height on every layout pass (for example, top 0 and bottom 1920 give
        // 1920), so sheets read the current height rather than one taken once.
        root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> contentHeight = b - t);
        // Taps on the video area go to the presenter, which may call back into
        // handleBlankSpaceClicked.
        findViewById(R.id.layout_video).setOnClickListener(v -> presenter.onBlankSpaceClicked());

        // The views are bound before this line, so the presenter's first callbacks after
        // attachView find them; the presenter must exist before its click listener is taken for
        // the small video.
        presenter = new CallPresenter(callItem);
        mSmallVideoView.setOnClickListener(presenter.getSmallVideoClickListener());
        // The call's floating window is dismissed before the view attaches, because the full
        // screen now shows the call.
        presenter.dismissFloatWindow();
        presenter.attachView(this);
        // Registered last, after presenter is set, so onCallOperationEvent never sees a null
        // presenter; onDestroy unregisters only when presenter is non-null, which matches this
        // order.
        EventBus.getDefault().register(this);
    }

    /**
     * The call page's camera button (CallMainPresenter.turnOnCamera posts event 7). Body lost; written
     * from its sites: the camera is asked for (JTPermissions.requestForCallCamera, as the conference
     * page does) before CallPresenter.toggleCamera turns it on; turning it off needs nothing.
     */
    @Subscribe
    public void onCallOperationEvent(CallOperationEvent event) {
        if (event.getEventId() != 7) {
            return;
        }
        if (!event.isEnable()) {
            presenter.toggleCamera(false);
            return;
        }
        // Only a granted result turns the camera on; a denial is filtered out and leaves the
        // camera off.
        JTPermissions.Companion.requestForCallCamera(this)
                .filter(permission -> permission.granted)
                .subscribe(permission -> presenter.toggleCamera(true));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the screen after minimize counts as full screen again, so sheets opened
        // from now on see the non-floating values.
        windowMode = 0;
        floatingWindow = false;
    }

    /** Leaves the screen with the call going on, in its floating window where that is allowed. */
    public void minimize() {
        presenter.showFloatWindow();
        floatingWindow = true;
        windowMode = 1;
        // The true argument moves the whole task back even when this activity is not the task's
        // root.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // presenter is null only when onPreCreate finished early, and EventBus registration was
        // then also skipped, so both are undone together.
        if (presenter != null) {
            presenter.detachView();
            EventBus.getDefault().unregister(this);
        }
        if (mDoodleDelegate != null) {
            mDoodleDelegate.destroy();
        }
        // Each of these cleanup calls does nothing when its layer or dialog was never shown.
        onHideGameView();
        finishAllRequestDialog();
        onHideWifiUnavailableDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the presenter reports that it handled back, the activity stays open.
        if (presenter != null && presenter.supportBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public CallPresenter getPresenter() {
        return presenter;
    }

    /**
     * commitAllowingStateLoss lets the presenter switch pages even after the state has been saved,
     * for example while the call runs in the background; the switch may then be lost if the
     * activity is restored.
     */
    public final void showFragment(BaseCallFragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.call_fragment_container, fragment).commitAllowingStateLoss();
    }

    /** The text for a call ended by an error (CallManager.onTermed's reasons). */
    public String getErrorMsg(int error) {
        // Several codes share one text: -5, -6 and -7 all give the microphone error, and any code
        // not listed, such as 0, gives the generic call-failed text.
        switch (error) {
            case -201:
                return getString(R.string.Busy);
            case -206:
                return getString(R.string.No_answer);
            case -207:
                return getString(R.string.Temporarily_unavailable);
            case -199:
                return getString(R.string.No_internet_connection);
            case -8:
                return getString(R.string.Network_unavailable);
            case -205:
                return getString(R.string.Offline);
            case -204:
                return getString(R.string.User_not_found);
            case -5:
            case -6:
            case -7:
                return getString(R.string.Microphone_error);
            default:
                return getString(R.string.Call_failed);
        }
    }

    @Override
    public CallActivity getActivity() {
        return this;
    }

    @Override
    public void onShowInComingView() {
        // A repeated call keeps the incoming fragment already shown instead of building a new one.
        if (!(currentFragment instanceof CallInComingFragment)) {
            showFragment(CallInComingFragment.newInstance(callItem));
        }
    }

    @Override
    public void onShowMainView() {
        if (!(currentFragment instanceof CallMainFragment)) {
            showFragment(CallMainFragment.newInstance(callItem));
        }
    }

    @Override
    public void onShowName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void onUpdateStateView(int state) {
        // While the call is talking, the talk timer shows and the state message hides; in every
        // other state it is the other way round.
        boolean talking = CallItem.isTalking(state);
        mChronometer.setVisibility(talking ? View.VISIBLE : View.GONE);
        mTvMessage.setVisibility(talking ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShowMessage(String msg) {
        mTvMessage.setText(msg);
        mTvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideMessage() {
        mTvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onShowErrorMessage(String msg) {
        mTvErrorMessage.setText(msg);
        // A null or empty message hides the error line instead of showing it blank.
        mTvErrorMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStartChronometer(long baseTimeMs) {
        // The base is on the elapsedRealtime clock; a base 65000 ms before now makes the timer
        // show 01:05.
        mChronometer.setBase(baseTimeMs);
        mChronometer.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.GONE);
        mChronometer.start();
    }

    @Override
    public void onStopChronometer() {
        mChronometer.stop();
    }

    @Override
    public void setRecordingViewVisible(boolean isSender, boolean isStartChronometer, long baseTime, String text) {
        // The row shows when there is text or when the timer runs; empty text with the timer off
        // hides the whole row.
        boolean visible = !TextUtils.isEmpty(text) || isStartChronometer;
        mRecordingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvRecording.setText(text);
        if (isStartChronometer) {
            mRecordingChronometer.setBase(baseTime);
            mRecordingChronometer.setVisibility(View.VISIBLE);
            mRecordingChronometer.start();
        } else {
            mRecordingChronometer.stop();
            mRecordingChronometer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (fullScreen) {
            // In full screen, a swipe from an edge shows the bars for a moment without leaving
            // full screen.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        mTvName.setVisibility(visibility);
        // The main page gets the same flag so it can hide or show its own controls.
        if (currentFragment instanceof CallMainFragment) {
            ((CallMainFragment) currentFragment).onFullScreenChanged(fullScreen);
        }
    }

    /** A tap on the call's blank space: the controls hide or come back. */
    @Override
    public boolean handleBlankSpaceClicked() {
        // While any layer is up, the tap is left to that layer, and false tells the caller it was
        // not handled here.
        if (mInteractionContainer.getChildCount() > 0) {
            return false;
        }
        presenter.toggleFullScreen(!presenter.isFullScreen());
        return true;
    }

    /** The call screen is never shown as a half sheet: only the conference screen is. */
    @Override
    public boolean isHalfState() {
        return false;
    }

    @Override
    public void setActivityOrientation(boolean orientationState) {
        // True locks the screen to landscape in either direction by sensor; false locks it to
        // portrait.
        setRequestedOrientation(orientationState ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onUpdateVideoSource() {
        // The two views always show opposite sources: with the local render in the small view, the
        // large view shows the remote one, and otherwise they swap.
        mLargeVideoView.setRenderSource(presenter.isLocalInSmallVideo() ? presenter.getRemoteRenderId() : presenter.getLocalRenderId());
        mSmallVideoView.setRenderSource(presenter.isLocalInSmallVideo() ? presenter.getLocalRenderId() : presenter.getRemoteRenderId());
    }

    @Override
    public void onUpdateVideoView() {
        onUpdateVideoSource();
        mLargeVideoView.setVisibility(View.VISIBLE);
        mSmallVideoView.setVisibility(View.VISIBLE);
        mLargeVideoView.startRender();
        mSmallVideoView.startRender();
    }

    @Override
    public void onUpdateVoiceView() {
        mLargeVideoView.stopRender();
        mSmallVideoView.stopRender();
        mLargeVideoView.setVisibility(View.GONE);
        mSmallVideoView.setVisibility(View.GONE);
        mTvRemoteVideoPaused.setVisibility(View.GONE);
    }

    @Override
    public void onVideoPositionChanged(boolean isVideoInSmall) {
        // The new position is read back from the presenter inside onUpdateVideoSource.
        onUpdateVideoSource();
    }

    @Override
    public void onRemoteVideoPaused() {
        mTvRemoteVideoPaused.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoteVideoResume() {
        mTvRemoteVideoPaused.setVisibility(View.GONE);
    }

    @Override
    public void onRemoteVideoFreezeChanged(boolean reason) {
        mTvRemoteVideoPaused.setVisibility(reason ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoRenderDidFailed() {
        LogUtils.e(TAG, "video render failed, call " + callItem.getCallId());
        // A failed render is retried by binding both sources again and restarting rendering.
        onUpdateVideoView();
    }

    @Override
    public void showCallFailDialog(String topic) {
        finishAllRequestDialog();
        mRequestDialog = new AlertDialog.Builder(this)
                .setMessage(topic)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> onExit())
                .show();
    }

    @Override
    public void onShowAbnormalView(CallItem callItem) {
        onShowErrorMessage(getErrorMsg(callItem.getReason()));
        // The talk timer stops while the error shows, so it does not keep counting during the
        // delay before exit.
        mChronometer.stop();
        // The error stays in sight a moment before the screen closes.
        mTvErrorMessage.postDelayed(this::onExit, 3000);
    }

    @Override
    public void onShowAudioErrorDialog(boolean show) {
        finishAllRequestDialog();
        mRequestDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.Microphone_error_description)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> presenter.onAudioErrorPositive())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> presenter.onAudioErrorNegative())
                .show();
    }

    @Override
    public void finishAllRequestDialog() {
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
        // The field is cleared even when the dialog was already closed by its button, so a stale
        // dialog is never dismissed later.
        mRequestDialog = null;
    }

    @Override
    public void onShowWifiUnavailableDialog() {
        // At most one network dialog shows; a call while one is already up does nothing.
        if (mWifiDialog == null || !mWifiDialog.isShowing()) {
            mWifiDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.No_internet_connection)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }

    @Override
    public void onHideWifiUnavailableDialog() {
        if (mWifiDialog != null && mWifiDialog.isShowing()) {
            mWifiDialog.dismiss();
        }
        mWifiDialog = null;
    }

    public final void showInteraction(View view) {
        // Clearing first keeps a single layer, and a layer shown again is re-added at full size.
        mInteractionContainer.removeAllViews();
        mInteractionContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** bgColor, mCyvaBexId and mDisplayName carry the call id, the peer and the peer's name (CallPresenter). */
    @Override
    public void onShowDoodleView(int bgColor, String mCyvaBexId, String mDisplayName, boolean isFullScreen, int doodleColor, @Nullable DoodleDelegateData doodleDelegateData) {
        // The layout, its listener and the delegate are built once; later calls only refresh the
        // data, the color and the doodle session.
        if (mDoodleLayout == null) {
            mDoodleDelegate = new DoodleDelegate(this, -1);
            mDoodleLayout = new DoodleLayout(this, mDoodleDelegate.mCanvasLength, 0);
            // The strokes drawn here go through the delegate, which sends them to the peer.
            mDoodleLayout.setDoodleListener(new DoodleListenerAdapter() {
                @Override
                public DoodleDelegateData onDelegateGetData() {
                    return mDoodleDelegate.getDoodleData();
                }

                @Override
                public void onDelegateDrawStart() {
                    mDoodleDelegate.drawDoodleStart();
                }

                @Override
                public void onDelegateDrawPath(float x, float y, @Nullable Matrix matrix) {
                    mDoodleDelegate.drawDoodlePath(x, y, matrix);
                }

                @Override
                public void onDelegateDrawAttr(int type, float width, int data) {
                    mDoodleDelegate.drawBrushAttr(type, width, data);
                }

                @Override
                public void onDelegateDrawEnd() {
                    mDoodleDelegate.drawDoodleEnd();
                }

                @Override
                public void onDelegateDrawDoodleObject(DoodleData data) {
                    mDoodleDelegate.drawDoodleObject(data);
                }

                @Override
                public boolean onDelegateCanUndo() {
                    return mDoodleDelegate.canUndo();
                }

                @Override
                public void onDelegateUndo(int version) {
                    mDoodleDelegate.undo(version);
                }

                @Override
                public boolean onDelegateCanRedo() {
                    return mDoodleDelegate.canRedo();
                }

                @Override
                public void onDelegateRedo(int version) {
                    mDoodleDelegate.redo(version);
                }

                @Override
                public void onDelegateCleanCanvas() {
                    mDoodleDelegate.cleanCanvas();
                }

                @Override
                public void onCloseRequest() {
                    onHideDoodleView();
                    presenter.onManualHideDoodleView();
                }
            });
        }
        // With null data, the delegate keeps whatever data it already holds.
        if (doodleDelegateData != null) {
            mDoodleDelegate.setDoodleData(doodleDelegateData);
        }
        mDoodleLayout.setDoodleColor(doodleColor);
        // Started with the call id on every show, after the data and the color are set.
        mDoodleDelegate.startDoodle(callItem.getCallId());
        showInteraction(mDoodleLayout);
    }

    @Override
    public void onUpdateDoodle(String userId, String value) {
        if (mDoodleDelegate != null) {
            // Doodle data that arrives before the layer has first been built is dropped, since no
            // delegate exists yet.
            mDoodleDelegate.receiveDoodleData(userId, value);
        }
    }

    @Override
    public void onHideDoodleView() {
        if (mDoodleDelegate != null) {
            mDoodleDelegate.stopDoodle();
        }
        // The delegate is stopped but kept, so the next onShowDoodleView reuses it.
        mInteractionContainer.removeView(mDoodleLayout);
    }

    @Override
    public Bitmap getDoodleCachedBitmap() {
        // Null until the doodle layer has been built at least once.
        return mDoodleLayout == null ? null : mDoodleLayout.getDoodleCachedBitmap();
    }

    @Override
    public Bitmap getDoodleShareBackground() {
        return mSharedImage;
    }

    @Override
    public void requestSaveDoodleToLocal() {
        // The dialog is shown before the presenter starts the save and stays until
        // onDismissSavingDoodleDialog.
        mSavingDoodleDialog = new AlertDialog.Builder(this).setMessage(R.string.Save).setCancelable(false).show();
        presenter.saveDoodleToLocal();
    }

    @Override
    public void onDismissSavingDoodleDialog() {
        if (mSavingDoodleDialog != null && mSavingDoodleDialog.isShowing()) {
            mSavingDoodleDialog.dismiss();
        }
        mSavingDoodleDialog = null;
    }

    @Override
    public void saveDoodleFile(File file) {
        try {
            // A failed save is only logged; the caller gets no error.
            mDoodleDelegate.saveDoodleFile(file);
        } catch (MtcException e) {
            LogUtils.e(TAG, "saveDoodleFile: " + e.getMessage());
        }
    }

    /** bgColor carries the call id (CallPresenter). The layer shows the image the peers share. */
    @Override
    public void onShowImageShareView(int bgColor) {
        // The image view is built once and reused; its bitmap is set separately by
        // onShowSharedImage.
        if (mImageShareView == null) {
            mImageShareView = new ImageView(this);
            mImageShareView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        showInteraction(mImageShareView);
    }

    @Override
    public void onShowSharedImage(Bitmap bitmap) {
        // Stored even when no image view exists yet, so getDoodleShareBackground can still return
        // it.
        mSharedImage = bitmap;
        if (mImageShareView != null) {
            mImageShareView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onHideImageShareView() {
        mSharedImage = null;
        if (mImageShareView != null) {
            mImageShareView.setImageBitmap(null);
            mInteractionContainer.removeView(mImageShareView);
        }
    }

    /** bgColor, mCyvaBexId and mDisplayName carry the call id, the peer and the game id (CallPresenter). */
    @Override
    public void onShowGameView(int bgColor, String mCyvaBexId, String mDisplayName, boolean isFullScreen, GameRecord gameRecord) {
        // Any earlier game is torn down first, so only one controller is alive at a time.
        onHideGameView();
        mGameRoot = new FrameLayout(this);
        // The game's panes go in after this first child (GameFactory.load).
        CircleButton quit = new CircleButton(this);
        quit.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        quit.setOnClickListener(v -> {
            onHideGameView();
            presenter.onManualHideGameView();
        });
        mGameRoot.addView(quit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Loads the game named by mDisplayName into mGameRoot, after the quit button.
        mGameController = GameFactory.load(this, mDisplayName, mGameRoot);
        if (mGameController == null) {
            LogUtils.e(TAG, "no game " + mDisplayName);
            // For an unknown game, the root holding only the quit button is never shown, and
            // mGameRecord keeps its previous value.
            return;
        }
        mGameRecord = gameRecord;
        mGameController.setGameControllerListener(new GameControllerListener() {
            @Override
            public void onScoreChange(boolean isMe, int score) {
                if (isMe) {
                    mGameRecord.myScore = score;
                } else {
                    mGameRecord.peerScore = score;
                }
            }

            @Override
            public void onSendRemoteEvent(String remoteKey, String remoteValue) {
                // Game events meant for the peer go out through the call's stream data.
                presenter.sendStreamData(remoteKey, remoteValue);
            }

            @Override
            public void onUpdateScore(String gameId, int score) {
                // Keeps the higher of the stored and reported scores; with 12 stored and 9
                // reported, 12 stays.
                mGameRecord.myScore = Math.max(mGameRecord.myScore, score);
            }
        });
        // The listener and the record are in place before onStartGame, so score callbacks during
        // the start already find mGameRecord.
        mGameController.setGameRecord(gameRecord);
        showInteraction(mGameRoot);
        mGameController.onStartGame();
    }

    /** state and userId carry the call id and the stream data's name; data is the peer's game event. */
    @Override
    public void onUpdateGameView(int state, String userId, String data) {
        if (mGameController != null) {
            // Remote events that arrive while no game is running are dropped.
            mGameController.onRemoteEvent(data);
        }
    }

    /**
     * Each step checks for null and then clears its field, so a second call, or a call with no
     * game shown, does nothing.
     */
    public final void onHideGameView() {
        if (mGameController != null) {
            mGameController.onDestroy();
            mGameController = null;
        }
        if (mGameRoot != null) {
            mInteractionContainer.removeView(mGameRoot);
            mGameRoot = null;
        }
    }

    @Override
    public void onShowGameWebView(String url, String topic, boolean isFullScreen) {
        LogUtils.d(TAG, "web game " + topic + " at " + url);
        if (mGameWebView == null) {
            mGameWebView = new WebView(this);
            // JavaScript must be on for the page to run and for receiveGameWebMessage's
            // evaluateJavascript to reach it.
            mGameWebView.getSettings().setJavaScriptEnabled(true);
        }
        // A reused WebView simply loads the new URL.
        mGameWebView.loadUrl(url);
        showInteraction(mGameWebView);
    }

    @Override
    public void finishGameWebView() {
        if (mGameWebView != null) {
            mInteractionContainer.removeView(mGameWebView);
            // Removed from the container before it is destroyed and dropped, so the next web game
            // builds a new WebView.
            mGameWebView.destroy();
            mGameWebView = null;
        }
        // The presenter's orientation is set with false on every call, even when no web view
        // existed.
        presenter.setScreenOrientation(false);
    }

    /** The peer's game message goes to the page as a window message event. */
    @Override
    public void receiveGameWebMessage(String json) {
        if (mGameWebView != null) {
            // JSONObject.quote turns the text into one JavaScript string literal, so the page
            // receives the raw JSON text as the message data; for example, {"a":1} is passed as
            // "{\"a\":1}".
            mGameWebView.evaluateJavascript("window.postMessage(" + JSONObject.quote(json) + ", '*')", null);
        }
    }

    /**
     * Face mode scales the small (local) or the large (remote) video content by 1.5, and turning
     * it off brings the scale back to 1.
     */
    @Override
    public void onUpdateFaceMode(boolean faceMode, boolean local) {
        (local ? mSmallVideoView : mLargeVideoView).setVideoContentScale(faceMode ? 1.5f : 1f);
    }

    @Override
    public void onStopFaceMode() {
        // Both views go back to scale 1, whichever side had face mode.
        mSmallVideoView.setVideoContentScale(1f);
        mLargeVideoView.setVideoContentScale(1f);
    }
}
