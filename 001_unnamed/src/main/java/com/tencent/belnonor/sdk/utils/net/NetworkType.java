package com.tencent.belnonor.sdk.utils.net;

/**
 * The connection HTTP requests go out on: Wi-Fi, a mobile network through its WAP proxy, a mobile
 * network directly, or none.
 */
public enum NetworkType {
    NONE, WIFI, WAP, NET
}
