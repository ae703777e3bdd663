/*
 * Shows a live preview of one camera in a bottom sheet, starting that camera in onStart and
 * stopping it in onStop by the id read from the arguments. onViewCreated must run first: it finds
 * the views, computes maxPreviewWidth and bottomMargin, subscribes throttled click streams that
 * end at DESTROY_VIEW, adds a listener to VideoEffectManager and registers this fragment with a
 * result registry. Each batch later passed to accept sets isHalfScreen and lays out the preview
 * again through updatePreviewLayout. onDestroyView removes the listener and unregisters from the
 * registry.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.cyvabex.R;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import java.util.List;
import java.util.Objects;
import io.reactivex.internal.functions.Functions;

public class CameraPreviewFragment extends BaseBottomSheetFragment implements ResultConsumer {

    public ImageView iconViewTopBar;
    public ImageView closeIcon;
    public ImageView cameraToggleIcon;
    public MtcZmfVideoView videoView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView micToggleIcon;

    public int cameraId;
    public int[] iconViewLocation;
    public int[] iconViewSize;
    public int iconViewTopHeight;
    public int maxPreviewWidth;
    public int bottomMargin;

    public boolean isHalfScreen;
    public Client viewModelBinding;
    public ViewGroup previewContainer;

    public final VisibilityListener visibilityListener = new VisibilityListener(this, 1);
    public final ResultExecutor resultLauncher = new ResultExecutor(3);
    public CallState statusSource;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_camera_preview;
    }

    @Override
    public final String getTrackFrom() {
        return "cameraPreview";
    }

    @Override
    public final void accept(Object event) {
        List items = ((EventBatch) event).items;
        // Only the first item counts: the sheet goes half-screen when its type is
        // ReserveStartEvent.START, and an empty batch always means full width.
        if (!items.isEmpty()) {
            isHalfScreen = ((EventItem) items.get(0)).type == ReserveStartEvent.START;
        } else {
            isHalfScreen = false;
        }
        updatePreviewLayout();
    }

    /**
     * Reads maxPreviewWidth and bottomMargin, so it gives sensible results only after
     * onViewCreated has computed them.
     */
    public final void updatePreviewLayout() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) previewContainer.getLayoutParams();
        if (isHalfScreen) {
            // The width cap applies only once the container's measured height exceeds
            // maxPreviewWidth; before the first layout getHeight returns 0, so the width is left
            // as it was.
            if (previewContainer.getHeight() > maxPreviewWidth) {
                lp.width = maxPreviewWidth;
            }
            lp.bottomMargin = bottomMargin;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = 0;
        }
        // Reassigning the params is what makes the view lay out again; editing lp alone does not.
        previewContainer.setLayoutParams(lp);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onViewCreated; the listener list is static, so without this it
        // would keep a reference to the destroyed fragment.
        VideoEffectManager.listeners.remove(visibilityListener);
        ((ResultRegistry) viewModelBinding.registry).unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        CameraManager2.instance.start(cameraId, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        CameraManager2.instance.stop(cameraId);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tw__title);
        subtitleView = view.findViewById(R.id.tw__composer_text_button_ready);
        closeIcon = view.findViewById(R.id.tw__composer_back);
        closeIcon.setOnClickListener(v -> onActionClick());
        cameraToggleIcon = view.findViewById(R.id.tw__composer_attach);
        videoView = view.findViewById(R.id.tw__post_tweet_thumb_add_small);
        previewContainer = view.findViewById(R.id.tw__post_tweet_edit_bar);
        iconViewTopBar = view.findViewById(R.id.tw__composer_error_description);
        micToggleIcon = view.findViewById(R.id.tw__composer_error_icon);
        videoView.setRender(0, -2, "primary");
        Bundle arguments = requireArguments();
        cameraId = arguments.getInt("extra_cam_id");
        iconViewLocation = arguments.getIntArray("extra_icon_view_loc");
        iconViewSize = arguments.getIntArray("extra_icon_view_size");
        iconViewTopHeight = arguments.getInt("extra_icon_view_top_height");
        isHalfScreen = arguments.getBoolean("extra_is_half");
        int halfScreenHeight = arguments.getInt("extra_half_screen_height");
        int statusBarH = AutoCloseHelper.getStatusBarHeight(requireActivity());
        int screenHeightHalf = halfScreenHeight - statusBarH;
        int extra = ThemeUtils.isTabletPortrait(requireContext()) ? 12 : 66;
        // Off tablet portrait extra is 66, so 136 dp is reserved; with halfScreenHeight 1200,
        // status bar 80 and dpToPx(136) of 272 this gives 1120 - 272 = 848 px.
        maxPreviewWidth = screenHeightHalf - DensityUtils.dpToPx(36 + 34 + extra);
        int heightPixels = requireContext().getResources().getDisplayMetrics().heightPixels;
        // Without icon geometry the margin is derived from the vertical centre of the usable
        // screen; otherwise it is measured from the icon's y position minus 87 dp.
        if (iconViewLocation == null || iconViewSize == null) {
            int centeredTop = (heightPixels - AbstractKey.getInsetsHeight(view, 647).bottom + statusBarH) / 2;
            // Example: heightPixels 2400, inset bottom 100 and statusBarH 80 give centeredTop
            // 1190; with halfScreenHeight 1200 and maxPreviewWidth 848 the margin is 848 - 20 =
            // 828.
            bottomMargin = maxPreviewWidth - (halfScreenHeight - centeredTop) * 2;
        } else {
            bottomMargin = iconViewLocation[1] - halfScreenHeight - DensityUtils.dpToPx((66 + 21));
        }
        titleView.setText(R.string.tw__composer_tap_to_reframe);
        CardBackgrounds.applyPrimaryBackground(subtitleView);
        if (!ThemeUtils.isFoldableMode(requireContext())) {
            closeIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(LifecycleCheck.resolveColor(this, android.R.attr.textColorPrimary))));
        }
        cameraToggleIcon.setVisibility(View.VISIBLE);
        ClickObservable cameraClicks = ViewClickThrottle.clicksThrottled(cameraToggleIcon);
        // (a consumer R8 had merged into a shared dispatcher)
        io.reactivex.functions.Consumer cameraClickHandler = view -> CameraManager2.toggleLensFacing();
        ErrorHandler onError = RxDefaults.ON_ERROR;
        CompletionAction onComplete = Functions.EMPTY_ACTION;
        CallbackObservable cameraSubscription = new CallbackObservable(cameraClicks, cameraClickHandler, onError, onComplete);
        FragmentEvent untilEvent = FragmentEvent.DESTROY_VIEW;
        LifecycleSubject lifecycle = this.lifecycleSubject;
        // Each click subscription is passed to lifecycleSubject with DESTROY_VIEW as its end
        // event.
        LifecycleDispatch.dispatchAndStart(lifecycle, untilEvent, cameraSubscription);
        LifecycleDispatch.dispatchAndStart(lifecycle, untilEvent, new CallbackObservable(ViewClickThrottle.clicksThrottled(micToggleIcon), new FragmentClickAction(this, 0), onError, onComplete));
        // micToggleIcon is null-checked here, unlike the views used above; when present it shows
        // as selected while the effect state is not enabled.
        if (micToggleIcon != null) {
            VideoEffectState state = VideoEffectManager.loadState();
            micToggleIcon.setSelected(!state.isEnabled());
        }
        VideoEffectManager.listeners.add(visibilityListener);
        LifecycleDispatch.dispatchAndStart(lifecycle, untilEvent, new CallbackObservable(ViewClickThrottle.clicksThrottled(subtitleView), new FragmentClickAction(this, 1), onError, onComplete));
        // Same test as the bottomMargin branch: missing icon geometry hides the top bar and leaves
        // the window placement alone.
        boolean hideTopBar = iconViewLocation == null || iconViewSize == null;
        if (hideTopBar) {
            iconViewTopBar.setVisibility(View.GONE);
        } else {
            iconViewTopBar.setVisibility(View.VISIBLE);
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            Objects.requireNonNull(window);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.clearFlags(2);
            window.setWindowAnimations(2132083036);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // Window sits at the bottom, centred horizontally, with its y offset set to
            // iconViewTopHeight plus 8 dp.
            lp.y = iconViewTopHeight + DensityUtils.dpToPx((8));
            window.setAttributes(lp);
            // The top bar's global layout listener runs its callback on layout passes of that bar.
            iconViewTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(iconViewTopBar, new DispatchFunction3(this, 11)));
        }
        // Posted so the first relayout runs after the container has been measured, when getHeight
        // can exceed zero.
        previewContainer.post(this::updatePreviewLayout);
        FragmentActivity activity = requireActivity();
        Client viewModel = new Client(SdkInitializer.createSession(activity));
        // onDestroyView unregisters through this field, so it must be set before the view is
        // destroyed.
        viewModelBinding = viewModel;
        // The fragment registers itself as the ResultConsumer, along with resultLauncher and a
        // session bound to the host activity.
        FragmentActivity hostActivity = requireActivity();
        ((ResultRegistry) viewModel.registry).register(resultLauncher, this, ((Session) viewModel.session).forActivity(hostActivity));
    }
}
