/*
 * Handles incoming SMS broadcasts and can stop them reaching later receivers. Once the contacts
 * check passes, each message is aborted and handled here, unless MsgBackStageManager says its
 * notification should go ahead or message notifications are disabled. Before that check passes,
 * only messages whose body PhoneBookUtils.isActiveMsg accepts are taken, and only while the
 * account registration screen is on top. In both paths IssueSettings.noAbortSmsBroadcast turns off
 * the abort and this receiver's own handling together. When they run, the order is always abort,
 * mark a pending push, then receiveWithPrivilege.
 */
package com.tencent.pb.remote;

import android.content.Context;
import android.content.Intent;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.SMS_ACTION_NAME;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import unnamed.SmsMessage2;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ContactAccountManager;
import unnamed.MsgBackStageManager;
import com.tencent.pb.common.util.PhoneBookUtils;

public class PrivilegedSmsReceiver extends SmsNotifyReceiver {

	private final String TAG = "PrivilegedSmsReceiver";
	
	public PrivilegedSmsReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "PrivilegedSmsReceiver onReceive...");
		DetectorUtils.printIntent(intent);
		
		if (ContactAccountManager.checkContacts() ) {
			// Override the normal sms notification(which has a lower
			// priority), and do your own
			if (!MsgBackStageManager.shouldNotify()) {
				Log.d("msgNotify", "SmsRecieverWoking");
				// 引导页过程时，不禁用短信
				if (MsgBackStageManager.isMsgNotifyDisabled()) {
				} else {
					Log.d(TAG, "abortBroadcast() due to our receiver working !");
					if(!IssueSettings.noAbortSmsBroadcast)
					{
						Log.d("sendMsg", "onReceive|abortBroadcast 1");
						abortBroadcast();
						MsgBackStageManager.markPendingPush(true);
						receiveWithPrivilege(context, intent, true);
					}
				}
			}
		} else {
			// 正在注册短信页时，才拦截短信
			if (isRegisterActivityTop()) {
				String action = intent.getAction();
				Log.d("sendMsg", "onReceive|action="+action);
				// A missing errorCode extra defaults to 0.
				int errorCode = intent.getIntExtra("errorCode", 0);
				if (SMS_ACTION_NAME.isContainedActionName(action)) {
					// These receive extra outputs from getIMsgFromIntent2; only the returned
					// message is used here.
					AtomicReference simpleMsgItemOutput = new AtomicReference();
					AtomicReference imsgOutput = new AtomicReference();
					SmsMessage2 msg = SmsReceiverService.getIMsgFromIntent2(PhoneBookUtils.APPLICATION_CONTEXT, intent,
							errorCode, simpleMsgItemOutput, imsgOutput);
					if (null != msg && PhoneBookUtils.isActiveMsg(msg.getBody())) {
						if(!IssueSettings.noAbortSmsBroadcast)
						{
							Log.d("sendMsg", "onReceive|abortBroadcast 0");
							abortBroadcast();
							MsgBackStageManager.markPendingPush(true);
							receiveWithPrivilege(context, intent, true);
						}	
					}
				}
			}
		}
	}

	/**
	 * Compares the exact class name of the top activity, so a renamed or moved registration
	 * activity would never match.
	 */
	private boolean isRegisterActivityTop() {
		String topActivityName = PhoneBookUtils.getTopActivityName();
		if (topActivityName != null) {
			if (topActivityName.equals("com.tencent.pb.contact.controller.AccountRegisterStep2Activity")) {
				return true;
			}
		}
		return false;
	}
	
}
