/*
 * Static wrappers over Android framework calls for location accuracy, receiver registration, menu
 * items, notifications, audio focus, text classification, views and icons. Most methods forward
 * their arguments to one platform call and return its result unchanged. getTextClassifierFor adds
 * a fallback classifier, and registerReceiverCompat picks a permission and overload from the
 * flags.
 */
package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.autofill.AutofillId;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class PlatformCompat {
    /**
     * Check this before trusting getLocationVerticalAccuracy.
     */
    public static boolean locationHasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    /**
     * Passes the flags straight through; the null scheduler makes the receiver run on the main
     * thread.
     */
    public static Intent registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, int i) {
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, i);
    }

    public static void setMenuContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    /**
     * Returns TextClassifier.NO_OP rather than null when the context yields no
     * TextClassificationManager.
     */
    public static TextClassifier getTextClassifierFor(TextView textView) {
        TextClassificationManager textClassificationManager;
        Context context = textView.getContext();
        if ((textClassificationManager = (TextClassificationManager) context.getSystemService(TextClassificationManager.class)) == null) {
            return TextClassifier.NO_OP;
        }
        return textClassificationManager.getTextClassifier();
    }

    /**
     * Check this before trusting getLocationBearingAccuracy.
     */
    public static boolean locationHasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static float getLocationBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    /**
     * Passing null removes any settings text set earlier on this builder.
     */
    public static void clearNotificationSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    /**
     * Same call as getViewHorizontalScrollFactor; both return the scaled horizontal factor.
     */
    public static float getViewHorizontalScrollFactorAlt(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean z) {
        callback.onPointerCaptureChanged(z);
    }

    public static void disableNotificationTimeout(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }

    public static void setViewTooltip(View view, CharSequence charSequence) {
        view.setTooltipText(charSequence);
    }

    public static void setNotificationShortcutId(Notification.Builder builder, String str) {
        builder.setShortcutId(str);
    }

    public static void setMenuIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    /**
     * 0 is Notification.BADGE_ICON_NONE, and the caller cannot pick another type.
     */
    public static void setNotificationBadgeIconType(Notification.Builder builder) {
        builder.setBadgeIconType(0);
    }

    public static float getLocationVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static float getViewVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Same call as getViewVerticalScrollFactor.
     */
    public static float getViewVerticalScrollFactorAlt(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * i is passed unchanged and is expected to be one of Notification's GROUP_ALERT constants.
     */
    public static void setNotificationGroupAlertBehavior(Notification.Builder builder, int i) {
        builder.setGroupAlertBehavior(i);
    }

    /**
     * Check this before trusting getLocationSpeedAccuracy.
     */
    public static boolean locationHasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static float getLocationSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    /**
     * Returns the AudioManager result code, for example AUDIOFOCUS_REQUEST_GRANTED, unchanged.
     */
    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    /**
     * str is the notification channel id the builder posts to.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    /**
     * i is the modifier mask that goes with the shortcut character c.
     */
    public static void setMenuAlphabeticShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setAlphabeticShortcut(c, i);
    }

    /**
     * The same AudioFocusRequest object must later be handed to abandonAudioFocusRequest for this
     * request to be released.
     */
    public static int requestAudioFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static void setMenuNumericShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }

    /**
     * Always allows the MIME type str; no path here disallows one.
     */
    public static void setRemoteInputAllowDataType(RemoteInput.Builder builder, String str) {
        builder.setAllowDataType(str, true);
    }

    /**
     * i is the focus gain type. Focus-change callbacks are delivered on the given handler, and z
     * marks that the app pauses itself instead of being ducked.
     */
    public static AudioFocusRequest buildAudioFocusRequest(int i, AudioAttributes audioAttributes, boolean z, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler) {
        return new AudioFocusRequest.Builder(i).setAudioAttributes(audioAttributes).setWillPauseWhenDucked(z).setOnAudioFocusChangeListener(onAudioFocusChangeListener, handler).build();
    }

    /**
     * The started service must call startForeground within the platform's time limit.
     */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Other bits of i never reach the platform: the permission path uses the flagless overload,
     * and the other path passes 0. For example, i = 4 with str = "p" takes the second path with
     * flags 0.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, int i) {
        // Flag 4 without an explicit permission: fall back to the app's own receiver permission.
        if ((i & 4) != 0 && str == null) {
            return context.registerReceiver(broadcastReceiver, intentFilter, ReceiverPermissions.notExportedPermission(context), null);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, 0);
    }

    public static float getViewHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static void setMenuIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setMenuTooltip(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    public static AutofillId getViewAutofillId(View view) {
        return view.getAutofillId();
    }

    /**
     * Wraps the bitmap as an adaptive icon, which the launcher masks to its own shape.
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
