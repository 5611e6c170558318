/*
 * Runs on the given looper and, for each message whose what is 1, passes the held activity to the
 * activity's static handleNoTraceMessage; any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class ActivityMessageHandler2 extends Handler
{
  final SettingNoTraceActivity activity;

  public ActivityMessageHandler2(SettingNoTraceActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    if (message.what == 1)
      SettingNoTraceActivity.handleNoTraceMessage(this.activity);
  }
}
