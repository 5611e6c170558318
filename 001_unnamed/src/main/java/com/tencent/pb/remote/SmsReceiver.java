/*
 * Logs each broadcast and passes it unchanged to PrivilegedSmsReceiver.onReceive.
 */
package com.tencent.pb.remote;

import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

public class SmsReceiver extends PrivilegedSmsReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Log.d("msgNotify", "StaticSmsReceiver");
    super.onReceive(paramContext, paramIntent);
  }
}
