/*
 * Carries out the actions the launcher SDK reports on a notification item, chosen in handleAction
 * by action id: mark read, dial back, open a compose screen or send an SMS directly. Type 0 items
 * are message threads and type 1 items are missed calls. Every path first runs handleDialAction,
 * through handleDefaultAction, so the item is marked read or the missed-call notification is
 * cancelled before the call or message goes out. onCreate stores the application context, which
 * the dial, compose and toast calls read from PhoneBookUtils.APPLICATION_CONTEXT.
 */
package com.tencent.pb.launcher;

import android.widget.Toast;

import com.tencent.launcher.sdk.NotificationEventHandler;
import com.tencent.launcher.sdk.NotificationItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.ArrayList;
import java.util.List;

import unnamed.DualSimManager;
import unnamed.CallLogEngine;
import unnamed.MessageEngine;
import unnamed.ConversationMsgEngine;
import unnamed.MsgEngine;
import unnamed.CallNumberHelper;
import unnamed.PrivateListManager;
import unnamed.SmsSender;
import unnamed.ToastUtil;

public class NotificationCallBack extends NotificationEventHandler{

	private void handleDialAction(NotificationItem notificationItem){
		// For type 0, mId must be numeric text: Long.parseLong throws on anything else, and
		// nothing here catches it.
		if(notificationItem.getmType() == 0){
			// Locked numbers are marked read through MsgEngine, all others through
			// ConversationMsgEngine.
			if(PrivateListManager.getInstance().isLockedNumber(notificationItem.getmAddress())){
				MsgEngine.getInstance().markRead(Long.parseLong(notificationItem.getmId()));
			}
			else{
				ConversationMsgEngine.getInstance().markRead(Long.parseLong(notificationItem.getmId()));
			}
		}else if(notificationItem.getmType() == 1){
			String address = notificationItem.getmAddress();
			if(address!=null){
				// the launcher showed this missed call: the missed-call notification goes
				CallLogEngine.cancelMissedCallsNotify();
			}
		}
	}
	
	private void handleDefaultAction(NotificationItem notificationItem){
		handleDialAction(notificationItem);
	}

	private void callContact(NotificationItem notificationItem){
		// Without an id or address nothing is marked read and no call is placed.
		if(notificationItem.getmId() == null || notificationItem.getmAddress() == null)
			return;
		handleDefaultAction(notificationItem);
		CallNumberHelper.dialWithCallback(PhoneBookUtils.APPLICATION_CONTEXT,false,notificationItem.getmAddress(),null,true);
	}
	private void sendSmsWithSim(NotificationItem notificationItem){
		handleDefaultAction(notificationItem);
		List<String> numbers = new ArrayList<String>();
		numbers.add(notificationItem.getmAddress());
		long threadId;
		// Type 0 reuses mId as the thread id; otherwise a thread for the single address is looked
		// up or created.
		if(notificationItem.getmType() == 0)
			threadId = Long.parseLong(notificationItem.getmId());
		else
			threadId = MessageEngine.getInstance().getOrCreateThreadId(numbers);
		int pos = notificationItem.getmSimPos();
		// Position 0 is replaced by the first available SIM position, e.g. an available list [1,
		// 2] gives 1; with an empty list pos stays 0.
		if(pos == 0){
			ArrayList<Integer> simList = DualSimManager.getInstance().getAvailableSimPosList();
			if(simList.size()>0)
				pos = simList.get(0);
		}
		Log.w("launchersdk", "sendMsg pos: ",pos);
		// Locked numbers send with the EPrivate type ordinal, others with ENone; mBody is the
		// message text.
		SmsSender.getInstance().sendSms(pos,PrivateListManager.getInstance().isLockedNumber(notificationItem.getmAddress())? InterceptDefine.PbType.EPrivate.ordinal():InterceptDefine.PbType.ENone.ordinal(),notificationItem.mBody,numbers,true,threadId,0L);
	}
	private void sendSmsToContact(NotificationItem notificationItem){
		handleDefaultAction(notificationItem);
		List<String> numbers = new ArrayList<String>();
		numbers.add(notificationItem.getmAddress());
		ConversationMsgEngine.getInstance().startSendMsgActivity(PhoneBookUtils.APPLICATION_CONTEXT,numbers,notificationItem.mBody,false);
	}
	
	@Override
	public int handleAction(int actionId, NotificationItem notificationItem) {
		// A null item returns -1; every other call returns 0, unknown action ids included.
		if(notificationItem == null)
			return -1;
		ToastUtil.showToastIfEnabled(PhoneBookUtils.APPLICATION_CONTEXT, "actionId: " + actionId, Toast.LENGTH_SHORT);
		switch(actionId){
		case 0:
			handleDialAction(notificationItem);
			break;
		case 2:
			handleDefaultAction(notificationItem);
			break;
		case 4:
			callContact(notificationItem);
			break;
		case 5:
			sendSmsToContact(notificationItem);
			break;
		case 6:
			sendSmsWithSim(notificationItem);
			break;
		default:
			break;
		}
		
		return 0;
	}
	
	@Override
	public boolean onCreate() {
		PhoneBookUtils.APPLICATION_CONTEXT = getContext().getApplicationContext();
		return super.onCreate();
	}

}
