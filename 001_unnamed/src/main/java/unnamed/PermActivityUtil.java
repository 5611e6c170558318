/*
 * Device and activity helpers built around opening a permission-settings screen. At class load,
 * the static block builds the candidate permission activities from a cloud config value plus
 * vendor entries. setPermComponentNames may later replace that list, and startSavedPermActivity
 * launches from it. startPermActivityWithFallback tries the app's own permission settings first,
 * then each component in order, and shows a toast when every attempt fails. The other methods
 * convert dp, px and sp with the system density, launch intents while catching launch errors,
 * toggle components, and rate the device as low-end from cached flash, screen and memory checks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermActivityUtil {
    /**
     * Read once from the system resources at class load, so later density or font-scale changes
     * are not seen here.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    static final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
    private static String[] permComponentNames = null;

    static {
        // Runs once when the class initializes, so permComponentNames is filled before any static
        // method is used.
        loadPermActivityList();
    }

    @SuppressLint("NewApi")
    public static void getDisplaySize(Activity activity, Point displaySize) {
        if (activity == null || displaySize == null) {
            return;
        }

        // getSize exists from API 13; older devices use the pixel size from the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            displaySize.x = displayMetrics.widthPixels;
            displaySize.y = displayMetrics.heightPixels;
        }
    }

    public static float getDensity() {
        return density;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest value: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    public static int dip2px(float dpValue) {
        return (int)(dpValue * density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // For example, 45 px at density 1.5 gives 30 + 0.5 = 30.5, which truncates to 30.
        return (int)(pxValue / density + 0.5f);
    }

    /**
     * Uses the same rounding with the scaled density, so the user's font size affects the result.
     */
    public static int sp2px(float spValue) {
        return (int)(spValue * fontScale + 0.5f);
    }

    public static String getString(int id) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(id);
    }

    /**
     * Returns true whenever the component resolves, even if the launch then fails. The transition
     * runs only after a successful launch.
     */
    public static boolean tryStartPermActivity(Context context, String componentName) {
        if (!isActivityResolvable(context, componentName)) {
            return false;
        }

        if (startPermActivity(context, true, componentName)) {
            ActivityNavigator.applyTransition(context, 1, -1);
        }
        return true;
    }

    /**
     * Config entries are separated by an ASCII or full-width comma. An entry ending in "/MAIN"
     * names a package and is replaced by that package's launcher activity. A package with no
     * launcher activity gives null, which fails the resolvability check and is dropped. Config
     * entries must resolve, but the vendor entries appended next are not checked. An empty result
     * leaves permComponentNames unchanged.
     */
    public static void loadPermActivityList() {
        try {
            List<String> activityNames = new ArrayList<String>();

            try {
                final String names = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.CLOUD_PERM_ACTIVITY_LIST);
                if (!TextUtils.isEmpty(names)) {
                    final String[] n = names.split("[,\uff0c]");
                    for (int i = 0; i != n.length; ++i) {
                    	String s = n[i].trim();
                    	if (s.endsWith("/MAIN")) {
                    		s = getMainActivity(s.substring(0, s.length() - "/MAIN".length()));
                    	}

                        if (isActivityResolvable(PhoneBookUtils.APPLICATION_CONTEXT, s)) {
                            activityNames.add(s);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("ActivityUtil", "loadPermActivityListConf CLOUD_PERM_ACTIVITY_LIST err: ", e);
            }

            addVendorPermActivities(activityNames);

            if (!activityNames.isEmpty()) {
                permComponentNames = new String[activityNames.size()];
                activityNames.toArray(permComponentNames);
            }
        } catch (Throwable tr) {
            Log.w("ActivityUtil", "loadPermActivityListConf err: ", tr);
        }
    }

    private static void addVendorPermActivities(List<String> activityNames) {
        if (activityNames == null) {
            return;
        }

        List<String> list = new ArrayList<String>();
        // Adds at most one vendor entry, and the MIUI flags take precedence over the Huawei ones.
        if (IssueSettings.isMiuiSecurityCenter || IssueSettings.isMiuiAppPermEditor || IssueSettings.isMiuiPermCenter) {
            list.add("com.miui.securitycenter/com.miui.permcenter.MainAcitivty");
        } else if (IssueSettings.isHuaweiSystemManager() || IssueSettings.isHuaweiPermManager) {
            list.add("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
        }

        if (!list.isEmpty()) {
            activityNames.addAll(list);
        }
    }

    private static Map<String, String> launcherActivityMap;

    /**
     * The map is filled by one query of all launcher activities when it is empty. Keys are
     * packages and values are the short flattened component names; a package with several entries
     * keeps the last one. If the query finds nothing, the next call queries again. An unknown
     * package or any error gives null.
     */
    public static final String getMainActivity(String packageName) {
        try {
            if (launcherActivityMap == null) {
                launcherActivityMap = new HashMap<String, String>();
            }
            if (launcherActivityMap.isEmpty()) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ComponentName> allMainActivities = queryActivityComponents(i);
                for (ComponentName c : allMainActivities) {
                    try {
                        launcherActivityMap.put(c.getPackageName(), c.flattenToShortString());
                    } catch (Exception ignored) {
                    }
                }
            }
            return launcherActivityMap.get(packageName);
        } catch (Throwable e) {
            Log.w("ActivityUtil", "getMainActivityString err: ", e);
            return null;
        }
    }

    /**
     * Never returns null: a null intent, a failed query or a bad item only shortens the list, or
     * leaves it empty.
     */
    public static List<ComponentName> queryActivityComponents(Intent intent) {
        if (intent == null) {
            return new ArrayList<ComponentName>();
        }

        List<ComponentName> componentNames = new ArrayList<ComponentName>();
        try {
            List<ResolveInfo> allItems = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (allItems != null) {
                for (ResolveInfo item : allItems) {
                    try {
                        final String packageName = item.activityInfo.packageName;
                        final String className = item.activityInfo.name;
                        componentNames.add(new ComponentName(packageName, className));
                    } catch (Exception e) {
                        Log.w("ActivityUtil", "getComponentNameByIntent ignore item, err: ", e);
                    }
                }
            }
        } catch (Throwable tr) {
            Log.w("ActivityUtil", "getComponentNameByIntent err: ", tr);
        }
        return componentNames;
    }

    public static boolean hasPermComponentNames() {
        return permComponentNames != null && permComponentNames.length != 0;
    }

    /**
     * With no saved names the array is null, and the call returns false.
     */
    public static boolean startSavedPermActivity(Context context) {
        return startPermActivity(context, true, permComponentNames);
    }

    /**
     * Replaces the saved list with the caller's array itself and reports the comma-joined names.
     * Null or empty input changes nothing.
     */
    public static void setPermComponentNames(String... componentNames) {
        if (componentNames == null || componentNames.length == 0) {
            return;
        }

        permComponentNames = componentNames;

        final String names = StringUtils.join(java.util.Arrays.asList(componentNames), ",");
        Log.w("ActivityUtil", "setPermComponentName report: ", names);
        StatReporter.report(827, 1000, names);
    }

    /**
     * Any failure, such as a name that cannot be parsed, counts as not resolvable.
     */
    public static boolean isActivityResolvable(Context context, String componentName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString(componentName));
            List<ResolveInfo> allInfos = packageManager.queryIntentActivities(intent, 0);

            return allInfos.size() > 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Pairs with handlePermIntent: the action marks the intent, and remote_click_id selects the
     * branch there.
     */
    public static Intent createPermIntent(int targetClickId) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookActivity.class);
        intent.setAction("com.tencent.pb.ACTION_MODIFY_PERM_COMPONENT_NAME");
        intent.putExtra("remote_click_id", targetClickId);
        return intent;
    }

    public static void handlePermIntent(Activity activity, Intent intent) {
        if (intent == null || !"com.tencent.pb.ACTION_MODIFY_PERM_COMPONENT_NAME".equals(intent.getAction())) {
            return;
        }

        // 1 shows the permission dialog and 2 cancels. A missing extra reads as 0 and does
        // nothing.
        switch (intent.getIntExtra("remote_click_id", 0)) {
            case 1:
                showPermDialog(activity, intent);
                break;

            case 2:
                handleCancelPerm();
                break;

            default:
                // Do nothing
        }
    }

    private static void handleCancelPerm() {
        Log.w("ActivityUtil", "handleCancelPermCmpIntent");
        ComponentChecker.handleCancelPerm(PhoneBookUtils.APPLICATION_CONTEXT);
    }

    private static void showPermDialog(Activity activity, Intent intent) {
        final String content = activity.getString(R.string.allow_access_permission_title);
        final String summary = activity.getString(R.string.allow_access_permission_summary);

        // PermDialogClickListener handles the dialog's buttons.
        DialogUtil.showDialog(activity, content, summary,
                activity.getString(R.string.menu_cancel_button), activity.getString(R.string.menu_positive_button),
                new PermDialogClickListener(activity), true);
    }

    public static boolean startPermActivity(Context context, boolean useDefaultSetting, String... componentNames) {
        return startPermActivityWithFallback(context, R.string.allow_permission_settings_toast, useDefaultSetting, componentNames);
    }

    /**
     * Null names return false with no toast. The toast appears only after every name has failed,
     * and only when beforeJumpToastResId is non-zero.
     */
    public static boolean startPermActivityWithFallback(Context context, int beforeJumpToastResId, boolean useDefaultSetting, String... componentNames) {
        if (componentNames == null) {
            return false;
        }

        final String cmdLine = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.CLOUD_PERM_ACTIVITY_LIST);
        // The app's own permission settings go first only when defaults are allowed and no cloud
        // list is configured; otherwise the named components are tried directly.
        if (useDefaultSetting && StringUtils.isTrimmedEmpty(cmdLine)) {
            if (openAppPermissionSettings(context)) {
                return true;
            }
        }

        // The first component that starts wins. Each failure is logged, and a SecurityException is
        // also reported, before the next name is tried.
        for (String name : componentNames) {
            try {
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString(name));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.w("ActivityUtil", "startPermActivity not found cmp: ", name);
            } catch (SecurityException e) {
                Log.w("ActivityUtil", "startPermActivity bad cmp: ", name);
                StatReporter.report(827, 1001, name);
            } catch (Exception e) {
                Log.w("ActivityUtil", "startPermActivity err: ", e);
            }
        }

        if (beforeJumpToastResId != 0) {
            ToastUtil.showToast(beforeJumpToastResId, 0);
        }
        return false;
    }

    private static boolean openAppPermissionSettings(Context context) {
        // Returns false unless the device has one of these permission-screen flags.
        if (!IssueSettings.isAppDetailsPermDevice && !IssueSettings.isMiuiAppPermEditor && !IssueSettings.isMiuiSecurityCenter && !IssueSettings.isPermEditorDevice) {
            return false;
        }

        if (IssueSettings.isMiuiAppPermEditor) {
            return PhoneBookUtils.goToMiuiAppPermissionsEditor(context);
        }

        // Only ActivityNotFoundException from the security-center launch leads to the app details
        // screen. Any failure there returns false, while other exceptions from the first launch
        // are not caught here.
        boolean isOk = true;
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            } catch (Exception e1) {
                isOk = false;
            }
        }
        return isOk;
    }

    /**
     * A null address returns silently; with no mail app, ActivityNotFoundException reaches the
     * caller.
     */
    public static void sendEmail(Context context, String email, String subject) throws ActivityNotFoundException {
        if (email == null) {
            return;
        }

        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        context.startActivity(intent);
    }

    /**
     * Only ActivityNotFoundException and SecurityException are caught and turned into false.
     */
    public static boolean startActivitySafely(Intent intent, Context context) {
        if (intent == null || context == null) {
            Log.w("activity", "startActivitySafely intent is null");
            return false;
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("activity", "Unable to launch. intent=", intent, e);
        } catch (SecurityException e) {
            Log.w("activity", "Launcher does not have the permission to launch ",
                    intent, ". Make sure to create a MAIN intent-filter for the corresponding activity ",
                    "or use the exported attribute for this activity.  intent=", intent, e);
        }
        return false;
    }

    public static boolean startActivityNewTaskSafely(Intent intent) {
        if (intent == null) {
            Log.w("activity", "startActivitySafely intent is null");
            return false;
        }

        // The new-task flag is required because the application context is not an activity. It is
        // added to the caller's intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("activity", "Unable to launch. intent=", intent, e);
        } catch (SecurityException e) {
            Log.w("activity", "Launcher does not have the permission to launch ",
                    intent, ". Make sure to create a MAIN intent-filter for the corresponding activity ",
                    "or use the exported attribute for this activity.  intent=", intent, e);
        }
        return false;
    }

    public static void setComponentEnabled(Context context, Class<? extends Context> cls, boolean enabled) {
        try {
            // DONT_KILL_APP keeps the app's process running when its own component state changes.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, cls),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception ex) {
            Log.w("ActivityUtil", "setEnable err: ", ex);
        }
    }

    public static boolean isComponentEnabled(Context context, Class<? extends Context> cls, boolean defaultValue) {
        try {
            final int res = context.getPackageManager().getComponentEnabledSetting(
                    new ComponentName(context, cls));
            // Both the enabled state and the default manifest state count as enabled; only
            // explicit disabling gives false. Errors return defaultValue.
            return (PackageManager.COMPONENT_ENABLED_STATE_DISABLED != res);
        } catch (Exception ex) {
            Log.w("ActivityUtil", "isEnabled err: ", ex);
        }
        return defaultValue;
    }

    /**
     * -1 means unknown, 1 low-end and 0 not low-end; both entry points share this cache.
     */
    private static int lowEndCache = -1;
    public static boolean isLowEndDevice() {
        return checkLowEndDevice(false);
    }

    /**
     * With false, a cached answer is returned, and a device without a camera flash counts as
     * low-end at once. With true, both steps are skipped and the score is always computed, but the
     * result still overwrites the cache.
     */
    public static boolean checkLowEndDevice(boolean isUnused) {
        int score = 0;
        if (!isUnused) {
            if (lowEndCache != -1) {
                return lowEndCache == 1;
            }

            if (!hasCameraFlash()) {
                lowEndCache = 1;
                return true;
            }
        }

        // One point each for low density, small screen and little memory; two or more means low-end
        float density = getDensity();
        // For example, density 1.5, a 480 x 800 screen and 512 MB give 1 + 0 + 1 = 2, which is
        // low-end. A 320 x 480 screen, at 153600 pixels exactly, still counts as small.
        if (density <= 1.5) {
            score++;
        }

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (width * height <= 320 * 480) {
            score++;
        }

        int mem = getTotalMemoryMb();
        // A failed memory read gives -1, which also scores a point.
        if (mem < 768) {
            score++;
        }

        Log.i("DeviceLevel", "resolution： "+width+" * "+height
                + " mem: "+mem+" density: "+getDensity());
        VoipHeartBeatReportUtil.reportDeviceInfo(
                !hasCameraFlash(), score >= 2, density,
                width, height, mem,
                getMaxCpuFreq(), getCpuCoreCount());
        if (score >= 2) {
            lowEndCache = 1;
            return true;
        }
        lowEndCache = 0;
        return false;
    }

    /**
     * Uses the same -1/1/0 encoding as lowEndCache. A failure also ends with 0 cached, so the
     * feature scan is not repeated.
     */
    private static int cameraFlashCache = -1;
    public static boolean hasCameraFlash() {
        if (cameraFlashCache != -1) {
            return cameraFlashCache == 1;
        }

        try {
            PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
            FeatureInfo[] featureInfos = pm.getSystemAvailableFeatures();
            for (FeatureInfo fi : featureInfos) {
                if ("android.hardware.camera.flash".equals(fi.name)) {
                    cameraFlashCache = 1;
                    return true;
                }
            }
        } catch (Throwable ignored) {
            cameraFlashCache = -1;
        }
        cameraFlashCache = 0;
        return false;
    }

    /**
     * Reads only the first line of /proc/meminfo, from "MemTotal:" on, and strips all non-digits
     * before dividing kB by 1024. "MemTotal: 2048000 kB" gives 2000. An IOException gives -1.
     */
    public static int getTotalMemoryMb() {
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufReader = new BufferedReader(fileReader, 2048);

            String line = bufReader.readLine();
            line = line.substring(line.indexOf("MemTotal:"));
            line = line.replaceAll("\\D+", "");

            bufReader.close();
            fileReader.close();

            return (Integer.parseInt(line) / 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns cpu0's maximum frequency as the file gives it, or -1 on an I/O error.
     */
    public static int getMaxCpuFreq() {
		try {  
		    FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		    BufferedReader br = new BufferedReader(fr, 2048);
		    String b = br.readLine();
		    int maxFreq = Integer.parseInt(b);
		    br.close();
		    fr.close();
		    return maxFreq;
		} catch (IOException e) {
		    e.printStackTrace();
		    return -1;
		}
    }

	/**
	 * Counts entries named "cpu" plus one digit, so at most cpu0 to cpu9, and not cpufreq or
	 * cpuidle. Any error gives 1.
	 */
	public static int getCpuCoreCount() {
		try {  
			File dir = new File("/sys/devices/system/cpu/");  
			int count = 0;
			for (String f : dir.list()) {
				if (f.matches("cpu[0-9]")) {
					count++;
				}
			}
    		return count;
		} catch (Exception e) {  
		    e.printStackTrace();  
		    return 1;
		}
	}
}
