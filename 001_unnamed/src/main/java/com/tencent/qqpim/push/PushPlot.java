package com.tencent.qqpim.push;

import android.content.Context;

import com.tencent.qqpim.push.login.LoginInfo;

/**
 * The push plan of one login: start() (again) opens the push link, stop() closes it for good.
 */
public class PushPlot {
    private final SyncPushProtocol protocol;

    public PushPlot(Context context, LoginInfo loginInfo) {
        protocol = new SyncPushProtocol(context, loginInfo);
    }

    public void registerListener(SyncPushObserver listener) {
        protocol.listener = listener;
    }

    public void start() {
        protocol.running = true;
        new PushJobManager().connect(protocol);
    }

    public void stop() {
        protocol.stop();
    }

    public boolean isRunning() {
        return protocol.running;
    }
}
