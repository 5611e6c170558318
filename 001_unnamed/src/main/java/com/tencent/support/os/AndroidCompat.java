/*
 * Answers Android feature checks by comparing Build.VERSION.SDK_INT with fixed API levels. Only
 * the app-ops check goes further: it also asks ServiceManagerCompat for the "appops" binder.
 */
package com.tencent.support.os;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IBinder;

/**
 * 提供Android版本号相关的函数。
 */
public class AndroidCompat {
    @TargetApi(19)
    public static boolean isCompatAppOps() {
        boolean isCompat = false;
        if (Build.VERSION.SDK_INT >= 18) {
            // Any failure of the lookup is swallowed, so the answer stays false. A null binder
            // also gives false.
            try {
                IBinder app = ServiceManagerCompat.getService("appops");
                isCompat = (app != null);
            } catch (Throwable t) {
            }
        }
        return isCompat;
    }

    public static boolean isCompatMultiUser() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean isCompatImplIcs() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isCompatImplHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isCompatImplFroyo() {
        return Build.VERSION.SDK_INT >= 8;
    }
}
