/*
 * Forwards a locale int to the single static listener, and does nothing while no listener is set.
 */
package com.tencent.qqpim.sdk.core.config;

public class LocaleManager {
    private static LocaleListener localeListener = null;

    public static void setLocale(int iLocale) {
        if (null != localeListener) {
            localeListener.setLocale(iLocale);
        }
    }
}
