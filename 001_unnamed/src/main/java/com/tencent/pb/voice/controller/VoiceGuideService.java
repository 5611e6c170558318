/*
 * Hosts the voice guide popup as a service: onCreate links a GuideController and a
 * PopupWindowManager to each other, each start intent goes to the manager, and onDestroy releases
 * it.
 */
package com.tencent.pb.voice.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.pb.common.util.Log;

import unnamed.GuideController;
import unnamed.PopupWindowManager;

public class VoiceGuideService extends Service
{
  private PopupWindowManager voiceController;
  
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  public void onCreate()
  {
    Log.d("VoiceGuideService", "onCreate");
    super.onCreate();
    GuideController localGuideController = new GuideController(this);
    this.voiceController = new PopupWindowManager(this, localGuideController);
    // The manager is built around the controller first, then handed back so the controller can
    // reach it.
    localGuideController.setPopupManager(this.voiceController);
  }
  
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    Log.d("VoiceGuideService", "onStartCommand");
    // No null check; Android runs onCreate before onStartCommand, so the manager is already set.
    this.voiceController.handleIntent(paramIntent);
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
  
  public void onDestroy()
  {
    Log.d("VoiceGuideService", "onDestroy");
    if (this.voiceController != null) {
      this.voiceController.release();
    }
    super.onDestroy();
  }
}
