/*
 * Singleton that decides when an incoming-message popup may appear and routes the request. After
 * registerEvents, onTPFEvent receives screen, ringing and dual-SIM events: screen events update
 * screenOff, while ringing and qualifying dual-SIM events ask CoreService to remove the popup.
 * launchMsgScreenDisplay checks device state, first tries a verification-code popup for the first
 * unread message, and otherwise starts CoreService with the show action. showMsgScreenWindow and
 * dismissMsgScreenWindow post tasks to the main looper that act on the shared msgScreenWindow, and
 * unreadMsgList is one reused list refilled from ConvUnreadCache.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.CloudMsgCaptchaParser;
import com.tencent.pb.msg.model.ICloudMsgCaptchaParserInterface;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

public class MsgScreenDisplayManager
		implements MsgEngineListener, EventListener2 {

	// fields ...................................................

	private static MsgScreenDisplayManager instance;

	/**
	 * Package-private so ShowWindowTask and DismissWindowTask can create, show and clear it on the
	 * main thread; null means no window exists.
	 */
	MsgScreenDisplayWindow msgScreenWindow;

	private boolean screenOff = true;

	/**
	 * Created lazily by refreshUnreadMsgList and then reused, so a list obtained from
	 * getUnreadMsgList sees later refills.
	 */
	private List<MsgItem> unreadMsgList = null;

	// constructor ...............................................

	private MsgScreenDisplayManager() {
	}

	// instance ......................................................

	public static MsgScreenDisplayManager getInstance() {
		if (instance == null) {
			synchronized (MsgScreenDisplayManager.class) {
				if (instance == null)
					instance = new MsgScreenDisplayManager();
			}
		}
		return instance;
	}

	// event suscribe ......................................

	public void registerEvents() {
		// Must run before onTPFEvent can receive anything; the screen-light topic and the
		// call-related topics go to the same handler.
		EventCenter eventCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eventCenter.subscribe(this, new String[] { "TOPIC_SCREEN_LIGNT" });
        String[] topics = { "topic_dualsim_event",
                "globalevent_voipcall_ringing",
                "globalevent_talkroom_in_ringing"};
		eventCenter.subscribe(this, topics);
	}

	@Override
	public void onTPFEvent(String eventCat, int topic, int notificationId,
						   int eventType, Object o) {
		if ("TOPIC_SCREEN_LIGNT".equals(eventCat)) {
			switch (topic) {
			case 16: // screen on
				setScreenOff(false);
				break;
			case 17: // screen off
				setScreenOff(true);
				break;
			default:
				break;
			}
        } else if ("globalevent_voipcall_ringing".equals(eventCat)
                || "globalevent_talkroom_in_ringing".equals(eventCat)) {
            // Ringing on either VoIP topic removes the popup through CoreService rather than
            // dismissing the window directly.
            Log.d("jdoe:MsgScreenDisplayMgr", "IN_VOIPCALL_RINGING comming");
            removeScreenMsg();
		} else if (eventCat.equals("topic_dualsim_event") && topic == 3) {
            Log.d("jdoe:MsgScreenDisplayMgr", "CALL_STATE_CHANGED state", notificationId);
            if (notificationId != 0) {
                removeScreenMsg();
		    }
		}
	}

	// public interface ....................................................

	public synchronized void launchMsgScreenDisplay(Context context) {
		Log.d("jdoe:MsgScreenDisplayMgr", "launchMsgScreenDisplay");
		// Refused while the app or a foreground conversation is open on an unlocked screen, while
		// the MIUI message popup activity is on top, or while a call is not idle.
		if (!isReadyToShow()) {
			Log.d("jdoe:MsgScreenDisplayMgr",
					"launchMsgScreenDisplay DO NOT show sms popWindow");
			return;
		}
		boolean needPlaySound = false;
		try {
			// True when the popup is switched off or no account is logged in. Example: popup
			// enabled and logged in gives false, so the verification-code step runs with bProcess
			// true and backs off if a window is already showing.
			needPlaySound = !isScreenWindowEnabled()
					|| !WxAccountManager.isLoggedIn();
			if (handleNewMsgForVerifyCode(!needPlaySound)) {
				Log.d("jdoe:MsgScreenDisplayMgr",
						"handleNewMsgForVerifyCode be triggered");
				return;
			}
		} catch (Throwable e) {
			Log.w("jdoe:MsgScreenDisplayMgr",
					"handleNewMsgForVerifyCode wrong");
		}
		// Reached only when no verification-code popup was shown; with the window disabled or
		// logged out nothing further happens.
		if (needPlaySound) {
			Log.d("jdoe:MsgScreenDisplayMgr",
					"MsgScreenWindowEnable is false");
			return;
		}
		// Display is requested by starting CoreService with the show action instead of touching
		// the window from this thread.
		Intent intent = new Intent();
		intent.setClass(context, CoreService.class);
		intent.setAction("com.tencent.pb.action_show_screen_msg");
		context.startService(intent);
	}

	/**
	 * Shows a verification-code popup for the first unread message when its sender passes
	 * MergePatternMgr.shouldMerge and the parser yields a usable result, returning true only then.
	 * It also refills unreadMsgList as a side effect.
	 */
	public boolean handleNewMsgForVerifyCode(boolean bProcess)
	{
		if (bProcess && hasMsgScreenWindowShow()) {
			Log
					.d("jdoe:MsgScreenDisplayMgr",
							"hasMsgScreenWindowShow before handleNewMsgForVerifyCode");
			return false;
		}
		refreshUnreadMsgList();
		if (unreadMsgList == null
				|| unreadMsgList.size() == 0)
			return false;

		MsgItem msgItem = unreadMsgList.get(0);
		if (msgItem == null) {
			Log.w("jdoe:MsgScreenDisplayMgr",
					"handleNewMsgForVerifyCode msgItem == null");
			return false;
		}
		String phone = msgItem.getAddress();
		if (!MergePatternMgr.shouldMerge(phone)) {
			Log.d("jdoe:MsgScreenDisplayMgr",
					"msgItem not isNotificationNum");
			return false;
		}
		Log.d("kmoe", "handleNewMsgForVerifyCode phone = ", phone);
		PhoneExtraInfoDataItem pei = PhoneExtraInfoEngine.getInstance()
				.getPhoneExtraInfo(phone);
		String callerName = phone;
		// Special numbers with a known entry are shown by their default name; otherwise the raw
		// number is used.
		if (pei != null && pei.isSpecialType()) {
			callerName = pei.getDefaultName();
		}
		ICloudMsgCaptchaParserInterface.ParseOutcome codeResult = null;

		ICloudMsgCaptchaParserInterface parser = CloudMsgCaptchaHelper
				.getInstance().loadCloudInterface();
		if (parser == null) {
			Log.w("jdoe:MsgScreenDisplayMgr",
					"Cloud is null and init using local");
			parser = new CloudMsgCaptchaParser();
		}
		if (parser != null)
			codeResult = parser.parse(msgItem.getBody());

		// Outcome mapping: a null result gives false; NO_RESULT reports 336 and gives false;
		// MULTI_RESULT reports 337 and is forced back to false after the first branch set it true;
		// any other result shows the popup.
		boolean triggerWithVerifyCode = false;
		if (codeResult == null) {
			Log.d("jdoe:MsgScreenDisplayMgr", "codeResult == null");
		} else {
			Log.d("jdoe:MsgScreenDisplayMgr", "codeResult = ",
					codeResult);
			if (codeResult.result == ICloudMsgCaptchaParserInterface.ParseResult.NO_RESULT) {
				Log.w("jdoe:MsgScreenDisplayMgr",
						"codeResult.result == ParserResult.noresult");
				StatReporter
						.report(
								336,
								3, 1);
			} else {
				triggerWithVerifyCode = true;
			}
			if (codeResult.result == ICloudMsgCaptchaParserInterface.ParseResult.MULTI_RESULT) {
				Log.w("jdoe:MsgScreenDisplayMgr",
						"codeResult.result == ParserResult.cantresolution");
				StatReporter
						.report(
								337,
								3, 1);
				triggerWithVerifyCode = false;
			}
		}
		if (triggerWithVerifyCode) {
			Log.w("jdoe:MsgScreenDisplayMgr",
					"codeResult.result == ParserResult.SUCCESS");
			StatReporter
					.report(
							358,
							14, 1);
			// The third argument compares references, so it is true only when callerName still
			// holds the phone string, meaning no special name replaced it.
			VerifyCodePopWndManager.getInstance().showPopWnd(msgItem,
					callerName,
					(callerName == phone),
					codeResult);
			return true;
		}
		return false;
	}

	public synchronized boolean hasMsgScreenWindowShow() {
		return msgScreenWindow != null && msgScreenWindow.isShow();
	}

	public synchronized void showMsgScreenWindow(Context context) {
		Log.d("jdoe:MsgScreenDisplayMgr", "showMsgScreenWindow");
		VerifyCodePopWndManager.getInstance().postMessage(1, 0L);
		refreshUnreadMsgList();
		// Nothing is posted when the unread cache is empty, so no empty window is created.
		if (unreadMsgList == null || unreadMsgList.size() == 0) {
			Log.d("jdoe:MsgScreenDisplayMgr", "unreadMsgList count=0");
			return;
		}
		Log.d("jdoe:MsgScreenDisplayMgr", "begin showMsgScreenWindow");
		// Window creation and showing must happen on the main looper, so the work is posted as
		// ShowWindowTask whatever the calling thread.
		Handler handler = new Handler(PhoneBookAppHelper.getApplication()
				.getMainLooper());
		handler.post(new ShowWindowTask(this));
	}

	public void dismissMsgScreenWindow() {
		Log.d("jdoe:MsgScreenDisplayMgr", "dismissMsgScreenWindow");
		Handler handler = new Handler(PhoneBookAppHelper.getApplication()
				.getMainLooper());
		handler.post(new DismissWindowTask(this));
	}

	public void removeScreenMsg() {
		Log.d("jdoe:MsgScreenDisplayMgr", "start remove screen");
		Intent intent = new Intent();
		intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, CoreService.class);
		intent.setAction("com.tencent.pb.action_remove_screen_msg");
		PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
	}

	public void refreshUnreadMsgList() {
		if (unreadMsgList == null)
			unreadMsgList = new ArrayList<MsgItem>();
		List<MsgItem> unreadMsgTemp = ConvUnreadCache.getInstance().getUnreadMsgs();

		// If the cache returns null, the previous contents are kept rather than cleared.
		if (unreadMsgList != null && unreadMsgTemp != null) {
			unreadMsgList.clear();
			unreadMsgList.addAll(unreadMsgTemp);
		}
	}

	public long sendMsg(MsgItem msgItem, String address, int slotId) {
		// Returns -1 for a null address and 0 otherwise; the engine's own outcome is not reflected
		// in the return value.
		if (address == null)
			return -1;
		List<String> addressList = new ArrayList<String>();
		addressList.add(address);
		Log.d("jdoe:MsgScreenDisplayMgr", "sendMsg address=" + address
				+ " simSlotPos=" + slotId);
		MsgEngineImpl.getInstance()
				.sendMsg(addressList, msgItem, slotId, null);
		return 0;
	}

	public int resendMsg(MsgItem msgItem) {
		if (msgItem == null)
			return 0;

		// The single message is wrapped in a list and taken straight back out; returns 1 when it
		// is passed on and 0 for null.
		List<MsgItem> listMessages = new ArrayList<MsgItem>();
		listMessages.add(msgItem);
		MsgEngineImpl.getInstance().resendMsg(
				listMessages.get(0));
		return 1;
	}

	public void deleteMsg(MsgItem msgItem) {
		if (msgItem == null)
			return;
		// No message row is removed here: only the unread entry for this message and conversation
		// is cleared in ConvUnreadCache.
		long dbId = msgItem.getId();
		long convId = msgItem.getConvsersationID();
		ConvUnreadCache.getInstance().clearUnreadForConv(
				dbId, convId);
	}

	public List<MsgItem> getUnreadMsgList() {
		return unreadMsgList;
	}

	// msg source and screen state .................................

	public void setScreenOff(boolean isScreenOff) {
		Log.d("jdoe:MsgScreenDisplayMgr",
				"setScreenOff, isScreenOff = " + isScreenOff);
		this.screenOff = isScreenOff;
		// The keyguard is restored only when the screen turns off; turning it on just records the
		// state.
		if (isScreenOff) {
			PhoneStateUtil.restoreKeyguard();
		}
	}

	public boolean isScreenOff() {
		return screenOff;
	}

	// private ...................................................

	private boolean isScreenWindowEnabled() {
		// Both the device issue flag and the config switch must allow the popup.
		if (IssueSettings.screenMsgWindowDisabled) {
			return false;
		}
		boolean checkSwitch = ConfigFactory.getInstance().getDataConfig().isScreenMsgEnabled();
		if (!checkSwitch) {
			return false;
		}
		return true;
	}

	private boolean isReadyToShow() {
		Log.d("jdoe:MsgScreenDisplayMgr", "isReadyToShow, isLockScreen = " + PhoneStateUtil.isLockScreen() + ", mInphonebook = " + PhoneBookUtils.inPhonebook);
		if ((PhoneBookUtils.inPhonebook || MsgNotificationHelper.foregroundConversation)
		    && !PhoneStateUtil.isLockScreen()) {
			Log.d("jdoe:MsgScreenDisplayMgr", "is InPhonebook!");
			return false;
		}

		if (IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) {
			String topActivityName = PhoneBookUtils.getTopActivityName();
			if (topActivityName != null
					&& topActivityName
							.equals("com.android.mms.ui.NewMessagePopupActivity")) {
				return false;
			}
		}
		if (!CallStateChecker.isIdle()) {
			Log.d("jdoe:MsgScreenDisplayMgr", "is Incall!");
			return false;
		}
		return true;
	}

	/**
	 * These engine callbacks have no effect here; the popup reacts only to onTPFEvent and explicit
	 * calls.
	 */
	@Override
	public void onMsgReceived(SmsMessage2 message) {

	}

	@Override
	public void onMsgSendResult(IdModel.Id id, boolean b, SmsMessage2 message) {

	}

	@Override
	public void onUnreadCountChanged() {

	}

	@Override
	public void onMsgListChanged() {

	}

	@Override
	public void onMsgReset() {

	}

	@Override
	public void onMsgStatusChanged(int extra) {

	}

	@Override
	public void onScreenStateChanged(boolean isScreenOn) {

	}
}
