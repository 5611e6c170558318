package com.tencent.qqphonebook.component.root;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The package manager's preferred-activity calls as the root helper makes them. It takes the
 * package manager of the process it runs in: the app's, or, under app_process, the system
 * context's (the calls need system rights, which root has). Results: 0 done, -1 not done.
 */
public class PreferredActivitySettingModel {
    private final PackageManager packageManager;

    public PreferredActivitySettingModel() {
        packageManager = processContext().getPackageManager();
    }

    private static Context processContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
            if (Looper.getMainLooper() == null) {
                Looper.prepareMainLooper();
            }
            Object thread = activityThread.getMethod("systemMain").invoke(null);
            return (Context) activityThread.getMethod("getSystemContext").invoke(thread);
        } catch (Exception e) {
            throw new IllegalStateException("no package manager", e);
        }
    }

    public int clearPackagePreferredActivities(String packageName) {
        try {
            packageManager.clearPackagePreferredActivities(packageName);
            return 0;
        } catch (Exception e) {
            System.err.println("clearPackagePreferredActivities " + packageName + ": " + e);
            return -1;
        }
    }

    /**
     * Makes packageName/className the preferred activity of the action, with the filter's
     * categories, an optional data scheme or URI ("tel:", "content://...") and an optional MIME
     * type. The intent built with intentCategories and the same data must resolve to that
     * activity among the others that take it.
     */
    public int addPreferredActivity(String packageName, String className, String action, String[] filterCategories,
            String[] intentCategories, String data, String mimeType) {
        try {
            IntentFilter filter = new IntentFilter(action);
            Intent intent = new Intent(action);
            if (filterCategories != null) {
                for (String category : filterCategories) {
                    filter.addCategory(category);
                }
            }
            if (intentCategories != null) {
                for (String category : intentCategories) {
                    intent.addCategory(category);
                }
            }
            Uri uri = TextUtils.isEmpty(data) ? null : Uri.parse(data);
            if (uri != null && uri.getScheme() != null) {
                filter.addDataScheme(uri.getScheme());
                if (uri.getAuthority() != null) {
                    filter.addDataAuthority(uri.getAuthority(), null);
                }
            }
            if (mimeType != null) {
                filter.addDataType(mimeType);
            }
            intent.setDataAndType(uri, mimeType);

            ComponentName target = new ComponentName(packageName, className);
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            List<ComponentName> set = new ArrayList<ComponentName>();
            int match = 0;
            boolean found = false;
            for (ResolveInfo info : infos) {
                ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                set.add(name);
                match = Math.max(match, info.match & IntentFilter.MATCH_CATEGORY_MASK);
                found |= name.equals(target);
            }
            if (!found) {
                System.err.println("addPreferredActivity: " + className + " does not take " + intent);
                return -1;
            }
            packageManager.addPreferredActivity(filter, match, set.toArray(new ComponentName[set.size()]), target);
            return 0;
        } catch (Exception e) {
            System.err.println("addPreferredActivity " + className + ": " + e);
            return -1;
        }
    }
}
