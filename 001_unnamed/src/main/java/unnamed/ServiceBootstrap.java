/*
 * Process-wide singleton that stores the application Context and starts the event center service.
 * init and setup record the context, then ask ServiceLocator for a service built from
 * EventCenterActivator and start it if one is returned. Any failure while doing so is logged
 * rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.Log;
import com.tencent.tpf.event.EventCenterActivator;

public final class ServiceBootstrap {
    private static ServiceBootstrap instance;
    private boolean mStarted;
    private Context appContext;

    /**
     * Get the singleton instance of the ServiceBootstrap.
     */
    public static ServiceBootstrap getInstance() {
        // The singleton is made on first use; the re-check inside the synchronized block stops two
        // first callers from each creating one.
        if (instance == null) {
            synchronized (ServiceBootstrap.class) {
                if (instance == null) {
                    instance = new ServiceBootstrap();
                }
            }
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return getInstance().getContext();
    }

    public static void init(Context context) {
        getInstance().setup(context);
    }

    /**
     * Get the app context.
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * Setup the ServiceBootstrap.
     */
    public void setup(Context context) {
        if (mStarted)
            return;
        this.appContext = context;
        // Start the event center.
        startEventCenter();
    }

    private void startEventCenter() {
        ServiceInfo info = new ServiceInfo(
                "EventCenter",
                EventCenterActivator.class.getName(),
                null);
        try {
            // A null result means no service was made, and nothing is started.
            Service2 s = ServiceLocator.getService(info);
            if (s != null) {
                s.start();
            }
        } catch (Throwable e) {
            // Throwable is caught, so a failing start is logged and setup still returns normally.
            Log.w("service", e);
        }
    }
}
