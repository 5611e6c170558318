/*
 * Connects a remote service to RemoteServiceManager. On connect it stores the binder proxy and
 * registers the manager's callback. On disconnect it delegates to onDisconnected. Both events are
 * ignored while PhoneBookApp is not initialized.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.launch.PhoneBookApp;

/**
 * Service Binder Connect Event Handler.
 */
class ServiceBinderConnection implements ServiceConnection {
    final RemoteServiceManager mPush;

    ServiceBinderConnection(RemoteServiceManager push) {
        mPush = push;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        if (!PhoneBookApp.initialized) {
            Log.w("binder", "onServiceConnected error", PhoneBookApp.initialized);
            return;
        }
        // remoteBinder is assigned before registration, so it stays set even when registerCallback
        // throws RemoteException.
        mPush.remoteBinder = RemoteBinderStub.asInterface(ibinder);
        if (mPush.remoteBinder != null)
            try {
                mPush.remoteBinder.registerCallback(mPush.callback);
                // Voip event registration runs only when DebugConfig.enabled is set and only after
                // the callback registered without error.
                if (DebugConfig.enabled) {
                    VoipEngineHolder.getInstance().registerEvents();
                }
                Log.w("binder", "registerEvents end");
            } catch (RemoteException remoteexception) {
                return;
            }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        if (!PhoneBookApp.initialized) {
            Log.w("binder", "onServiceDisconnected error", PhoneBookApp.initialized);
            return;
        } else {
            mPush.onDisconnected();
            return;
        }
    }

}
