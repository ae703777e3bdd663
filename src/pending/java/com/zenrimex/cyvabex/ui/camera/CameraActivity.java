/*
 * A camera screen that takes a picture or records a video through cameraLayout and returns the
 * result to the caller. The launch extras carry the capture flags, wallpaper mode, starting facing
 * and maximum duration, and onDidCreate reads them before building the menus. It also registers
 * with captureControlView the views to show in each capture state. register listens on RxBus
 * camera events to log tracking, refresh the flash menu, and handle device errors; requests 1000
 * and 1001 come back through onActivityResult. Send finishes with the path, size and type, save
 * copies the file to the album, and navigation-bar height and half-screen state move margins and
 * guidelines.
 */
package com.zenrimex.cyvabex.ui.camera;

import static com.zenrimex.cyvabex.events.MediaPickTrackerKt.newTakePhotoAction;
import static com.zenrimex.cyvabex.events.MediaPickTrackerKt.newTakePhotoPage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.jtcamera.JtCameraEvent;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.CameraLayout;
import com.cyvabex.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import io.reactivex.Observable;

import java.io.File;

public class CameraActivity extends BaseCameraActivity implements NavigationBarManager.OnNavigationStateListener {

    @BindView
    public WechatCaptureControlView captureControlView;

    @BindView
    public TextView tvSave;

    @BindView
    public ImageView ivSend;

    @BindView
    public ActionMenuView menuFlash;

    @BindView
    public ActionMenuView menuEditor;

    @BindView
    public ActionMenuView menuBack;

    @BindView
    public Guideline cameraGuideLine;

    @BindView
    public Guideline operationGuideLine;

    @BindView
    public CameraLayout cameraLayout;

    @BindView
    public ActionMenuView menuExit;

    /**
     * Bit mask that onDidCreate reads: value 1 enables click capture and value 2 enables
     * long-click capture. The default 3 enables both, and 2 allows only the long click.
     */
    public int flags = 3;
    /**
     * Passed to captureControlView.setMaxDuration; the "max_duration" extra replaces it, and 10000
     * is kept when the extra is absent.
     */
    public int maxDuration = 10000;

    /**
     * Non-null only after inflateWallpaperOperateView ran with the wallpaper flag set; onDidCreate
     * and updateNavigationOffset use null to mean normal mode.
     */
    public ViewGroup wallpaperOperateLayout;
    public boolean showWallpaperOperateContainer;
    public boolean frontCamera;

    public String mOutputFilePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Maps frontCamera to the facing code used by cameraLayout.start: 1 when true, 0 otherwise.
     */
    public int getDefaultFacing() {
        return frontCamera ? 1 : 0;
    }

    /**
     * The order matters. initData must run first because the wallpaper inflation and the
     * captureControlView setup read the fields it fills. inflateWallpaperOperateView must come
     * before setupNavigationOffset, which pads wallpaperOperateLayout only when it is non-null.
     */
    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        newTakePhotoPage("takePhoto", trackFromPath);
        initData();
        inflateWallpaperOperateView();
        setupNavigationOffset();
        setupFlashMenu();
        setupEditorMenu();
        setupBackMenu();
        setupExitMenu();

        //初始化图标和发送按钮颜色
        ivSend.setImageDrawable(ProHelper.getInstance().callIconTintColor(this,
                ivSend.getDrawable(), Color.WHITE));
        ProHelper.getInstance().setCameraSendBackground(this, ivSend);

        cameraLayout.bindWechatCaptureControlView(captureControlView);
        captureControlView.setMaxDuration(maxDuration);//设置最大录制时间
        captureControlView.setClickEnabled((flags & 1) == 1);
        captureControlView.setLongClickEnabled((flags & 2) == 2);
        // The end image becomes a flip button only when both facing 1 and facing 0 pass
        // checkCameraFacing; otherwise it keeps its layout default.
        if (JtCameraUtils.checkCameraFacing(this, 1) && JtCameraUtils.checkCameraFacing(this, 0)) {
            captureControlView.getEndImageView().setImageResource(ExtendContextKt.getAttrResId(this, R.attr.icCameraSwitch));
            captureControlView.getEndImageView().setContentDescription(getString(R.string.Flip));
            captureControlView.getEndImageView().setOnClickListener(v -> {
                newTakePhotoAction("takePhoto", trackFromPath, "flip");
                cameraLayout.toggleFacing();
            });
        }

