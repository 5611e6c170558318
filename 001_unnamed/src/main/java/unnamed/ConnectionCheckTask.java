/*
 * Runnable that sends the remote side a state code through ForeStageProxy, chosen from the call,
 * talk-room, phonebook and account state.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

final class ConnectionCheckTask
    implements Runnable
{

    ConnectionCheckTask()
    {
    }

    @Override
    public void run()
    {
        if(AppContext.context == null)
            return;
        if(VoipEngineHolder.getVoipEngine().voipService.shouldShowUi() || !TalkRoomEngine.isIdle() || !PhoneBookUtils.inPhonebook)
        {
            ForeStageProxy.notifyRemote(13, 0, 0);
            return;
        }
        // Nothing is sent when the account is logged out or has no bound mobile.
        if(WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile())
            ForeStageProxy.notifyRemote(12, 0, 0);
    }
}
