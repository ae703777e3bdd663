/*
 * Shows the image shared during a call and the buttons that control it. It draws a zoomable bitmap
 * or a placeholder hint, shows or hides the drag handle and buttons, and sizes its container from
 * a fixed height or the inset metrics. Clicks go through the listener's MultiHandler payload,
 * which must be a CallActivity, to stop the share, pick a new image, stop streaming or toggle
 * fullscreen.
 */
package com.zenrimex.cyvabex.imageshare.newimageshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickLauncher;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.view.TouchImageView;

import unnamed.BaseTrackActivity;
import unnamed.CallActivity;
import unnamed.BackgroundDrawables;
import unnamed.DraggableTouchListener;
import unnamed.InsetsApplier;
import unnamed.Insets2;
import unnamed.ImageShareHandler;
import unnamed.ImageShareListener;
import unnamed.MultiHandler;
import unnamed.ViewCompatInsets;
import unnamed.ViewDragCallback;
import unnamed.WindowFullscreenHelper;

public class ImageShareLayout extends RelativeLayout implements View.OnClickListener {

    public static final int NONE = 0;

    public View imageContainer;
    public View dragHandle;

    public TouchImageView touchImageView;
    public TextView hintText;
    public ImageView stopButton;
    public ImageView pickButton;
    public ImageView cancelButton;
    /**
     * The last bitmap given to setImageBitmap, returned by getDrawableCache; it can be null.
     */
    public Bitmap bitmap;
    public ImageShareListener listener;

    /**
     * True while the drag handle and buttons show; showControls and hideControls keep it in step
     * with them.
     */
    public boolean expanded;

    /**
     * A positive value overrides the inset height, keeps new images from hiding the controls and
     * keeps image taps from ever hiding them.
     */
    public int fixedHeight;
    /**
     * True while the hint stands in for an image, so resetImage clears the view only once per
     * image.
     */
    public boolean placeholderShown;

    public ImageShareLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setImageShareListener(ImageShareListener listener) {
        this.listener = listener;
    }

    public @Nullable Bitmap getDrawableCache() {
        return bitmap;
    }

    /**
     * Each new image resets zoom to 1. The controls hide unless fixedHeight is positive, and the
     * placeholder hint goes away.
     */
    public void setImageBitmap(@Nullable Bitmap bm) {
        bitmap = bm;
        touchImageView.setImageBitmap(bitmap);
        touchImageView.zoomScale = 1f;
        touchImageView.updateZoom();
        if (fixedHeight <= 0) {
            hideControls();
        }
        hintText.setVisibility(View.INVISIBLE);
        placeholderShown = false;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(2131558682, this, true);
        imageContainer = findViewById(2131362771);
        touchImageView = findViewById(2131362759);
        hintText = findViewById(2131363095);
        cancelButton = findViewById(2131362188);
        stopButton = findViewById(2131362333);
        pickButton = findViewById(2131363443);

        dragHandle = findViewById(2131362177);
        // Each touch listener wraps an ImageShareHandler bound to this layout; the handle's ripple
        // background uses a 100 dp radius in one color for both states.
        dragHandle.setOnTouchListener(new DraggableTouchListener(context, new ImageShareHandler(this, 3), 2));
        cancelButton.setOnTouchListener(new DraggableTouchListener(context, new ImageShareHandler(this, 4)));
        pickButton.setOnTouchListener(new DraggableTouchListener(context, new ImageShareHandler(this, 5)));
        int dragSelectColor = getContext().getColor(2131100016);
        dragHandle.setBackground(BackgroundDrawables.createRoundedRipple(dragHandle.getContext(), ViewDragCallback.dpToPx(100), dragSelectColor, dragSelectColor));

        cancelButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pickButton.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        touchImageView.setOnClickListener(this);
        // The hint starts as the placeholder text with "..." added, and placeholderShown stays
        // true until a bitmap arrives.
        hintText.setText(getContext().getString(2132017795) + "...");
        placeholderShown = true;

        ViewCompatInsets.applyInsets(findViewById(2131364435), new InsetsApplier(this, 9));
    }

    public final void resetImage() {
        // Only clears when an image was showing; the drawing cache is switched off either way.
        if (!placeholderShown) {
            touchImageView.setImageBitmap(null);
            hintText.setVisibility(View.VISIBLE);
            placeholderShown = true;
        }
        imageContainer.setDrawingCacheEnabled(false);
    }

    public final void showControls() {
        expanded = true;
        dragHandle.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        pickButton.setVisibility(View.VISIBLE);
    }

    public final void hideControls() {
        expanded = false;
        dragHandle.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        pickButton.setVisibility(View.INVISIBLE);
    }

    public final void applyMetrics(Insets2 metrics) {
        View container = findViewById(2131364435);
        // A positive fixedHeight wins over the insets; with fixedHeight 0 and metrics.height 1200
        // the container gets 1200. Params are reassigned only when the height changes, and side
        // padding follows the metrics.
        int targetHeight = fixedHeight > 0 ? fixedHeight : metrics.height;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params.height != targetHeight) {
            params.height = targetHeight;
            container.setLayoutParams(params);
        }
        container.setPadding(metrics.left, 0, metrics.right, 0);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Every branch casts the listener to MultiHandler and its payload to CallActivity; any
        // other listener throws ClassCastException.
        if (id == 2131362333) {
            if (listener != null) {
                ImageShareListener l = listener;
                CallActivity activity = (CallActivity) ((MultiHandler) l).payload;
                activity.closeImageShare();
                // After closing the overlay the call switches to mode 4, and "sync_stop_key" goes
                // out on the call's stream so the other side stops too.
                JTCall info = activity.callPresenter.callState.call;
                info.setCallMode(4);
                MtcCall.Mtc_CallSendStreamData(info.callId, true, "sync_stop_key", "sync_image_share");
            }
        } else if (id == 2131363443) {
            if (listener != null) {
                ImageShareListener l = listener;
                MediaPickLauncher launcher = MediaPickActivity.launcher;
                BaseTrackActivity activity = (CallActivity) ((MultiHandler) l).payload;
                Intent intent = MediaPickLauncher.createIntent(launcher, activity, 1, false, false, false, false, null, 1, false, 9, 6144);
                // The picker result comes back to the activity under request code 2.
                activity.startActivityForResult(intent, 2);
            }
        } else if (id == 2131362188) {
            if (listener != null) {
                ImageShareListener l = listener;
                CallActivity activity = (CallActivity) ((MultiHandler) l).payload;
                activity.callPresenter.stopStreaming();
                activity.imageShareLayout.hideControls();
            }
        } else if (id == 2131362759 || id == 2131362771) {
            if (listener != null) {
                ImageShareListener l = listener;
                WindowFullscreenHelper.toggleFullscreen((CallActivity) ((MultiHandler) l).payload);
            }
            // A collapsed layout or a positive fixedHeight always shows the controls; only an
            // expanded layout without fixed height hides them.
            if (!expanded || fixedHeight > 0) {
                showControls();
            } else {
                hideControls();
            }
        }
    }
}
