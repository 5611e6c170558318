/*
 * Routes clicks on rows of the system settings screen to the activity's static helpers, which open
 * the bind, intercept or dual SIM screen for the view id that matches. Ids are compared one after
 * another against resource ids.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysItemClickListener
  implements View.OnClickListener
{
  final SettingSysActivity activity;
  
  public SettingSysItemClickListener(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  /**
   * Dispatches by row: bind to system (setting_mtk_agent), interception, dual SIM; any other
   * view is ignored.
   */
  public void onClick(View paramView)
  {
    int id = paramView.getId();
    if (id == com.tencent.pb.R.id.setting_mtk_agent) {
      SettingSysActivity.openBindActivityFor(this.activity);
    } else if (id == com.tencent.pb.R.id.setting_intercept) {
      SettingSysActivity.openInterceptActivityFor(this.activity);
    } else if (id == com.tencent.pb.R.id.setting_dual_sim) {
      SettingSysActivity.openDualSimActivityFor(this.activity);
    }
  }
}
