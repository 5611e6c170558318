/*
 * Sends the user to the phone book tab once, when a broadcast arrives and the foreground task's
 * top activity is one of the home-screen classes collected at class load. It acts only on MIUI
 * with float screen off, and only while the dial-config flag "diallog_banner_guided" is false.
 */
package com.tencent.pb.calllog.controller;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;
import java.util.List;

import unnamed.BindSysIcon;
import unnamed.ConfigFactory;

public class CallGuideReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every receiver instance. The static block fills it once and onReceive
     * only reads it.
     */
    private static HashSet<String> mLauncher = new HashSet<String>();

    static {
        // An intent with the MAIN action and HOME category matches launcher activities, and their
        // components go into mLauncher.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        BindSysIcon.collectResolvedComponents(intent, mLauncher, false, false);
    }

    public void onReceive(Context context, Intent intent) {
        if (!IssueSettings.isMiui || PhoneBookUtils.isFloatScreenEnabled()) {
            Log.d("CallGuideReceiver", "enabled");
            return;
        }
        if (ConfigFactory.getInstance().getDialConfig().getBoolean(
                "diallog_banner_guided", false)) {
            Log.d("CallGuideReceiver", "guided");
            return;
        }

        ActivityManager activityManager = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService("activity");
        List<RunningTaskInfo> task = null;
        // getRunningTasks may throw when access is refused. The exception is logged and task stays
        // null, so the method returns quietly.
        try {
            task = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            Log.w("CallGuideReceiver", "security e=" + e);
        }
        if ((task == null) || (task.size() <= 0)) {
            return;
        }
        for (int i = 0; i < task.size(); ++i) {
            RunningTaskInfo rt = task.get(i);
            if ((rt == null) || (rt.topActivity == null)) {
                continue;
            }

            String topClassName = rt.topActivity.getClassName();
            if ((topClassName != null) && (mLauncher.contains(topClassName))) {
                // The flag is saved before launching, so any later broadcast stops at the "guided"
                // check and the jump happens at most once.
                ConfigFactory.getInstance().getDialConfig().setBoolean(
                        "diallog_banner_guided", true);
                BindSysIcon.launchBindSysTab(1);
                Log.d("CallGuideReceiver", "jumpToPhoneBook", topClassName);
                return;
            }
        }
    }
}
