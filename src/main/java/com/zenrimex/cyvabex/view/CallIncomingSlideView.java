/*
 * Runs an incoming-call control: a strip of circle buttons that narrows as the user drags one
 * button, and reports answer, the other answer or reject through Callback once the strip is short
 * enough. onLayout measures the full width and height once, then builds the hint helper and the
 * two runnables that are posted on MtcDelegate.sHandler. onTouch pins the strip to one side of its
 * parent on press, narrows its layout width while the finger moves, and on release either fires
 * the callback or starts animateExpand. animateExpand grows the strip back step by step, then
 * restores the buttons and shows the hint again. destroy and onConfigurationChanged remove the
 * pending tasks, and onConfigurationChanged also resets the state so the next layout measures
 * again.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvabex.view.CircleButton;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.conf.utils.ConfViewUtils;

import unnamed.ThemeUtils;

public class CallIncomingSlideView extends RelativeLayout
        implements View.OnTouchListener {

    /** The three choices the slide reports: answer, the other answer (voice for a video call), reject. */
    public interface Callback {
        void callHandleViewConfirm();

        void callHandleViewSubConfirm();

        void callHandleViewCancel();
    }

    public final View indicatorView, backgroundView;
    public final CircleButton confirmButton, cancelButton, subButton;
    /**
     * A fullWidth of -1 means not yet measured. maxOffset is the gap that each side of the parent
     * leaves around the full-width strip, so anchoring with that margin keeps one edge where it
     * was. For example, a 1080 px parent and an 800 px strip give 140.
     */
    public int fullWidth = -1, measuredHeight, slideThreshold, touchStartX, currentLength, maxOffset;
    public Callback callback;
    /**
     * laidOut lets the onLayout setup run once per configuration. pressed stops animateExpand from
     * restoring the buttons while a finger is down. measureParentPending lets updateOffset read
     * the parent width only once.
     */
    public boolean laidOut = false, pressed = false, measureParentPending = true;
    public HintHelper hintHelper;
    /**
     * Both runnables are created in onLayout, so they stay null until the first layout.
     */
    public Runnable slideRunnable, resetRunnable;
    // The width the layout gave the view, restored when it re-lays itself after a rotation.
    public int layoutWidth;
    public int backgroundResource;
    public boolean subBtnEnabled;
    public int confirmBtnImageResource, subConfirmBtnImageResource, cancelBtnImageResource;

    public CallIncomingSlideView(Context context) {
        this(context, null);
    }

    public CallIncomingSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallIncomingSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.CallIncomingSlideView);
        // Attribute indexes follow the order of R.styleable.CallIncomingSlideView.
        subBtnEnabled = a.getBoolean(2, false);
        // The confirm image defaults to a different theme attribute depending on whether the sub
        // button is shown; setSubBtnEnable applies the same rule later.
        int defaultConfirmButtonStyle = subBtnEnabled ? R.attr.attr_default_confirm_button_style
                : R.attr.attr_call_incoming_slide_view_2;
        confirmBtnImageResource = a.getResourceId(1,
                ThemeUtils.resolveThemeResourceId(context, defaultConfirmButtonStyle));
        subConfirmBtnImageResource = a.getResourceId(3,
                ThemeUtils.resolveThemeResourceId(context, R.attr.attr_call_incoming_slide_view));
        cancelBtnImageResource = a.getResourceId(0,
                ThemeUtils.resolveThemeResourceId(context, R.attr.attr_call_incoming_slide_view_call_main_fragment));
        a.recycle();

        // The layout is inflated into this view, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_call_incoming_slide_view, this, true);
        indicatorView = findViewById(R.id.indicator);
        backgroundView = findViewById(R.id.background);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        subButton = findViewById(R.id.btn_sub_confirm);

        // All three buttons share this listener, and onTouch tells them apart by identity.
        confirmButton.setOnTouchListener(this);
        cancelButton.setOnTouchListener(this);
        subButton.setOnTouchListener(this);

        ConfViewUtils.colorCircleButtonAnswer(confirmButton,confirmBtnImageResource);
        ConfViewUtils.colorEndCircleButton(cancelButton,cancelBtnImageResource);
        if (subButton != null) {
            subButton.setBackgroundNormalColor(subButton.getContext().getColor(R.color.call_sub_confirm_normal_background_color));
            subButton.setBackgroundPressedColor(subButton.getContext().getColor(R.color.call_sub_confirm_pressed_background_color));
            subButton.setBackgroundDisabledColor(subButton.getContext().getColor(R.color.call_sub_confirm_disabled_background_color));
            subButton.setImageResource(subConfirmBtnImageResource);
        }
        setBackgroundStyle(true);

        subButton.setVisibility(subBtnEnabled ? VISIBLE : GONE);

        // Left-to-right is forced so that the children of this RelativeLayout do not mirror in
        // right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * The chosen resource is remembered so the sub-button press and animateExpand can move it
     * between this view and backgroundView.
     */
    public void setBackgroundStyle(boolean isRingIn) {
        if (isRingIn) {
            backgroundResource = R.drawable.bg_incoming_slide_dark;
        } else {
            backgroundResource = R.drawable.bg_incoming_slide_light;
        }
        setBackgroundResource(backgroundResource);
    }

    // One expand step; when fully expanded and not pressed, restores the buttons.
    public static void animateExpand(CallIncomingSlideView view) {
        // Each step adds 25 px and clamps at fullWidth. For example, from 300 toward 800 it takes
        // 20 steps, each posted 10 ms after the last.
        view.currentLength = Math.min(view.currentLength + 25, view.fullWidth);
        view.setLength(view.currentLength);
        if (view.currentLength != view.fullWidth) {
            view.scheduleSlide();
        } else if (!view.pressed) {
            view.confirmButton.setVisibility(VISIBLE);
            view.confirmButton.setEnabled(true);
            view.cancelButton.setVisibility(VISIBLE);
            view.cancelButton.setEnabled(true);
            view.subButton.setVisibility(view.subBtnEnabled ? VISIBLE : GONE);
            view.subButton.setEnabled(view.subBtnEnabled);
            view.setBackgroundResource(view.backgroundResource);
            view.backgroundView.setBackgroundResource(0);
            MtcDelegate.sHandler.postDelayed(view.resetRunnable, 1000);
        }
    }

    /**
     * Only the width changes here. The cast requires the parent to be a RelativeLayout.
     */
    private void setLength(int length) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = length;
        setLayoutParams(lp);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * This runs on the first press after each layout reset. It needs the parent already laid out
     * and fullWidth already measured.
     */
    public final void updateOffset() {
        if (measureParentPending && getParent() != null) {
            measureParentPending = false;
            maxOffset = (((ViewGroup) getParent()).getWidth() - fullWidth) / 2;
        }
    }

    public final void scheduleSlide() {
        MtcDelegate.sHandler.postDelayed(slideRunnable, 10);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (laidOut) {
            return;
        }
        // The layout width is saved before any setLength changes it, so onConfigurationChanged can
        // restore it.
        if (fullWidth == -1) {
            layoutWidth = getLayoutParams().width;
            fullWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
        }
        currentLength = fullWidth;
        // This is the shortest width the strip may be dragged to. For example, a height of 120 and
        // a dimension of 16 give 224 with the sub button, and 120 without it.
        slideThreshold =
                subBtnEnabled ? measuredHeight * 2
                        - getResources()
                        .getDimensionPixelOffset(R.dimen.dimen_layout) : measuredHeight;
        hintHelper = new HintHelper(measuredHeight, fullWidth);
        slideRunnable = () -> animateExpand(this);
        resetRunnable = () -> hintHelper.show(indicatorView);
        // The hint first appears 100 ms after the first layout.
        MtcDelegate.sHandler.postDelayed(resetRunnable, 100);
        laidOut = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because the view itself resizes during the drag, so
                // coordinates relative to the view would drift.
                touchStartX = (int) event.getRawX();
                pressed = true;
                v.setPressed(true);
                // The hint is hidden at once, and its pending hide and reset are cancelled, so it
                // does not reappear mid-drag.
                if (hintHelper != null) {
                    MtcDelegate.sHandler.removeCallbacks(hintHelper.hideTask);
                    View hintView = hintHelper.hintView;
                    if (hintView != null) {
                        hintView.setVisibility(INVISIBLE);
                    }
                }
                MtcDelegate.sHandler.removeCallbacks(resetRunnable);
                if (v == confirmButton) {
                    updateOffset();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    // Old alignment rules and margins from an earlier press are cleared first. The
                    // strip is then pinned at its right edge, so narrowing moves the left edge
                    // rightward.
                    lp.addRule(ALIGN_PARENT_LEFT, 0);
                    lp.addRule(ALIGN_PARENT_RIGHT, 0);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    lp.addRule(ALIGN_PARENT_RIGHT);
                    lp.rightMargin = maxOffset;
                    setLayoutParams(lp);
                    cancelButton.setVisibility(GONE);
                    subButton.setVisibility(GONE);
                } else if (v == cancelButton) {
                    updateOffset();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp.addRule(ALIGN_PARENT_LEFT, 0);
                    lp.addRule(ALIGN_PARENT_RIGHT, 0);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    // This is the mirror of the confirm case: the left edge stays fixed and
                    // narrowing pulls the right edge leftward.
                    lp.addRule(ALIGN_PARENT_LEFT);
                    lp.leftMargin = maxOffset;
                    setLayoutParams(lp);
                    confirmButton.setVisibility(GONE);
                    subButton.setVisibility(GONE);
                } else if (v == subButton) {
                    updateOffset();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    lp.addRule(ALIGN_PARENT_LEFT, 0);
                    lp.addRule(ALIGN_PARENT_RIGHT, 0);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    lp.addRule(ALIGN_PARENT_RIGHT);
                    lp.rightMargin = maxOffset;
                    setLayoutParams(lp);
                    // When the sub button is shown, confirm stays INVISIBLE and keeps its space.
                    // The background moves to backgroundView so it does not shrink with the strip.
                    confirmButton.setVisibility(subBtnEnabled ? INVISIBLE : GONE);
                    cancelButton.setVisibility(GONE);
                    setBackgroundResource(0);
                    backgroundView.setBackgroundResource(backgroundResource);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int threshold = v == subButton ? slideThreshold : measuredHeight;
                int diffX = (int) event.getRawX() - touchStartX;
                if (v == cancelButton) {
                    // For cancel the drag goes leftward, so the distance is negated. Any movement
                    // the wrong way leaves the length as it was.
                    diffX = -diffX;
                }
                if (diffX < 0) {
                    break;
                }
                // This clamps the length to the range from threshold to fullWidth. With fullWidth
                // 800 and threshold 120, a drag of 300 gives 500, and a drag of 750 gives 120.
                currentLength = fullWidth - (fullWidth - diffX < threshold ?
                        fullWidth - threshold : diffX);
                setLength(currentLength);
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                v.setPressed(false);
                // A cancelled gesture never fires the callback; the strip just grows back.
                scheduleSlide();
                break;
            case MotionEvent.ACTION_UP:
                threshold = v == subButton ? slideThreshold : measuredHeight;
                pressed = false;
                v.setPressed(false);
                // The drag counts only if the strip ends within 20 px of the threshold, for
                // example at most 140 when the threshold is 120. Otherwise, or with no callback
                // set, the strip grows back.
                if (currentLength > threshold + 20
                        || callback == null) {
                    scheduleSlide();
                    break;
                }
                if (v == confirmButton) {
                    callback.callHandleViewConfirm();
                } else if (v == cancelButton) {
                    callback.callHandleViewCancel();
                } else if (v == subButton) {
                    callback.callHandleViewSubConfirm();
                }
                // The button stays disabled and the strip stays short until rollBack starts the
                // expansion; animateExpand enables the button again once the strip is full.
                v.setEnabled(false);
                break;
        }
        return true;
    }

    /**
     * Each image setter returns early when the resource is unchanged.
     */
    public void setConfirmBtnImageResource(int confirmBtnImageResource) {
        if (this.confirmBtnImageResource == confirmBtnImageResource) {
            return;
        }
        this.confirmBtnImageResource = confirmBtnImageResource;
        confirmButton.setImageResource(confirmBtnImageResource);
    }

    public void setSubConfirmBtnImageResource(int subConfirmBtnImageResource) {
        if (this.subConfirmBtnImageResource == subConfirmBtnImageResource) {
            return;
        }
        this.subConfirmBtnImageResource = subConfirmBtnImageResource;
        subButton.setImageResource(subConfirmBtnImageResource);
    }

    public void setCancelBtnImageResource(int cancelBtnImageResource) {
        if (this.cancelBtnImageResource == cancelBtnImageResource) {
            return;
        }
        this.cancelBtnImageResource = cancelBtnImageResource;
        cancelButton.setImageResource(cancelBtnImageResource);
    }

    /**
     * slideThreshold is computed only in onLayout, so it reflects this flag only after the next
     * layout reset.
     */
    public void setSubBtnEnable(boolean enable) {
        subBtnEnabled = enable;
        int style = subBtnEnabled ? R.attr.attr_default_confirm_button_style : R.attr.attr_call_incoming_slide_view_2;
        setConfirmBtnImageResource(ThemeUtils.resolveThemeResourceId(getContext(), style));
        subButton.setVisibility(subBtnEnabled ? VISIBLE : GONE);
    }

    /** The slid handle returns to its full length, step by step, after an answer was refused. */
    public void rollBack() {
        scheduleSlide();
    }

    /** Stops the pending slide steps, the hint and its reset. */
    public void destroy() {
        MtcDelegate.sHandler.removeCallbacks(slideRunnable);
        MtcDelegate.sHandler.removeCallbacks(resetRunnable);
        if (hintHelper != null) {
            MtcDelegate.sHandler.removeCallbacks(hintHelper.hideTask);
        }
    }

    /** After a rotation the view measures and lays itself out anew, from its layout width. */
    public void onConfigurationChanged() {
        // Clearing the flags below makes the next onLayout measure again and replace the runnables
        // and the hint helper.
        destroy();
        if (laidOut) {
            // This is done only when laidOut is set, because layoutWidth is captured in onLayout.
            // It keeps a shrunk width from becoming the new full width.
            setLength(layoutWidth);
        }
        laidOut = false;
        fullWidth = -1;
        measureParentPending = true;
    }

    /** The slide hint: the indicator shows for a while, and hideTask hides it again. */
    public static final class HintHelper {
        public final int height, width;
        public View hintView;
        /**
         * A single hideTask instance lets removeCallbacks cancel exactly the pending hide.
         */
        public final Runnable hideTask = () -> {
            if (hintView != null) {
                hintView.setVisibility(INVISIBLE);
            }
        };

        public HintHelper(int height, int width) {
            this.height = height;
            this.width = width;
        }

        public void show(View view) {
            hintView = view;
            if (view == null) {
                return;
            }
            view.setVisibility(VISIBLE);
            // Each show cancels the earlier pending hide, so the 3 s visible period starts over.
            MtcDelegate.sHandler.removeCallbacks(hideTask);
            MtcDelegate.sHandler.postDelayed(hideTask, 3000);
        }
    }
}
