package com.tencent.common.base.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * Device facts the sync checks depend on.
 */
public class DeviceInfo2 {
    /** True when the app may not read the device's accounts. */
    public static boolean isAccountAccessRestricted() {
        return BelnoNorUtils.APPLICATION_CONTEXT == null || BelnoNorUtils.APPLICATION_CONTEXT
                .checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True on devices without the maker's own contacts permission switch (only Huawei has one), so
     * an empty contact list there needs no permission check.
     */
    public static boolean isPermissionCheckExempt() {
        return !"huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