        // In wallpaper mode the Done button of that layout calls send, so tvSave and ivSend are
        // hidden and the wallpaper layout is shown after capture instead.
        if (wallpaperOperateLayout != null) {
            tvSave.setVisibility(View.GONE);
            ivSend.setVisibility(View.GONE);
            captureControlView.addCapturedImageViews(wallpaperOperateLayout, menuBack, menuEditor);
            captureControlView.addCapturedVideoViews(wallpaperOperateLayout, menuBack);
        } else {
            captureControlView.addCapturedImageViews(tvSave, ivSend, menuBack, menuEditor);
            captureControlView.addCapturedVideoViews(tvSave, ivSend, menuBack);
        }
        // These views belong to the live-preview state, as opposed to the captured-image and
        // captured-video sets above.
        captureControlView.addPreviewingViews(menuExit, menuFlash);
    }

    @Override
    public void register() {
        super.register();
        // The subscription is disposed on DESTROY. Every event passes through the tracking map,
        // but only event 32 continues to the error dialog.
        RxBus.getInstance().toObservable(JtCameraEvent.class)
                .map(evt -> {
                    // Event 44 closes the flash and re-checks whether the flash item should be
                    // enabled.
                    if (evt.getEventName() == 44) {
                        refreshMenuFlashState();
                    }

                    // Event 43 matches both this check and the next, so it logs the start action
                    // and the preview page.
                    if (evt.getEventName() == 41
                            || evt.getEventName() == 43) {
                        newTakePhotoAction("takePhoto", trackFromPath, "start");
                    }

                    if (evt.getEventName() == 42
                            || evt.getEventName() == 43
                    ) {
                        newTakePhotoPage("preview", trackFromPath);
                    }
                    // Returning the event unchanged lets the filter below see every event after
                    // the side effects.
                    return evt;
                })
                .filter(evt -> evt.getEventName() == 32)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(evt -> cameraLayout.stop())
                .flatMap(evt -> new RxBasicConfirmDialog.Builder(this).setFragmentTag("DialogFragmentCameraError")
                        .setTitle(getString(R.string.Camera_device_error))
                        .setMessage(getString(R.string.Open_Camera_app_to_fix_device_error))
                        .setPositiveButtonText(getString(R.string.Open_Camera))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .build()
                        .request()
                )
                .filter(flag -> flag)
                .doOnNext(flag -> ThirdPartAppUtils.jump2CameraView(this, 1000))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public void startCamera() {
        cameraLayout.start(getDefaultFacing());
    }

    @Override
    public void stopCamera() {
        cameraLayout.stop();
    }

    /**
     * When cameraLayout consumes back, this is logged as a preview cancel and the activity stays.
     * Otherwise it is logged as a takePhoto cancel and the activity finishes. The exit and back
     * menus both route here.
     */
    @Override
    public void onBackPressed() {
        if (this.cameraLayout.supportBackPressed()) {
            newTakePhotoAction("preview", trackFromPath, "cancel");
            return;
        }
        newTakePhotoAction("takePhoto", trackFromPath, "cancel");
        super.onBackPressed();
    }

    /**
     * The single item uses id 1; a tap behaves exactly like the system back key.
     */
    public final void setupExitMenu() {
        menuExit.getMenu().add(0, 1, 0, getString(R.string.Close))
                .setIcon(ExtendContextKt.getAttrResId(this, R.attr.icClose))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuExit.setOnMenuItemClickListener(item -> {
            onBackPressed();
            return true;
        });
    }

    /**
     * A non-empty video path picks the video; otherwise the picture path is used. The second
     * argument of createSaveFilePath is false for video and true for a picture. An error is logged
     * and then replaced by an empty stream, so a failed save shows no toast and ends without an
     * error. The "save" action is logged once per subscription.
     */
    @OnClick
    public void save() {
        Observable.just(cameraLayout)
                .doOnNext(cameraLayout -> {
                    if (!TextUtils.isEmpty(cameraLayout.getVideoPath())) {
                        MediaUtilsKt.saveMediaFile(
                                new File(cameraLayout.getVideoPath()),
                                new File(MediaUtilsKt.createSaveFilePath(cameraLayout.getVideoPath(), false)),
                                false);
                    } else {
                        MediaUtilsKt.saveMediaFile(
                                new File(cameraLayout.getPicturePath()),
                                new File(MediaUtilsKt.createSaveFilePath(cameraLayout.getPicturePath(), true)));
                    }
                })
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(file -> ToastUtils.success(this, R.string.Save_to_album))
                .doOnError(throwable -> LogUtils.e(getClassName(), "save fail", throwable))
                .doOnSubscribe(disposable -> newTakePhotoAction("preview", trackFromPath, "save"))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Uses the same video-first rule as save: a non-empty video path returns the recording,
     * otherwise the picture.
     */
    @OnClick
    public void send() {
        newTakePhotoAction("preview", trackFromPath, "send");
        if (!TextUtils.isEmpty(cameraLayout.getVideoPath())) {
            finishOkWithRecording();
        } else {
            finishOkWithPicture();
        }
    }

    /**
     * The screen enters the half layout only when orientation is 1. In any other orientation a
     * half event leaves the layout unchanged, while a non-half event always restores the full
     * layout.
     */
    @Override
    public void onHalfState(boolean isHalf, int halfOffset, int orientation) {
        super.onHalfState(isHalf, halfOffset, orientation);
        if (isHalf) {
            // 只有方向为 1 时进入半屏布局
            if (orientation == 1) {
                setHalfState(true, halfOffset);
            }
        } else {
            setHalfState(false, halfOffset);
        }
    }

    /**
     * guideBegin and guidePercent of -1 mean "unset", so exactly one of them positions each
     * guideline. In half state both guidelines sit halfOffset pixels from the start, for example
     * 800 for an offset of 800. In full state the camera guideline goes to 100% and the operation
     * guideline to 0%. The orientation detector is off while half.
     */
    public final void setHalfState(boolean isHalf, int halfOffset) {
        ConstraintLayout.LayoutParams cameraGuideParams = (ConstraintLayout.LayoutParams) cameraGuideLine.getLayoutParams();
        cameraGuideParams.guideBegin = isHalf ? halfOffset : -1;
        cameraGuideParams.guidePercent = isHalf ? -1 : 1;
        cameraGuideLine.setLayoutParams(cameraGuideParams);

        ConstraintLayout.LayoutParams operationGuideParams = (ConstraintLayout.LayoutParams) operationGuideLine.getLayoutParams();
        operationGuideParams.guideBegin = isHalf ? halfOffset : -1;
        operationGuideParams.guidePercent = isHalf ? -1 : 0;
        operationGuideLine.setLayoutParams(operationGuideParams);
        captureControlView.setOrientationDetectorEnable(!isHalf);
    }

    /**
     * The current height is applied once before listening, so the first layout is correct without
     * waiting for a change. onDestroy removes the listener.
     */
    public final void setupNavigationOffset() {
        NavigationBarManager.getInstance().setUpActivity(this);
        updateNavigationOffset(NavigationBarManager.getInstance().getCurrentHeight());
        NavigationBarManager.getInstance().addNavigationStateListener(this);
    }

    /**
     * Save sits 12dp above the bar and send 28dp above it; with a height of 48 and dp2px(12) = 24,
     * save's bottom margin is 72. captureControlView keeps its other paddings and only takes the
     * bar height at the bottom. The wallpaper layout is reset to zero on the other three sides.
     */
    public final void updateNavigationOffset(int height) {
        ConstraintLayout.LayoutParams tvSaveParams = (ConstraintLayout.LayoutParams) tvSave.getLayoutParams();
        tvSaveParams.bottomMargin = height + ExtendContextKt.dp2px(this, 12);
        tvSave.setLayoutParams(tvSaveParams);

        ConstraintLayout.LayoutParams ivSendParams = (ConstraintLayout.LayoutParams) ivSend.getLayoutParams();
        ivSendParams.bottomMargin = height + ExtendContextKt.dp2px(this, 28);
        ivSend.setLayoutParams(ivSendParams);

        ViewCompat.setPaddingRelative(captureControlView, captureControlView.getPaddingStart(), captureControlView.getPaddingTop(),
                captureControlView.getPaddingEnd(), height);

        if (wallpaperOperateLayout != null) {
            ViewCompat.setPaddingRelative(wallpaperOperateLayout, 0, 0, 0, height);
        }
    }

    /**
     * The item uses id 2 and is the only item in menuFlash, so getItem(0) in resetMenuFlash and
     * setMenuFlashEnable refers to it. Its enabled rule here matches setMenuFlashEnable. A tap
     * toggles captureControlView's flash flag and swaps the icon.
     */
    public final void setupFlashMenu() {
        menuFlash.getMenu().add(0, 2, 0, getString(R.string.Flash))
                .setIcon(ExtendContextKt.getAttrResId(this, captureControlView.isMenuFlashOpen() ? R.attr.icFlashOn : R.attr.icFlashOff))
                .setEnabled(
                        MtcVideoManager.getInstance().getFacing() == 1
                                || JtCameraUtils.isFlashSupported(2)
                )
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuFlash.setOnMenuItemClickListener(item -> {
            newTakePhotoAction("takePhoto", trackFromPath, "flash");
            if (captureControlView.isMenuFlashOpen()) {
                resetMenuFlash();
            } else {
                captureControlView.setMenuFlashOpen(true);
                item.setIcon(ExtendContextKt.getAttrResId(this, R.attr.icFlashOn));
            }
            return true;
        });
    }

    /**
     * Runs on camera event 44: it closes the flash first, then recomputes whether the item is
     * enabled.
     */
    public final void refreshMenuFlashState() {
        resetMenuFlash();
        setMenuFlashEnable();
    }

    public final void resetMenuFlash() {
        captureControlView.setMenuFlashOpen(false);
        menuFlash.getMenu().getItem(0).setIcon(ExtendContextKt.getAttrResId(this, R.attr.icFlashOff));
    }

    public final void setMenuFlashEnable() {
        menuFlash.getMenu().getItem(0).setEnabled(MtcVideoManager.getInstance().getFacing() == 1
                || JtCameraUtils.isFlashSupported(2));
    }

    /**
     * Each tap creates a new output path and opens EditImageActivity on the current picture with
     * request 1001. onActivityResult then reads mOutputFilePath back.
     */
    public final void setupEditorMenu() {
        menuEditor.getMenu().add(0, 3, 0, getString(R.string.edit))
                .setIcon(ExtendContextKt.getAttrResId(this, R.attr.icCameraEditor))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuEditor.setOnMenuItemClickListener(item -> {
            newTakePhotoAction("preview", trackFromPath, "edit");
            mOutputFilePath = MediaUtils.createCameraImgPath(this);
            EditImageActivity.start(this, Uri.fromFile(new File(cameraLayout.getPicturePath()))
                    , mOutputFilePath, 1001);
            return true;
        });
    }

    public final void setupBackMenu() {
        menuBack.getMenu().add(0, 4, 0, getString(R.string.Back))
                .setIcon(ExtendContextKt.getAttrResId(this, R.attr.icCameraBack))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuBack.setOnMenuItemClickListener(item -> {
            onBackPressed();
            return true;
        });
    }

    /**
     * setResultImpl gets 101 and media_type 1 for a picture; finishOkWithRecording uses 102 and 3
     * for a video.
     */
    public final void finishOkWithPicture() {
        Intent intent = new Intent();
        intent.putExtra("taken_path", cameraLayout.getPicturePath());
        intent.putExtra("media_width", cameraLayout.getPictureWidth());
        intent.putExtra("media_height", cameraLayout.getPictureHeight());
        intent.putExtra("media_type", 1);
        setResultImpl(101, intent);
        finish();
    }

    public final void finishOkWithRecording() {
        Intent intent = new Intent();
        intent.putExtra("taken_path", cameraLayout.getVideoPath());
        intent.putExtra("media_width", cameraLayout.getVideoWidth());
        intent.putExtra("media_height", cameraLayout.getVideoHeight());
        intent.putExtra("media_type", 3);
        setResultImpl(102, intent);
        finish();
    }

    /**
     * The defaults equal the field initializers, so a launch that omits an extra keeps 3, false,
     * false or 10000.
     */
    public final void initData() {
        flags = getIntent().getIntExtra("extra_flags", 3);
        showWallpaperOperateContainer = getIntent().getBooleanExtra("extra_show_wallpaper_operate", false);
        frontCamera = getIntent().getBooleanExtra("front_camera", false);
        maxDuration = getIntent().getIntExtra("max_duration", 10000);
    }

    /**
     * When the flag is off this returns early and wallpaperOperateLayout stays null. Once a
     * ViewStub is inflated it is replaced in the hierarchy, so the null check covers a stub that
     * is already gone. The layout is then looked up by its own id.
     */
    public final void inflateWallpaperOperateView() {
        if (!showWallpaperOperateContainer) {
            return;
        }
        ViewStub stub = findViewById(R.id.wallpaperOperateContainer);
        if (stub != null) {
            stub.inflate();
        }
        wallpaperOperateLayout = findViewById(R.id.wallpaperOperateLayout);
        wallpaperOperateLayout.findViewById(R.id.tvDone).setOnClickListener(v -> {
            send();
        });
        ProHelper.getInstance().drawFillRoundButton(this, wallpaperOperateLayout.findViewById(R.id.tvDone));
    }

    @Override
    public String getClassName() {
        return "CameraActivity";
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean supportFoldingScreen() {
        return DeviceUtils.supportFoldingScreen();
    }

    @Override
    public @NonNull
    String getTrackFrom() {
        return "camera";
    }

    /**
     * Only this overload sets max_duration. The fragment overloads either send no extras or omit
     * max_duration, so initData falls back to its defaults.
     */
    public static void launch(Activity activity, int flags, boolean showWallpaperOperateContainer, boolean frontCamera,
                              int maxDuration, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("extra_flags", flags);
        intent.putExtra("extra_show_wallpaper_operate", showWallpaperOperateContainer);
        intent.putExtra("front_camera", frontCamera);
        intent.putExtra("max_duration", maxDuration);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
    }

    public static void launch(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireActivity(), CameraActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        fragment.requireActivity().overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
    }

    public static void launch(Fragment fragment, int flags, boolean showWallpaperOperateContainer, boolean frontCamera, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), CameraActivity.class);
        intent.putExtra("extra_flags", flags);
        intent.putExtra("extra_show_wallpaper_operate", showWallpaperOperateContainer);
        intent.putExtra("front_camera", frontCamera);
        fragment.startActivityForResult(intent, requestCode);
        fragment.requireActivity().overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit);
    }

    /**
     * Enter animation 0 with v_fragment_exit pairs with the enter transition set in launch.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.v_fragment_exit);
    }

    @Override
    public void onNavigationStateChanged(int state, int height) {
        updateNavigationOffset(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NavigationBarManager.getInstance().removeNavigationStateListener(this);
    }

    /**
     * Request 1000 returns from jump2CameraView, started after the camera-error dialog stopped
     * cameraLayout. Preview restarts whatever the result code is. Request 1001 is handled only on
     * RESULT_OK: it previews the edited file and reuses the original picture's width and height.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            cameraLayout.start(getDefaultFacing());
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                cameraLayout.previewPicture(
                        mOutputFilePath,
                        cameraLayout.getPictureWidth(),
                        cameraLayout.getPictureHeight(),
                        false);
                break;
        }
    }
}
