/*
 * Android Handler that TimeoutTimer uses to schedule its timeout task, and it keeps a reference
 * back to that timer.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler
  extends Handler
{
  final TimeoutTimer timer;
  
  TimeoutHandler(TimeoutTimer paramTimeoutTimer)
  {
    this.timer = paramTimeoutTimer;
  }
  
  public void handleMessage(Message paramMessage) {}
}
