/*
 * Shows a call's video on an outer display. A full-size main view is stacked under an optional
 * frame image and a small preview view pinned bottom-left with a 24dp margin. refreshRenders
 * chooses which render id each view shows. Attaching registers a listener on the call and
 * refreshes at once, and detaching removes that listener. Size changes post a deferred task, and
 * layoutPreview sizes the preview to the 0.75 aspect ratio within the view's current size.
 */
package com.zenrimex.cyvabex.call.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import unnamed.AspectRatioUtils;
import unnamed.ElementScope;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PreviewSize;
import unnamed.PreviewUpdateListener;
import unnamed.TaskRunnable5;
import unnamed.ThemeUtils;

@SuppressLint("ViewConstructor")
public final class JTOuterDisplayPreviewView extends FrameLayout {

    public static final int STYLE_DEFAULT = 0;

    public final Context displayContext;
    public final JTCall call;
    public final MtcZmfVideoView previewView;
    public final MtcZmfVideoView mainView;

    /**
     * Passed to AspectRatioUtils.fitSize when layoutPreview sizes the preview.
     */
    public float aspectRatio = 0.75f;
    public final int frameRes;
    public final PreviewUpdateListener updateListener;

    public JTOuterDisplayPreviewView(Context context, Context displayContext, JTCall call) {
        super(context);

        this.displayContext = displayContext;
        this.call = call;

        mainView = new MtcZmfVideoView(context);
        previewView = new MtcZmfVideoView(context);

        // 0 means no frame image is added. A non-zero resource exists only in foldable mode.
        frameRes = ThemeUtils.isFoldableMode(displayContext) ? ProHelper.getInstance().getCuteTvFrameRes() : 0;
        updateListener = new PreviewUpdateListener(this, 3);

        setBackgroundColor(Color.BLACK);
        // Add order sets stacking: main video at the bottom, then the frame, then the preview on
        // top.
        addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (frameRes != 0) {
            final ImageView ivFrame = new ImageView(context);
            ivFrame.setScaleType(ImageView.ScaleType.FIT_XY);
            ivFrame.setImageResource(frameRes);
            addView(ivFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Lets the preview surface draw above the main video surface.
        previewView.setZOrderMediaOverlay(true);
        ProHelper.getInstance().setSmallVideoStroke(displayContext, previewView);
        // Starts at 0 by 0. Only layoutPreview gives it a real size.
        addView(previewView, new LayoutParams(0, 0, Gravity.LEFT | Gravity.BOTTOM));

        previewView.listener = new ElementScope(this, 3);
    }

    public final void refreshRenders() {
        // The self render id counts only when it is non-empty and self rendering is enabled. With
        // it, main shows self and the preview shows the peer. Without it, main shows the peer and
        // the preview is hidden.
        final String selfRenderId = call.selfRenderId != null && call.selfRenderId.length() > 0 && call.isSelfRenderEnabled() ? call.selfRenderId : null;
        final String otherRenderId = selfRenderId != null ? selfRenderId : call.peerRenderId;
        final String previewRenderId = selfRenderId != null ? call.peerRenderId : null;

        // The old source is dropped only when the id actually changes, so an unchanged render is
        // kept.
        if (!Intrinsics.areEqual(mainView.getRenderId(), otherRenderId)) mainView.setRenderSource(null);
        if (!Intrinsics.areEqual(previewView.getRenderId(), previewRenderId)) previewView.setRenderSource(null);

        // Passes -1 when main shows the self render and -2 otherwise.
        mainView.setRender(1, Intrinsics.areEqual(otherRenderId, selfRenderId) ? -1 : -2, otherRenderId);
        previewView.setRender(0, -2, previewRenderId);
        previewView.setVisibility(previewRenderId == null ? GONE : VISIBLE);
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel. Example: 24dp at density 2.0 gives 48.5, which casts to 48.
        return (int) ((float) dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void layoutPreview() {
        final PreviewSize size = AspectRatioUtils.fitSize(getWidth(), getHeight(), aspectRatio, getWidth(), getHeight());
        // Skips zero sizes, which leaves the preview's earlier layout in place, as happens before
        // the first layout.
        if (size.width > 0 && size.height > 0) {
            final LayoutParams lp = (LayoutParams) previewView.getLayoutParams();
            lp.width = size.width;
            lp.height = size.height;
            lp.leftMargin = dpToPx(24);
            lp.bottomMargin = dpToPx(24);
            previewView.setLayoutParams(lp);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so the call holds the listener only
        // while the view is attached.
        call.addListener(updateListener);
        refreshRenders();
    }

    @Override
    public final void onDetachedFromWindow() {
        call.removeListener(updateListener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // post runs the task later on the UI thread, after the current size change has been
        // handled.
        post(new TaskRunnable5(this, 18));
    }
}
