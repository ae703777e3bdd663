package com.zenrimex.cyvabex.common.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

/**
 * A small window over other apps (the call float window): the subclass makes its view, refresh
 * redraws it, and a tap on it opens the screen it stands for (openCallScreen).
 */
public abstract class JTFloatWindow {

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * Made on the first show and kept. Later shows re-add the same view without calling
     * createView.
     */
    private View rootView;

    public JTFloatWindow(Context context) {
        // The window can outlive any activity, so it keeps the application context.
        this.context = context.getApplicationContext();
        this.windowManager = ServiceUtilKt.getWindowManager(this.context);
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window takes no key focus, and touches outside it go to the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With END gravity, x is the distance from the right edge.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_right);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_top);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = 1;
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void refresh();

    public abstract void openCallScreen();

    /**
     * Repeated calls while attached do nothing. If addView fails, the view is kept and a later
     * show tries again.
     */
    public void show() {
        if (rootView == null) {
            rootView = createView(LayoutInflater.from(context));
            // Only taps are handled here: there is no dragging, unlike CallFloatWindow.
            rootView.setOnClickListener(v -> openCallScreen());
        }
        try {
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
            }
        } catch (Exception ignored) {
            // No overlay permission: nothing is shown.
        }
    }

    /**
     * The view is detached but kept for the next show.
     */
    public void dismiss() {
        if (rootView != null && rootView.getParent() != null) {
            windowManager.removeViewImmediate(rootView);
        }
    }
}
