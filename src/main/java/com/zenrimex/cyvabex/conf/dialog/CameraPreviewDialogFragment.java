/*
 * Shows a live camera preview in a popup and reports the chosen camera facing to a caller-supplied
 * PublishSubject when the user confirms. onViewCreated reads the arguments and works out the video
 * size and bottom margin for the half-open layout. It then either centers the popup or anchors it
 * above an icon whose screen position and size were passed in, with a triangle pointing at that
 * icon. onStart and onStop start and stop capture for CAM_ID. On folding devices, accept re-reads
 * the fold state and calls onHalfState to resize the container.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.jtcamera.JtCameraEvent;
import com.zenrimex.cyvabex.jtcamera.JtCameraUtils;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.NavigationBarManager;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public class CameraPreviewDialogFragment extends BaseDialogFragment implements Consumer<WindowLayoutInfo> {
    /**
     * Window-layout callbacks reach accept through this executor, which posts each one to
     * MtcDelegate.sHandler.
     */
    public Executor mainExecutor = runnable -> MtcDelegate.sHandler.post(runnable);
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.tv_open_camera)
    public TextView mOpenCamera;
    @BindView(R.id.iv_close)
    public ImageView mClose;
    @BindView(R.id.iv_camera_switch)
    public ImageView mCameraSwitch;
    @BindView(R.id.mtcZmfVideoView)
    public MtcZmfVideoView mMtcZmfVideoView;
    @BindView(R.id.fl_video_container)
    public ViewGroup mVideoContainer;
    @BindView(R.id.iv_triangle)
    public ImageView mTriangle;
    /**
     * Set by the caller through setPublicSubject; it receives the facing value from onNext and is
     * then completed.
     */
    public PublishSubject<Integer> subject;

    public int CAM_ID;
    public int[] iconViewLoc;
    public int[] iconViewSize;

    /**
     * Starts from the extra_is_half argument and is updated by accept whenever the fold state
     * changes.
     */
    public boolean isHalf;
    public int videoBottomMargin;
    public int videoHeightInHalf;

    public WindowInfoTrackerCallbackAdapter windowInfoTracker;


    @Override
    public int getLayoutId() {
        return R.layout.pop_camera_preview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavigationBarManager.getInstance().setUpActivity(requireActivity());

        mMtcZmfVideoView.setRender(0, -2, "JusCamera@");

        Bundle args = requireArguments();
        CAM_ID = args.getInt("extra_cam_id");
        isHalf = args.getBoolean("extra_is_half");
        iconViewLoc = args.getIntArray("extra_icon_view_loc");
        iconViewSize = args.getIntArray("extra_icon_view_size");
        int halfScreenHeight = args.getInt("extra_half_screen_height");
        //半屏时视频的最大高度 = 半屏高度 - 安全区高度 - 预留高度
        int statusBarHeight = SystemBarUtilsKt.getSafeBarHeight(requireActivity());
        // Example in portrait at density 3: halfScreenHeight 1000, a safe bar of 80 and 66+60+10 =
        // 136dp = 408px give 1000 - 80 - 408 = 512px. Landscape reserves 12+60+10 = 82dp instead.
        videoHeightInHalf = halfScreenHeight - statusBarHeight
                - ExtendContextKt.dp2px(requireContext(), (MtcUtils.isPortrait(requireContext()) ? 66 : 12) + 60 + 10);
        //视频与底部的距离
        int displayHeight = MtcUtils.getDisplayHeight(requireContext());
        if (isPreviewInCenter()) {
            //居中时,视频中心位置 = (屏幕高度 - 导航栏高度 + 安全区高度) / 2
            int topMargin = (displayHeight - NavigationBarManager.getInstance().getCurrentHeight() + statusBarHeight) / 2;
            // Example: display 2400, navigation bar 120 and safe bar 80 give topMargin 1180. With
            // halfScreenHeight 1000 and videoHeightInHalf 512, the margin is 512 - (1000 - 1180) *
            // 2 = 872.
            videoBottomMargin = videoHeightInHalf - (halfScreenHeight - topMargin) * 2;
        } else {
            //根据图标位置计算视频距底部的距离
            videoBottomMargin = iconViewLoc[1] - halfScreenHeight
                    - ExtendContextKt.dp2px(requireContext(), 87.0F);
        }
        mTitle.setText(R.string.video_preview);
        TintUtils.drawFillRoundView(mOpenCamera);
        TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        // Switching is throttled. The switch icon is shown only when both a front and a back
        // camera exist, checked once when the subscription starts. Like the subscriptions below,
        // it is disposed when the view is destroyed.
        JTRxView.Companion.throttleClicks(mCameraSwitch)
                .doOnNext(v -> MtcVideoManager.getInstance().switchCamera())
                .doOnSubscribe(disposable -> mCameraSwitch.setVisibility(
                        JtCameraUtils.checkCameraFacing(getContext(), Camera.CameraInfo.CAMERA_FACING_FRONT)
                                && JtCameraUtils.checkCameraFacing(getContext(), Camera.CameraInfo.CAMERA_FACING_BACK)
                                ? View.VISIBLE : View.GONE
                ))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Confirming sends the current facing to the subject before dismissing, so the caller gets
        // it even though the dialog closes.
        JTRxView.Companion.throttleClicks(mOpenCamera)
                .doOnNext(v -> {
                    onNext(MtcVideoManager.getInstance().getFacing());
                    dismiss();
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Without icon coordinates there is nothing to point at, so the triangle is hidden and the
        // window keeps its default placement.
        if (isPreviewInCenter()) {
            mTriangle.setVisibility(View.GONE);
        } else {
            mTriangle.setVisibility(View.VISIBLE);
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            //设置位置
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.BottomPopAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            // With bottom gravity, y is measured up from the bottom, so the popup's bottom edge
            // lands about 8dp above the icon's top. Display 2400, icon top 1800, navigation bar
            // 120 and 8dp = 24px give y = 504.
            attributes.y = displayHeight - iconViewLoc[1] - NavigationBarManager.getInstance().getCurrentHeight() + ExtendContextKt.dp2px(getContext(), 8.0F);
            window.setAttributes(attributes);
            mTriangle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs only once, because changing the margin below
                    // triggers another layout pass that would call it again.
                    ViewUtils.removeOnGlobalLayoutListener(mTriangle, this);
                    int[] loc = new int[]{0, 0};
                    mTriangle.getLocationOnScreen(loc);
                    // Shifts the triangle so its center lines up with the icon's center: icon x
                    // 900, width 96, triangle x 40 and width 30 give 900 - 40 + 48 - 15 = 893.
                    int margin = iconViewLoc[0] - loc[0] + iconViewSize[0] / 2 - mTriangle.getWidth() / 2;
                    if (ContextUtils.isRtl(mTriangle.getContext())) {
                        // In right-to-left layouts the start margin is measured from the right, so
                        // the difference is taken the other way.
                        margin = loc[0] - iconViewLoc[0] - iconViewSize[0] / 2 + mTriangle.getWidth() / 2;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTriangle.getLayoutParams();
                    layoutParams.setMarginStart(margin);
                    mTriangle.setLayoutParams(layoutParams);
                }
            });
        }

        // Posted so the container has been laid out and getHeight returns a real value when
        // onHalfState compares it.
        mVideoContainer.post(() -> CameraPreviewDialogFragment.this.onHalfState());

        RxBus.getInstance().toObservable(JtCameraEvent.class)
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(jtEvent -> {
                    // Event 22 reveals the video view that onStop hid; other camera events are
                    // ignored here.
                    if (jtEvent.getEventName() == 22) {
                        mMtcZmfVideoView.setVisibility(View.VISIBLE);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        if (DeviceUtils.supportFoldingScreen()) {
            windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(requireActivity()));
            windowInfoTracker.addWindowLayoutInfoListener(requireActivity(), mainExecutor, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Capture runs only while the dialog is started; onStop stops the same CAM_ID.
        MtcVideoManager.getInstance().start(requireContext(), CAM_ID, MtcVideoManager.getSessionSize(), 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        mMtcZmfVideoView.setVisibility(View.GONE);
        MtcVideoManager.getInstance().stop(CAM_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DeviceUtils.supportFoldingScreen()) {
            // windowInfoTracker is created only under the same check, so this guard keeps it from
            // being null here.
            windowInfoTracker.removeWindowLayoutInfoListener(this);
        }
    }

    @Override
    public void accept(WindowLayoutInfo windowLayoutInfo) {
        List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
        if (displayFeatures.size() > 0) {
            // Only the first display feature is read, and it is treated as a fold. With an empty
            // list, isHalf keeps its last value and the layout is still reapplied.
            isHalf = ((FoldingFeature) displayFeatures.get(0)).getState() == FoldingFeature.State.HALF_OPENED;
        }
        onHalfState();
    }

    public PublishSubject<Integer> getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(@NonNull PublishSubject<Integer> subject) {
        this.subject = subject;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "cameraPreview";
    }

    public final void onNext(Integer optionView) {
        // Does nothing when no subject was set; otherwise it emits once and completes, so a
        // subscriber sees a single result.
        if (subject != null) {
            subject.onNext(optionView);
            subject.onComplete();
        }
    }

    public final boolean isPreviewInCenter() {
        // True when either icon array was missing from the arguments, which selects the centered
        // layout.
        return iconViewLoc == null || iconViewSize == null;
    }

    /**
     * Applies isHalf to the video container. When half open, it caps the width at
     * videoHeightInHalf only if the current height exceeds that value, and it applies
     * videoBottomMargin. Otherwise the width goes back to match parent (-1) and the margin to
     * zero.
     */
    public final void onHalfState() {
        LinearLayout.LayoutParams vcLayoutParams = (LinearLayout.LayoutParams) mVideoContainer.getLayoutParams();
        if (isHalf) {
            if (mVideoContainer.getHeight() > videoHeightInHalf) {
                vcLayoutParams.width = videoHeightInHalf;
            }
            vcLayoutParams.bottomMargin = videoBottomMargin;
        } else {
            vcLayoutParams.width = -1;
            vcLayoutParams.bottomMargin = 0;
        }
        mVideoContainer.setLayoutParams(vcLayoutParams);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }
}
