package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

/**
 * The main process's connection to the push process: binds PushService, keeps its binder once
 * connected (ServiceBinderConnection sets it and registers the callback) and hands the binder to
 * ForeStageProxy's forwarders. Until the service is connected, getBinder() returns null.
 */
public class RemoteServiceManager {

    private static final String TAG = "binder";

    private final Context context;
    /** Set by ServiceBinderConnection; null while disconnected. */
    volatile IRemoteBinder remoteBinder = null;
    /** The push process calls back into the main process through this. */
    final ServiceCallbackStub callback;
    private final ServiceConnection connection;
    private boolean binding = false;

    public RemoteServiceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = new ServiceCallbackStub(this);
        this.connection = new ServiceBinderConnection(this);
    }

    public boolean isConnected() {
        return remoteBinder != null;
    }

    /** Binds the push service once; account, when given, goes to the service with the bind intent. */
    public synchronized void connect(String account) {
        if (isConnected() || binding) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        if (account != null) {
            intent.putExtra("account", account);
        }
        try {
            binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.w(TAG, "bind push service", e);
            binding = false;
        }
    }

    public IRemoteBinder getBinder() {
        return remoteBinder;
    }

    /** The connection went away: the next getRemoteManager() binds again. */
    void onDisconnected() {
        synchronized (this) {
            remoteBinder = null;
            binding = false;
        }
    }
}
