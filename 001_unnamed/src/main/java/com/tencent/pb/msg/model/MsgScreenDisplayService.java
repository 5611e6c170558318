package com.tencent.pb.msg.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import unnamed.AppRuntime;
import unnamed.ServiceMsgHandler;

public class MsgScreenDisplayService extends Service {

	private ServiceMsgHandler handler;

	/* ************************************************
	 * Service's inherit method
	 * ************************************************
	 */

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Work is handed to the background looper so intents are not processed on the main thread.
		handler = new ServiceMsgHandler(this, AppRuntime.getBackgroundLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Message msg = handler.obtainMessage();
		// Each start's id travels in arg1 and its intent in obj.
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
	}

}
