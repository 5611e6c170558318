/*
 * Opens AuthActiveActivity from the owning fragment with the ignore option hidden, but only when
 * PhoneBookUtils reports a special channel. goAccountRegister runs it either at once or from a
 * dialog button.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.AuthActiveActivity;

class AuthActiveLauncher
implements Runnable
{
  final SlidingBaseFragment owner;

  AuthActiveLauncher(SlidingBaseFragment slidingBaseFragment)
  {
    owner = slidingBaseFragment;
  }

  public void run()
  {
    if (PhoneBookUtils.isSpecialChannel()) {
      Intent it = new Intent(owner.getActivity(), AuthActiveActivity.class);
      it.putExtra("showIgnore", false);
      owner.startActivity(it);
    }
  }
}
