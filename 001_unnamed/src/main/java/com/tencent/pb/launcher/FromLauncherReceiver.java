package com.tencent.pb.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.AppRuntime;
import unnamed.LauncherNotificationUpdater;

public class FromLauncherReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		Log.w("FromLauncherReceiver", "FromLauncherReceiver action: ", action);
		if("launcher_boardcast_boot".equals(action)){
			PhoneBookUtils.notifyStateToLauncher();
		}else if("launcher_boardcast_complement_boot".equals(action)){
			registerComplementBootListener();
		}
	}
	
	private void registerComplementBootListener(){
		AppRuntime.getTaskExecutor().post(new LauncherNotificationUpdater(this));
	}

}
