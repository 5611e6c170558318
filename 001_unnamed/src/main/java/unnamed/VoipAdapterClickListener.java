/*
 * Click handler for VoipAdapterActivity that dispatches on the clicked view's id: the top cancel
 * button finishes the activity, play_pause toggles playback, and other ids do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.R;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

public class VoipAdapterClickListener implements View.OnClickListener {
  final VoipAdapterActivity activity;

  public VoipAdapterClickListener(VoipAdapterActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.voip_top_cancel_bt:
        activity.finish();
        break;
      case R.id.play_pause:
        VoipAdapterActivity.togglePlayPause(activity);
        break;
    }
  }
}
