/*
 * Shows a draggable floating overlay for an ongoing conference, with an icon and a chronometer,
 * above other apps. show() adds the view, emits SHOW, then attaches and registers the presenter,
 * which at once applies the current conference state through showWaiting, showCalling or
 * dismissal. dismiss() emits DISMISS before removing the view, ending streams bound through
 * bindToLifecycle, then stops the chronometer and unregisters and detaches the presenter. Touches
 * drag the overlay, and a short tap asks the presenter to open the conference screen.
 */
package com.zenrimex.cyvabex.conf.window;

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

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.event.FloatWindowEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleTransformer;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

import io.reactivex.subjects.BehaviorSubject;

public class ConfFloatWindow implements ConfFloatWindowView, View.OnTouchListener {

    public Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    public View rootView;
    public View stateView;
    public ImageView iconView;
    public Chronometer chronometer;

    public ConfFloatWindowPresenter presenter;

    /**
     * Set only after show() succeeds; it gates repeats, drags and taps.
     */
    public boolean isShowing;

    public float touchX;
    public float touchY;
    /**
     * Raw touch point and window offsets captured on ACTION_DOWN form the baseline that each
     * ACTION_MOVE offset is added to.
     */
    public float touchStartX;
    public float touchStartY;
    public int lastParamX;
    public int lastParamY;
    public long startTimestamp;

    /**
     * A BehaviorSubject replays its latest event to new subscribers; DISMISS on it ends streams
     * composed with bindToLifecycle().
     */
    public final BehaviorSubject<FloatWindowEvent> lifecycleSubject = BehaviorSubject.create();

    public ConfFloatWindow(Context context, ConfInfo confInfo, boolean fullWindowMinimize) {
        // Only the application context is stored; the passed context is used just for the two
        // drawables set later in this constructor.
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
        // Not focusable leaves key input with the app underneath, and not touch-modal lets touches
        // outside the overlay reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_right);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_top);
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = 1;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.call_float, null);
        stateView = rootView.findViewById(R.id.float_circle);
        stateView.setBackgroundDrawable(ContextCompat.getDrawable(context, fullWindowMinimize ? R.drawable.bg_minmize_dark : R.drawable.bg_minmize));
        chronometer = stateView.findViewById(R.id.float_chronometer);
        iconView = stateView.findViewById(R.id.float_icon);
        iconView.setColorFilter(ContextCompat.getColor(this.context, R.color.call_float_text_color), PorterDuff.Mode.SRC_ATOP);
        rootView.setOnTouchListener(this);
        stateView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_info_conf));

        presenter = new ConfFloatWindowPresenter(confInfo);
    }

    public void show() {
        if (isShowing) return;
        try {
            // A view that already has a parent is not added again and SHOW is not re-emitted, but
            // the presenter is still attached. If addView throws, the exception is dropped and
            // isShowing stays false.
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
                lifecycleSubject.onNext(FloatWindowEvent.SHOW);
            }
            presenter.onAttachView(this);
            presenter.registerCallback();
            isShowing = true;
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        if (!isShowing) return;

        if (rootView.getParent() != null) {
            lifecycleSubject.onNext(FloatWindowEvent.DISMISS);
            windowManager.removeViewImmediate(rootView);
        }

        chronometer.stop();
        // Unregistering precedes detaching because onConfInfoStateChange dereferences the view.
        presenter.unregisterCallback();
        presenter.onDetachView();

        isShowing = false;
    }

    @Override
    public void showWaiting() {
        chronometer.setText(R.string.Waiting_note);
    }

    @Override
    public void showCalling(long calllingTime) {
        // Chronometer counts from a base in SystemClock.elapsedRealtime() terms, so the value
        // passed must use that clock.
        chronometer.setBase(calllingTime);
        chronometer.start();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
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
                // Movement sums both axes: 3 px right plus 2 px down totals 5, which is not over
                // 5, so a release under 300 ms after the down still counts as a tap.
                boolean isMove = (Math.abs(touchX - touchStartX)
                        + Math.abs(touchY - touchStartY)) > 5;
                if (isShowing && !isMove &&
                        (SystemClock.elapsedRealtime() - startTimestamp < 300L)) {
                    presenter.openConfActivity();
                }
                break;
            }
        }

        // Returning true consumes the down event, which keeps the move and up events coming to
        // this listener.
        return true;
    }

    public boolean isPermissionGranted(ConfInfo confInfo) {
        return presenter.isPermissionGranted(confInfo);
    }

    public final void updateViewPosition() {
        if (isShowing) {
            // With END gravity x is measured from the right edge, so a rightward drag must shrink
            // it: from rawX 500 with x 40, moving to rawX 520 gives 500 - 520 + 40 = 20.
            params.x = (int) (touchStartX - touchX) + lastParamX;
            params.y = (int) (touchY - touchStartY) + lastParamY;
            try {
                if (rootView.getParent() != null) {
                    windowManager.updateViewLayout(rootView, params);
                }
            } catch (Exception ignored) {}
        }
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, FloatWindowEvent.DISMISS);
    }

    @Override
    public ConfFloatWindow getFloatWindow() {
        return this;
    }
}
