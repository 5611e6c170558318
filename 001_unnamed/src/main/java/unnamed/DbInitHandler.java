package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.launch.PhoneBookApp;

class DbInitHandler extends Handler
{
  final OwnMsgDbHelperProxy mOuter;

  DbInitHandler(OwnMsgDbHelperProxy outer, Looper looper)
  {
    super(looper);
    this.mOuter = outer;
  }

  /**
   * For message 1, a background process only starts QcMsgSync. The main process starts
   * OwnMsgEngine, then dispatches action 2 on the account-change topic. Any other process does
   * nothing.
   */
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      if (PhoneBookApp.pushProcess) {
        QcMsgSync.getInstance();
        break;
      }
      if (PhoneBookApp.mainProcess) {
        OwnMsgEngine.getInstance();
        ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("pb_own_msg_account_change_topic", 2, 0, 0, null);
      }
      break;
    default:
      break;
    }
  }
}
