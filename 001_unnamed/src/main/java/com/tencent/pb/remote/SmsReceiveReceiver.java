/*
 * Decides whether an incoming SMS broadcast is taken from the system and passed to
 * SmsHandleService. On Android 4.4 and later it acts only when the app is the default SMS app, and
 * it ignores the SMS_RCVD action there. Before account authentication, it forwards only messages
 * that PhoneBookUtils.isActiveMsg accepts, and only while the account registration step 2 screen
 * is on top. After authentication, it forwards every message unless
 * MsgBackStageManager.isReceiving() or IssueSettings.keepSmsBroadcast holds. Each forward first
 * aborts the broadcast; a failed abort is logged and forwarding still goes ahead.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.SMS_ACTION_NAME;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.WxAccountManager;
import unnamed.SmsParserBase;
import unnamed.MsgBackStageManager;
import unnamed.SmsMessage2;

public class SmsReceiveReceiver extends BroadcastReceiver {
    private final String logTag = "ShortMessage";

    /**
     * True only when the top activity name exactly equals the registration step 2 class name; a
     * null name gives false.
     */
    private boolean isAccountRegisterForeground() {
        String topName = PhoneBookUtils.getTopActivityName();
        if (topName == null || !topName.equals("com.tencent.pb.contact.controller.AccountRegisterStep2Activity")) {
            return false;
        }
        return true;
    }

    protected void forwardToService(Context context, Intent intent) {
        // SMS_DLV intents are renamed to the SMS_RCVD action before being sent to the service.
        if (SMS_ACTION_NAME.SMS_DLV.getAction().equals(intent.getAction())) {
            intent.setAction(SMS_ACTION_NAME.SMS_RCVD.getAction());
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        // Wake lock level 1 is a partial wake lock. The 5000 ms timed acquire releases it on its
        // own while the service starts.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, "Sms Receiv Receiver");
        wakeLock.acquire(5000);
        Log.d("log", "begin start SmsHandleService");
        intent.setClass(context, SmsHandleService.class);
        // The ordered broadcast's current result code travels in the "result" extra.
        intent.putExtra("result", getResultCode());
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ShortMessage", "PrivilegedSmsReceiver onReceive...");

        if (IssueSettings.cannotAbortSmsBroadcast || intent == null) {
            Log.w("ShortMessage", "PrivilegedSmsReceiver onReceive cannotAbortSMSBroadcast");
            return;
        }

        if (PhoneBookUtils.isSDKVersionMoreOrEqual4_4()) {
            if (!PhoneBookUtils.isDefaultSmsApp()) {
                Log.d("dev", "onReceiveWithPrivilege kitat not default");
                return;
            } else if (SMS_ACTION_NAME.SMS_RCVD.getAction().equals(intent.getAction())) {
                Log.d("dev", "onReceiveWithPrivilege kitat ignore old action");
                return;
            }
        }

        // Set for every intent that passes the platform checks, even ones that are not forwarded
        // afterwards.
        MsgBackStageManager.hasNewMsg = true;
        DetectorUtils.printIntent(intent);

        if (!WxAccountManager.isAuthenticated()) {
            if (!isAccountRegisterForeground()) {
                return;
            }
            String action = intent.getAction();
            Log.d("sendMsg", "onReceive|action=" + action);
            int bufferTimestamp = intent.getIntExtra("errorCode", 0);

            if (SMS_ACTION_NAME.isContainedActionName(action)) {
                AtomicReference<SmsParserBase> smsQueryRef = new AtomicReference<SmsParserBase>(null);
                AtomicReference<String> simTypeRef = new AtomicReference<String>(null);

                SmsMessage2 smsMsg = SmsHandleService.parseSmsFromIntent(PhoneBookUtils.APPLICATION_CONTEXT, intent, bufferTimestamp, smsQueryRef, simTypeRef);
                // Forwarding needs a parsed message whose body isActiveMsg accepts, and
                // keepSmsBroadcast must be off. Anything else is left to other receivers.
                if (smsMsg != null && PhoneBookUtils.isActiveMsg(smsMsg.getBody()) && !IssueSettings.keepSmsBroadcast) {
                    Log.d("sendMsg", "onReceive|abortBroadcast 0");
                    try {
                        abortBroadcast();
                    } catch (Throwable e) {
                        Log.w("ShortMessage", "abortBroadcast", e);
                    }
                    forwardToService(context, intent);
                    return;
                }
            }
            return;
        } else if (!MsgBackStageManager.isReceiving() && !IssueSettings.keepSmsBroadcast) {
            Log.d("sendMsg", "onReceive|abortBroadcast 1");
            try {
                abortBroadcast();
            } catch (Throwable e) {
                Log.w("ShortMessage", "abortBroadcast", e);
            }
            forwardToService(context, intent);
            return;
        }
    }
}
