/*
 * Finishes the usage page's load sequence. On message 1000 it animates the progress to full (1.0,
 * with 250 as the duration argument) and shows the stat view if one exists. Any other message is
 * ignored, and the base handler is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingVoipStatActivity;

public class SettingVoipStatHandler
  extends Handler
{
  final SettingVoipStatActivity activity;
  
  public SettingVoipStatHandler(SettingVoipStatActivity paramSettingVoipStatActivity)
  {
    this.activity = paramSettingVoipStatActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1000:
      SettingVoipStatActivity.animateProgress(this.activity, 1.0F, 250, "done and anim to end");
      if (SettingVoipStatActivity.getStatView(this.activity) != null) {
        SettingVoipStatActivity.getStatView(this.activity).setVisibility(0);
      }
      break;
    default:
      break;
    }
  }
}
