package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;

import unnamed.PhoneBookUtils;
import unnamed.SmsReceiverRegistrar;
import unnamed.ToastUtil;

public class DaemonBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			SmsReceiverRegistrar.registerSmsReceiver(PhoneBookUtils.context);
			SmsReceiverRegistrar.registerMmsReceiver(PhoneBookUtils.context);
			ToastUtil.show(PhoneBookUtils.context, "daemon boot", Toast.LENGTH_SHORT);
		} catch (Exception e) {
			Log.w("gyz", "DaemonBootReceiver:onReceive", e);
		}
	}

}
