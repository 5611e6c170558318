package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Whether a screen of the app is in front. A change is handed to the push process, whose long
 * link keeps a slower pace while the app is in the background.
 */
public class ProcessStateMonitor {

    private static final ProcessStateMonitor instance = new ProcessStateMonitor();
    private volatile boolean foreground = false;

    public static ProcessStateMonitor getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        if (this.foreground == foreground) {
            return;
        }
        this.foreground = foreground;
        RemoteServiceManager manager = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = manager == null ? null : manager.getBinder();
        if (binder != null) {
            try {
                binder.setBackground(!foreground);
            } catch (Exception e) {
                Log.w("ProcessStateMonitor", "setBackground", e);
            }
        }
    }
}
