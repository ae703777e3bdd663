package unnamed;

/**
 * The notification guide's info, as ProHelper.getNotificationGuideInfo() hands it out (that
 * member has no caller; this edition's info, DefaultNotificationGuide, carries nothing of its own).
 */
public interface NotificationGuide {
}
