/*
 * Runs each start request of this service on the app's background looper, where the handler
 * removes the screen message or posts the window-showing task to the main looper, then stops that
 * start by its id. No binding is offered.
 */
package com.tencent.pb.msg.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import unnamed.AppRuntime;
import unnamed.MsgScreenDisplayManager;

public class MsgScreenDisplayService extends Service {

	/**
	 * Set in onCreate, which Android runs before any onStart, so onStart can use it without a null
	 * check.
	 */
	private ServiceMsgHandler handler;

	/* ************************************************
	 * Service's inherit method
	 * ************************************************
	 */

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new ServiceMsgHandler(this, AppRuntime.getBackgroundLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// startId travels in arg1 and the intent in obj, so the handler can stop exactly this
		// start while onStart returns at once.
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
	}

	/**
	 * Runs each start on the background looper: the remove action takes the screen message away,
	 * the show action opens its window (on the main thread); then the start is stopped.
	 */
	static final class ServiceMsgHandler extends android.os.Handler {
		final MsgScreenDisplayService service;

		ServiceMsgHandler(MsgScreenDisplayService service, android.os.Looper looper) {
			super(looper);
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent = (Intent) msg.obj;
			// A null intent gives a null action, so neither branch runs and the start is only
			// stopped.
			String action = intent != null ? intent.getAction() : null;
			if ("com.tencent.pb.action_remove_screen_msg".equals(action)) {
				MsgScreenDisplayManager.getInstance().removeScreenMsg();
			} else if ("com.tencent.pb.action_show_screen_msg".equals(action)) {
				new android.os.Handler(android.os.Looper.getMainLooper()).post(new ShowWindowTask(service));
			}
			// stopSelf with an id stops the service only when it matches the latest start, so
			// starts still queued keep it alive.
			service.stopSelf(msg.arg1);
		}
	}

	static final class ShowWindowTask implements Runnable {
		final MsgScreenDisplayService service;

		ShowWindowTask(MsgScreenDisplayService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// The show task may run after stopSelf, so it passes the application context rather
			// than the service itself.
			MsgScreenDisplayManager.getInstance().showMsgScreenWindow(service.getApplicationContext());
		}
	}
}
