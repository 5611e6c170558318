package com.tencent.qqpim.push;

import android.content.Context;

import PRILADOR.DeviceWrapper;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.push.accesslayer.interfaces.PushCmd;
import com.tencent.qqpim.push.alarm.AlarmListener;
import com.tencent.qqpim.push.login.LoginInfo;
import com.tencent.qqpim.push.protocol.PacketBuilder;

/**
 * One push link: connects, logs in with a hello and keeps the link with a hello every heartbeat
 * interval; the socket is closed when nothing is heard for an interval plus the heartbeat
 * timeout. A lost or failed link is tried again every reconnect interval (this is the reconnect
 * plot's listener) until stop().
 */
class SyncPushProtocol implements SyncPushNetAdapterListener, AlarmListener {
    private static final String TAG = "SyncPushProtocol";

    final LoginInfo loginInfo;
    SyncPushObserver listener;
    volatile SyncPushNetAdapter netAdapter;
    volatile boolean running = false;

    private final PushConfig config = new PushConfig();
    private final SyncPushSessionListener sessionListener = new PushEventHandler(this);
    private final HeartBeatHandler heartBeatHandler = new HeartBeatHandler(this);
    private final HeartBeatPlot heartBeatPlot;
    private final ReconnectPlot reconnectPlot;
    private int seq = 0;

    SyncPushProtocol(Context context, LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        heartBeatPlot = new HeartBeatPlot(context, heartBeatHandler);
        reconnectPlot = new ReconnectPlot(context, this);
    }

    final synchronized int nextSeq() {
        return ++seq;
    }

    /** Runs on the push job's thread (PushJobManager). */
    final void connect() {
        if (!running) {
            return;
        }
        reconnectPlot.stop();
        if (netAdapter != null) {
            netAdapter.stop();
        }
        SyncPushNetAdapter adapter = new SyncPushNetAdapter(config.heartbeatInterval + config.heartbeatTimeout);
        adapter.registerListener(this);
        netAdapter = adapter;
        if (adapter.connect() && running) {
            Plog.i(TAG, "connect() succ");
            listener.onConnectSucc();
            heartBeatHandler.onHeartBeat2();
            heartBeatPlot.start(config.heartbeatInterval);
        } else {
            Plog.i(TAG, "connect() fail");
            adapter.stop();
            sessionListener.onError(265);
            sessionListener.onSessionEnd();
        }
    }

    final void stop() {
        running = false;
        heartBeatPlot.stop();
        reconnectPlot.stop();
        if (netAdapter != null) {
            netAdapter.stop();
        }
    }

    final void handleSessionEnd() {
        heartBeatPlot.stop();
        if (running) {
            reconnectPlot.start(config.reconnectInterval);
        }
    }

    /** A hello answer is the heartbeat's echo; every other command is a push notice. */
    final void handlePushMessage(PMessage msg) {
        DeviceWrapper packet = PacketBuilder.parse((byte[]) msg.obj1);
        if (packet == null || packet.device == null) {
            Plog.e(TAG, "handlePushMessage() bad packet");
            return;
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        if (packet.device.minor == 1000 + PacketBuilder.CMD_HELLO) {
            config.lastHeartbeatTime = now;
            listener.onReceiveHeartbeat();
        } else {
            config.lastSyncTime = now;
            listener.onReceivePush(new PushCmd(packet.device.minor, packet.device.major, packet.data));
        }
    }

    @Override
    public void onNetMessage(PMessage msg) {
        switch (msg.msgId) {
            case 4099:
                sessionListener.onMessage(msg);
                break;
            case 4100:
                sessionListener.onError(msg.arg1);
                sessionListener.onSessionEnd();
                break;
            default:
                break;
        }
    }

    /** The reconnect plot's tick. */
    @Override
    public void onHeartBeat2() {
        new PushJobManager().connect(this);
    }
}
