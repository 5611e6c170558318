package com.tencent.pb.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.pb.common.util.Log;

/**
 * The SMS service of the push process (manifest): receivers and SmsSender start it with the
 * received, sent, delivered and send-next intents. The work is done by the SMS engine
 * unnamed.SmsHandleService, which serializes every intent on its own background thread: one
 * message is sent at a time under a 3-minute timeout, send results and delivery reports update the
 * stored message and are reported to the UI, and received messages are checked by the
 * interceptor and stored 3 s later.
 */
public class SmsHandleService extends Service {
    private unnamed.SmsHandleService engine;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ShortMessage", "SmsHandleService onCreate");
        engine = new unnamed.SmsHandleService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ShortMessage", "SmsHandleService onStart |intent:", intent);
        if (intent != null) {
            engine.handleIntent(intent, startId);
        }
        return START_NOT_STICKY;
    }
}
