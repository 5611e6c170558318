/*
 * Broadcast receiver that, for any intent it gets, asks the NoDisturbManager singleton to refresh
 * its do-not-disturb alarm, ignoring the intent's contents.
 */
package com.tencent.pb.setting.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

import unnamed.NoDisturbManager;

public class NoDisturbAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("mlopez", "NoDisturbAlarmReceiver");
    NoDisturbManager manager = NoDisturbManager.getInstance();
    manager.refreshDontDisturbAlarm();
  }
}
