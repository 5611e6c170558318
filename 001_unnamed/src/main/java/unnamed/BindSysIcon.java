/*
 * Checks whether binding to system call, contact and messaging entry points can be supported,
 * stores the flags that turn those bindings on or off, and works out which system activities
 * belong to each group. The capability checks use reflection on RunningAppProcessInfo and a scan
 * of running processes, and cache their results in static fields. Config overrides are read before
 * either check. collectDefaultComponents and fillJumpIndexMap query the PackageManager through
 * shared helpers that keep only system packages and store names either as short flattened strings
 * or as bare class names. startPhoneBookFromHome starts a fixed activity on a chosen tab and
 * repeats the start on the main thread. The enable and disable methods write three common-config
 * flags and broadcast the change.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.bindsys.BindSysManager;
import com.tencent.pb.remote.bindsys.PollThread;
import com.tencent.pb.remote.bindsys.TargetActivityInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BindSysIcon {

	/**
	 * Cached result of checkAmInfoAccessLimited. It is null until the first check and is then
	 * reused for the life of the process.
	 */
	private static Boolean amInfoAccessLimited = null;
	

	/**
	 * Reflected RunningAppProcessInfo.processState, read by getForegroundProcessName. It is null
	 * when the lookup failed, and in that case isSysBindRestricted returns false.
	 */
	static Field processStateField = null;
	static {
		try {
			processStateField = RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Throwable t) {
			processStateField = null;
			Log.w("IcoBind", "reflect Field_processState err: ", t.getMessage());
		}

		if (null == processStateField) {
			// Reports error code 1 once per class load when the field cannot be found.
			reportBindSysNotSupported(1);
		}
	}

	/**
	 * Returns false, meaning access is not limited, as soon as a third process owned by neither
	 * this uid nor uid 0 is seen. Example: the app's own process plus three foreign ones returns
	 * false on the third foreign entry. The own process plus only two foreign ones falls through
	 * and returns true. A null list counts as not limited. A thrown error also falls through,
	 * reports code 2 and caches true.
	 */
	private static boolean checkAmInfoAccessLimited() {
		try {
			if (null != amInfoAccessLimited) {
				return amInfoAccessLimited;
			}

			ActivityManager activityManager = (ActivityManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);

			List<RunningAppProcessInfo> appProcList = activityManager.getRunningAppProcesses();
			if (null == appProcList) {
				amInfoAccessLimited = false;
				return false;
			}

			int myUid = Process.myUid();
			int checkCount = 0;
			for (RunningAppProcessInfo procInfo:appProcList) {
				try {
					if ((procInfo.uid != myUid) && (procInfo.uid != 0)) {
						// The pre-increment means the check passes on the third foreign process,
						// not the second.
						if (++checkCount > 2) {
							amInfoAccessLimited = false;
							return false;
						}
					}
				} catch (Exception e) {
				}
			}
		} catch (Throwable e) {
			Log.w("IcoBind", "checkActivityManagerPerm err: ", e);
		}

		Log.i("IcoBind", "isAmInfoAccessLimited: true");
		reportBindSysNotSupported(2);
		amInfoAccessLimited = true;
		return true;
	}

	public static boolean isProcessStateFieldAvailable() {
		return null != processStateField;
	}

	public static void reportBindSysNotSupported(int errCode) {
		try {
			// Nothing is reported when this SDK check is false, and a failure while reporting is
			// only logged.
			if (PhoneBookUtils.isSDKVersionMoreOrEqual5_0()) {
				StatReporter.report(791, errCode, 1);
			}
		} catch (Throwable ex) {
			Log.w("IcoBind", "reportBindSysNotSupportedMoreOrEqual5_0 err: ", errCode, ex);
		}
	}

	/**
	 * Returns the name of the first process with foreground importance whose reflected
	 * processState equals 2. It returns an empty string when the field or the manager is missing,
	 * when the list is null, or when no process matches.
	 */
	public static String getForegroundProcessName(ActivityManager activityManager) {
		if ((null == processStateField) || (null == activityManager)) {
			return "";
		}

		List<RunningAppProcessInfo> appProcList = activityManager.getRunningAppProcesses();
		if (null == appProcList) {
			return "";
		}

		for (RunningAppProcessInfo procInfo:appProcList) {
			if (procInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}

			try {
				int processState = processStateField.getInt(procInfo);
				if (2 == processState) {
					return procInfo.processName;
				}
				// A foreground process in any other state is skipped. A failed read instead logs
				// and falls through to the break, so the result is an empty string.
				continue;
			} catch (Exception e) {
				Log.w("IcoBind", "");
			}

			break;
		}

		return "";
	}

	/**
	 * A non-null override from the data config is returned as is. Otherwise the result is true
	 * only when IssueSettings does not disable binding, the processState field was found, and
	 * checkAmInfoAccessLimited returns false. The last check runs only when the earlier ones pass,
	 * so it can report code 2 and fill its cache only then.
	 */
	public static boolean isSysBindRestricted() {
		Boolean value = ConfigFactory.getInstance().getDataConfig().getBooleanOrNull(ConfigKeys.DataKeys.SYS_BIND_SUPPORT_OVERRIDE);
		if (null != value) {
			return value;
		}

		if (IssueSettings.disableSysBind) {
			return false;
		}

		if (!isProcessStateFieldAvailable()) {
			return false;
		}

		if (checkAmInfoAccessLimited()) {
			return false;
		}

		return true;
	}

	private static Integer cachedInitFlag = null;
	/**
	 * Loads the stored flag once. If the config read fails, 0 is cached and later calls do not
	 * retry.
	 */
	public static int getInitFlag() {
		if (null == cachedInitFlag) {
			try {
				int flag = ConfigFactory.getInstance().getSettingsConfig().getInt("bind_sys_init_flag", 0);
				cachedInitFlag = flag;
			} catch (Exception e) {
				cachedInitFlag = 0;
			}
		}
		return cachedInitFlag;
	}

	/**
	 * Updates the cache and the stored setting together, so getInitFlag stays in step without
	 * reading the config again.
	 */
	public static void setInitFlag(int isInited) {
		cachedInitFlag = isInited;
		ConfigFactory.getInstance().getSettingsConfig().setInt("bind_sys_init_flag", isInited);
	}

	/**
	 * Returns true only when this call stores flag 3. A flag of 3 returns false at once. A flag of
	 * 1 stores 3 only when isBindSystemCallEnabled is true. Any other flag enables all three
	 * bindings and stores 3 only when the sync-default setting is on, and shows a toast otherwise.
	 * Every other path leaves the flag unchanged, so the next call runs the same checks again.
	 */
	public static boolean initSysBind() {
		int isInited = getInitFlag();

		if (3 == isInited) {
			return false;
		}

		if (1 == isInited) {
			boolean isBTBinded = isBindSystemCallEnabled();
			if (isBTBinded) {
				Log.i("IcoBind", "initSysBind upgradeFromLowVer hasBindSystemCall, ignored");
				setInitFlag(3);
				return true;
			}
		} else {

			boolean getSyncDefaultConf = isSyncDefaultConfEnabled();
			if (getSyncDefaultConf) {
				Log.i("IcoBind", "initSysBind newUsr getSyncDefaultConf, ignored");
				enableAllSysBind();
				setInitFlag(3);
				return true;
			} else {
				ToastUtil.show("init newUsr getSyncDefaultConf false", Toast.LENGTH_SHORT);
			}
		}

		return false;
	}

	/**
	 * A missing preference and the literal string "null" both yield true. The missing case gets
	 * "true" as the fallback value, and "null" is mapped to null.
	 */
	public static boolean isBindSysDefaultEnabled() {
		Boolean value = parseBooleanPref("true");

		if (null == value) {
			return true;
		}

		return value;
	}

	/**
	 * The argument is used as the default value of the DEFAULT_BIND_SYS_ICON entry, not as a key.
	 * The text "null" maps to null. Any other text goes through Boolean.parseBoolean, so anything
	 * other than a case-insensitive "true" gives false.
	 */
	static Boolean parseBooleanPref(String key) {
		String prefValue = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.DataKeys.DEFAULT_BIND_SYS_ICON, key);
		if ("null".equals(prefValue)) {
			return null;
		}
		return Boolean.parseBoolean(prefValue);
	}

	/**
	 * Adds to resolvedSet the activities that handle the intent. With ignoreStub, non-system
	 * packages are skipped, and the set gets either the flattened short names of the activity and
	 * its targetActivity (with isFlattern) or their bare class names. Without ignoreStub, every
	 * package counts: the bare class name is always added, plus the flattened name when isFlattern
	 * is set. A null context, set or intent, or a failed query, leaves the set untouched.
	 */
	public static void collectResolvedComponents(Intent it, HashSet<String> resolvedSet, boolean ignoreStub, boolean isFlattern) {
		if (null == PhoneBookUtils.APPLICATION_CONTEXT || null == resolvedSet || null == it) {
			return;
		}

		List<ResolveInfo> lst = null;
		try {
			PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
			lst = pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
		} catch (RuntimeException e) {
			Log.d("bind", "getPackageManager runtime exception");
			return;
		}

		if (null == lst) {
			Log.d("bind", "getPackageManager runtime exception");
			return;
		}

		for (ResolveInfo rInfo : lst) {
			String pkgString = rInfo.activityInfo.packageName;
			String classString = rInfo.activityInfo.name;
			String targetActivityString = rInfo.activityInfo.targetActivity;

			if (ignoreStub) {
				//filter system apk only
				boolean isSysApk = (rInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				if (!isSysApk) {
					continue;
				}

				if (isFlattern) {
					// Example: package com.android.contacts with class
					// com.android.contacts.activities.PeopleActivity flattens to
					// com.android.contacts/.activities.PeopleActivity.
					String fullString = flattenComponent(pkgString, classString);
					if (null != fullString) {
						resolvedSet.add(fullString);
					}
	
					fullString = flattenComponent(pkgString, targetActivityString);
					if (null != fullString) {
						resolvedSet.add(fullString);
					}
					// Skips the bare-name additions below, so in this mode the set gets no plain
					// class names from system packages.
					continue;
				}

				resolvedSet.add(classString);

				if (null != targetActivityString) {
					resolvedSet.add(targetActivityString);
				}
			} else {
				resolvedSet.add(classString);

				if (isFlattern) {
					String fullString = flattenComponent(pkgString, classString);
					if (null != fullString) {
						resolvedSet.add(fullString);
					}
				}
			}
		}
	}

	/**
	 * Adds the cloud-configured dial, contact and messaging components to the three sets, in
	 * whichever form returnFull selects.
	 */
	private static void addCloudComponents(HashSet<String> dialList, HashSet<String> contactList,
										   HashSet<String> smsList, boolean returnFull) {
		Map<String, String> cloudMap = new HashMap<String, String>(3);
		fillCloudBindMap(cloudMap);
		String cdial = cloudMap.get("dial");
		String ccontact = cloudMap.get("contact");
		String csms = cloudMap.get("mms");

		addComponentEntry(dialList, returnFull, cdial);
		addComponentEntry(contactList, returnFull, ccontact);
		addComponentEntry(smsList, returnFull, csms);
	}

	/**
	 * Reads the serialized CloudConfProto stored under key "20001" and maps label, detail and note
	 * to the dial, contact and mms entries. Values of length 0 or 1 are dropped. Missing bytes or
	 * a parse failure leave the map empty, and addCloudComponents then adds nothing.
	 */
	private static void fillCloudBindMap(Map<String, String> cloudMap) {
		byte[] confValue = ConfigFactory.getInstance().getDataConfig().getBytes("20001");
		if (confValue == null) {
			Log.d("IcoBind", "has no cloud bind info");
			return;
		}

		CloudConfProto.Info info = null;
		try {
			info = CloudConfProto.Info.parseFrom(confValue);
		} catch (Exception e) {
			Log.w("IcoBind", "getCloudBindSysIcon error " + e.getMessage());
			return;
		}

		if (info != null) {
			String dial = info.label;
			String contact = info.detail;
			String sms = info.note;

			if (dial.length() > 1) {
				cloudMap.put("dial", dial);
			}
			if (contact.length() > 1) {
				cloudMap.put("contact", contact);
			}
			if (sms.length() > 1) {
				cloudMap.put("mms", sms);
			}
		}
	}

	/**
	 * Returns null when the string cannot be unflattened, for example a bare class name with no
	 * slash.
	 */
	private static String getClassNameFromComponent(String componentString) {
		String className = null;
		try {
			ComponentName componentName = ComponentName.unflattenFromString(componentString);
			if (null != componentName) {
				className = componentName.getClassName();
			}
		} catch (Exception e) {}
		return className;
	}

	/**
	 * Null sets and null components are ignored. Example without returnFull:
	 * com.android.mms/.ui.BootActivity becomes com.android.mms.ui.BootActivity.
	 */
	private static void addComponentEntry(HashSet<String> set, boolean returnFull, String rawComponent) {
		if (set != null && rawComponent != null) {
			if (returnFull) {
				set.add(rawComponent);
			} else {
				String className = getClassNameFromComponent(rawComponent);
				if (null != className) {
					set.add(className);
				}
			}
		}
	}

	/**
	 * Returns the short flattened form, or null if building the ComponentName throws.
	 */
	private static String flattenComponent(String pkgName, String cls) {
		String componentName = null;
		try {
			ComponentName thiscn = new ComponentName(pkgName, cls);
			componentName = thiscn.flattenToShortString();
		} catch (Exception e) {}
		return componentName;
	}

	/**
	 * Only writes true, and only for non-empty groups, so a key already in the map is never set to
	 * false. The hard-coded entries in collectDefaultComponents make each of the three groups
	 * non-empty.
	 */
	public static void fillBindSysStatus(final Map<String, Boolean> status) {
		HashSet<String> dialList = new HashSet<String>(2);
		HashSet<String> contactList = new HashSet<String>(2);
		HashSet<String> smsList = new HashSet<String>(2);

		collectDefaultComponents(dialList, contactList, smsList, null, false);

		if (dialList.size() > 0) {
			status.put("dial", true);
		}
		if (contactList.size() > 0) {
			status.put("contact", true);
		}
		if (smsList.size() > 0) {
			status.put("mms", true);
		}
	}

	/**
	 * Fills the dial, contact, messaging and launcher sets from intent queries plus hard-coded
	 * names. With returnFull the names are short flattened package/class strings. Without it they
	 * are bare class names, and the messaging set also gets whole package names. Order matters:
	 * contacts are removed from messaging before the cloud entries and the IssueSettings messaging
	 * entries are added, so those later entries are not filtered. The DialtactsActivity names are
	 * removed from contacts last, which also strips them when cloud config supplied them.
	 * launcherList may be null, in which case its queries do nothing.
	 */
	public static void collectDefaultComponents(HashSet<String> dialList, HashSet<String> contactList,
												HashSet<String> smsList, HashSet<String> launcherList, boolean returnFull) {
		Intent it;

		// dial
		it = new Intent();
		it.setAction(Intent.ACTION_CALL_BUTTON);
		collectResolvedComponents(it, dialList, true, returnFull);
		it = new Intent();
		it.setAction(Intent.ACTION_DIAL);
		collectResolvedComponents(it, dialList, true, returnFull);
		it = new Intent();
		it.setAction(Intent.ACTION_CALL);
		collectResolvedComponents(it, dialList, true, returnFull);

		// contact
		it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.setType("vnd.android.cursor.dir/contact");
		collectResolvedComponents(it, contactList, true, returnFull);

		// contact old
		it = new Intent(Intent.ACTION_VIEW);
		it.setType("vnd.android.cursor.dir/person");
		collectResolvedComponents(it, contactList, true, returnFull);

		// Both branches list mostly the same activities, one in flattened form and one as bare
		// class names. The bare-name branch has one extra contacts entry.
		if (returnFull) {
			dialList.add("com.android.contacts/com.sec.android.app.contacts.RecntcallEntryActivity");
			dialList.add("com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity");
			contactList.add("com.android.contacts/com.sec.android.app.contacts.ContactsEntryActivity");
			dialList.add("com.android.contacts/.activities.ContactsLauncherActivity");
			contactList.add("com.meizu.mzsnssyncservice/.ui.SnsTabActivity");
			dialList.add("com.android.contacts/.activities.TwelveKeyDialer");
			contactList.add("com.android.contacts/.activities.PeopleActivity");
			smsList.add("com.android.mms/.ui.MmsTabActivity");
			smsList.add("com.android.mms.ui.ConversationList");
			dialList.add("com.android.contacts/.activities.DialtactsActivity");
			dialList.add("com.android.contacts/.activities.CallLogActivity");
			dialList.add("com.android.contacts/.DialtactsActivity");
			contactList.add("com.sonyericsson.android.socialphonebook/.LaunchActivity");
			contactList.add("com.android.contacts/.DialtactsContactsEntryActivity");
			smsList.add("com.android.mms/.ui.BootActivity");
			dialList.add("com.htc.contacts/.DialerTabActivity");
			dialList.add("com.htc.htcdialer/.DialerTabActivity");
			contactList.add("com.google.android.contacts/com.android.contacts.activities.PeopleActivity");
		} else {
			dialList.add("com.sec.android.app.contacts.RecntcallEntryActivity");
			contactList.add("com.sec.android.app.contacts.PhoneBookTopMenuActivity");
			dialList.add("com.sec.android.app.contacts.DialerEntryActivity");
			contactList.add("com.sec.android.app.contacts.ContactsEntryActivity");
			dialList.add("com.android.contacts.activities.ContactsLauncherActivity");
			contactList.add("com.meizu.mzsnssyncservice.ui.SnsTabActivity");
			dialList.add("com.android.contacts.activities.TwelveKeyDialer");
			contactList.add("com.android.contacts.activities.PeopleActivity");
			smsList.add("com.android.mms.ui.MmsTabActivity");
			smsList.add("com.android.mms.ui.ConversationList");
			dialList.add("com.android.contacts.activities.DialtactsActivity");
			dialList.add("com.android.contacts.activities.CallLogActivity");
			dialList.add("com.android.contacts.DialtactsActivity");
			contactList.add("com.sonyericsson.android.socialphonebook.LaunchActivity");
			contactList.add("com.android.contacts.DialtactsContactsEntryActivity");
			smsList.add("com.android.mms.ui.BootActivity");
			dialList.add("com.htc.contacts.DialerTabActivity");
			dialList.add("com.htc.htcdialer.DialerTabActivity");
			contactList.add("com.google.android.contacts/.*");
		}

		// msg all
		it = new Intent();
		it.setAction(Intent.ACTION_MAIN);
		it.setType("vnd.android.cursor.dir/mms");
		collectResolvedComponents(it, smsList, true, returnFull);

		it = new Intent(Intent.ACTION_VIEW);
		it.setType("vnd.android-dir/mms-sms");
		collectResolvedComponents(it, smsList, true, returnFull);

		// remove redundant contact component
		for (String contactComp : contactList) {
			smsList.remove(contactComp);
		}

		if (!returnFull) {
			// sms
			smsList.add("com.android.mms");
			smsList.add("com.huawei.message");
			smsList.add("com.sonyericsson.conversations");
			smsList.add("com.motorola.blur.conversations");
		}

		//launcher component
		it = new Intent();
		it.setAction(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_HOME);
		// Launchers from any package are kept, not only system ones. The first pass adds both
		// flattened and bare names, the second adds the bare names again, and the set keeps one
		// copy of each.
		collectResolvedComponents(it, launcherList, false, true);
		collectResolvedComponents(it, launcherList, false, false);

		addCloudComponents(dialList, contactList, smsList, returnFull);

		if (IssueSettings.mmsComponentFix && null != smsList) {
			if (returnFull) {
				smsList.remove("com.android.mms/.ui.NewMessagePopupActivity");
				smsList.add("com.android.mms/.ui.SingleRecipientConversationActivity");
				smsList.add("com.android.mms/.ui.ComposeMessageRouterActivity");
				smsList.add("com.android.mms/.ui.MmsTabActivity");
			} else {
				smsList.remove("com.android.mms.ui.NewMessagePopupActivity");
				smsList.add("com.android.mms.ui.SingleRecipientConversationActivity");
				smsList.add("com.android.mms.ui.ComposeMessageRouterActivity");
				smsList.add("com.android.mms.ui.MmsTabActivity");
			}
		}

		if (returnFull) {
			contactList.remove("com.android.contacts/.activities.DialtactsActivity");
			contactList.remove("com.android.contacts/.DialtactsActivity");
		} else {
			contactList.remove("com.android.contacts.activities.DialtactsActivity");
			contactList.remove("com.android.contacts.DialtactsActivity");
		}
	}

	/**
	 * Rebuilds indexMap as a map from flattened component names to tab indexes: 1 for call and
	 * dial handlers, 2 for contacts and 3 for messaging. putJumpIndex keeps the first index stored
	 * for a name, so insertion order decides conflicts, and the fixed entries at the end are added
	 * only when no query has already claimed them. Example: when the com.miui.miuilite package is
	 * installed, PeopleActivity first gets 1, and its later put with 2 is logged and ignored.
	 */
	public static void fillJumpIndexMap(HashMap<String, Integer> indexMap) {
		if (null == indexMap) {
			return;
		}

		indexMap.clear();

		Intent it;

		final PackageManager pakMg = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
		addActionJumps(pakMg, indexMap, Intent.ACTION_CALL, 1);
		addActionJumps(pakMg, indexMap, Intent.ACTION_CALL_BUTTON, 1);
		addActionJumps(pakMg, indexMap, Intent.ACTION_DIAL, 1);

		// contact
		it = new Intent(Intent.ACTION_VIEW);
		it.setType("vnd.android.cursor.dir/contact");
		addIntentJumps(pakMg, indexMap, it, 2);

		// contact old
		it = new Intent(Intent.ACTION_VIEW);
		it.setType("vnd.android.cursor.dir/person");

		addIntentJumps(pakMg, indexMap, it, 2);

		// msg all
		it = new Intent(Intent.ACTION_MAIN);
		it.setType("vnd.android.cursor.dir/mms");
		addIntentJumps(pakMg, indexMap, it, 3);

		it = new Intent(Intent.ACTION_VIEW);
		it.setType("vnd.android-dir/mms-sms");
		addIntentJumps(pakMg, indexMap, it, 3);

		if (IssueSettings.mmsJumpFix || IssueSettings.mmsJumpFixExtra) {
			putJumpIndex(indexMap, "com.android.mms/.ui.SingleRecipientConversationActivity", 3);
			putJumpIndex(indexMap, "com.android.mms/.ui.NewMessagePopupActivity", 3);
		}

		if (PhoneBookUtils.isPackageInstalled("com.miui.miuilite")) {
			putComponentJump(indexMap, "com.miui.miuilite", "com.android.contacts.activities.PeopleActivity", 1);
			putComponentJump(indexMap, "com.miui.miuilite", "com.android.contacts.activities.PeopleActivity", 2);
			putComponentJump(indexMap, "com.miui.miuilite", "com.android.mms.ui.MmsTabActivity", 2);
		}

		putJumpIndex(indexMap, "com.android.contacts/com.sec.android.app.contacts.RecntcallEntryActivity", 1);
		putJumpIndex(indexMap, "com.android.contacts/.activities.DialtactsActivity", 1);
	}

	private static void addActionJumps(PackageManager pakMg, HashMap<String, Integer> indexMap, String action,
									   int jumpIndex) {
		Intent it = new Intent();
		it.setAction(action);
		addIntentJumps(pakMg, indexMap, it, jumpIndex);
	}

	/**
	 * A failed query is swallowed and leaves the map unchanged. Only activities from system
	 * packages are stored, keyed by their short flattened name.
	 */
	private static void addIntentJumps(PackageManager pakMg, HashMap<String, Integer> indexMap, Intent it, int jumpIndex) {
		List<ResolveInfo> lst = null;
		try {
			lst = pakMg.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
		} catch (Exception ignored) {}

		if (null == lst) {
			return;
		}

		for (ResolveInfo rInfo : lst) {
			// filter system apk only
			boolean isSysApk = (rInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if (!isSysApk) {
				continue;
			}
			putComponentJump(indexMap, rInfo.activityInfo.packageName, rInfo.activityInfo.name, jumpIndex);
		}
	}

	private static void putComponentJump(HashMap<String, Integer> indexMap, String packageName, String className, int jumpIndex) {
		ComponentName cpn = new ComponentName(packageName, className);
		String componentName = cpn.flattenToShortString();
		putJumpIndex(indexMap, componentName, jumpIndex);
	}

	/**
	 * Throws for names without a slash, which would abort fillJumpIndexMap. Names built by
	 * putComponentJump always contain one, and so do the fixed names passed in.
	 */
	private static void putJumpIndex(HashMap<String, Integer> indexMap, String componentName, int jumpIndex) {
		if (null == componentName || -1 == componentName.indexOf('/')) {
			throw new IllegalArgumentException("invalid ComponentName");
		}

		if (indexMap.containsKey(componentName)) {
			Log.w("IcoBind", "add ambiguous: ", componentName, " jumpIndex orig: ", indexMap.get(componentName),
					", ignored: ", jumpIndex);
			return;
		}

		indexMap.put(componentName, jumpIndex);
	}

	public static void launchBindSysTab(int whichTabIndex) {
		TargetActivityInfo.dump();

		boolean scheduleRepeat = true;
		startPhoneBookFromHome(whichTabIndex, scheduleRepeat);
	}

	/**
	 * Does nothing unless BindSysManager.isLaunchedFromHome() is true. PollThread scanning is
	 * paused first. The intent is then started right away on the calling thread, posted once to
	 * the main looper, and, when scheduleRepeat is set, posted again at 50, 100, 200 and 500 ms,
	 * for up to six starts. An exception while building, starting or posting is logged, and no
	 * further starts are scheduled after it.
	 */
	public static void startPhoneBookFromHome(int whichTabIndex, boolean scheduleRepeat) {
		BindSysManager bindSysManager = BindSysManager.getManager();
		if (!bindSysManager.isLaunchedFromHome()) {
			Log.w("IcoBind", "not isLaunchedFromHome, ignored");
			return;
		}

		try {
			PollThread.setScanPuased(true);

			Intent intent = createLaunchIntent(whichTabIndex);

			Handler mainHandler = new Handler(Looper.getMainLooper());

			// start once right away, then repeat on the main thread
			Runnable runnable = new StartActivityRunnable(intent);
			runnable.run();

			mainHandler.post(runnable);
			if (scheduleRepeat) {
				mainHandler.postDelayed(runnable, 50);
				mainHandler.postDelayed(runnable, 100);
				mainHandler.postDelayed(runnable, 200);
				mainHandler.postDelayed(runnable, 500);
			}
		} catch (Exception ex)  {
			Log.d("IcoBind", ex.getMessage());
		}
	}

	/**
	 * Targets a fixed activity and adds extras that mark the system-icon start and carry the tab
	 * index. FLAG_ACTIVITY_NEW_TASK is required because StartActivityRunnable starts the activity
	 * from the application context rather than from an Activity.
	 */
	public static Intent createLaunchIntent(int whichTabIndex) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.tencent.pb", "com.tencent.pb.launch.PhoneBookActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

		intent.putExtra("start_by_system_icon", true);
		intent.putExtra("start_tab_index", whichTabIndex);

		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return intent;
	}



	public static boolean isSyncDefaultConfEnabled() {
		return ConfigFactory.getInstance().getDataConfig().getBoolean(
				ConfigKeys.DataKeys.SYNC_DEFAULT_CONF, true);
	}

	/**
	 * A stored BIND_SYSTEM_CALL_BT value is returned when present. Only when it is absent does the
	 * version-based default apply: true if the first checkVersion call matches, false if only the
	 * second one does, and the sync-default setting otherwise.
	 */
	public static boolean isBindSystemCallEnabled() {
		boolean lowVerDefaultBind;
		if (VersionUtils.checkVersion(PhoneBookUtils.getVersionName(), "3.0.2")) {
			lowVerDefaultBind = true;
		} else if (VersionUtils.checkVersion(PhoneBookUtils.getVersionName(), "3.2.0")) {
			lowVerDefaultBind = false;
		} else {
			lowVerDefaultBind = isSyncDefaultConfEnabled();
		}

		return ConfigFactory.getInstance().getCommonConfig().getBoolean(
				"BIND_SYSTEM_CALL_BT", lowVerDefaultBind);
	}

	/**
	 * Sets all three binding flags to true, then broadcasts bind_system_icon_intent when a context
	 * exists. A failed send is only logged.
	 */
	public static void enableAllSysBind() {
		ConfigKeys commonConfigKeys = ConfigFactory.getInstance()
				.getCommonConfig();
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_CALL_BT", true);
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_CONTACT", true);
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_SMS", true);

		if (null != PhoneBookUtils.APPLICATION_CONTEXT) {
			Intent intent = new Intent("bind_system_icon_intent");
			try {
				PhoneBookUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
			} catch (Exception e) {
				Log.d("sysbind", "bindAllSysIconAndNotify", e.getMessage());
			}
		}
	}

	/**
	 * Always clears all three flags, but broadcasts the unbind intent only when isUserPref is
	 * true.
	 */
	public static void disableAllSysBind(boolean isUserPref) {
		ConfigKeys commonConfigKeys = ConfigFactory.getInstance()
				.getCommonConfig();
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_CALL_BT", false);
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_CONTACT", false);
		commonConfigKeys.setBoolean(
				"BIND_SYSTEM_SMS", false);

		if (!isUserPref) {
			return;
		}

		if (null != PhoneBookUtils.APPLICATION_CONTEXT) {
			Intent intent = new Intent("unbind_system_icon_intent");
			try {
				PhoneBookUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
			} catch (Exception e) {
				Log.d("sysbind", "unbindAllSysIcoAndNotify", e.getMessage());
			}
		}
	}

	/**
	 * Always returns false, whatever the configuration.
	 */
	public static boolean isBindSysForbidden() {
		return false;
	}

}
