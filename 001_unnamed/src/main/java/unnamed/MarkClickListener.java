/*
 * Handles clicks in the PhoneNumberMarkWindow. The cancel view dismisses it. Each of four type
 * views picks the mark type at the same position in the window's list, saves it for the number,
 * plays its animation and refreshes cached info.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class MarkClickListener
  implements View.OnClickListener
{
  final PhoneNumberMarkWindow markWindow;

  MarkClickListener(PhoneNumberMarkWindow phonenumbermarkwindow)
  {
    markWindow = phonenumbermarkwindow;
  }

  public void onClick(View view)
  {
    int type = -1;
    int subType = -1;
    try
    {
      switch (view.getId())
      {
      case 2131231109:
        markWindow.dismiss(false);
        break;
      case 2131231976:
        type = markWindow.markTypes.get(0).type;
        subType = markWindow.markTypes.get(0).subType;
        break;
      case 2131231977:
        type = markWindow.markTypes.get(1).type;
        subType = markWindow.markTypes.get(1).subType;
        break;
      case 2131231978:
        type = markWindow.markTypes.get(2).type;
        subType = markWindow.markTypes.get(2).subType;
        break;
      case 2131231979:
        type = markWindow.markTypes.get(3).type;
        subType = markWindow.markTypes.get(3).subType;
        break;
      }
      // type stays -1 for cancel or an unknown id. The isAnimating check keeps a second click
      // during the animation from saving again.
      if ((type != -1) && (!this.markWindow.isAnimating))
      {
        this.markWindow.isAnimating = true;
        this.markWindow.playTypeAnimation(type);
        String str = "clice self mark window : type :" + type;
        Log.d("alexdoe", new Object[] { str });
        PhoneExtraInfoEngine.getInstance().updateMarkType(this.markWindow.phoneNumber, type, subType);
        PhoneNumberMarkWindow.refreshSelfInfo();
        ContactsCacheLoader.reloadCache();
      }
      return;
    }
    catch (Exception localException)
    {
      // If the list is shorter than the clicked position, or any step throws, the window is
      // dismissed.
      markWindow.dismiss(false);
    }
    return;
  }
}
