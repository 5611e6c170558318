/*
 * On the negative button (which == -2), deletes the group's members for the current Wx account; on
 * success it also deletes the listed groups and closes the activity. Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

import java.util.List;

public class ContactListSaveConfirmListener implements DialogInterface.OnClickListener {
    final CloudGrpContactListActivity activity;
    final List list;

    public ContactListSaveConfirmListener(CloudGrpContactListActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == -2) {
            String account = WxAccountManager.getCurrentAccount();
            if(!CloudGroupManager.getInstance().deleteGrpMemByWxGrpId(
                    CloudGrpContactListActivity.invokeGetGroupId(this.activity), account)) {
    			// When member deletion fails, the activity stays open and deleteGrps is never
    			// called.
    			ToastUtil.show(2131624156);
            }else {
                CloudGroupManager.getInstance().deleteGrps(this.list);
                this.activity.finish();
            }

        } 
    }
}
