/*
 * Holds process-wide statics: a lazily started background HandlerThread shared by post and
 * getLooper, the Application stored by setApplication, and a remote service manager built and
 * connected on demand. setApplication must run before the first getRemoteManager call, which reads
 * the application context to build the manager. Remote access is refused outside the main process.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

public class PhoneBookAppHelper {


    private static Looper looper;

    private static Handler handler;

    private static RemoteServiceManager remoteManager;

    private static Application application;

    /**
     * Double-checked creation starts the thread once; handler is assigned in the same locked block
     * as looper.
     */
    private static void initBackgroundThread() {
        if (looper == null) {
            synchronized (PhoneBookAppHelper.class) {
                if (looper == null) {
                    HandlerThread backThread = new HandlerThread(
                            "Back Normol Thread");
                    backThread.start();
                    looper = backThread.getLooper();
                    handler = new Handler(looper);
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        initBackgroundThread();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static Looper getLooper() {
        initBackgroundThread();
        return looper;
    }
    
    public static Application getApplication() {
        return application;
    }

    public static RemoteServiceManager getRemoteManager() {
        return getRemoteManager(null);
    }

    public static RemoteServiceManager getRemoteManager(String account) {
        // Outside the main process callers get null, so they must check the result.
        if (!PhoneBookApp.mainProcess) {
            Log.w("binder", "getRemoteManager mainProcess", PhoneBookApp.mainProcess);
            return null;
        }

        if (remoteManager == null) {
            remoteManager = new RemoteServiceManager(application.getApplicationContext());
        }

        // Each call made while disconnected tries to connect again with the given account; the
        // no-argument overload passes null.
        if (!remoteManager.isConnected()) {
            remoteManager.connect(account);
        }
        return remoteManager;
    }

    public static void setApplication(Application application) {
        PhoneBookAppHelper.application = application;
    }
    
    public static void initLogging() {
        Log.updateLogConfig();
        ContextInitializer.init(PhoneBookUtils.APPLICATION_CONTEXT);
    }
}
