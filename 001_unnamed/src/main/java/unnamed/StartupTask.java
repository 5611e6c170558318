package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

/**
 * Background part of the main process start: re-enables the app's receivers and loads the caches
 * the main screen shows, unless a first-run screen delays them.
 */
public class StartupTask implements Runnable {

    final PhoneBookApp app;

    public StartupTask(PhoneBookApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        try {
            PhoneBookUtils.enableReceivers();
        } catch (Throwable t) {
            Log.w("StartupTask", "enableReceivers", t);
        }
        AppInitializer.initContactAndSmsResource();
    }
}
