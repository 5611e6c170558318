package com.tencent.belnonor.sdk.utils;

import android.content.Context;

/**
 * Facts about the app itself.
 */
public class AppInfoUtil {
    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
