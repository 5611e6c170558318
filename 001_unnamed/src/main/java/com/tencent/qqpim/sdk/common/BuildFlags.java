package com.tencent.qqpim.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * What kind of build the SDK runs in: a release build unless the app is debuggable
 * (android:debuggable / a debug signing build). Without an application context it counts as
 * release, so the SDK then uses its release servers and log settings.
 */
public class BuildFlags {

    public boolean isReleaseBuild() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
