/*
 * Holds the timeout used by HttpConnection and a table of HTTP status codes with readable
 * messages; ConnectionException.getMsgFormCode pairs each code constant below with the message
 * constant of the same name.
 */
package com.tencent.qqpinyin.network.transport;

public class ConnectionConstants {
    /**
     * 15 * 1000 = 15000 milliseconds, applied by HttpConnection to both the connect timeout and
     * the socket read timeout, so a stalled request can wait that long in each phase.
     */
    public static final int CONNECTION_TIMEOUT = 15 * 1000;

    /**
     * Package-private texts read by ConnectionException; each one embeds its own code, so the 404
     * entry begins with "HTTP Status-Code 404".
     */
    static final String HTTP_OK_MSG = "HTTP Status-Code 200: OK. ";
    static final String HTTP_CREATED_MSG = "HTTP Status-Code 201: Created.";
    static final String HTTP_NOT_AUTHORITATIVE_MSG = "HTTP Status-Code 203: Non-Authoritative Information.";
    static final String HTTP_NO_CONTENT_MSG = "HTTP Status-Code 204: No Content.";
    static final String HTTP_MOVED_PERM_MSG = "HTTP Status-Code 301: Moved Permanently. ";
    static final String HTTP_MOVED_TEMP_MSG = "HTTP Status-Code 302: Temporary Redirect.";
    static final String HTTP_BAD_REQUEST_MSG = "HTTP Status-Code 400: Bad Request.";
    static final String HTTP_UNAUTHORIZED_MSG = "HTTP Status-Code 401: Unauthorized.";
    static final String HTTP_FORBIDDEN_MSG = "HTTP Status-Code 403: Forbidden.";
    static final String HTTP_NOT_FOUND_MSG = "HTTP Status-Code 404: Not Found.";
    static final String HTTP_BAD_METHOD_MSG = "HTTP Status-Code 405: Method Not Allowed.";
    static final String HTTP_NOT_ACCEPTABLE_MSG = "HTTP Status-Code 406: Not Acceptable. ";
    static final String HTTP_PROXY_AUTH_MSG = "HTTP Status-Code 407: Proxy Authentication Required. ";
    static final String HTTP_CLIENT_TIMEOUT_MSG = "HTTP Status-Code 408: Request Time-Out.";
    static final String HTTP_CONFLICT_MSG = "HTTP Status-Code 409: Conflict.";
    static final String HTTP_LENGTH_REQUIRED_MSG = "HTTP Status-Code 411: Length Required. ";
    static final String HTTP_ENTITY_TOO_LARGE_MSG = "HTTP Status-Code 413: Request Entity Too Large.";
    static final String HTTP_REQ_TOO_LONG_MSG = "HTTP Status-Code 414: Request-URI Too Large.";
    static final String HTTP_INTERNAL_ERROR_MSG = "HTTP Status-Code 500: Internal Server Error.";
    static final String HTTP_BAD_GATEWAY_MSG = "HTTP Status-Code 502: Bad Gateway.";
    static final String HTTP_SERVICE_UNAVAILABLE_MSG = "HTTP Status-Code 503: Service Unavailable.";
    static final String HTTP_GATEWAY_TIMEOUT_MSG = "HTTP Status-Code 504: Gateway Timeout.";

    /**
     * Public codes compared against the response status; HttpConnection treats only HTTP_OK as
     * success, so a 201 or 204 answer is reported as an error carrying that code.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_CREATED = 201;
    public static final int HTTP_NOT_AUTHORITATIVE = 203;
    public static final int HTTP_NO_CONTENT = 204;
    public static final int HTTP_MOVED_PERM = 301;
    public static final int HTTP_MOVED_TEMP = 302;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_BAD_METHOD = 405;
    public static final int HTTP_NOT_ACCEPTABLE = 406;
    public static final int HTTP_PROXY_AUTH = 407;
    public static final int HTTP_CLIENT_TIMEOUT = 408;
    public static final int HTTP_CONFLICT = 409;
    public static final int HTTP_LENGTH_REQUIRED = 411;
    public static final int HTTP_ENTITY_TOO_LARGE = 413;
    public static final int HTTP_REQ_TOO_LONG = 414;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_BAD_GATEWAY = 502;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;
    public static final int HTTP_GATEWAY_TIMEOUT = 504;
}
