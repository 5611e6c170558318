/*
 * Follows one voice recording for VoiceMsgEngine and turns each callback into an engine message: 3
 * on start, 6 for progress, 4 at the time limit, 7 on error and 8 on stop. The start callback also
 * marks recording in the shared PendingCallCache and sets the status prompt. onStop passes the
 * recorded length, autoSend and startTime to sendVoiceMsgQcMsg and closes the status bar.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Relays recording progress to the engine. totalMs holds the value given at start and playedMs the
 * latest value from onVideoStateChanged.
 */
class RecordVoiceCallback implements VoiceCallListener {
   final boolean autoSend;
   final long startTime;
    final VoiceMsgEngine engine;
  int playedMs;
  int totalMs;

   RecordVoiceCallback(VoiceMsgEngine paramVoiceMsgEngine, boolean autoSend, long startTime) {
       this.engine = paramVoiceMsgEngine;
      this.autoSend = autoSend;
      this.startTime = startTime;
    this.playedMs = 0;
    this.totalMs = 0;
  }

  @Override
  public void onNetworkStateChanged(int paramInt) {
    // This is the start callback; paramInt is the time limit, which becomes totalMs.
    Log.d("voice_msg", "startRecordVoice RECORD onStart  totalTime: ", Integer.valueOf(paramInt));
    this.totalMs = paramInt;
    this.engine.msgType = VoiceMsgEngine.msgTypeRecord;
    this.engine.handleMessage(3, paramInt);
    PendingCallCache localPendingCallCache = PendingCallCache.getInstance();
    localPendingCallCache.recordingAllowed = false;
    localPendingCallCache.recording = true;
    CallManager.getInstance().setStatePrompt(2131429106);
  }

  @Override
  public void onStop() {
    Log.d("voice_msg", "VoiceMsgEngine RECORD onStop milliseconds", Integer.valueOf(this.playedMs), " mTotalTime: ", Integer.valueOf(this.totalMs));
    this.engine.handleMessage(8, 0);
    // playedMs is the last value seen by onVideoStateChanged, or 0 if none arrived.
    this.engine.sendVoiceMsgQcMsg(this.playedMs, this.autoSend, this.startTime);
      // PlayEndCallback removes this message again if it is still queued when the timeout sound
      // ends.
      this.engine.mHandler.sendEmptyMessage(1);
    VoipStatusBarManager.getInstance().close();
  }

  @Override
  public void onVideoStateChanged(int paramInt) {
    this.playedMs = paramInt;
    // Reaching totalMs ends recording. With totalMs 60000, progress 59000 posts message 6, while
    // 60000 stops recording and plays the timeout sound. If no start callback came, totalMs is 0
    // and the first progress call takes this branch.
    if (paramInt >= this.totalMs) {
        this.engine.handleMessage(4, 0);
        this.engine.stopRecord();
        this.engine.playRecordTimeOutVoice(new PlayEndCallback(this));
    } else {
        this.engine.handleMessage(6, paramInt);
    }
  }

  @Override
  public void onErrorCode(int paramInt) {
      this.engine.handleMessage(7, paramInt);
  }

  @Override
  public void onMuteChanged(boolean paramBoolean) {
  }
}
