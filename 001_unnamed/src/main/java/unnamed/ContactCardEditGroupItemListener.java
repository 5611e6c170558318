/*
 * Single-choice dialog handler for the contact card editor: a tap toggles the row's radio button
 * and records the position in DialogUtil. It then passes the matching SingleSelectItem from the
 * list to the activity and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;
import com.tencent.pb.common.view.SingleSelectItem;

import java.util.List;

public class ContactCardEditGroupItemListener implements AdapterView.OnItemClickListener {

	final ContactCardEditActivity activity;
	final List list;

	public ContactCardEditGroupItemListener(ContactCardEditActivity contactcardeditactivity, List list2) {
		activity = contactcardeditactivity;
		list = list2;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
	    RadioButton checkbox = (RadioButton)view.findViewById(2131624277);
	    if(checkbox!=null){
	        checkbox.setChecked(!checkbox.isChecked());
	        DialogUtil.setDialogSelectedIndex(i);
	    }
	    // The index is read back from DialogUtil, so if the row has no radio button the previously
	    // stored position is used instead of i.
	    int index = DialogUtil.getDialogSelectedIndex();
	    // list must hold SingleSelectItem objects in the same order as the dialog rows.
	    activity.setSelectedItem(((SingleSelectItem) (list.get(index))));
        DialogUtil.cancelCurrentDialog();
	}
}
