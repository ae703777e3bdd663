/*
 * Shows a draggable overlay, anchored at the bottom-start corner, while the screen is shared; a
 * short tap on it stops screen sharing through the presenter. Unlike the conference float window
 * it has no state callbacks, chronometer or lifecycle events: show() and dismiss() only add and
 * remove the view.
 */
package com.zenrimex.cyvabex.conf.window;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

public class ConfScreenFloatWindow implements View.OnTouchListener {

    public Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    public View rootView;
    public ConfScreenFloatWindowPresenter presenter;

    /**
     * Set only after show() succeeds; it gates repeats, dragging and the tap.
     */
    public boolean isShowing;

    public float touchX;
    public float touchY;
    public float touchStartX;
    public float touchStartY;
    public int lastParamX;
    public int lastParamY;
    public long startTimestamp;

    public ConfScreenFloatWindow(Context context, ConfInfo confInfo) {
        this.context = context.getApplicationContext();
        this.windowManager = ServiceUtilKt.getWindowManager(this.context);
        this.params = new WindowManager.LayoutParams();
        if (SdkUtils.hasO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (SdkUtils.hasN()) {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // Same overlay type selection and flags as the conference float window: not focusable, and
        // touches outside pass through to windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // BOTTOM|START gravity makes x the distance from the left edge and y the distance from the
        // bottom, which the drag math follows.
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.conf_screen_float_margin);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.conf_screen_float_margin);
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = 1;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.conf_screen_float, null);
        rootView.setOnTouchListener(this);
        presenter = new ConfScreenFloatWindowPresenter(confInfo);
    }

    public void show() {
        if (isShowing) return;
        try {
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
            }
            isShowing = true;
        } catch (Exception e) { }
    }

    public void dismiss() {
        if (!isShowing) return;

        if (rootView.getParent() != null) {
            windowManager.removeViewImmediate(rootView);
        }

        isShowing = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Raw screen coordinates are used because the overlay moves under the finger, which would
        // shift view-relative ones.
        touchX = motionEvent.getRawX();
        touchY = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = touchX;
                touchStartY = touchY;
                lastParamX = params.x;
                lastParamY = params.y;
                startTimestamp = SystemClock.elapsedRealtime();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                updateViewPosition();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Same tap rule as the conference window: at most 5 px of total movement over both
                // axes and a release under 300 ms.
                boolean isMove = (Math.abs(touchX - touchStartX)
                        + Math.abs(touchY - touchStartY)) > 5;
                if (isShowing && !isMove &&
                        (SystemClock.elapsedRealtime() - startTimestamp < 300L)) {
                    presenter.stopScreenShare();
                }
                break;
            }
        }

        return true;
    }

    /**
     * True only when the given ConfInfo has this window's conference id.
     */
    public boolean isPermissionGranted(ConfInfo confInfo) {
        return presenter.isPermissionGranted(confInfo);
    }

    public final void updateViewPosition() {
        if (isShowing) {
            params.x = (int) (touchX - touchStartX) + lastParamX;
            // y grows upward from the bottom, so an upward drag raises it: from rawY 900 with y
            // 30, moving to rawY 880 gives 900 - 880 + 30 = 50.
            params.y = (int) (touchStartY - touchY) + lastParamY;
            try {
                if (rootView.getParent() != null) {
                    windowManager.updateViewLayout(rootView, params);
                }
            } catch (Exception ignored) {}
        }
    }
}
