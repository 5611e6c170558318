/*
 * Runnable for a listener's completion event: it always logs the listener's type, and only a PLAY
 * listener tells the activity that playback stopped; RECORD listeners just log.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

class PlayCompletionRunnable implements Runnable {
  final VoipPlaybackListener outer;

  PlayCompletionRunnable(VoipPlaybackListener variable) {
    this.outer = variable;
  }

  public void run() {
    Log.d("VoipAdapterActivity", "onCompletion: ", this.outer.type);
    if (VoipAdapterActivity.UpdateType.PLAY == this.outer.type) {
      VoipAdapterActivity.onPlayStopped(outer.activity);
    }
  }
}
