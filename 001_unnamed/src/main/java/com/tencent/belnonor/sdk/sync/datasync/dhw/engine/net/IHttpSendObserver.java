package com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP transport the SDK posts its requests through (registered with NetAdapter.reg).
 */
public interface IHttpSendObserver {
    /** Posts buffer to url; the response body, or null. */
    public byte[] getResponse(String url, byte[] buffer);

    /** Posts buffer to url; the response body, or null with the failure in netError. */
    public byte[] sendHttpData(byte[] buffer, String url, AtomicInteger netError);
}
