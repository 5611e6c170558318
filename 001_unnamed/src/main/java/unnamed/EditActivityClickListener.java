/*
 * Routes clicks on the edit screen's buttons by view id: one pair of ids cancels the edit, the
 * other saves. Saving stops when input validation fails. Otherwise the pending-save flag is
 * cleared, the button is disabled so a repeat click cannot save twice, and the activity saves and
 * finishes.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;

public class EditActivityClickListener	implements android.view.View.OnClickListener {

    public EditActivityClickListener(CloudGrpEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231981:
            case 2131230863:
                CloudGrpEditActivity.cancelEdit(activity);
                break;
            case 2131231982:
            case 2131230876:
                if (!CloudGrpEditActivity.checkInput(activity)) {
                    return;
                }
                CloudGrpEditActivity.setNeedSave(activity, false);
                view.setEnabled(false);
                activity.save(false);
                activity.finish();
                break;
        }
    }

    final CloudGrpEditActivity activity;
}
