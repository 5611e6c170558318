package com.tencent.qqpim.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * Channel facts of this build, read from the manifest's application meta-data: "LC" (the
 * channel string) and "SOFT_MARKET" ("no_soft" closes the software market). Null when not given.
 */
public class CommonInfo {
    private String lc = null;
    private String softMarketFlag = null;

    public CommonInfo() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                lc = meta.getString("LC");
                softMarketFlag = meta.getString("SOFT_MARKET");
            }
        } catch (Exception e) {
            // no meta-data: the defaults stay in force
        }
    }

    public String getLC() {
        return lc;
    }

    public String getSoftMarketFlag() {
        return softMarketFlag;
    }
}
