/*
 * Delayed second step of playback completion, posted by PlayerCompletionListener onto the
 * main-looper handler. It releases the detached MediaPlayer, tells the VoicePlayer's callback that
 * playback completed and schedules the audio restore. An exception is logged and skips the
 * remaining steps.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class ReleasePlayerTask
  implements Runnable
{
  final MediaPlayer player;
  final PlayerCompletionListener completionListener;

  ReleasePlayerTask(PlayerCompletionListener completionListener, MediaPlayer player)
  {
    this.completionListener = completionListener;
    this.player = player;
  }

  public void run() {
    try {
      if (this.player != null) {
        Log.d("PlayerEngine", new Object[] { "onCompletion", "before release", this.player });
        this.player.release();
        Log.d("PlayerEngine", new Object[] { "onCompletion", "after release", this.player });
      }

      // The callback is read when the task runs, so a callback set during the 200 ms delay
      // receives the notification.
      if (this.completionListener.voicePlayer.callback != null) {
        this.completionListener.voicePlayer.callback.onPlaybackCompleted();
      }
      this.completionListener.voicePlayer.resumeAudioConfig();
    } catch (Exception e) {
      Log.e("PlayerEngine", "onCompletion File[" + this.completionListener.voicePlayer.fileName + "] ErrMsg[" + e.getStackTrace() + "]");
    }
  }
}
