package unnamed;

import android.os.IBinder;

/**
 * android.os.ServiceManager.getService (a hidden API) by reflection: null when the service or
 * the method is not there.
 */
public class ServiceManagerWrapper {

    public static IBinder getService(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            return (IBinder) clazz.getMethod("getService", String.class).invoke(null, name);
        } catch (Throwable e) {
            com.tencent.pb.common.util.Log.w("ServiceManagerWrapper", "getService ", name, " err: ", e);
            return null;
        }
    }
}
