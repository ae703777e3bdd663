// Stand-in for the Toaster library's (com.hjq.toast, not served) entry point: only the members the
// app calls (init, setStyle, show), over android.widget.Toast.
package com.hjq.toast;

/** Shows toasts in the style last set, from any thread. */

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.config.IToastStyle;

public final class ToastUtils {

    private static Application application;
    private static IToastStyle<?> style;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
    }

    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils is not initialized");
        }
        ToastParams params = new ToastParams();
        params.text = text;
        params.style = style;
        Runnable showing = new ToastStrategy.ShowToastRunnable(new ToastStrategy(application), params);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showing);
        }
    }
}
