package com.zenrimex.cyvabex.call.window;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

/**
 * The small draggable overlay of a 1:1 call while its screen is away (CallManager.showFloatWindow):
 * "Waiting" until the call is talking, then the call's time; a tap opens the call screen again. The
 * call's counterpart of conf.window.ConfFloatWindow (same layout, position and touch handling).
 */
public class CallFloatWindow implements View.OnTouchListener {

    public final Context context;
    public final CallItem callItem;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    public final View rootView;
    public final View stateView;
    public final ImageView iconView;
    public final Chronometer chronometer;

    public boolean isShowing;

    public float touchX;
    public float touchY;
    public float touchStartX;
    public float touchStartY;
    public int lastParamX;
    public int lastParamY;
    public long startTimestamp;

    /**
     * Registered only while the window shows: show adds it and dismiss removes it. A hidden window
     * gets no state or type updates.
     */
    private final CallItem.CallItemCallback callback = new CallItem.CallItemCallback() {
        @Override
        public void onStateChanged(int oldState, int newState) {
            updateState(newState);
        }

        @Override
        public void onCallTypeChanged(boolean isVideo) {
            updateIcon();
        }
    };

    /**
     * fullWindowMinimize selects the dark background for the circle.
     */
    public CallFloatWindow(Context context, CallItem callItem, boolean fullWindowMinimize) {
        // The overlay can outlive any activity, so it keeps the application context.
        this.context = context.getApplicationContext();
        this.callItem = callItem;
        this.windowManager = ServiceUtilKt.getWindowManager(this.context);
        this.params = new WindowManager.LayoutParams();
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY. Older levels use the older
        // window types.
        if (SdkUtils.hasO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (SdkUtils.hasN()) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // NOT_FOCUSABLE leaves keys and the keyboard with the app underneath. NOT_TOUCH_MODAL
        // passes touches outside the circle to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.END;
        // With END gravity this x is the distance from the right edge.
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_right);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_top);
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = 1;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.call_float, null);
        stateView = rootView.findViewById(R.id.float_circle);
        stateView.setBackground(ContextCompat.getDrawable(this.context,
                fullWindowMinimize ? R.drawable.bg_minmize_dark : R.drawable.bg_minmize));
        chronometer = stateView.findViewById(R.id.float_chronometer);
        iconView = stateView.findViewById(R.id.float_icon);
        iconView.setColorFilter(ContextCompat.getColor(this.context, R.color.call_float_text_color), PorterDuff.Mode.SRC_ATOP);
        rootView.setOnTouchListener(this);
        stateView.setVisibility(View.VISIBLE);
        updateIcon();
    }

    /**
     * Does nothing while showing. isShowing becomes true only after addView and callback
     * registration succeed, so a failed show can be tried again.
     */
    public void show() {
        if (isShowing) {
            return;
        }
        try {
            // addView throws for a view that is already attached, so an attached view is not added
            // twice.
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
            }
            callItem.addCallItemCallback(callback);
            // The callback reports only later changes, so the current state is applied once here.
            updateState(callItem.getCallState());
            isShowing = true;
        } catch (Exception ignored) {
            // No overlay permission: nothing is shown.
        }
    }

    /**
     * Does nothing when not showing. Stopping the chronometer and removing the callback leave no
     * ticking or updates behind.
     */
    public void dismiss() {
        if (!isShowing) {
            return;
        }
        if (rootView.getParent() != null) {
            windowManager.removeViewImmediate(rootView);
        }
        chronometer.stop();
        callItem.removeCallItemCallback(callback);
        isShowing = false;
    }

    /** This window belongs to that call (CallManager finds a call's window with it). */
    public boolean isPermissionGranted(CallItem item) {
        return item != null && callItem.getId() == item.getId();
    }

    private void updateIcon() {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context,
                callItem.isVideoCall() ? R.drawable.ic_call_video_answer : R.drawable.ic_call_voice_answer));
    }

    /**
     * The chronometer runs only once the call is talking and has a base time above 0. Otherwise it
     * stops and shows "Waiting". Chronometer counts from a base on the SystemClock.elapsedRealtime
     * clock, so getBaseTime must use that clock.
     */
    private void updateState(int state) {
        if (CallItem.isTalking(state) && callItem.getBaseTime() > 0) {
            chronometer.setBase(callItem.getBaseTime());
            chronometer.start();
        } else {
            chronometer.stop();
            chronometer.setText(R.string.Waiting_note);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are screen-based, so they stay steady while the window itself moves
        // under the finger.
        touchX = event.getRawX();
        touchY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and the window position at that moment are the origin of every
                // later move.
                touchStartX = touchX;
                touchStartY = touchY;
                lastParamX = params.x;
                lastParamY = params.y;
                startTimestamp = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A tap: moved 5 px or less and shorter than 300 ms.
                boolean isMove = (Math.abs(touchX - touchStartX) + Math.abs(touchY - touchStartY)) > 5;
                // isShowing stops a touch that lands after dismiss from opening the screen.
                if (isShowing && !isMove && SystemClock.elapsedRealtime() - startTimestamp < 300L) {
                    SessionActivity.launch(context, callItem);
                }
                break;
            default:
                break;
        }
        // Consuming every event is what makes MOVE and UP arrive here.
        return true;
    }

    /**
     * Example: from x=20, y=100, dragging 40 px left and 30 px down gives x=60, y=130.
     */
    public final void updateViewPosition() {
        if (!isShowing) {
            return;
        }
        // END gravity: x counts from the right edge.
        params.x = (int) (touchStartX - touchX) + lastParamX;
        params.y = (int) (touchY - touchStartY) + lastParamY;
        // If the layout update fails, the window stays where it was.
        try {
            if (rootView.getParent() != null) {
                windowManager.updateViewLayout(rootView, params);
            }
        } catch (Exception ignored) {
        }
    }
}
