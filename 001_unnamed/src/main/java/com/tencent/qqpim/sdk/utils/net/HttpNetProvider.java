package com.tencent.qqpim.sdk.utils.net;

import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IHttpSendObserver;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's HTTP transport: posts over BelnoNorHttpUtil.
 */
public class HttpNetProvider implements IHttpSendObserver {

    @Override
    public byte[] getResponse(String url, byte[] buffer) {
        return BelnoNorHttpUtil.sendHttpData(buffer, url, new AtomicInteger());
    }

    @Override
    public byte[] sendHttpData(byte[] buffer, String url, AtomicInteger netError) {
        return BelnoNorHttpUtil.sendHttpData(buffer, url, netError);
    }
}
