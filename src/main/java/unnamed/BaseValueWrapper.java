package unnamed;

/**
 * The base of DefaultNotificationGuide, the default notification-guide info: neither adds members.
 */
public abstract class BaseValueWrapper implements NotificationGuide {
}
