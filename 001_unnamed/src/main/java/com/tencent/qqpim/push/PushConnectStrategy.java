package com.tencent.qqpim.push;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.core.config.SdkEnvironmentConfig;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;

import java.util.LinkedList;
import java.util.List;

/**
 * Push server addresses: the sync access servers that the server handed out (AccServerConfig),
 * then the push URL's host on its port, or on the sync ports 14000 and 8080.
 */
class PushConnectStrategy implements IConnectStrategy {
    private final LinkedList<ServerAddr> addrs = new LinkedList<ServerAddr>();
    private int connectTime = 15;

    @Override
    public void beginConnect() {
        addrs.clear();
        AccServerConfig config = new AccServerConfig();
        config.loadFromConfig();
        List list = config.getServerList();
        if (list != null) {
            for (Object addr : list) {
                if (addr != null) {
                    addrs.add((ServerAddr) addr);
                }
            }
            connectTime = config.getConnTime_WIFI();
        }
        String url = SdkEnvironmentConfig.getPOST_URL_PUSH();
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            if (uri.getPort() > 0) {
                addrs.add(new ServerAddr(uri.getHost(), uri.getPort()));
            } else {
                addrs.add(new ServerAddr(uri.getHost(), 14000));
                addrs.add(new ServerAddr(uri.getHost(), 8080));
            }
        }
    }

    @Override
    public void finishConnect() {
        addrs.clear();
    }

    @Override
    public ServerAddr getAddr() {
        return addrs.poll();
    }

    @Override
    public int getConnectTime() {
        return connectTime;
    }

    @Override
    public void saveFileServerAddr(ServerAddr serverAddr) {
    }
}
