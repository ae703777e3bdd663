/*
 * Offers two kinds of static helpers: Android log wrappers that append an optional throwable trace
 * under one shared lock, and attribute readers that resolve dimensions, color state lists and
 * drawables from a Context. Every log call formats its text through formatMessage, so all traces
 * share one layout. The attribute helpers first resolve a resource id through AppCompatResources
 * or ContextCompat and fall back to the TypedArray's own value.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import java.net.UnknownHostException;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public abstract class Log2 {
    /**
     * Shared monitor for all log calls and for building the trace in formatMessage.
     */
    public static final Object LOCK = new Object();

    public static void debug(String tag, String message) {
        synchronized (LOCK) {
            Log.d(tag, formatMessage(message, (Throwable)null));
        }
    }

    public static void info(String tag, String message) {
        synchronized (LOCK) {
            Log.i(tag, formatMessage(message, (Throwable)null));
        }
    }

    public static void warn(String tag, String message) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(message, (Throwable)null));
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable t) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(message, t));
        }
    }

    public static void error(String tag, String message) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(message, (Throwable)null));
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(message, t));
        }
    }

    /**
     * Walks the cause chain of t. If any link is an UnknownHostException, the trace becomes the
     * short no-network text; otherwise it is the full stack trace of t with each tab replaced by
     * four spaces. A non-empty trace is appended on a new line, each of its lines indented by two
     * spaces, followed by a trailing newline. With a null t the message is returned unchanged.
     */
    public static String formatMessage(String message, Throwable t) {
        String trace = null;
        if (t != null) {
            synchronized (LOCK) {
                for (Throwable tr = t; tr != null; tr = tr.getCause()) {
                    if (tr instanceof UnknownHostException) {
                        trace = "UnknownHostException (no network)";
                        break;
                    }

                    trace = Log.getStackTraceString(t).trim().replace("\t", "    ");
                }
            }
        }

        if (!TextUtils.isEmpty(trace)) {
            return new StringBuilder().append(message).append("\n  ").append(trace.replace("\n", "\n  ")).append('\n').toString();
        }

        return message;
    }

    /**
     * Reads the value at index 4 of the style, or at index 2 when that is absent, and returns it
     * in pixels. A zero attribute id or a missing value gives 0.
     */
    public static int getDimensionAttr(Context context, int attrResId) {
        if (attrResId != 0) {
            TypedArray a = context.obtainStyledAttributes(attrResId, AttrResources.STYLE_ATTRS);
            TypedValue value = new TypedValue();
            boolean exists = a.getValue(4, value);
            if (!exists) {
                exists = a.getValue(2, value);
            }

            a.recycle();
            if (exists) {
                int unit = value.getComplexUnit();
                int v = value.data;
                // Unit 2 is sp, converted with the plain density so the user's font scale is not
                // applied: 14sp at density 2.0 gives 28 pixels.
                if (unit == 2) {
                    return Math.round(TypedValue.complexToFloat(v) * context.getResources().getDisplayMetrics().density);
                }

                return TypedValue.complexToDimensionPixelSize(v, context.getResources().getDisplayMetrics());
            }
        }

        return 0;
    }

    /**
     * A resource id goes through AppCompatResources so that themed color lists resolve. A missing
     * id or a null result falls back to the array's own value.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Performs the same lookup as getColorStateList but on the array held by attributes, and asks
     * attributes itself for the fallback.
     */
    public static ColorStateList resolveColorStateList(Context context, IncludedLayouts attributes, int index) {
        TypedArray typedArray = (TypedArray)attributes.array;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * A font scale of 1.3 or more counts as large; a scale of 1.15 does not.
     */
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /**
     * Prefers ContextCompat.getDrawable for a resource id and otherwise falls back to the array's
     * own drawable.
     */
    public static Drawable getDrawable(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = ContextCompat.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getDrawable(index);
    }

    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        // A theme attribute reference is resolved against the context's theme
        if (attributes.getValue(index, value) && value.type == 2) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int size = a.getDimensionPixelSize(0, defaultValue);
            a.recycle();
            return size;
        } else {
            return attributes.getDimensionPixelSize(index, defaultValue);
        }
    }
}
