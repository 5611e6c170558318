/*
 * Menu list handler for a CloudGrpMemberCardActivity: position 0 runs the activity's first menu
 * action. Every click, whatever its position, then dismisses the menu dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

public class CloudGrpMemberItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CloudGrpMemberCardActivity activity;
  
  public CloudGrpMemberItemClickListener(CloudGrpMemberCardActivity paramCloudGrpMemberCardActivity)
  {
    this.activity = paramCloudGrpMemberCardActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramInt == 0) {
      CloudGrpMemberCardActivity.onFirstMenuItemClicked(this.activity);
    }
    CloudGrpMemberCardActivity.getMenuDialog(this.activity).dismiss();
  }
}
