/*
 * Lets one process bind ForeService with the push-tick action and send it requests over a
 * Messenger, each carrying a reply Messenger. bindIfNeeded starts the binding,
 * CoreServiceConnection stores the remote Messenger when it connects and sends request 100 with
 * this process's pid, and ReplyHandler records the pid that comes back in the reply's arg1. The
 * fields service and servicePid are shared state written by those callbacks; sendRequest returns
 * false until the connection has set service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.remote.keepalive.ForeService;

/**
 * The push process's hold on the main process: binds its ForeService and sends requests through a
 * Messenger. Replies come back on ReplyHandler.
 */
public class CoreServiceBinder  {
    final private Context mContext;
    /**
     * Holds PhoneBookApp.isMainProcess() as captured at construction; when it is true,
     * bindIfNeeded only logs and does not bind.
     */
    final private boolean nonMainProc;
    Messenger service;
    /**
     * Pid reported back by the service; 0 until a reply arrives and again after a disconnect.
     */
    int servicePid;

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so that thread must
     * have one, and replies are handled there.
     */
    private Messenger replyMessenger = new Messenger(new ReplyHandler());

    public CoreServiceBinder(Context context) {
        this.mContext = context.getApplicationContext();
        this.nonMainProc = PhoneBookApp.isMainProcess();
    }

    public void bindIfNeeded() {
        if (nonMainProc) {
        	Log.w("pb:boot:ForeManager","MUST bind in non-main proc, f.e. push");
            return;
        }

        // Only a null Messenger triggers a bind; a bind that has started but not yet connected
        // still leaves service null, so a second call issues another bindService.
        if (service == null) {
            doBindService();
        }
    }

    final void doBindService() {
        Log.d("pb:boot:ForeManager","doBindService");
        Intent intent = new Intent(mContext, ForeService.class);
        intent.setAction("com.tencent.pb.action_push_tick");
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Set during field initialization, before the constructor body runs, so it is in place by the
     * time doBindService can be called.
     */
    private ServiceConnection connection = new CoreServiceConnection(this);

    /**
     * Returns true only if the Messenger accepted the message; msg.replyTo lets the service answer
     * on ReplyHandler. Any Throwable from send is logged under the callback label, or under a
     * fixed label when callback is empty, and yields false.
     */
    final boolean sendRequest(int msgWhat, int arg1, int arg2, Object obj, String callback) {
        boolean result = false;

        if (service == null) {
        	Log.w("pb:boot:ForeManager","service not connected");
            return result;
        }

        try {
            Message msg = Message.obtain(null, msgWhat);
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            msg.replyTo = replyMessenger;
            service.send(msg);
            result = true;
        } catch (Throwable re) {
            String nameStr = TextUtils.isEmpty(callback) ? "doCsReqNoThrowable" : String.format("%1$s", callback);
            Log.w("pb:boot:ForeManager", nameStr + " err: ", re);
        }

        return result;
    }

    class ReplyHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            switch(msg.what) {
                case 100:
                	servicePid = msg.arg1;
                	Log.i("pb:boot:ForeManager","MSG_BIND_FORE_SERVICE: service pid ", servicePid);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the ForeService messenger while bound; on connect it asks for the service's process id
     * (message 100, answered on ReplyHandler). A lost connection drops the messenger, so the next
     * bindIfNeeded binds again.
     */
    static class CoreServiceConnection implements ServiceConnection {
        private final CoreServiceBinder binder;

        CoreServiceConnection(CoreServiceBinder binder) {
            this.binder = binder;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("pb:boot:ForeManager", "onServiceConnected ", name);
            binder.service = new Messenger(service);
            binder.sendRequest(100, android.os.Process.myPid(), 0, null, "MSG_BIND_FORE_SERVICE");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w("pb:boot:ForeManager", "onServiceDisconnected ", name);
            binder.service = null;
            binder.servicePid = 0;
        }
    }
}
