/*
 * Callback contract that receives a locale value as an int code.
 */
package com.tencent.qqpim.sdk.core.config;

public interface LocaleListener {
    public void setLocale(int iLocale);
}
