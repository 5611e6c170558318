package unnamed;

import android.app.Application;

import com.tencent.pb.common.util.Log;

/**
 * Start-up of the main process. init runs from PhoneBookApp; the main screen's view state and the
 * contact and message caches are set up once, unless a first-run screen (bind mobile, auth) has
 * asked to delay them until it is done.
 */
public class AppInitializer {

    /** Set once the main screen's views are initialised; the back-to-app task waits for it. */
    public static volatile boolean mainViewInited = false;
    private static volatile boolean delayInitResource = false;
    private static volatile boolean resourceInited = false;

    /** Starts the background runtime, binds the push process and keeps the application. */
    public static void init(Application application) {
        PhoneBookAppHelper.setApplication(application);
        AppRuntime.getInstance();
        PhoneBookAppHelper.getRemoteManager();
    }

    public static void setDelayInitResource(boolean delay) {
        delayInitResource = delay;
    }

    public static boolean isDelayInitResource() {
        return delayInitResource;
    }

    public static void initMainAppView() {
        if (delayInitResource) {
            return;
        }
        mainViewInited = true;
    }

    /** Loads the contact and conversation caches once, off the main thread. */
    public static void initContactAndSmsResource() {
        if (delayInitResource || resourceInited) {
            return;
        }
        resourceInited = true;
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ContactEngine2.getInstance().refresh();
                    ConversationMsgEngine.getInstance();
                } catch (Throwable t) {
                    Log.w("AppInitializer", "initContactAndSmsResource", t);
                }
            }
        });
    }
}
