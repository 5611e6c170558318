/*
 * Handles a tap on a row of the ringtone dialog: it toggles that row's radio button, records the
 * row as the selected index and previews the ringtone asynchronously.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.setting.controller.SettingSmsActivity;

import java.util.ArrayList;

public class SmsRingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SettingSmsActivity activity;
  final ArrayList items;
  
  public SmsRingItemClickListener(SettingSmsActivity paramSettingSmsActivity, ArrayList paramArrayList)
  {
    this.activity = paramSettingSmsActivity;
    this.items = paramArrayList;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    RadioButton button = (RadioButton)paramView.findViewById(2131624277);
    if (button != null)
    {
      button.setChecked(!button.isChecked());
      // The index is recorded only when the row has the radio button; otherwise the previously
      // selected item is the one previewed.
      DialogUtil.setDialogSelectedIndex(paramInt);
    }
    int size = this.items.size();
    int index = DialogUtil.getDialogSelectedIndex();
    if ((index >= 0) && (index < size))
    {
      String uri = ((SingleSelectItem)this.items.get(index)).getmUri();
      // There is no preview when the URI equals one particular string resource. A URI that
      // SoundVibrator reports as the default ring is replaced by the system default ringtone URI
      // before it plays.
      if (!uri.equals(this.activity.getResources().getString(2131427882)))
      {
        if (SoundVibrator.getInstance().isDefaultRing(uri)) {
          uri = Settings.System.DEFAULT_RINGTONE_URI.toString();
        }
        SoundVibrator.getInstance().playRingtoneAsync(uri);
      }
    }
  }
}
