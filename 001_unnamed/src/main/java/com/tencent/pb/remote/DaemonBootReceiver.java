/*
 * Responds to any broadcast it receives by registering the SMS and MMS receivers on the
 * application context and showing a short toast. Any exception is logged, not thrown, so a failure
 * leaves the app without those receivers and without the toast.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;

import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ReceiverRegistrar;
import unnamed.ToastUtil;

public class DaemonBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ReceiverRegistrar.registerSmsReceiver(PhoneBookUtils.APPLICATION_CONTEXT);
			ReceiverRegistrar.registerMmsReceiver(PhoneBookUtils.APPLICATION_CONTEXT);
			ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT, "daemon boot", Toast.LENGTH_SHORT);
		} catch (Exception e) {
			Log.w("gyz", "DaemonBootReceiver:onReceive", e);
		}
	}

}
