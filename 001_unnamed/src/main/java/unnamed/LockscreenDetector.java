/*
 * Tracks whether the device is locked and announces it to the rest of the app as EventCenter
 * "topic_screen_lock" events. A screen-on event on TOPIC_SCREEN_LIGNT runs
 * checkLockscreenWhenScreenOn, which classifies the lock through getLockState. When the device is
 * locked, it announces locked and starts a Timer running LockscreenMonitorTask every 500 ms, which
 * calls back into checkUnsupportedLockscreen and updateLockBtnState until the lock is judged
 * unsupported. Call events toggle inCall, wake and unlock the screen and cancel monitoring, and
 * hang-up and release-lock messages are queued with delays on mHandler. screenUnlockAndLightOn and
 * screenLockAndLightOn do nothing until start has set mIsStart.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LockscreenDetector implements EventListener2{
	public static String TAG = "LockscreenDetector";

	/**
	 * Non-null only while monitoring runs; it is created in startMonitorLockScreen and cancelled
	 * and cleared in stopMonitorLockScreen, both synchronized, so at most one timer exists at a
	 * time.
	 */
	Timer monitorTimer;

	/**
	 * Both lists are filled lazily by their init methods, and each entry is matched against the
	 * top class name and also against the top package name.
	 */
	private ArrayList<String> specialTopPackages;
	private ArrayList<String> specialChangedTopPackages;

	/**
	 * Reset to 0 each time monitoring starts; the monitor task increments it on every run while
	 * the screen is off.
	 */
	int lockScreenCheckCount = 0;
	
	boolean screenLight = true;
	
	/**
	 * Guards handleInCall and handleOffCall so repeated events of the same kind after the first
	 * have no effect.
	 */
	private boolean inCall = false;
	
	/**
	 * When true, onLockUpdate skips the immediate locked notification and updateLockBtnState sends
	 * it later, once the top activity is no longer a special one.
	 */
	boolean showLockBtnLater = false;
	
	/**
	 * Makes screenUnlockAndLightOn and screenLockAndLightOn alternate: each acts only when the
	 * other ran last, or, for the unlock, when neither has run yet.
	 */
	private boolean unlockAndLightOn = false;

	private boolean mIsStart = false;
	
	/**
	 * Snapshot of the top activity taken at screen-on when the lock state is 1;
	 * checkUnsupportedLockscreen compares the current top activity against it.
	 */
	String sysLockscreenTopPackageName;
	String sysLockscreenTopClassName;
    /**
     * Fetched once from the system service on the first isKeyguardLocked call and reused by every
     * later call.
     */
    private static KeyguardManager keyguardManager = null;
    private static LockscreenDetector instance = null;
    
    
    Handler mHandler;
    
    private LockscreenDetector()
    {
    	// Bound to the main looper, so delayed messages are handled on the main thread whichever
    	// thread sends them.
    	mHandler = new LockscreenDetectorHandler(this, Looper.getMainLooper());
    }
    
    public void start(){
    	// The listener for eventTopics is registered before mIsStart is set.
    	registerEvents();
    	mIsStart = true;
    }
    
    public void stop(){
    	unregisterEvents();
    	mIsStart =false;
    }
    
    public static LockscreenDetector getInstance(){
    	if(instance == null){
    		instance = new LockscreenDetector();
    	} 
    	return instance;
    }
    
	// msgCode 16: screen turned on, 17: screen turned off
	public void handleScreenStateChanged(int msgCode) {
		Log.d(TAG, "handleOnScrennStateChanged", msgCode);
    	if(16 == msgCode){
			checkLockscreenWhenScreenOn();
			screenLight = true;
		}else if(17 == msgCode){
			// On screen-off, locks are released, unlocked is announced and monitoring stops before
			// screenLight is cleared.
			PhoneStateUtil.releaseLocks();
			notifyLockscreenState(false);
			stopMonitorLockScreen();
			screenLight = false;
		}
	}

	// 2: our own lock activity is on top, 1: system keyguard, 0: not locked
	public static int getLockState() {
		// The own lock activity is checked first, so when both conditions hold the result is 2.
		if (isScreenActivity2(2)) {
			return 2;
		} else if (isScreenActivity2(1)) {
			return 1;
		}
		return 0;
	}

	// checks whether the top activity is either the system lockscreen or our own lock activity
	public static boolean isScreenActivity2(int lockState) {
		boolean isScreenActivity = false;
		// If any of the three call engines is busy, the result is false whatever lockState is, so
		// getLockState yields 0 during a call.
		if (!DualSimManager.getInstance().isIdle()) {
			Log.d(TAG, "isScreenActivity(int lockState), DualSimManager is not Idle");
		} else if (!VoipMainEngine.getInstance().isVoipIdle()) {
			Log.d(TAG, "isScreenActivity(int lockState), VoipMainEngine is not Idle");
		} else if (!TalkRoomEngine.isIdle()) {
			Log.d(TAG, "isScreenActivity(int lockState), TalkRoomEngine is not Idle");
		} else if(1 == lockState){
			boolean isLocked = isKeyguardLocked();
			if (true == isLocked) {
				isScreenActivity = true;
			}

		}else if (2 == lockState) {
			// For state 2, both top names must be non-null and recognised by
			// LockscreenReportHelper.isLockActivity; a lockState other than 1 or 2 always gives
			// false.
			String topPackageName = getTopPackageName();
			String topClassName = getTopClassName();
			if (topClassName != null && topPackageName != null
					&& true == LockscreenReportHelper.isLockActivity(topPackageName, topClassName)) {
				isScreenActivity = true;
			}
		}
		return isScreenActivity;
	}

	public static boolean isKeyguardLocked() {
		// get the keyguardManager from the systemservice
		if (null == keyguardManager) {
			keyguardManager = (KeyguardManager) PhoneBookUtils.APPLICATION_CONTEXT
					.getSystemService(Context.KEYGUARD_SERVICE);
		}

		// get the lockState from the keyguardManager
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * getRunningTasks(1) asks only for the foreground task; the result stays null if the service,
	 * the task list or its topActivity is missing.
	 */
	public static String getTopPackageName() {
		String packageName = null;
		final ActivityManager activityManager = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
			if (runningTasks != null && runningTasks.size() > 0) {
				ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);

				ComponentName topActivity = runningTaskInfo.topActivity;
				if (topActivity != null) {
					packageName = topActivity.getPackageName();
				}
			}
		}
		return packageName;
	}

	public static String getTopClassName() {
		String className = null;

		final ActivityManager actionManager = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.ACTIVITY_SERVICE);

		if (actionManager != null) {
			List<ActivityManager.RunningTaskInfo> taskInfoList = actionManager.getRunningTasks(1);
			if (taskInfoList != null && taskInfoList.size() > 0) {
				className = taskInfoList.get(0).topActivity.getClassName();
			}
		} else {
			Log.w("PhoneBookUtils", " actionManager is null");
		}

		return className;
	}
	
	/**
	 * Holds a single package entry; isSpecialTopActivity checks the top class name first and then
	 * the top package name against it.
	 */
	private void initSpecialTopPackages() {
		if (specialTopPackages == null) {
			specialTopPackages = new ArrayList<String>();
			specialTopPackages.add("com.android.phone");
		}
	}

	private void initSpecialChangedPackages() {
		if (specialChangedTopPackages == null) {
			specialChangedTopPackages = new ArrayList<String>();
			specialChangedTopPackages.add("com.kingroot.kinguser.activitys.SuNotifyActivity");
		}
	}
	
	// whether the top class or package is one that delays showing the lock button
	final boolean isSpecialTopActivity() {
		String topPackageName = getTopPackageName();
		String topClassName = getTopClassName();
		boolean isSpecialTopActivity = false;
		initSpecialTopPackages();
		if (!StringUtils.isBlank(topClassName) && specialTopPackages.contains(topClassName)) {
			isSpecialTopActivity = true;
		}
		
		else if (!StringUtils.isBlank(topPackageName) && specialTopPackages.contains(topPackageName)) {
			isSpecialTopActivity = true;
		}
		
		Log.d(TAG, "isSpecialTopActivity:topPackageName:" + topPackageName + "|topClassName:" + topClassName
				+ "|isSpecialTopActivity:" + isSpecialTopActivity);
		return isSpecialTopActivity;
	}

	// whether the changed top class or package still counts as a supported lockscreen
	private boolean isSpecialChangedTopActivity() {
		String topPackageName = getTopPackageName();
		String topClassName = getTopClassName();
		boolean isSpecialChangedTopActivity = false;
		initSpecialChangedPackages();
		if (!StringUtils.isBlank(topClassName) && specialChangedTopPackages.contains(topClassName)) {
			isSpecialChangedTopActivity = true;
		} else if (!StringUtils.isBlank(topPackageName) && specialChangedTopPackages.contains(topPackageName)) {
			isSpecialChangedTopActivity = true;
		}

		Log.d(TAG, "isSpecialChangedTopActivity:topPackageName:" + topPackageName + "|topClassName:" + topClassName
				+ "|isSpecialChangedTopActivity:" + isSpecialChangedTopActivity);
		return isSpecialChangedTopActivity;
	}


	final void updateLockBtnState() {
		// Sends the deferred locked notification once and clears the flag, so later monitor runs
		// don't repeat it.
		if (showLockBtnLater && !isSpecialTopActivity()) {
			notifyLockscreenState(true);
			showLockBtnLater = false;
			Log.d(TAG, "updateLockBtnState:mShowLockBtnLater:" + showLockBtnLater);
		}
	}

	private static boolean isHomeTopActivity() {
		// Delegates to isLauncherPackage with the foreground package, which may be null.
		return true == isLauncherPackage(getTopPackageName());
	}

	// whether the top package is in the whitelist
	private static boolean isTop100App() {
		String topPackageName = getTopPackageName();
		if(StringUtils.isWhitespaceOnly(topPackageName)){

		}
		return LockscreenReportHelper.isWhitelistedPackage(topPackageName);
	}

	// judge if the package is the launcher
	public static boolean isLauncherPackage(String pkgName) {
		boolean isLauncher = false;
		if (pkgName != null) {
			try {
				final PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
				final Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setPackage(pkgName);
				final List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (apps != null && apps.size() > 0) {
					isLauncher = true;
				}
			} catch (Exception e) {
				Log.w("jdoe", e);
			}
		}
		return isLauncher;
	}

	private synchronized void startMonitorLockScreen(int lockState) {
		// Calls made while a timer already exists are ignored, so a second lock update doesn't
		// start a second monitor.
		if (monitorTimer == null) {
			if (monitorTimer == null) {
				monitorTimer = new Timer();
			}
			lockScreenCheckCount = 0;
			// Runs first with no delay, then every 500 ms on the timer's own thread, so the task's
			// calls into this object happen off the main thread.
			monitorTimer.schedule(new LockscreenMonitorTask(this), 0, 500);
			Log.d(TAG, "createMonitorLockScreenThread");
		}
	}
	
	/**
	 * Returns true when monitoring should give up. For lockState 0 or 2, a whitelisted top app
	 * gives true, and the launcher on top gives false only if the own lock activity is on top.
	 * Otherwise the result is false if isScreenActivity2(lockState) holds, unless the system
	 * keyguard's top activity changed from the screen-on snapshot and the new one is not a special
	 * changed one. Example: unlocked (0) in an ordinary app means isScreenActivity2(0) is false,
	 * so the result is true and the monitor announces unlocked.
	 */
	final boolean checkUnsupportedLockscreen(int lockState) {
		String topPackageName = getTopPackageName();
		String topClassName = getTopClassName();
		boolean unsupported = true;
		boolean isLauncherApp = isHomeTopActivity();
		boolean isTop100App = isTop100App();
		if(1 != lockState){
			if (isTop100App) {
				Log.d(TAG, "isTop100App:" + isTop100App);
				return unsupported;
			}
			if (isLauncherApp) {
				if (isScreenActivity2(2)) {
					return false;
				}
				else {
					Log.d(TAG, "isHome:" + isLauncherApp);
					return unsupported;
				}
			}
		}

		// Requires all four names to be non-null; a difference in either the package or the class
		// counts as a change.
		if (isScreenActivity2(lockState)) {
			// the system lockscreen is still shown but the top activity changed since the screen turned on
			if (1 == lockState && sysLockscreenTopPackageName != null
					&& sysLockscreenTopClassName != null && topPackageName != null && topClassName != null
					&& (!topPackageName.equals(sysLockscreenTopPackageName) || !topClassName
							.equals(sysLockscreenTopClassName))) {
				// Records the pair of the screen-on class and the current class, then sends the
				// pending reports straight away.
				LockscreenReportHelper.addDeviceReport(sysLockscreenTopClassName, topClassName);
				LockscreenReportHelper.reportPendingEntries();
				Log.d(TAG, "UnsupportedLockscreen:topPackageName:" + topPackageName + "|topClassName:"
						+ topClassName);
				if (isSpecialChangedTopActivity()) {
					unsupported = false;
				}
			} else {
				unsupported = false;
			}
		}
		return unsupported;
	}

	final synchronized void stopMonitorLockScreen() {
		if (monitorTimer != null) {
			// Cancel stops future runs; clearing the field lets the next startMonitorLockScreen
			// create a fresh timer.
			monitorTimer.cancel();
			monitorTimer = null;
		}
	}

	// called when the screen turns on
	private void checkLockscreenWhenScreenOn() {
		 // With the feature disabled, unlocked is announced and no lock check or monitoring
		 // happens.
		 if(!LockscreenDialContactManager.isEnabled()){
			Log.w(TAG, "post unlockscreen because the lockscreen dial function is not enable");
			notifyLockscreenState(false);
		}
		else{
		 
			// on screen on get the lockType
			String lockscreenTopPackageName = getTopPackageName();
			String lockscreenTopClassName = getTopClassName();
			Log.d(TAG, "checkLockscreenWhenScreenOn lockscreenTopPackageName: ",lockscreenTopPackageName,"  lockscreenTopClassName: ",lockscreenTopClassName);
			int lockState = getLockState();
			Log.d(TAG, "checkLockscreenWhenScreenOn\uff0clockState" + lockState);

			// State 2 also goes to onLockUpdate, but only state 1 stores the system lockscreen
			// snapshot.
			if (0 != lockState) {
				Log.d(TAG, "checkLockscreenWhenScreenOn\uff0c onLockUpdate:lockState" + lockState);
				if (1 == lockState) {
					sysLockscreenTopPackageName = lockscreenTopPackageName;
					sysLockscreenTopClassName = lockscreenTopClassName;

					Log.d(TAG, "checkLockscreenWhenScreenOn -> LOCK_SYSTEM : mSysLockscreenTopPackageName = ", sysLockscreenTopPackageName, ", mSysLockscreenTopClassName = ", sysLockscreenTopClassName);
				} 
				onLockUpdate(lockState);
			}
			// not locked, not on the launcher and not a whitelisted app: report the top activity
			else if (!isHomeTopActivity() && !isTop100App()) 
			{
				Log.d(TAG, "checkLockscreenWhenScreenOn: do report the class name and package name");
				String packageName = getTopPackageName();
				String className = getTopClassName();
				// Only pairs with two non-blank names are added, but pending reports are sent
				// either way.
				if (!StringUtils.isWhitespaceOnly(packageName) && !StringUtils.isWhitespaceOnly(className)) 
				{
					LockscreenReportHelper.addUnsupportedReport(packageName, className);
				}

				LockscreenReportHelper.reportPendingEntries();
			}
		}
	}

	/**
	 * Monitoring is always started, while the locked notification is sent now only when it isn't
	 * deferred.
	 */
	final void onLockUpdate(int lockState) {
		Log.d(TAG, "onLockUpdate Notify lockscreen state to lock");
		if(!showLockBtnLater){
			notifyLockscreenState(true);
		}
		
		startMonitorLockScreen(lockState);
	}

	final void notifyLockscreenState(boolean locked) {
		Log.d(TAG, "postShowZeroScreenHandle");
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if (null != eventCenter) {
			// Locked is sent as msgCode 1 and unlocked as 2; nothing is sent when no EventCenter
			// is registered with the ServiceLocator.
			eventCenter.dispatchEvent("topic_screen_lock", locked ? 1 : 2, 0, 0, null);
			Log.d(TAG, "Notify lockscreen changed state = ", locked ? "locked" : "unlocked");
		}

	}
	
    private void registerEvents() {
    	EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if (null != eventCenter) {
			eventCenter.addListener(this, eventTopics);
			Log.w(TAG, "lockscreen detector regist event !!!");
		}
	}

	private void unregisterEvents() {
		// Removes the same eventTopics array that registerEvents added.
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if (eventCenter != null) {
			eventCenter.removeListener(eventTopics, this);
			Log.w(TAG, "lockscreen detector unregist event !!!");
		}
	}

	private final int MSG_CLOSE_ZERO_HANDLE_ID = 4;
	private final int MSG_HANG_UP_ID = 5;
	private final int MSG_RELEASE_LOCK_ID = 6;

	/**
	 * Any queued hang-up message is removed first, so only the latest one is pending; the delay is
	 * 50 ms when cancelOtherMessages is true and 100 ms otherwise.
	 */
	private void sendHangUpMessage(boolean cancelOtherMessages) {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_HANG_UP_ID;
		mHandler.removeMessages(msg.what);
		if (cancelOtherMessages) {
			mHandler.sendMessageDelayed(msg, 50);
		} else {
			mHandler.sendMessageDelayed(msg, 100);
		}

	}
	
	/**
	 * Cancels both the pending hang-up and the pending release-lock message.
	 */
	private void removeDelayedMessages(){
		mHandler.removeMessages(MSG_HANG_UP_ID);
		mHandler.removeMessages(MSG_RELEASE_LOCK_ID);
	}

	final void sendReleaseLockMessage() {
		// Each call restarts the 500 ms delay, so a quick series of calls yields one message.
		mHandler.removeMessages(MSG_RELEASE_LOCK_ID);
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_RELEASE_LOCK_ID;
		mHandler.sendMessageDelayed(msg, 500);
	}

	/**
	 * Topics registered with EventCenter and dispatched in onTPFEvent.
	 */
	private final String eventTopics[] = {
			"topic_dualsim_event", 
			"TOPIC_SCREEN_LIGNT",
			"topic_unlock_screen_by_program",
			"EVENT_VOIP_FINISH_TOPIC",
			"globalevent_talkroom_in_ringing",
			"globalevent_voipcall_ringing" };

	public void screenUnlockAndLightOn() {
		if(mIsStart && !unlockAndLightOn){
			
			// Wakes then unlocks the screen once per pairing; a repeat or a call before start only
			// logs.
			PhoneStateUtil.wakeUpScreen();
			PhoneStateUtil.unLock();
			Log.d(TAG, "screenUnlockAndLightOn");
			unlockAndLightOn = true;
		}
		else
		{
			Log.w(TAG, "screenUnlockAndLightOn:mIsStart:" + mIsStart + "|mIsUnlockAndLightOn:" + unlockAndLightOn);
		}
	}

	final void screenLockAndLightOn() {
		if (mIsStart && unlockAndLightOn) {
			// Restores the keyguard and lights the screen, undoing screenUnlockAndLightOn.
			PhoneStateUtil.restoreKeyguard();
			PhoneStateUtil.lightScreenOn();
			Log.d(TAG, "screenLockAndLightOn");
			unlockAndLightOn = false;
		} else {
			Log.w(TAG, "screenLockAndLightOn:mIsStart:" + mIsStart + "|mIsUnlockAndLightOn:"
					+ unlockAndLightOn);
		}
	}
	
	private void handleInCall() {
		// The screen is unlocked first, then pending messages are cancelled, unlocked is announced
		// and monitoring stops.
		if(!inCall){
			Log.d(TAG, "handleInCall");
			inCall = true;
			screenUnlockAndLightOn();
			removeDelayedMessages();
			notifyLockscreenState(false);
			stopMonitorLockScreen();
		}
	}
	
	private void handleOffCall(boolean checkLockLater) 
	{
		// Example: a dual-SIM call ending passes true, giving a 50 ms hang-up delay; a VoIP finish
		// passes false, giving 100 ms.
		if(inCall){
			Log.d(TAG, "handlerOffCall");
			inCall = false;
			removeDelayedMessages();
			sendHangUpMessage(checkLockLater);
		}
	}
	
	@Override
	public void onTPFEvent(String topic,int msgCode,int arg1,int arg2, Object object)
	{
		Log.d(TAG, "topic:" + topic + "|msgCode:" + msgCode + "|arg1:" + arg1);
		if (topic.equals("topic_dualsim_event")) {
			if (msgCode == 3) {
				// When the SIM isn't adapted, every msgCode 3 event queues a 50 ms hang-up without
				// touching inCall.
				if (!DualSimManager.getInstance().isSimAdapted()) {
					sendHangUpMessage(true);
				}
				// handle the incall events; arg1 -1 carries no call state, 0 means the call is over
				else if (arg1 != -1) {
					if(arg1 == 0)
					{
						handleOffCall(true);
					} 
					else
					{
						handleInCall();
					}
				}
			}
		} 
		else if ("EVENT_VOIP_FINISH_TOPIC".equals(topic)) {
			if (768 == msgCode || 769 == msgCode
					|| 771 == msgCode) {
				handleOffCall(false);
			}
		}
		else if ("globalevent_voipcall_ringing".equals(topic) || 
				"globalevent_talkroom_in_ringing".equals(topic)) {
			handleInCall();
		}		
		else if ("TOPIC_SCREEN_LIGNT".equals(topic)) {
			Log.w(TAG, "on receive TOPIC_SCREEN_LIGNT , msgcode = ", msgCode);
			handleScreenStateChanged(msgCode);
		}
		else if ("topic_unlock_screen_by_program".equals(topic)) {
			Log.d(TAG, "on receive TOPIC_UNLOCK_SCREEN_BY_PROGRAM start");
			// A programmatic unlock announces unlocked and stops monitoring unless the own lock
			// activity is on top.
			if (2 != getLockState()) {
				Log.d(TAG, "on receive TOPIC_UNLOCK_SCREEN_BY_PROGRAM  change lockscreen to unlock");
				notifyLockscreenState(false);
				stopMonitorLockScreen();
			}
			Log.d(TAG, "on receive TOPIC_UNLOCK_SCREEN_BY_PROGRAM end");
		}
	}
	
}
