/*
 * Refreshes the app's view of installed software whenever the system broadcasts that a package was
 * added, removed, installed or uninstalled. createIntentFilter builds the filter this receiver is
 * meant to be registered with, and onReceive first reloads the launcher activity list, then asks
 * the engine to update its game apps. A failure in either step is logged rather than thrown out of
 * the receiver.
 */
package com.tencent.pb.multi.model;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.multi.util.MultiActivityListUtil;

import unnamed.MultiPlayEngine;

public class PackageChangedReceiver extends BroadcastReceiver {
    // Packages whose presence is reported each time the installed activities are refreshed.
    public static String[] protectedPackages;

    static {
        PackageChangedReceiver.protectedPackages = new String[] {
                "com.tencent.WeFire",
        };
    }

    @SuppressLint("InlinedApi")
    public static IntentFilter createIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The install and uninstall actions exist only from API 14, so older devices listen for
        // the add and remove actions alone.
        if (Build.VERSION.SDK_INT >= 14) {
            filter.addAction(Intent.ACTION_INSTALL_PACKAGE);
            filter.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
        }
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // not match them.
        filter.addDataScheme("package");
        return filter;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            MultiActivityListUtil.loadLauncherActivities();
            MultiPlayEngine.getInstance().updateGameApp();
        } catch (Throwable e) {
            Log.w("multi:PackageChangedReceiver", "onReceive package changed err: ", e);
        }
    }
}
