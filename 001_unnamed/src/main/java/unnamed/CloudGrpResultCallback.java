/*
 * Shows a toast for any result except a Long of zero or less, which is ignored. Results that are
 * not a Long, including null, also show the toast.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

public class CloudGrpResultCallback
  extends ResultCallback2
{
  final CloudGrpMemberCardActivity activity;
  
  public CloudGrpResultCallback(CloudGrpMemberCardActivity paramCloudGrpMemberCardActivity)
  {
    this.activity = paramCloudGrpMemberCardActivity;
  }
  
  @Override
  public void call(Object paramObject)
  {
    if (((paramObject instanceof Long)) && (((Long) paramObject).longValue() <= 0L)) {
      return;
    }
    ToastUtil.showToast(2131624704, 0);
  }
}
