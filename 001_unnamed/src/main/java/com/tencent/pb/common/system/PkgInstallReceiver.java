package com.tencent.pb.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.common.util.Log;

import unnamed.EventCenter;
import unnamed.ServiceLocator;

/**
 * A package was installed, replaced or removed: published on "topic_package_event" (1 added, 2
 * removed) with the package name, for the screens that offer other apps (share targets, security
 * app, games).
 */
public class PkgInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Uri data = intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        int what = Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) ? 2 : 1;
        Log.d("PkgInstallReceiver", intent.getAction(), " ", pkg);
        Object center = ServiceLocator.getService("EventCenter");
        if (center instanceof EventCenter) {
            ((EventCenter) center).dispatchEvent("topic_package_event", what, 0, 0, pkg);
        }
    }
}
