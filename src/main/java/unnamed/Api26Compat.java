/*
 * Static one-line wrappers around platform calls that exist from API 26: ColorSpace, autofill
 * importance, NotificationChannel, detectUnbufferedIo, the BitmapFactory.Options color-space and
 * config fields, and Canvas.clipOutRect. None of them checks the SDK level, so callers must do
 * that before calling any of them on older devices.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.os.StrictMode;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public abstract class Api26Compat {

    public static ColorSpace getSrgbColorSpace() {
        // ColorSpace.get returns the platform's shared sRGB instance, not a new object.
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void doNothing() {

    }

    public static void setAutofillImportant(@NonNull AppCompatEditText editTextView) {
        // Keeps this field out of autofill.
        editTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }

    @NonNull
    public static NotificationChannel createScreenCaptureChannel() {
        // Low importance keeps screen-capture notices quiet.
        return new NotificationChannel("Zmf", "screenCapture", NotificationManager.IMPORTANCE_LOW);
    }

    @Nullable
    public static NotificationChannel getFcmFallbackChannel(@NonNull NotificationManager notificationManager) {
        // getNotificationChannel returns null if no channel with this id has been registered.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    @NonNull
    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        // Uses the same id as the lookup above, so a created channel is found later.
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Makes StrictMode report unbuffered I/O for this thread policy.
     */
    public static void enableUnbufferedIoDetection(@NonNull StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // Setting null drops any preference set earlier through setPreferredColorSpace on the same
        // options.
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // The decoder writes outColorSpace. Nulling it means no value from an earlier decode is
        // left in reused options.
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // The decoder writes outConfig, so this clears it for the same reason as outColorSpace
        // above.
        options.outConfig = null;
    }

    @SuppressLint({"NewApi"})
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        options.inPreferredColorSpace = preferredColorSpace;
    }


    /**
     * Removes the rectangle from the drawable area, the inverse of clipRect.
     */
    public static void clipOutRectangle(Canvas canvas, RectF rectF) {
        // The exclusion applies to drawing until the canvas state is restored, so callers wrap
        // this call in save and restore.
        canvas.clipOutRect(rectF);
    }

}
