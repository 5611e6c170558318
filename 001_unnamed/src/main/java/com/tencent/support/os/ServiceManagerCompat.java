/*
 * Gives thin static pass-throughs to the hidden android.os.ServiceManager for looking up,
 * checking, registering and listing system binder services. Only the three-argument registration
 * adds logic of its own: it works around API-level differences in the registration signature.
 */
package com.tencent.support.os;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.tencent.pb.common.util.Log;

public class ServiceManagerCompat {
    private static final String LOG_TAG = "devuser:ServiceManagerCompat";
    
    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }

    public static void addService(String name, IBinder service) {
        ServiceManager.addService(name, service);
    }
    
    public static void addService(String name, IBinder service, boolean allowIsolated) {
        try {
            // The allowIsolated overload is called only on API 16 and later; below that the flag
            // is dropped. If the call throws an Exception, a warning is logged and the service is
            // registered again with the two-argument form, so registration is still attempted.
            if (Build.VERSION.SDK_INT >= 16) {
                ServiceManager.addService(name, service, allowIsolated);
            } else {
                ServiceManager.addService(name, service);
            }
        } catch(Exception e) {
            Log.w(LOG_TAG, "addService allowIsolated not compatible");
            ServiceManager.addService(name, service);
        }
    }
    
    public static IBinder checkService(String name) {
        return ServiceManager.checkService(name);
    }

    public static String[] listServices() throws RemoteException {
        return ServiceManager.listServices();
    }
}
