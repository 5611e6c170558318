/*
 * Checks the network and then the custom TV's time range before opening a contact picker to share
 * it.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.multi.controller.CustomTvActivity;

public class ShareClickListener
  implements View.OnClickListener
{
  final CustomTvActivity activity;
  
  public ShareClickListener(CustomTvActivity customTvActivity)
  {
    this.activity = customTvActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Without a network only an alert is shown, and the method returns before onShareDone is
    // called.
    if (!NetworkUtil.isNetworkConnected())
    {
      DialogUtil.showAlertDialog(this.activity, this.activity.getString(2131427404), this.activity.getString(2131427600), this.activity.getString(2131427601), null, null, true);
      return;
    }
    // An invalid time range shows a toast instead of the picker, but onShareDone still runs.
    if (!TvGroupEngine.isGrpTimeValid(CustomTvActivity.getCustomTv(this.activity).getStartTime(), CustomTvActivity.getCustomTv(this.activity).getEndTime())) {
      ToastUtil.showToast(3000, 2131428693, new Object[0]);
    } else {
      // The title fills the first placeholder, while the literal "%s" is passed as the second
      // argument, so the shared text still contains "%s" to be filled later.
      ContactEngine2.startShareContactSelect(this.activity, 20001, null, null, TvGroupEngine.buildGrpKey(CustomTvActivity.getCustomTv(this.activity).getType(), CustomTvActivity.getCustomTv(this.activity).getId()), CustomTvActivity.getCustomTv(this.activity).getShareSummary(), "R.drawable.custom_tv_banner_samll", this.activity.getString(2131429021, new Object[] { CustomTvActivity.getCustomTv(this.activity).getTitle(), "%s" }), false, -1, -1);
    }
    CustomTvActivity.onShareDone(this.activity);
  }
}
