/*
 * Passes a shutdown error code to PhoneBookUtils.markRecordShutdown on whichever thread runs it;
 * code 423 is passed only while voipContext.context is set.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class ShowErrorRunnable implements Runnable
{
    final  VoipSyncHandler syncHandler;
    final int errorCode;

    ShowErrorRunnable(VoipSyncHandler syncHandler, int errorCode)
    {
        this.syncHandler = syncHandler;
        this.errorCode = errorCode;
    }

    @Override
    public void run()
    {
        // The null check applies to 423 alone; every other code is recorded without it.
        if (this.errorCode == 423)
        {
            if (this.syncHandler.voipContext.context != null)
            {
                PhoneBookUtils.markRecordShutdown(this.errorCode);
            }
        }
        else
        {
            PhoneBookUtils.markRecordShutdown(this.errorCode);
        }
    }
}
