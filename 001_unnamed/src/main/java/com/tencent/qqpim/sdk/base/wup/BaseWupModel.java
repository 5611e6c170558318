package com.tencent.qqpim.sdk.base.wup;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the SDK's requests to the WUP server: a UTF-8 packet for one servant function, with
 * its request struct under "req" and a rising request id.
 */
public class BaseWupModel {
    private static final AtomicInteger requestId = new AtomicInteger(0);

    protected UniPacket getUniPacket(String servant, String func, Object req) {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setRequestId(requestId.incrementAndGet());
        packet.setServantName(servant);
        packet.setFuncName(func);
        packet.put("req", req);
        return packet;
    }
}
