/*
 * Callbacks for asynchronous HttpConnection requests: onError receives the error or status code,
 * onSuccess the response entity.
 */
package com.tencent.qqpinyin.network.transport;

import org.apache.http.HttpEntity;

public interface IConnectionListener {
    public void onError(AbstractConnection connection, int code);

    public void onSuccess(AbstractConnection connection, HttpEntity resp);

    public void onProgress(AbstractConnection connection, int progress);
}
