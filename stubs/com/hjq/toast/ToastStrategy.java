// Stand-in for the Toaster library's (com.hjq.toast, not served) way of showing a toast, over android.widget.Toast.
package com.hjq.toast;

/** Shows a toast on the main thread, in its style when it has one. */

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public class ToastStrategy {

    /** The main thread's handler the toasts are posted to. */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Application application;

    public ToastStrategy(Application application) {
        this.application = application;
    }

    public void showToast(ToastParams params) {
        Toast toast;
        IToastStyle<?> style = params.style;
        int duration = params.duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (style == null) {
            toast = Toast.makeText(application, params.text, duration);
        } else {
            View view = style.createView(application);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(params.text);
            }
            toast = new Toast(application);
            toast.setView(view);
            toast.setGravity(style.getGravity(), 0, 0);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /** Shows one toast through its strategy when run (on the main thread). */
    public static final class ShowToastRunnable implements Runnable {

        private final ToastStrategy strategy;
        private final ToastParams params;

        public ShowToastRunnable(ToastStrategy strategy, ToastParams params) {
            this.strategy = strategy;
            this.params = params;
        }

        @Override
        public void run() {
            strategy.showToast(params);
        }
    }
}
