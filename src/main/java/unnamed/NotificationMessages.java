/*
 * Static factory that builds a MessagingStyle notification message from the given text, timestamp
 * and sender.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationMessages {

    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, CharSequence sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }
}
