/*
 * On cancelling the ringtone dialog, stops any preview sound and empties the item list shared with
 * the click and OK listeners, so a stale selected index then fails their bounds checks.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingSmsActivity;

import java.util.ArrayList;

public class SmsRingDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final SettingSmsActivity activity;
  final ArrayList items;
  
  public SmsRingDialogCancelListener(SettingSmsActivity paramSettingSmsActivity, ArrayList paramArrayList)
  {
    this.activity = paramSettingSmsActivity;
    this.items = paramArrayList;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    SoundVibrator.getInstance().stopSound();
    this.items.clear();
  }
}
