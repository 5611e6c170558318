/*
 * Closes the SMS settings screen when the view with one particular id is clicked; clicks on any
 * other view are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSmsActivity;

public class SettingSmsBackListener
  implements View.OnClickListener
{
  final SettingSmsActivity activity;
  
  public SettingSmsBackListener(SettingSmsActivity paramSettingSmsActivity)
  {
    this.activity = paramSettingSmsActivity;
  }
  
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131624295) {
      this.activity.finish();
    }
  }
}
