/*
 * Listens to account and call events for the background-select activity, and only onCallEnded has
 * a body. It turns off ThemeManager reloading and posts ResetCallRunnable, which stops
 * PlayerEngine playback. Every other callback, from login and logout to room, status, session and
 * number changes, is an empty body that AccountEventListener requires.
 */
package unnamed;

import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class VoipStateListener implements AccountEventListener
{
  
	final BackgroundSelectActivity activity;
  public VoipStateListener(BackgroundSelectActivity paramBackgroundSelectActivity)
  {
	    this.activity = paramBackgroundSelectActivity;
  }
  
  /**
   * Network changes are ignored; nothing on the page reacts to them.
   */
  @Override
  public void onNetworkChanged(int paramInt)
  {
  }
  
  @Override
  public void onCallEnded(String paramString)
  {
    // Auto-downloading is turned off at once on the calling thread. Stopping playback is posted
    // through ThreadPool as ResetCallRunnable instead of running inline.
    ThemeManager.getInstance().setReloading(false);
    ThreadPool.post(new ResetCallRunnable(this));
  }
  
  @Override
  public void onLogin() {}
  
  @Override
  public void onLogout() {}
  
  @Override
  public void onUserStateChanged(String paramString, boolean paramBoolean) {}
  
  @Override
  public void onAuthResult(boolean paramBoolean, String paramString) {}
  
  @Override
  public void onRoomStateChanged(String paramString, int paramInt) {}
  
  @Override
  public void onRoomJoined(String paramString, TalkRoom paramTalkRoom) {}
  
  @Override
  public void onStatusChanged(int paramInt) {}
  
  @Override
  public void onSessionChanged(int paramInt) {}
  
  @Override
  public void onKicked() {}
  
  @Override
  public void onNumberChanged(String paramString) {}
  
  @Override
  public void onAccountEnabled(boolean paramBoolean) {}
}
