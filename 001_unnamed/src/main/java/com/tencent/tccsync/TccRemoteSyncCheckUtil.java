package com.tencent.tccsync;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the sync server how many records it holds for an account and what changed there since the
 * last sync. Use: makeCheckWapDataPackage (builds the request), send getPostBody() to getPostUrl(),
 * hand the answer to solveLoginResponsePackage, then read the counts; release() forgets them.
 *
 * Request: POST http://{serverHost}/tccsync/check, body "account=..&token=..&imei=..&lc=..&types=.."
 * (form-encoded, UTF-8). Answer: UTF-8 lines "key=value": "result" (0 = signed in and counted),
 * and per kind (contact, sms, calllog, ...) "kind.all", "kind.add", "kind.modify", "kind.del",
 * "kind.failed".
 */
public class TccRemoteSyncCheckUtil {

    public static final String CHECK_PATH = "/tccsync/check";

    /** Returned while no answer has been solved, or when the server's answer lacks a value. */
    public static final int ERR_NO_DATA = -1;
    public static final int ERR_BAD_ARGUMENT = -2;
    public static final int ERR_BAD_RESPONSE = -3;

    private String postUrl;
    private byte[] postBody;
    private Map<String, String> answer;

    public int makeCheckWapDataPackage(String serverHost, String account, String token,
            String imei, String lc, int dataTypes) {
        if (serverHost == null || serverHost.trim().length() == 0 || account == null
                || account.length() == 0) {
            return ERR_BAD_ARGUMENT;
        }
        String host = serverHost.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The setting holds a bare host name ("sync.example"); the check is an HTTP request.
        postUrl = (host.contains("://") ? host : "http://" + host) + CHECK_PATH;
        StringBuilder body = new StringBuilder();
        append(body, "account", account);
        append(body, "token", token);
        append(body, "imei", imei);
        append(body, "lc", lc);
        append(body, "types", String.valueOf(dataTypes));
        try {
            postBody = body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return ERR_BAD_ARGUMENT;
        }
        answer = null;
        return 0;
    }

    private static void append(StringBuilder body, String key, String value) {
        if (body.length() > 0) {
            body.append('&');
        }
        try {
            body.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body.append(key).append('=');
        }
    }

    public String getPostUrl() {
        return postUrl;
    }

    public byte[] getPostBody() {
        return postBody;
    }

    /** Parses the server's answer; 0 when it says the account is signed in ("result=0"). */
    public int solveLoginResponsePackage(byte[] buf, int len) {
        if (buf == null || len <= 0 || len > buf.length) {
            return ERR_BAD_RESPONSE;
        }
        Map<String, String> values = new HashMap<String, String>();
        String text;
        try {
            text = new String(buf, 0, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return ERR_BAD_RESPONSE;
        }
        for (String line : text.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        String result = values.get("result");
        if (result == null) {
            return ERR_BAD_RESPONSE;
        }
        int code;
        try {
            code = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return ERR_BAD_RESPONSE;
        }
        if (code == 0) {
            answer = values;
        }
        return code;
    }

    /** The server's totals of contacts, messages, call logs and of every other kind together. */
    public int getRemoteSyncCheck(AtomicInteger contacts, AtomicInteger sms, AtomicInteger callLogs,
            AtomicInteger others) {
        if (answer == null) {
            return ERR_NO_DATA;
        }
        int c = value("contact.all");
        int s = value("sms.all");
        int l = value("calllog.all");
        if (c < 0 && s < 0 && l < 0) {
            return ERR_NO_DATA;
        }
        contacts.set(c);
        sms.set(s);
        callLogs.set(l);
        int rest = 0;
        for (ITccSyncDbAdapter.DbAdapterType type : ITccSyncDbAdapter.DbAdapterType.values()) {
            if (type == ITccSyncDbAdapter.DbAdapterType.CONTACT || type == ITccSyncDbAdapter.DbAdapterType.SMS
                    || type == ITccSyncDbAdapter.DbAdapterType.CALLLOG || type == ITccSyncDbAdapter.DbAdapterType.UNKNOW) {
                continue;
            }
            int v = value(key(type) + ".all");
            if (v > 0) {
                rest += v;
            }
        }
        if (others != null) {
            others.set(rest);
        }
        return 0;
    }

    /** How many contacts the server holds as deleted (its recycle bin). */
    public int getRemoteContactDelTotal(AtomicInteger deleted) {
        if (answer == null) {
            return ERR_NO_DATA;
        }
        int v = value("contact.del");
        if (v < 0) {
            return ERR_NO_DATA;
        }
        deleted.set(v);
        return 0;
    }

    /** The server-side changes of one kind (type = DbAdapterType.toInt()). */
    public int getRemoteTccSyncCount(int type, AtomicInteger add, AtomicInteger modify,
            AtomicInteger del, AtomicInteger failed, AtomicInteger all) {
        if (answer == null) {
            return ERR_NO_DATA;
        }
        ITccSyncDbAdapter.DbAdapterType kind = ITccSyncDbAdapter.DbAdapterType.convertDataTypeFromInt(type);
        if (kind == ITccSyncDbAdapter.DbAdapterType.UNKNOW) {
            return ERR_BAD_ARGUMENT;
        }
        String k = key(kind);
        int a = value(k + ".all");
        if (a < 0) {
            return ERR_NO_DATA;
        }
        all.set(a);
        add.set(Math.max(0, value(k + ".add")));
        modify.set(Math.max(0, value(k + ".modify")));
        del.set(Math.max(0, value(k + ".del")));
        failed.set(Math.max(0, value(k + ".failed")));
        return 0;
    }

    public void release() {
        answer = null;
        postBody = null;
        postUrl = null;
    }

    private static String key(ITccSyncDbAdapter.DbAdapterType type) {
        return type.name().toLowerCase(java.util.Locale.US);
    }

    private int value(String key) {
        String v = answer == null ? null : answer.get(key);
        if (v == null) {
            return -1;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
