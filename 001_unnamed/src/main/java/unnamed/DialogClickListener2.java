/*
 * On click, passes the activity and its pick request, taken from
 * BackgroundSelectActivity.getPickRequest, to HeadImageLoader.tryStartActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class DialogClickListener2
  implements View.OnClickListener
{
  final BackgroundSelectActivity activity;
  
  public DialogClickListener2(BackgroundSelectActivity paramBackgroundSelectActivity)
  {
    this.activity = paramBackgroundSelectActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    HeadImageLoader.tryStartActivity(this.activity, BackgroundSelectActivity.getPickRequest(this.activity));
  }
}
