/*
 * Handles the result of a system-settings operation in two steps. Message 94000 closes the current
 * dialog and, when arg1 is 0, shows a toast; otherwise it sends 94001 to the activity's handler,
 * which then calls onOperationDone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysHandler
  extends Handler
{
  final SettingSysActivity activity;
  
  public SettingSysHandler(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 94000:
      DialogUtil.cancelCurrentDialog();
      if (paramMessage.arg1 == 0) {
        ToastUtil.show(2131428083, 1);
      } else {
        // Goes back through the activity's handler rather than calling onOperationDone directly,
        // so completion runs as a separate message.
        SettingSysActivity.getHandler(this.activity).sendEmptyMessage(94001);
      }
      break;
    case 94001:
      SettingSysActivity.onOperationDone(this.activity);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
