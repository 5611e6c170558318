package com.tencent.pb.remote.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.launch.PhoneBookApp;

import unnamed.ForeServiceHandler;

/**
 * Bound service that exposes a Messenger. Every message it sends carries that messenger as
 * replyTo, so clients can answer.
 */
public class ForeService extends Service {
    /**
     * Read once at class load: the id of the process hosting this service.
     */
    private static final int pid = android.os.Process.myPid();
    private ForeServiceHandler handler = new ForeServiceHandler(this);
    private final Messenger messenger = new Messenger(this.handler);

    /**
     * Returns false instead of throwing when the client is null or the send fails. A non-empty
     * errInfo prefixes the warning.
     */
    private boolean sendMessage(Messenger client, int cmd, int arg1, int arg2, Object obj, String errInfo) {
        if (client == null) {
            Log.w("pb:boot:ForeService", "null client");
            return false;
        }
        try {
            Message msg = Message.obtain(null, cmd);
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            msg.replyTo = this.messenger;
            client.send(msg);
            return true;
        } catch (Throwable th) {
            if (TextUtils.isEmpty(errInfo)) {
                Log.w("pb:boot:ForeService", "doScRespNoThrowable err: ", th);
                return false;
            }
            Log.w("pb:boot:ForeService", String.format("%1$s err: ", errInfo), th);
            return false;
        }
    }

    private boolean sendCommand(Messenger client, int cmd, int arg1, String errInfo) {
        return sendMessage(client, cmd, arg1, 0, null, errInfo);
    }

    /**
     * Static entry point that lets code holding a service instance reach the private send path.
     */
    public static boolean sendCommandFrom(ForeService that, Messenger _client, int _cmd, int _arg1, String _errInfo) {
        return that.sendCommand(_client, _cmd, _arg1, _errInfo);
    }

    public static int getPid() {
        return pid;
    }

    public void notifyForeInit() {
        Log.i("pb:boot:ForeService", "did notifyForeInit");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("pb:boot:ForeService", "onBind");
        return this.messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String name = PhoneBookApp.getProcessName(this);
        Log.d("pb:boot:ForeService", "onCreate, curr proc id: ", pid, " name: ", name);
    }
}
