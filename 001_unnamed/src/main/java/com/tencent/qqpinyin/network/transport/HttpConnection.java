/*
 * Performs one HTTP request per call with the Apache HttpClient against the URL stored by open,
 * either synchronously (request, which throws ConnectionException) or on a new thread
 * (requestAsync, which reports through the stored listener). Both paths share requestBase, which
 * builds the request for the method, applies the optional proxy, headers and timeouts, executes it
 * and returns the entity only for status 200. Errors go through handleException, whose synchronous
 * flag decides between throwing and calling onError. cancel only sets a flag, which requestBase
 * checks before building the client, before executing and after the response arrives.
 */
package com.tencent.qqpinyin.network.transport;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * http请求连接类
 */
public class HttpConnection extends AbstractConnection {
    private static final String TAG = "HttpConnection";

    public static final String HTTP_METHOD_POST = "POST";
    public static final String HTTP_METHOD_PUT = "PUT";
    public static final String HTTP_METHOD_HEAD = "HEAD";
    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_DELETE = "DELETE";

    /**
     * NOTIFY returns the response entity; NONNOTIFY returns null right after execute without
     * checking the status, so an asynchronous caller never gets onSuccess.
     */
    public static final int HTTP_REQUEST_TYPE_NOTIFY = 1;
    public static final int HTTP_REQUEST_TYPE_NONNOTIFY = 2;

    /**
     * 通用错误处理
     *
     * @param synchronous
     * @param errorType
     * @throws ConnectionException
     */
    private void handleException(boolean synchronous, int errorType) throws ConnectionException {
        // In synchronous mode this throws, so no code after the call runs; in asynchronous mode it
        // returns and the caller goes on.
        if (synchronous) {
            // synchronous, throw exception

            ConnectionException ce = new ConnectionException(errorType);
            throw ce;
        } else {
            // call the lister's callback
            if (mConnectionLister != null) {
                mConnectionLister.onError(this, errorType);
            }
        }
    }

    /**
     * headers may be null; params is only used by POST and PUT.
     */
    private HttpEntity requestBase(String method, int type, Header[] headers, HttpEntity params, boolean synchronous)
            throws ConnectionException {
        HttpRequestBase httpUriRequest = null;

        // 根据不同的HTTP method类型构造Http请求体
        if (method.equals(HTTP_METHOD_POST)) {
            // POST and PUT need a body, so a null params is reported as ERROR_INVALID_PARAMS.
            if (params == null) {
                handleException(synchronous, AbstractConnection.ERROR_INVALID_PARAMS);
            }
            HttpPost postMethod = new HttpPost(mUrl);
            postMethod.setEntity(params);
            httpUriRequest = postMethod;
        } else if (method.equals(HTTP_METHOD_PUT)) {
            if (params == null) {
                handleException(synchronous, AbstractConnection.ERROR_INVALID_PARAMS);
            }
            HttpPut putMethod = new HttpPut(mUrl);
            putMethod.setEntity(params);
            httpUriRequest = putMethod;
        } else if (method.equals(HTTP_METHOD_HEAD)) {
            httpUriRequest = new HttpHead(mUrl);
        } else if (method.equals(HTTP_METHOD_GET)) {
            httpUriRequest = new HttpGet(mUrl);
        } else if (method.equals(HTTP_METHOD_DELETE)) {
            httpUriRequest = new HttpDelete(mUrl);
        } else {
            // Methods are compared case-sensitively, so "post" or "PATCH" both end here as
            // ERROR_INVALID_PARAMS.
            handleException(synchronous, AbstractConnection.ERROR_INVALID_PARAMS);
            return null;
        }

        // A cancelled request returns null with no error and no callback.
        if (mCancel.get()) {
            return null;
        }
        // 发起Http请求
        HttpClient httpClient = new DefaultHttpClient();

        // 代理支持
        if (mProxyIP != null) {
            // Host and port come from open(url, proxyIP, proxyPort); with the one-argument open
            // mProxyIP stays null and no proxy is set.
            HttpHost proxy = new HttpHost(mProxyIP, mProxyPort);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        HttpParams param = new BasicHttpParams();
        // Sends the body at once instead of waiting for a 100-continue reply from the server.
        param.setBooleanParameter("http.protocol.expect-continue", false);
        HttpConnectionParams.setConnectionTimeout(param, ConnectionConstants.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(param, ConnectionConstants.CONNECTION_TIMEOUT);
        // Parameters are set on the request, so the timeouts apply to this request only.
        httpUriRequest.setParams(param);

        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                httpUriRequest.addHeader(headers[i]);
            }
        }

        if (mCancel.get()) {
            return null;
        }
        HttpResponse httpResponse = null;
        try {
            // Blocks until the response or a timeout; setting the cancel flag does not interrupt
            // this call.
            httpResponse = httpClient.execute(httpUriRequest);
        } catch (IOException e) {
            e.printStackTrace();
            handleException(synchronous, AbstractConnection.ERROR_UNKNOWN);
            // 异步模式下已回调 onError，没有响应可处理
            return null;
        }
        if (type == HTTP_REQUEST_TYPE_NONNOTIFY) {
            return null;
        }
        if (mCancel.get()) {
            return null;
        }
        int code = httpResponse.getStatusLine().getStatusCode();
        // For example, a 404 throws a ConnectionException with code 404 in synchronous mode, or
        // calls onError(this, 404) in asynchronous mode.
        if (code != ConnectionConstants.HTTP_OK) {
            handleException(synchronous, code);
            // 异步模式下已回调 onError
            return null;
        }
        // The entity is returned unread; reading and releasing its content is left to the caller.
        return httpResponse.getEntity();
    }

