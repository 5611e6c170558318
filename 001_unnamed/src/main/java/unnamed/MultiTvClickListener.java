/*
 * Click listener for the TV screen. One view id finishes the activity, and another starts
 * CustomTvActivity from the intent it builds.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.CustomTvActivity;
import com.tencent.pb.multi.controller.MultiTvActivity;

public class MultiTvClickListener
  implements View.OnClickListener
{
  final MultiTvActivity activity;
  
  public MultiTvClickListener(MultiTvActivity tvActivity)
  {
    this.activity = tvActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Clicks on any other view id do nothing.
    if (view.getId() == 2131624295) {
      this.activity.finish();
    }
    if (view.getId() == 2131624302) {
      this.activity.startActivity(CustomTvActivity.createIntent());
    }
  }
}
