package com.tencent.pb.remote.bindsys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Package and activity names for a task's activity. The alias field holds an empty string, never
 * null, when no alias is involved.
 */
public class TargetActivityInfo {
    private static final boolean LOG_DUMP = false;
    private static final String LOG_TAG = "tagorewang:TargetActivityInfo";
    private static ActivityManager sAM;
    private static PackageManager sPM;
    public String aliasName = "";
    public String implName = "";
    public String name = "";
    public String packageName = "";

    public static void dump(ActivityManager am, PackageManager pm) {
    }

    public static void dump() {
    }

    /**
     * Fills in the passed object, or a new one when none is given, from a recent task. Returns
     * null if pm or info is null or any lookup throws. A passed-in object may then be partly
     * overwritten.
     */
    public static TargetActivityInfo parse(PackageManager pm, ActivityManager.RecentTaskInfo info, TargetActivityInfo in) {
        TargetActivityInfo ret = null;
        if (!(pm == null || info == null)) {
            if (in == null) {
                ret = new TargetActivityInfo();
            } else {
                ret = in;
            }
            try {
                ActivityInfo base = pm.getActivityInfo(info.baseIntent.getComponent(), 128);
                ret.packageName = base.packageName;
                // With origActivity set, name and aliasName come from the original activity, while
                // implName keeps the base intent's activity.
                if (info.origActivity == null) {
                    ret.name = base.name;
                    ret.aliasName = "";
                    ret.implName = base.name;
                } else {
                    ActivityInfo activityInfo = pm.getActivityInfo(info.origActivity, 128);
                    ret.name = activityInfo.name;
                    ret.aliasName = activityInfo.name;
                    ret.implName = base.name;
                }
            } catch (Exception e) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Same contract as the recent-task overload, resolved from the task's top activity.
     */
    public static TargetActivityInfo parse(PackageManager pm, ActivityManager.RunningTaskInfo info, TargetActivityInfo in) {
        TargetActivityInfo ret = null;
        if (!(pm == null || info == null)) {
            if (in == null) {
                ret = new TargetActivityInfo();
            } else {
                ret = in;
            }
            try {
                ActivityInfo top = pm.getActivityInfo(info.topActivity, 128);
                ret.packageName = top.packageName;
                // An activity alias has targetActivity set. The alias is kept as name and
                // aliasName, and the target becomes implName.
                if (top.targetActivity == null) {
                    ret.name = top.name;
                    ret.aliasName = "";
                    ret.implName = top.name;
                } else {
                    ret.name = top.name;
                    ret.aliasName = top.name;
                    ret.implName = top.targetActivity;
                }
            } catch (Exception e) {
                ret = null;
            }
        }
        return ret;
    }

    public ComponentName toComponentName() {
        return new ComponentName(this.packageName, this.name);
    }
}
