/*
 * Once AppRuntime.instance exists, sends remote code 13 if the VoIP service is busy,
 * TalkRoomEngine isn't idle or inPhonebook is false; otherwise sends 12 only when logged in with a
 * bound mobile, and nothing else.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

final class IdleCheckTask
  implements Runnable
{
  public void run()
  {
    if (AppRuntime.instance == null) {
      return;
    }
    if ((VoipEngineHolder.getVoipEngine().voipService.isBusy()) || (!TalkRoomEngine.isIdle()) || (!PhoneBookUtils.inPhonebook))
    {
      ForeStageProxy.notifyRemote(13, 0, 0);
      return;
    }
    if ((WxAccountManager.isLoggedIn()) && (WxAccountManager.isBindMobile())) {
      ForeStageProxy.notifyRemote(12, 0, 0);
    }
  }
}
