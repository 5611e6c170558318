/*
 * Handler that acts on one message code for the detail activity and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.multi.controller.MultiGameDetailActivity;

public class MultiGameDetailHandler
  extends Handler
{
  final MultiGameDetailActivity activity;
  
  public MultiGameDetailHandler(MultiGameDetailActivity detailActivity)
  {
    this.activity = detailActivity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Reads again whether the game is installed and passes that flag to the activity, so the
    // install state it shows is refreshed.
    case 1000: 
      MultiGameDetailActivity.callUpdateInstallState(this.activity, MultiGameDetailActivity.isInstalled(this.activity));
      break;
    default: 
      break;
    }
  }
}
