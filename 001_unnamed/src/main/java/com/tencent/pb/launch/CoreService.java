package com.tencent.pb.launch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.pb.common.util.Log;

import unnamed.ForegroundServiceHelper;

public class CoreService extends Service {
    private static final String TAG = "CoreService";

    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundServiceHelper.setForeground(this, true);
        running = true;
        Log.d(TAG, "started");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        Log.d(TAG, "stopped");
    }
}
