package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zenrimex.cyvabex.JApplication;
import com.hjq.toast.ToastParams;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

import java.lang.reflect.Modifier;

/**
 * Global toast setup; show logs an error and does nothing until application is set.
 */
public abstract class Toaster {
    public static JApplication application;
    // The Toaster library's own types (com.hjq.toast stand-ins): its strategy, interceptor and style.
    public static ToastStrategy handler;
    public static IToastInterceptor defaultCallback;
    public static IToastStyle<?> defaultStyle;
    public static Boolean debuggable;

    /**
     * The form the app calls (Toaster.show(text)): the text as a toast on the main thread, the
     * short duration for up to 20 characters and the long one beyond, as show(params) picks it.
     * The toast library's params, strategy and style classes exist in no form, so the platform
     * toast shows it; an empty text shows nothing.
     */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        int duration = text.length() <= 20 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(JApplication.instance, text, duration).show());
    }

    public static void show(ToastParams toast) {
        if (application == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        } else if (toast.text != null && ((String) toast.text).length() != 0) {
            if (toast.strategy == null) {
                toast.strategy = handler;
            }
            if (toast.style == null) {
                if (defaultStyle == null) {
                    defaultStyle = new BlackToastStyle();
                }
                toast.style = defaultStyle;
            }
            if (toast.interceptor == null) {
                toast.interceptor = defaultCallback;
            }
            String message = (String) toast.text;
            if (debuggable == null) {
                if (application == null) {
                    throw new IllegalStateException("Toaster has not been initialized");
                }
                // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE; it is read once and cached.
                debuggable = Boolean.valueOf((application.getApplicationInfo().flags & 2) != 0);
            }
            if (debuggable.booleanValue()) {
                // log the first caller outside the toast classes
                for (StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
                    int lineNumber = stackTraceElement.getLineNumber();
                    // Frames without a line number are skipped.
                    if (lineNumber > 0) {
                        String className = stackTraceElement.getClassName();
                        try {
                            Class cls = Class.forName(className);
                            if (!IToastStyle.class.isAssignableFrom(cls) && !Toaster.class.equals(cls) && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())) {
                                Log.i("Toaster", "(" + stackTraceElement.getFileName() + ":" + lineNumber + ") " + message.toString());
                                break;
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (toast.duration == -1) {
                // texts longer than 20 characters get the long duration
                toast.duration = ((String) toast.text).length() <= 20 ? 0 : 1;
            }
            // Shown on the main thread 100 ms later, by way of the handler chosen for this toast.
            ToastStrategy.HANDLER.postDelayed(new ToastStrategy.ShowToastRunnable(toast.strategy, toast), 100L);
        }
    }
}
