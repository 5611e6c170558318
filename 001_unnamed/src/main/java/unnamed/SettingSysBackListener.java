/*
 * Closes the system settings screen when the view with one particular id is clicked; clicks on any
 * other view are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysBackListener
  implements View.OnClickListener
{
  final SettingSysActivity activity;
  
  public SettingSysBackListener(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131624295) {
      this.activity.finish();
    }
  }
}
