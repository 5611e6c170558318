package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

/**
 * The product that embeds the sync SDK; it decides the channel string and product type sent to
 * the server.
 */
public enum ESDKPRODUCT {
    WEIXIN_PHONEBOOK, QROM, MOLE, LEWA, CTA_TENCENT_MOBILE_SECURE_CENTER
}
