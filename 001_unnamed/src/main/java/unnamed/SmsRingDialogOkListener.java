/*
 * Saves the ringtone chosen in the SMS ringtone dialog. It takes the index that DialogUtil
 * recorded on item click, stores that item's URI under sms_ring_uri, updates the ringtone row's
 * text and reports a stat.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.setting.controller.SettingSmsActivity;

import java.util.ArrayList;

public class SmsRingDialogOkListener
  implements DialogInterface.OnClickListener
{
  final SettingSmsActivity activity;
  final ArrayList items;
  
  public SmsRingDialogOkListener(SettingSmsActivity paramSettingSmsActivity, ArrayList paramArrayList)
  {
    this.activity = paramSettingSmsActivity;
    this.items = paramArrayList;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only which == -2 is handled; any other button leaves both the list and the stored ringtone
    // untouched.
    if (paramInt == -2)
    {
      int i = this.items.size();
      paramInt = DialogUtil.getDialogSelectedIndex();
      // A negative index, or one past the end of a cleared list, saves nothing, but the list is
      // still cleared below.
      if ((paramInt >= 0) && (paramInt < i))
      {
        SoundVibrator.getInstance().stopSound();
        ConfigKeys prefs = ConfigFactory.getInstance().getCommonConfig();
        prefs.setString("sms_ring_uri", ((SingleSelectItem)this.items.get(paramInt)).getmUri());
        SettingSmsActivity.getRingtoneItem(this.activity).setInfoText(((SingleSelectItem)this.items.get(paramInt)).getmTitle(), false);
        StatReporter.report(343, 3, 1);
      }
      this.items.clear();
    }
  }
}
