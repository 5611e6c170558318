/*
 * Handles a tap in a single-choice dialog: toggles the row's radio button if it has one, stores
 * the position in DialogUtil, then reports the item at the stored index to the activity and closes
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;
import com.tencent.pb.common.view.SingleSelectItem;

import java.util.List;

public class CloudGroupCreateItemClickListener implements AdapterView.OnItemClickListener {
    final CloudGroupCreateSecondActivity activity;
    final List list;

    public CloudGroupCreateItemClickListener(CloudGroupCreateSecondActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RadioButton button = (RadioButton)view.findViewById(R.id.zoom_select_r_btn);
        if(button != null) {
            button.setChecked(!button.isChecked());
            DialogUtil.setSelectedIndex(position);
        }

        // When the row has no radio button, the tapped position is never stored, so the index
        // saved earlier in DialogUtil is used. Items must be SingleSelectItem, or the cast fails.
        position = DialogUtil.getSelectedIndex();
        activity.onSingleItemSelected((SingleSelectItem)list.get(position));

        DialogUtil.cancelDialog();
    }
}
