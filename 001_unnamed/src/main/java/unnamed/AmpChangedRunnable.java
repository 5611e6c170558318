/*
 * Passes the level value captured at construction to the activity's RecordingView when run,
 * resolving the view only at run time.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.setting.view.RecordingView;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

class AmpChangedRunnable implements Runnable {
  final VoipPlaybackListener outer;
  final int amp;

  AmpChangedRunnable(VoipPlaybackListener variable, int amp) {
    this.outer = variable;
    this.amp = amp;
  }

  public void run() {
    RecordingView recordingView = (RecordingView) VoipAdapterActivity.getRecordingViewRef(this.outer.activity).get();
    // The reference may yield null; the value is then dropped with only a warning.
    if (recordingView == null) {
      Log.w("VoipAdapterActivity", "onAmpChanged: RecordingView is null");
      return;
    }
    recordingView.kp(this.amp);
  }
}
