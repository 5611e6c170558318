/*
 * Single-choice list handler: it flips the clicked row's radio button and stores that position in
 * DialogUtil. It then passes the item at DialogUtil's selected index in list to the activity and
 * cancels the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;
import com.tencent.pb.common.view.SingleSelectItem;

import java.util.List;

public class ContactCardEditItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContactCardEditActivity activity;
  final List list;
  
  public ContactCardEditItemClickListener(ContactCardEditActivity paramContactCardEditActivity, List paramList)
  {
    this.activity = paramContactCardEditActivity;
    this.list = paramList;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    RadioButton localRadioButton = (RadioButton)paramView.findViewById(2131230732);
    if (localRadioButton != null)
    {
      localRadioButton.setChecked(localRadioButton.isChecked() ^ true);
      DialogUtil.setSelectedIndex(paramInt);
    }
    // When the row has no radio button, the stored index is not updated, so the earlier selection
    // is used. list must contain that index, or get throws.
    paramInt = DialogUtil.getSelectedIndex();
    this.activity.selectItem((SingleSelectItem)this.list.get(paramInt));
    DialogUtil.cancelDialog();
  }
}
