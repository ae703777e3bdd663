/*
 * Static, stateless helpers over Android platform APIs: they build notification channels and a
 * channel group, set channel options, create companion-device and Bluetooth LE filter builders,
 * pin shortcuts and make date formatters. Callers create a channel with one of the factory
 * methods, then apply the setters before registering it, since Android ignores most changes to a
 * channel that is already registered.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.companion.AssociationRequest;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import java.time.Duration;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {
    public static void enableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static DateTimeFormatter dayFirstDateFormatter() {
        return DateTimeFormatter.ofPattern("dd/MM/yyyy");
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static NotificationChannel createOngoingCallChannel(String str) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT: the notification makes sound but
        // does not pop up.
        return new NotificationChannel("com.zenrimex.cyvabex.ongoing.call", str, 3);
    }

    public static NotificationChannelGroup createCallChannelGroup(String str) {
        // The group id here must match the one setCallGroup assigns, or channels placed in the
        // group will not appear under it.
        return new NotificationChannelGroup("calls", str);
    }

    public static AssociationRequest.Builder newAssociationRequestBuilder() {
        return new AssociationRequest.Builder();
    }

    public static BluetoothLeDeviceFilter.Builder newBluetoothFilterBuilder() {
        return new BluetoothLeDeviceFilter.Builder();
    }

    public static Duration zeroDuration() {
        return Duration.ofSeconds(0);
    }

    public static void noOp() {
    }

    public static void setCallGroup(NotificationChannel notificationChannel) {
        notificationChannel.setGroup("calls");
    }

    public static void setSound(NotificationChannel notificationChannel, Uri uri) {
        // Uses the platform's default notification audio attributes, so only the sound itself
        // varies between callers.
        notificationChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static void associateDevice(CompanionDeviceManager companionDeviceManager, AssociationRequest associationRequest, CompanionDeviceManager.Callback callback) {
        // Passes a null Handler, which leaves callback delivery to the platform default.
        companionDeviceManager.associate(associationRequest, callback, null);
    }

    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        // The null IntentSender means the app gets no callback when the user accepts the pin.
        shortcutManager.requestPinShortcut(shortcutInfo, null);
    }

    public static NotificationChannel createSilentChannel(String str) {
        // Same importance as the ongoing-call channel; the two differ only in id and in whatever
        // callers set on them afterwards.
        return new NotificationChannel("com.zenrimex.cyvabex.silent.v7", str, 3);
    }

    /**
     * Same pattern as dayFirstDateFormatter with month and day swapped, for locales that put the
     * month first.
     */
    public static DateTimeFormatter monthFirstDateFormatter() {
        return DateTimeFormatter.ofPattern("MM/dd/yyyy");
    }
}
