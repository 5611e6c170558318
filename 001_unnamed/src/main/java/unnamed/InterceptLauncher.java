/*
 * Prepares the intercept list through PushService, then opens the intercept conversation list
 * screen with the scaned extra set, starting it from the application context.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.controller.InterceptConversationListActivity;
import com.tencent.pb.remote.PushService;

class InterceptLauncher implements Runnable
{
  final ServiceOwner owner;

  InterceptLauncher(ServiceOwner owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    PushService.prepareInterceptList();
    Intent i = new Intent(owner.service, InterceptConversationListActivity.class);
    i.addFlags(268435456);
    i.putExtra("scaned", true);
    PhoneBookUtils.APPLICATION_CONTEXT.startActivity(i);
  }
}
