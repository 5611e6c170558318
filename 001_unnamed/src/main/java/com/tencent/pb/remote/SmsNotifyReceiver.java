/*
 * Forwards SMS broadcasts to SmsReceiverService after a contact check. It holds a WakerLock for up
 * to 4 s while the service starts and carries the broadcast's result code as the "result" extra.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.jni.platformcomm.WakerLock;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;

import unnamed.ContactAccountManager;

public class SmsNotifyReceiver extends BroadcastReceiver
{
  private static final Object lockObject = new Object();
  private static WakerLock wakerLock = null;

  protected void receiveWithPrivilege(Context paramContext, Intent paramIntent, boolean paramBoolean)
  {
    Log.d("sendMsg", "MicroSmsReceiver|onReceiveWithPrivilege");
    // With paramBoolean false, as onReceive passes it, actions that DualSimUtils.SMS_ACTION_NAME
    // contains are only logged. All other actions are forwarded, and so is every action when the
    // flag is true.
    if ((paramBoolean) || (!DualSimUtils.SMS_ACTION_NAME.isContainedActionName(paramIntent.getAction())))
    {
      // lockObject keeps concurrent receivers from creating the shared WakerLock twice.
      synchronized (lockObject)
      {
        Log.d("log", "beginStartingService");
        if (wakerLock == null)
          wakerLock = new WakerLock(paramContext);
        // A lock that is still running is not re-armed, so a burst of broadcasts within 4,000 ms
        // shares one lock.
        if (!wakerLock.isLocking())
          wakerLock.lock(4 * 1000L);
        // The received intent itself becomes the explicit service intent, keeping its action and
        // extras.
        paramIntent.setClass(paramContext, SmsReceiverService.class);
        paramIntent.putExtra("result", getResultCode());
        paramContext.startService(paramIntent);
        return;
      }
    }
    Log.d("log", "onReceiveWithPrivilege privileged........");
    return;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (ContactAccountManager.checkContacts())
      receiveWithPrivilege(paramContext, paramIntent, false);
  }
}
