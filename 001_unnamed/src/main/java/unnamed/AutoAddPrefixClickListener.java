/*
 * Handles the buttons of the country-code tip dialog that SlidingBaseFragment shows. The positive
 * button (-1) does nothing here, and the negative button (-2) opens the auto-add-prefix settings
 * screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.setting.controller.SettingAutoAddPrefixionActivity;

class AutoAddPrefixClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;

  AutoAddPrefixClickListener(SlidingBaseFragment slidingBaseFragment)
  {
    owner = slidingBaseFragment;
  }

  public void onClick(DialogInterface dialogInterface, int whichButton)
  {
    if (whichButton == -1)
	{
      return;
	}
    
    if (whichButton == -2)
    {
      Intent it = new Intent(this.owner.getActivity(), SettingAutoAddPrefixionActivity.class);
      this.owner.startActivity(it);
    }
  }
}
