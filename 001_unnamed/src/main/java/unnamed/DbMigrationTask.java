package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

/**
 * Contact set-up of the push process: migrates the system contacts once, then watches the contact
 * database. On failure the started flag is cleared so the delayed retry runs it again.
 */
public class DbMigrationTask implements Runnable {
    final PushService service;

    public DbMigrationTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (PushService.getContactLock(service)) {
            boolean migrated = ConfigFactory.getInstance().getContactConfig().getBoolean("CONTACT_DB_MIGRATEV2", false)
                    || PushService.checkMigrateSysContact();
            if (migrated) {
                PushService.registerContactObserver();
            } else {
                Log.w("DbMigrationTask", "contact migration failed, retry later");
                PushService.setContactInitStarted(service, false);
            }
        }
    }
}
