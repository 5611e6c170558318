package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

/**
 * The push service's call-log watcher: every change of the system call log is counted on the
 * service (PushService.getChangeCounter), which its periodic work reads.
 */
public class SystemIconManager {
    final PushService service;
    private ContentObserver observer;

    public SystemIconManager(PushService service) {
        this.service = service;
    }

    public void startLogDaemon() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                int count = PushService.incrementChangeCounter(service);
                Log.d("SystemIconManager", "call log changed ", count + 1);
            }
        };
        try {
            service.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            Log.w("SystemIconManager", "no call log access", e);
            observer = null;
        }
    }
}
