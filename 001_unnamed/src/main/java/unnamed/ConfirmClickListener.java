/*
 * Click listener that ignores which view was clicked and passes every click to
 * CustomTvActivity.confirm for the activity it holds.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.CustomTvActivity;

public class ConfirmClickListener
  implements View.OnClickListener
{
  final CustomTvActivity activity;
  
  public ConfirmClickListener(CustomTvActivity customTvActivity)
  {
    this.activity = customTvActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    CustomTvActivity.confirm(this.activity);
  }
}
