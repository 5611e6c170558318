/*
 * Handles the member card's menu list by row. Rows 0 and 2 call activity helpers. Row 1 opens a
 * confirmation dialog and hands the answer to a CloudGrpDeleteSelfListener. The menu dialog is
 * dismissed after any row, including rows outside 0 to 2.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

public class MemberCardItemClickListener implements AdapterView.OnItemClickListener {

    public MemberCardItemClickListener(CloudGrpMemberCardActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        switch (i) {
            case 0:
                CloudGrpMemberCardActivity.onFirstMenuItem(activity);
                break;
            case 1:
                // The dialog message is chosen by isSelfCard, so one dialog serves both the user's
                // own card and another member's.
                DialogUtil.showConfirmDialog(activity, activity.
                                getResources().getString(2131624235),
                        CloudGrpMemberCardActivity.isSelfCard(activity) ?
                                activity.getResources().getString(2131624158) :
                                activity.getResources().getString(2131624130),
                        activity.getResources().getString(2131624102),
                        activity.getResources().getString(2131624413),
                        new CloudGrpDeleteSelfListener(this), true);
                break;
            case 2:
                CloudGrpMemberCardActivity.onThirdMenuItem(activity);
                break;
        }
        CloudGrpMemberCardActivity.getMenuDialog(activity).dismiss();
    }

    final CloudGrpMemberCardActivity activity;

}
