/*
 * Follows playback of a voice message from a URL and reports to VoiceMsgEngine: message 1 with the
 * length on start and 5 with progress. When playback counts as finished, it sends message 2 and
 * calls uploadVoiceMsgFile. Length and progress are both capped at 20000, so a value of 25000 is
 * reported as 20000.
 */
package unnamed;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;

class UrlPlayCallback implements VoiceCallListener {
   final boolean playOnStop;
  int recordedMs;
  int playedMs;
    final VoiceMsgEngine engine;

   UrlPlayCallback(VoiceMsgEngine paramVoiceMsgEngine, boolean playOnStop) {
       this.engine = paramVoiceMsgEngine;
    this.playOnStop = playOnStop;
    this.recordedMs = 0;
    this.playedMs = 0;
  }

  @Override
  public void onNetworkStateChanged(int paramInt) {
    if (paramInt >= 20000)
      paramInt = 20000;
    this.recordedMs = paramInt;
    this.engine.handleMessage(1, this.recordedMs);
    PendingCallCache localPendingCallCache = PendingCallCache.getInstance();
    // Marks voice as playing, allows recording and clears the recording flag in the shared
    // PendingCallCache.
    localPendingCallCache.voicePlaying = true;
    localPendingCallCache.recordingAllowed = true;
    localPendingCallCache.recording = false;
    CallManager.getInstance().setStatePrompt(2131429105);
  }

  @Override
  public void onVideoStateChanged(int paramInt) {
    if (paramInt >= 20000)
      paramInt = 20000;
    this.playedMs = paramInt;
    this.engine.handleMessage(5, this.playedMs);
  }

  @Override
  public void onStop() {
    // A stop within a second of the end counts as finished playback.
    if ((IssueSettings.treatStopAsPlayEnd) && (this.recordedMs - this.playedMs < 1000)) {
      // Applies only when treatStopAsPlayEnd is set. A length of 20000 and progress of 19500
      // differ by 500 and count as finished; progress of 18000 differs by 2000 and only logs.
      this.engine.handleMessage(2, 0);
      this.engine.uploadVoiceMsgFile(this.playOnStop);
    }
    Log.d("voice_msg", "handleVoiceMsg playVoiceMsgByUrl onStop ");
  }

  @Override
  public void onErrorCode(int paramInt) {
  }

  @Override
  public void onMuteChanged(boolean paramBoolean) {
    // A mute change ends playback outright, with no time check.
    PlayerEngine.getInstance().stopPlayback();
    this.engine.handleMessage(2, 0);
    this.engine.uploadVoiceMsgFile(this.playOnStop);
  }
}
