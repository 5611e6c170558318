/*
 * Collects lock-screen compatibility reports and answers whether a package is whitelisted or a
 * package/activity pair is a known lock-screen activity. Reports wait in PENDING_REPORTS keyed by
 * report id (334 or 335). reportPendingEntries sends and clears them at most once per 24 hours,
 * keeping the last send time in common config. The whitelist and lock-activity sets are static and
 * are filled on first lookup. isLockActivity checks a configured list before the built-in one.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;

public class LockscreenReportHelper {
    private static String TAG = "LockscreenAdapter";
    private static final HashSet<String> LOCK_SCREEN_ACTIVITIES;
    private static final HashSet<String> WHITELIST_PACKAGES;
	private static final HashSet<String> BLOCKED_PACKAGES;
	/**
	 * Keyed by report id; put replaces an existing entry, so only the latest text per id waits to
	 * be sent.
	 */
	private static final SparseArray<String> PENDING_REPORTS;	
	
    /**
     * Queues a 334 report as "s; s2", e.g. ("a","b") queues "a; b" and a later call overwrites it;
     * if either part is whitespace-only, nothing is queued.
     */
    public static void addUnsupportedReport(final String s, final String s2) {
        if (StringUtils.isWhitespaceOnly(s) || StringUtils.isWhitespaceOnly(s2)) {
            return;
        }
        LockscreenReportHelper.PENDING_REPORTS.put(334, s + "; " + s2);
    }
    
    /**
     * Queues a 335 report of manufacturer, model and system version plus both arguments, joined by
     * ';' with no spaces; a later call replaces the earlier entry.
     */
    public static void addDeviceReport(final String s, final String s2) {
        final String manufaturer = PhoneBookUtils.getManufaturer();
        final String model = PhoneBookUtils.getModel();
        final String systemVersion = PhoneBookUtils.getSystemVersion();
        LockscreenReportHelper.PENDING_REPORTS.put(335, manufaturer + ";" + model + ";" + systemVersion + ";" + s + ";" + s2);
    }

    // Sends the collected reports at most once a day
    public static void reportPendingEntries() {
        // A missing key reads as 0, so the first call on a device finds the wait long over and
        // reports.
        final long lastReportTime = ConfigFactory.getInstance().getCommonConfig().getLong("unsupported_lockscreen_report_time_key", 0L);
        final long currentTimeMillis = System.currentTimeMillis();
        // Skips when 0 to 86400000 ms (24 hours) have passed since the last send; a negative gap,
        // as after the clock moves backwards, counts as due. On a skip, entries stay queued for a
        // later call.
        if (currentTimeMillis - lastReportTime <= 86400000L && currentTimeMillis - lastReportTime >= 0L) {
            return;
        }
        // Each entry is sent with its key as the report id, a second argument of 3 and its joined
        // text.
        for (int size = LockscreenReportHelper.PENDING_REPORTS.size(), i = 0; i < size; ++i) {
            StatReporter.report(LockscreenReportHelper.PENDING_REPORTS.keyAt(i), 3, LockscreenReportHelper.PENDING_REPORTS.valueAt(i));
        }
        // The timestamp is updated even when the queue was empty, which restarts the 24-hour wait.
        LockscreenReportHelper.PENDING_REPORTS.clear();
        ConfigFactory.getInstance().getCommonConfig().setLong("unsupported_lockscreen_report_time_key", currentTimeMillis);
    }

    /**
     * Entries use the "package;activity" form that isLockActivity builds for its lookup; repeated
     * adds collapse to one element in the HashSet.
     */
    private static void initLockActivityList() {
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("cn.menue.funnylocker;cn.menue.funnylocker.LockActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.tencent.qlock;com.tencent.qlock.core.LockActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.qihoo360.launcher.screenlock;com.qihoo360.launcher.screenlock.core.LockScreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.nd.android.pandalock;com.nd.android.pandalock.activity.LockActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("cn.com.nd.s;cn.com.nd.s.ScreenLockActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.baidu.android.keyguard;com.baidu.android.keyguard.KeyguardActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.jiubang.goscreenlock;com.jiubang.goscreenlock.activity.LockScreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.qigame.lock;com.qiigame.flocker.lockscreen.LockscreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("mobi.lockscreen.magiclocker;mobi.lockscreen.magiclocker.view.MagicLockerActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.mobi.screensaver.publish;com.mobi.screensaver.view.saver.ScreenSaverActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.miui.home;com.miui.home.lockscreen.LockscreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.change.unlock;com.tpadsz.lockview.UXLock");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.jiubang.goscreenlock;com.jiubang.goscreenlock.activity.LockScreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.mobi.screensaver.girl6;com.mobi.screensaver.view.saver.ScreenSaverActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.qigame.lock;com.qiigame.flocker.lockscreen.LockscreenActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("mobi.thinkchange.android.fingerscannercn;mobi.thinkchange.android.fingerscannercn.FingerprintActivity");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.change.unlock;com.tpadsz.lockview.UXLock");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.secretlisa.beidanci;com.secretlisa.beidanci.ActivityScreen");
        LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.add("com.miui.mihome2;com.miui.home.lockscreen.LockscreenActivity");
    }

    private static void initWhitelist() {
        LockscreenReportHelper.WHITELIST_PACKAGES.add("com.tencent.mm");
        LockscreenReportHelper.WHITELIST_PACKAGES.add("com.tencent.pb");
        LockscreenReportHelper.WHITELIST_PACKAGES.add("com.tencent.mobileqq");
    }

    /**
     * Returns false for whitespace-only input; the whitelist is filled on first use, while the set
     * is still empty.
     */
    public static boolean isWhitelistedPackage(final String s) {
        if (StringUtils.isWhitespaceOnly(s)) {
            return false;
        }
        if (LockscreenReportHelper.WHITELIST_PACKAGES.size() <= 0) {
            initWhitelist();
        }
        return LockscreenReportHelper.WHITELIST_PACKAGES.contains(s);
    }

    // Checks the configured "package;activity" pairs first, then the built-in list
    public static boolean isLockActivity(final String s, final String s2) {
        // The config value under key "44" is a ':'-separated list of "package;activity" pairs,
        // e.g. "a;b:c;d" matches ("c","d"). Pieces that do not split into exactly two parts are
        // ignored, and a null argument returns false.
        if (s != null && s2 != null) {
            final String string = ConfigFactory.getInstance().getCommonConfig().getString("44", "");
            if (!StringUtils.isWhitespaceOnly(string)) {
                final String[] split = string.split(":");
                for (int i = 0; i < split.length; i++) {
                    final String[] split2 = split[i].split(";");
                    if (split2.length == 2) {
                        final String s3 = split2[0];
                        final String s4 = split2[1];
                        if (s.equals(s3) && s2.equals(s4)) {
                            return true;
                        }
                    }
                }
            }
            // When no configured pair matches, the code falls back to the built-in set, filling it
            // first if it is empty.
            if (LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.size() <= 0) {
                initLockActivityList();
            }
            return LockscreenReportHelper.LOCK_SCREEN_ACTIVITIES.contains(s + ";" + s2);
        }
        return false;
    }
	
	static {
	    // The sets start empty; their contents come only from the lazy init methods.
	    BLOCKED_PACKAGES = new HashSet<String>();
	    LOCK_SCREEN_ACTIVITIES = new HashSet<String>();
	    WHITELIST_PACKAGES = new HashSet<String>();
	    PENDING_REPORTS = new SparseArray<String>();
	}
}
