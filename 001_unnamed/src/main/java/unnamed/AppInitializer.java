package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;

import com.tencent.pb.adaptation.phone.IssueSettings;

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

    /**
     * Starts the background runtime, binds the push process, keeps the application and starts
     * the lock-screen dial when it is on.
     */
    public static void init(Application application) {
        PhoneBookAppHelper.setApplication(application);
        AppRuntime.getInstance();
        PhoneBookAppHelper.getRemoteManager();
        LockscreenDialController.getInstance().startIfEnabled();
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

    /** Loads the contact, call-log and conversation caches once, off the main thread. */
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
                    CallLogEngine.getInstance();
                    ConversationMsgEngine.getInstance().asyncLoadConversationsTask();
                } catch (Throwable t) {
                    Log.w("AppInitializer", "initContactAndSmsResource", t);
                }
            }
        });
    }

    public static boolean isMiui() {
        return IssueSettings.isMiui;
    }

    /** MIUI's own app-op for starting at boot; where the system lacks the op it counts as allowed. */
    public static boolean isAutoStartEnabled(Context context) {
        return CallNumberHelper.hasOpPermissionByName(context, "android:auto_start");
    }

    /** MIUI denies reading SMS through its app-op even when the permission is granted. */
    public static boolean hasSmsReadPermission(Context context) {
        return CallNumberHelper.hasOpPermissionByName(context, AppOpsManager.OPSTR_READ_SMS);
    }
}
