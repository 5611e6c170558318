package unnamed;

import android.app.Service;

/**
 * Keeps the app's long-running services (PushService, CoreService) in the foreground, so the
 * system does not stop their processes while the app is in the background.
 */
public class ForegroundServiceHelper {

    /** One notification id for all of them: they show the same app notification. */
    static final int NOTIFICATION_ID = 300;

    public static void setForeground(Service service, boolean foreground) {
        if (foreground) {
            service.startForeground(NOTIFICATION_ID, NotificationHelper.createServiceNotification());
        } else {
            service.stopForeground(true);
        }
    }
}
