/*
 * For a dialog on the edit screen, only the BUTTON2 choice acts: it marks the edit as discarded
 * and then finishes the activity. Other buttons do nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;

public class EditExitDialogListener	implements android.content.DialogInterface.OnClickListener {

    public EditExitDialogListener(CloudGrpEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON2) {
            CloudGrpEditActivity.setDiscarded(activity, true);
            activity.finish();
        }
    }

    final CloudGrpEditActivity activity;
}
