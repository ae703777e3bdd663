/*
 * Immutable value pairing a notification id and foreground service type with the notification
 * itself. Equality and hashing cover all three fields, so two instances match only when the ids,
 * the types and the notifications all match.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
	
	public final int notificationId;
	public final Notification notification;
	public final int foregroundServiceType;
	
	public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
		this.notificationId = notificationId;
		this.notification = notification;
		this.foregroundServiceType = foregroundServiceType;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || ForegroundInfo.class != obj.getClass()) {
			return false;
		}
		ForegroundInfo that = (ForegroundInfo) obj;
		if (notificationId != that.notificationId) {
			return false;
		}
		if (foregroundServiceType != that.foregroundServiceType) {
			return false;
		}
		// The notification's own equals and hashCode are called directly, so both methods expect a
		// non-null notification.
		return notification.equals(that.notification);
	}
	
	@Override
	public String toString() {
		return "ForegroundInfo{mNotificationId=" + notificationId + ", mForegroundServiceType=" + foregroundServiceType + ", mNotification=" + notification + '}';
	}
	
	@Override
	public int hashCode() {
		// Hash built with multiplier 31, e.g. id 2 and type 1 give 31 * (62 + 1) = 1953, plus the
		// notification's hash.
		return (31 * ((31 * notificationId) + foregroundServiceType)) + notification.hashCode();
	}
	
}
