/*
 * Long-press listener that starts the activity's APK download with the flag true. It then returns
 * false, so the long press is reported as not consumed.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.MultiGameDetailActivity;

public class MultiGameDetailLongClickListener
  implements View.OnLongClickListener
{
  final MultiGameDetailActivity activity;
  
  public MultiGameDetailLongClickListener(MultiGameDetailActivity detailActivity)
  {
    this.activity = detailActivity;
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    MultiGameDetailActivity.callDoDownloadApk(this.activity, true);
    return false;
  }
}
