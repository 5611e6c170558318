/*
 * Player listener for the talking fragment's background music: only mute changes are acted on, and
 * only by logging them; stop, error, video and network events are ignored.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class SoundPlayerListener
  implements VoiceCallListener
{
  final SpecialVoipTalkingFragment owner;
  
  SoundPlayerListener(SpecialVoipTalkingFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onMuteChanged(boolean isMuted)
  {
    Log.d(SpecialVoipTalkingFragment.TAG, "onCompletion", Boolean.valueOf(isMuted));
  }
  
  @Override
  public void onStop() {}
  
  @Override
  public void onErrorCode(int errorCode) {}
  
  @Override
  public void onVideoStateChanged(int state) {}
  
  @Override
  public void onNetworkStateChanged(int state) {}
}
