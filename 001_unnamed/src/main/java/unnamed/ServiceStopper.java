package unnamed;

import android.app.Service;

/**
 * Stops a service that has done its work (ExceptionMonitorService posts it a while after it starts).
 */
public class ServiceStopper implements Runnable {
    private final Service service;

    public ServiceStopper(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
