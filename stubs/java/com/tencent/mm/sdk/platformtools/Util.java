/*
 * Stand-in for the messenger SDK's small helpers (the WeChat open SDK can't be had).
 */
package com.tencent.mm.sdk.platformtools;

public final class Util {
    private Util() {
    }

    /** The value, or the fallback when the value is null. */
    public static String nullAs(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
