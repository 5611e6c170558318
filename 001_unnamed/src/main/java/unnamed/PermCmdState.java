package unnamed;

import android.text.TextUtils;

/**
 * The permission-page search of PermCmpReportService: a session lasts while the service is
 * connected; the last result (1 found, 0 not) and the page found are kept, and a found page
 * becomes the one the app opens to ask for permissions.
 */
public class PermCmdState {

    private static final PermCmdState instance = new PermCmdState();
    private boolean inSession = false;
    private boolean monitoring = false;
    private int result = -1;
    private String targetComponent = null;

    public static PermCmdState getInstance() {
        return instance;
    }

    public synchronized void startSession() {
        inSession = true;
        result = -1;
        targetComponent = null;
    }

    public synchronized void startMonitor() {
        monitoring = inSession;
    }

    public synchronized void stopMonitor() {
        monitoring = false;
    }

    public synchronized void endSession() {
        inSession = false;
        monitoring = false;
    }

    public synchronized boolean isInSession() {
        return inSession;
    }

    public synchronized boolean isMonitoring() {
        return monitoring;
    }

    public synchronized void setResult(int result) {
        this.result = result;
    }

    public synchronized int getResult() {
        return result;
    }

    public synchronized void setTargetComponent(String component) {
        targetComponent = component;
        if (monitoring && !TextUtils.isEmpty(component)) {
            PermActivityUtil.setPermComponentNames(component);
        }
    }

    public synchronized String getTargetComponent() {
        return targetComponent;
    }
}
