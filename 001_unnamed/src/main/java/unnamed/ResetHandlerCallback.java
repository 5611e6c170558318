/*
 * On message 0, sets sms_pb_version to -1, drops the disk-cached conversation for address 12815
 * when it exists, then asks OwnMsgEngine to check for an SMS version update. It returns false in
 * every case, so the message is reported as unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ResetHandlerCallback
  implements Handler.Callback
{
  final OwnMsgEngine mOuter;

  ResetHandlerCallback(OwnMsgEngine outer)
  {
    this.mOuter = outer;
  }

  public boolean handleMessage(Message msg)
  {
    boolean result = false;
    int msgType = msg.what;
    switch (msgType) {
    case 0:
      ConfigFactory.getInstance().getMsgConfig().setInt("sms_pb_version", -1);

      Conversation conv = MsgEngineImpl.getInstance().getConvByAddress(String.valueOf(12815));
      if (conv != null) {
        ConvDiskCache.getInstance().deleteById(conv.getId());
      }
      this.mOuter.checkSmsVersionUpdate();
      break;
    }

    return result;
  }
}
