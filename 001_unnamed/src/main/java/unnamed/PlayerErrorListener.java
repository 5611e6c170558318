/*
 * Handles MediaPlayer errors for a VoicePlayer: it releases and detaches the player, sets status
 * -1, reports an event, notifies the callback and schedules the audio-setting restore.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class PlayerErrorListener
  implements MediaPlayer.OnErrorListener
{
  final VoicePlayer voicePlayer;

  PlayerErrorListener(VoicePlayer voicePlayer)
  {
    this.voicePlayer = voicePlayer;
  }

  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    Log.w("PlayerEngine", "onError what[" + what + "] extra[" + extra + "]");
    try
    {
      if (this.voicePlayer.mediaPlayer != null) {
        this.voicePlayer.mediaPlayer.release();
      }
    } catch (Exception e) {
      Log.e("PlayerEngine", "setErrorListener File[" + this.voicePlayer.fileName + "] ErrMsg[" + e.getStackTrace() + "]");
    }

    this.voicePlayer.mediaPlayer = null;
    this.voicePlayer.status = -1;

    VoipAdapterUtil.reportEvent(2176);
    Log.d("PlayerEngine", "voiceplayer onError");

    if (this.voicePlayer.callback != null) {
      this.voicePlayer.callback.onError();
    }
    this.voicePlayer.resumeAudioConfig();

    // Returning false makes MediaPlayer call the completion listener as well; that listener finds
    // mediaPlayer already null and only resets status to 0.
    return false;
  }
}
