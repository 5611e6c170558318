/*
 * Share-click callback for a CloudGrpMemberCardActivity: it reports statistic (2216, 9, 1), then
 * opens the support URL from PhoneBookUtils through the activity.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGrpCardClickListener
  implements ShareAppEngine.ShareClickCallback
{
  final CloudGrpMemberCardActivity activity;
  
  public CloudGrpCardClickListener(CloudGrpMemberCardActivity paramCloudGrpMemberCardActivity)
  {
    this.activity = paramCloudGrpMemberCardActivity;
  }
  
  @Override
  public void onClick()
  {
    StatReporter.report(2216, 9, 1);
    String str = PhoneBookUtils.getSupportUrl(this.activity);
    CloudGrpMemberCardActivity.openUrl(this.activity, str);
  }
}