    /**
     * Runs on the calling thread; besides a thrown error, it can return null when cancelled or for
     * HTTP_REQUEST_TYPE_NONNOTIFY.
     */
    public HttpEntity request(String method, int type, Header[] headers, HttpEntity params) throws ConnectionException {
        if (mUrl == null) {
            throw new ConnectionException(AbstractConnection.ERROR_NON_OPEN);
        }

        if (method == null || method.trim().length() == 0) {
            throw new ConnectionException(AbstractConnection.ERROR_INVALID_PARAMS);
        }

        HttpEntity resp = null;

        resp = requestBase(method, type, headers, params, true);

        return resp;
    }

    public int requestAsync(String method, int type, Header[] headers, HttpEntity params, IConnectionListener connListener) {
        int rn = AbstractConnection.SUCCESS;

        if (mUrl == null) {
            rn = AbstractConnection.ERROR_NON_OPEN;
            return rn;
        }

        if (method == null || method.trim().length() == 0) {
            rn = AbstractConnection.ERROR_INVALID_PARAMS;
            return rn;
        }

        // One listener per connection: a later requestAsync replaces it, and close clears it.
        mConnectionLister = connListener;
        // A new thread per call; the method returns SUCCESS before the request has been sent.
        Thread thread = new Thread(new RequestRunnable(method, type, headers,
                params));
        thread.start();
        return rn;
    }

    class RequestRunnable implements Runnable {
        String mHttpMethod = null;
        int mRequestType = -1;
        Header[] mHeaders = null;
        HttpEntity mBody = null;

        /**
         * The four arguments are kept in the order requestBase takes them: method, request type,
         * headers, body.
         */
        RequestRunnable(String boundary, int filePathCount, Header[] mediaTypes, HttpEntity bodyBytes) {
            mHttpMethod = boundary;
            mRequestType = filePathCount;
            mHeaders = mediaTypes;
            mBody = bodyBytes;
        }

        @Override
        public void run() {
            try {
                // With synchronous false, failures reach the listener's onError, and a null entity
                // (cancelled, NONNOTIFY or error) produces no onSuccess call.
                HttpEntity resp = requestBase(mHttpMethod, mRequestType, mHeaders, mBody, false);
                if (resp != null && mConnectionLister != null) {
                    mConnectionLister.onSuccess(HttpConnection.this, resp);
                }
            } catch (ConnectionException e) {
                //Just print stack strace
                e.printStackTrace();
            }
        }
    }

    @Override
    public int cancel() {
        int rn = AbstractConnection.SUCCESS;
        // Only sets the shared flag; requestBase stops at its next check rather than at once.
        mCancel.set(true);
        return rn;
    }
}
