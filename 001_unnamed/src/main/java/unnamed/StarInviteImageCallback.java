/*
 * Callback that showTargetStarInviteDlg gives to CustomedResEngine.loadResDrawable. A non-null
 * image is shown through showImageTargetStarInviteDlg, with the favorite flag read from the stored
 * contact when the callback runs.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.contact.model.ContactAbstract;

class StarInviteImageCallback
implements ImageLoadCallback
{
  final SlidingBaseFragment owner;
  final String phone;
  final ContactAbstract contact;

  StarInviteImageCallback(SlidingBaseFragment slidingBaseFragment, String str, ContactAbstract contactAbstract)
  {
    owner = slidingBaseFragment;
    phone = str;
    contact = contactAbstract;
  }

  public void onCallBack(Object obj, BitmapDrawable bitmapDrawable)
  {
    if (bitmapDrawable != null)
      owner.showImageTargetStarInviteDlg(bitmapDrawable, phone, contact.isFavorite());
  }
}
