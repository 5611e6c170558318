package unnamed;

/**
 * Keeps the unread count shown on the launcher icon and in the notification in step with the
 * messages, once the app has gone to the background.
 */
public class NotificationNumChecker {

    public static void check() {
        MsgNotificationHelper.updateUnreadNotificationAndBadge();
    }
}
