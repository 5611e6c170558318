package com.tencent.pb.voice.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.pb.common.util.Log;

import unnamed.LightScreenController;
import unnamed.LightScreenView;
import unnamed.PopupWindowManager;
import unnamed.VoiceCallWindow;
import unnamed.VoiceEngineImpl;

/**
 * Runs the call popup; onCreate builds it and onDestroy tears down the receiver, the popup and
 * the engine's running flag.
 */
public class VoiceCallService extends Service
{
  /**
   * Static, so it is shared across service instances; its view is removed when onDestroy runs
   * or the next onCreate replaces it.
   */
  private static PopupWindowManager voiceController;
  private VoiceCallWindow voiceReceiver;
  
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  public void onCreate()
  {
    super.onCreate();
    Log.d("VoiceCallService", "onCreate");
    // The engine is marked running before the windows exist; onDestroy clears the flag after
    // releasing the receiver.
    VoiceEngineImpl.getInstance().setRunning(true);
    this.voiceReceiver = new VoiceCallWindow(this, this);
    LightScreenView localLightScreenView = new LightScreenController(this);
    // Drop any controller left over from a previous instance of the service
    if (voiceController != null)
    {
      voiceController.removeView();
      voiceController = null;
    }
    voiceController = new PopupWindowManager(this, localLightScreenView);
    // The view and controller reference each other, so the callback is wired only after both
    // exist.
    localLightScreenView.setCallback(voiceController);
  }
  
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    Log.d("VoiceCallService", "onStartCommand");
    if (this.voiceReceiver != null) {
      this.voiceReceiver.handleIntent(paramIntent);
    }
    if (voiceController != null) {
      voiceController.handleIntent(paramIntent);
    }
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
  
  public void onDestroy()
  {
    Log.d("VoiceCallService", "onDestroy");
    if (this.voiceReceiver != null) {
      this.voiceReceiver.release();
    }
    if (voiceController != null)
    {
      voiceController.removeView();
      voiceController = null;
    }
    VoiceEngineImpl.getInstance().setRunning(false);
    super.onDestroy();
  }
}
