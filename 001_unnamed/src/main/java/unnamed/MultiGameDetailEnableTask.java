/*
 * Runnable that makes the detail activity's right button clickable again when run, without
 * touching the button's enabled state.
 */
package unnamed;

import com.tencent.pb.multi.controller.MultiGameDetailActivity;

public class MultiGameDetailEnableTask
  implements Runnable
{
  final MultiGameDetailActivity activity;
  
  public MultiGameDetailEnableTask(MultiGameDetailActivity detailActivity)
  {
    this.activity = detailActivity;
  }
  
  @Override
  public void run()
  {
    MultiGameDetailActivity.getRightButton(this.activity).setClickable(true);
  }
}
