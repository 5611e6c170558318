/*
 * Dialog button handler that deletes a member from a group for the CloudGrpMemberCardActivity held
 * by a MemberCardItemClickListener. Only the button value -2 (DialogInterface.BUTTON_NEGATIVE)
 * acts. On success, removing the current account also deletes the whole group locally and sets a
 * flag in the result Intent, then the activity finishes with result code 65535. On failure a toast
 * is shown and the activity stays open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

class CloudGrpDeleteSelfListener
  implements DialogInterface.OnClickListener
{
  final MemberCardItemClickListener holder;

  CloudGrpDeleteSelfListener(MemberCardItemClickListener paramMemberCardItemClickListener)
  {
    this.holder = paramMemberCardItemClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt != -2) {
      return;
    }
    // true when the member being removed is the current account
    boolean bool = (!StringUtils.isTrimmedEmpty(CloudGrpMemberCardActivity.getMemberAccount(this.holder.activity))) && (CloudGrpMemberCardActivity.getMemberAccount(this.holder.activity).equals(WxAccountManager.getCurrentAccount()));
    if (CloudGrpMemberDao.getInstance().deleteGrpMember(CloudGrpMemberCardActivity.getGroupKey(this.holder.activity), Integer.valueOf(CloudGrpMemberCardActivity.getMemberId(this.holder.activity))))
    {
      Intent localIntent = new Intent();
      if (bool)
      {
        CloudGrpMemberDao localCloudGrpMemberDao = CloudGrpMemberDao.getInstance();
        if (CloudGrpMemberCardActivity.getGroupInfo(this.holder.activity) != null) {
          paramInt = CloudGrpMemberCardActivity.getGroupInfo(this.holder.activity).getGroupId();
        } else {
          // Without group info, deleteGrpById is called with 0.
          paramInt = 0;
        }
        localCloudGrpMemberDao.deleteGrpById(paramInt);
        localIntent.putExtra("delete_myself_from_cloud_grp", true);
      }
      this.holder.activity.setResult(65535, localIntent);
      this.holder.activity.finish();
      return;
    }
    ToastUtil.showMessage(2131624156);
  }
}
