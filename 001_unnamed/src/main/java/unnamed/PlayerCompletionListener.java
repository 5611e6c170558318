/*
 * Handles MediaPlayer completion for a VoicePlayer: it detaches the player and sets status 0 at
 * once, then posts ReleasePlayerTask 200 ms later on the player's main-looper handler to release
 * it and notify the callback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VoicePlayer voicePlayer;

  PlayerCompletionListener(VoicePlayer voicePlayer)
  {
    this.voicePlayer = voicePlayer;
  }

  public void onCompletion(MediaPlayer mp) {
    final MediaPlayer player = this.voicePlayer.mediaPlayer;
    this.voicePlayer.mediaPlayer = null;
    this.voicePlayer.status = 0;

    Log.d("PlayerEngine", "voiceplayer onCompletion", mp);

    if (player != null)
      this.voicePlayer.mHandler.postDelayed(new ReleasePlayerTask(this, player), 200L);
  }
}
