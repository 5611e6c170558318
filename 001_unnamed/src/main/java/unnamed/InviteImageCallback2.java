/*
 * Callback that showTargetInviteDlg hands to CustomedResEngine.loadResDrawable. When it receives a
 * non-null image, it passes the stored message, bind mode and number to showImageInviteDlg; a null
 * image shows nothing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class InviteImageCallback2
implements ImageLoadCallback
{
  final SlidingBaseFragment owner;
  /**
   * Holds the dialog message text, not a title; it becomes showImageInviteDlg's message argument.
   */
  final String title;
  final boolean invited;
  final String number;

  InviteImageCallback2(SlidingBaseFragment slidingBaseFragment, String str, boolean paramBoolean, String str2)
  {
    owner = slidingBaseFragment;
    title = str;
    invited = paramBoolean;
    number = str2;
  }

  public void onCallBack(Object obj, BitmapDrawable bitmapDrawable)
  {
    if (bitmapDrawable != null)
      owner.showImageInviteDlg(bitmapDrawable, title, invited, number);
  }
}
