/*
 * Pushes each level value to the activity's progress display and can end recording.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

class RecordProgressRunnable implements Runnable {
  final VoipPlaybackListener outer;
  final int amp;

  RecordProgressRunnable(VoipPlaybackListener listener, int amp) {
    this.outer = listener;
    this.amp = amp;
  }

  public void run() {
    VoipAdapterActivity.updateProgress(outer.activity, amp);
    // On a RECORD listener the first value of 20000 or more ends recording and the shared
    // triggered flag blocks repeats, e.g. 19999 only updates, 20000 finishes, a later 25000 only
    // updates.
    if ((VoipAdapterActivity.UpdateType.RECORD == outer.type) && (20000 <= amp) && (!outer.triggered)) {
      outer.triggered = true;
      VoipAdapterActivity.finishRecording(outer.activity);
    }
  }
}
