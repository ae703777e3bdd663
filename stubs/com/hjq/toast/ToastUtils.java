// Stand-in for the Toaster library's (com.hjq.toast, not served) entry point: only the members the
// app calls (init, setStyle, show), over android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

/** Shows toasts in the style last set, from any thread. */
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
        IToastStyle<?> current = style;
        Runnable showing = () -> {
            Toast toast;
            if (current == null) {
                toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            } else {
                View view = current.createView(application);
                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText(text);
                }
                toast = new Toast(application);
                toast.setView(view);
                toast.setGravity(current.getGravity(), 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showing);
        }
    }
}
