/*
 * Requests update info from the server and caches a successful reply in a phone file.
 * requestUpdateInfo sends the request with this singleton as the listener. onRespData passes only
 * replies for that command to the handler. The handler parses replies with code 0, then notifies
 * the push service whatever the outcome.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

public class UpdateInfoManager
  implements RespDataListener
{
  private static UpdateInfoManager instance = null;
  
  public static UpdateInfoManager getInstance()
  {
    if (instance == null)
    {
      // The check is repeated inside the lock so that two threads passing the first check create
      // only one instance.
      synchronized (UpdateInfoManager.class)
      {
        if (instance == null) {
          instance = new UpdateInfoManager();
        }
      }
    }
    return instance;
  }
  
  public void requestUpdateInfo(int paramInt)
  {
    IntPair localIntPair = new IntPair();
    localIntPair.first = paramInt;
    localIntPair.second = 1;
    NetworkSender.getInstance().send(null, this, 9, "CsCmd.Cmd_CSGetUpdateInfoReq", cc.d(localIntPair));
    StatReporter.flush();
  }
  
  private void handleUpdateInfoResponse(int paramInt, byte[] paramArrayOfByte)
  {
    if (paramInt == 0)
    {
      UpdateInfo localUpdateInfo;
      try
      {
        localUpdateInfo = UpdateInfo.parseFrom(paramArrayOfByte);
      }
      catch (Exception localException)
      {
        Log.w("gray", "Exception:" + localException.getMessage());
        localUpdateInfo = null;
      }
      // only a response that parses is cached
      if (localUpdateInfo != null) {
        FileUtil.writePhoneFile("FILE_UPDATE_SK", paramArrayOfByte);
      }
    }
    // Runs for every code, not only 0, so failed and unparseable replies are reported as well.
    PushService.notifier.setStringValue(9, paramInt, null);
  }
  
  @Override
  public void onRespData(String paramString1, int paramInt1, int paramInt2, byte[] paramArrayOfByte)
  {
    if (paramString1.equals("CsCmd.Cmd_CSGetUpdateInfoReq")) {
      handleUpdateInfoResponse(paramInt2, paramArrayOfByte);
    }
  }
}
