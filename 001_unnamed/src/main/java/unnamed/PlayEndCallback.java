/*
 * When the record-timeout sound finishes, removes any message 1 still queued on the engine's
 * handler, such as the one RecordVoiceCallback.onStop sends, and clears the voice-message-playing
 * flag.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class PlayEndCallback implements RingtonePlayer.PlaybackCallback {
    final RecordVoiceCallback owner;

    PlayEndCallback(RecordVoiceCallback paramRecordVoiceCallback) {
        this.owner = paramRecordVoiceCallback;
    }

    @Override
    public void onFinished() {
        Log.d("MicroMsg.VoiceMsg", "playSound onPlayEnd");
        this.owner.engine.mHandler.removeMessages(1);
        VoipMainEngine.getInstance().setVoiceMsgPlaying(false);
    }
}
