/*
 * Checked exception carrying an int code and a text derived from it once, when the exception is
 * created. HttpConnection throws it in synchronous mode both for AbstractConnection error codes
 * and for non-200 HTTP status codes, which share the one code field. getMsgFormCode turns a code
 * into text and falls back to "unknown error".
 */
package com.tencent.qqpinyin.network.transport;

@SuppressWarnings("unused")
public class ConnectionException extends Exception {
    static final String TAG = "ConnectionException";
    /**
     * Either an AbstractConnection error code (0 to 5) or an HTTP status code such as 404.
     */
    private int mErrorCode;
    private String mErrorMsg = "";
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so only classes in this package create it; super() leaves Throwable's
     * message null, so callers read getErrorMsg rather than getMessage.
     */
    ConnectionException(int errorCode) {
        super();
        mErrorCode = errorCode;
        mErrorMsg = getMsgFormCode(mErrorCode);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * Only the HTTP codes in ConnectionConstants have cases, so AbstractConnection codes map to
     * the default: ERROR_NON_OPEN (3) yields "unknown error", while 404 yields the not-found text.
     */
    String getMsgFormCode(int errorCode) {
        String msg = null;
        switch (errorCode) {
            case ConnectionConstants.HTTP_ENTITY_TOO_LARGE:
                msg = ConnectionConstants.HTTP_ENTITY_TOO_LARGE_MSG;
                break;
            case ConnectionConstants.HTTP_BAD_GATEWAY:
                msg = ConnectionConstants.HTTP_BAD_GATEWAY_MSG;
                break;
            case ConnectionConstants.HTTP_FORBIDDEN:
                msg = ConnectionConstants.HTTP_FORBIDDEN_MSG;
                break;
            case ConnectionConstants.HTTP_OK:
                msg = ConnectionConstants.HTTP_OK_MSG;
                break;
            case ConnectionConstants.HTTP_CREATED:
                msg = ConnectionConstants.HTTP_CREATED_MSG;
                break;
            case ConnectionConstants.HTTP_NOT_AUTHORITATIVE:
                msg = ConnectionConstants.HTTP_NOT_AUTHORITATIVE_MSG;
                break;
            case ConnectionConstants.HTTP_NO_CONTENT:
                msg = ConnectionConstants.HTTP_NO_CONTENT_MSG;
                break;
            case ConnectionConstants.HTTP_MOVED_PERM:
                msg = ConnectionConstants.HTTP_MOVED_PERM_MSG;
                break;
            case ConnectionConstants.HTTP_MOVED_TEMP:
                msg = ConnectionConstants.HTTP_MOVED_TEMP_MSG;
                break;
            case ConnectionConstants.HTTP_BAD_REQUEST:
                msg = ConnectionConstants.HTTP_BAD_REQUEST_MSG;
                break;
            case ConnectionConstants.HTTP_UNAUTHORIZED:
                msg = ConnectionConstants.HTTP_UNAUTHORIZED_MSG;
                break;
            case ConnectionConstants.HTTP_NOT_FOUND:
                msg = ConnectionConstants.HTTP_NOT_FOUND_MSG;
                break;
            case ConnectionConstants.HTTP_BAD_METHOD:
                msg = ConnectionConstants.HTTP_BAD_METHOD_MSG;
                break;
            case ConnectionConstants.HTTP_NOT_ACCEPTABLE:
                msg = ConnectionConstants.HTTP_NOT_ACCEPTABLE_MSG;
                break;
            case ConnectionConstants.HTTP_PROXY_AUTH:
                msg = ConnectionConstants.HTTP_PROXY_AUTH_MSG;
                break;
            case ConnectionConstants.HTTP_CLIENT_TIMEOUT:
                msg = ConnectionConstants.HTTP_CLIENT_TIMEOUT_MSG;
                break;
            case ConnectionConstants.HTTP_CONFLICT:
                msg = ConnectionConstants.HTTP_CONFLICT_MSG;
                break;
            case ConnectionConstants.HTTP_LENGTH_REQUIRED:
                msg = ConnectionConstants.HTTP_LENGTH_REQUIRED_MSG;
                break;
            case ConnectionConstants.HTTP_REQ_TOO_LONG:
                msg = ConnectionConstants.HTTP_REQ_TOO_LONG_MSG;
                break;
            case ConnectionConstants.HTTP_INTERNAL_ERROR:
                msg = ConnectionConstants.HTTP_INTERNAL_ERROR_MSG;
                break;
            case ConnectionConstants.HTTP_SERVICE_UNAVAILABLE:
                msg = ConnectionConstants.HTTP_SERVICE_UNAVAILABLE_MSG;
                break;
            case ConnectionConstants.HTTP_GATEWAY_TIMEOUT:
                msg = ConnectionConstants.HTTP_GATEWAY_TIMEOUT_MSG;
                break;
            // Also reached for HTTP statuses outside the table, e.g. 418 or 501.
            default:
                msg = "unknown error";
                break;
        }

        return msg;
    }
}
