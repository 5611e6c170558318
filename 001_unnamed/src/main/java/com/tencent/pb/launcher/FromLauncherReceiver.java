/*
 * Sends the app's state to the launcher through PhoneBookUtils.notifyStateToLauncher when one of
 * two launcher broadcasts arrives. The boot action makes the call at once inside onReceive. The
 * complement-boot action posts a LauncherNotificationUpdater to AppRuntime's task executor, which
 * makes the same call when it runs. Other actions are only logged.
 */
package com.tencent.pb.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.AppRuntime;

public class FromLauncherReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is dropped before getAction is read.
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		Log.w("FromLauncherReceiver", "FromLauncherReceiver action: ", action);
		// Comparing from the constant side lets a null action match neither branch.
		if("launcher_boardcast_boot".equals(action)){
			PhoneBookUtils.notifyStateToLauncher();
		}else if("launcher_boardcast_complement_boot".equals(action)){
			registerComplementBootListener();
		}
	}
	
	private void registerComplementBootListener(){
		AppRuntime.getTaskExecutor().post(new LauncherNotificationUpdater(this));
	}

	/**
	 * The launcher came up after the app: the unread / missed-call state is counted off the main
	 * thread and sent to it again.
	 */
	static class LauncherNotificationUpdater implements Runnable {
		private final FromLauncherReceiver receiver;

		LauncherNotificationUpdater(FromLauncherReceiver receiver) {
			this.receiver = receiver;
		}

		@Override
		public void run() {
			PhoneBookUtils.notifyStateToLauncher();
		}
	}
}
