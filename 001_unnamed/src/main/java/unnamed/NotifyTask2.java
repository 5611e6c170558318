/*
 * Runnable that, when run, cancels through NotificationHelper the notification whose id was given
 * at construction.
 */
package unnamed;

class NotifyTask2 implements Runnable {
    final TvGroupEngine owner;
    final Integer notificationId;

    NotifyTask2(TvGroupEngine groupManager, Integer value) {
        this.owner = groupManager;
        this.notificationId = value;
    }

    @Override
    public void run() {
        NotificationHelper.cancelNotification(this.notificationId);
    }
}
