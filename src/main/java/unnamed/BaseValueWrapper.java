package unnamed;

/**
 * The base of ValueWrapper2, the default notification-guide info: neither adds members.
 */
public abstract class BaseValueWrapper implements NotificationGuide {
}
