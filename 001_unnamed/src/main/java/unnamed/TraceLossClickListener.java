/*
 * Click handler for TraceLossVerifyActivity that finishes the activity when back_layout is clicked
 * and ignores clicks from any other view.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.R;
import com.tencent.wecall.voip.controller.TraceLossVerifyActivity;

public class TraceLossClickListener implements View.OnClickListener {
  final TraceLossVerifyActivity activity;

  public TraceLossClickListener(TraceLossVerifyActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    if (view.getId() == R.id.back_layout) {
      activity.finish();
    }
  }
}
