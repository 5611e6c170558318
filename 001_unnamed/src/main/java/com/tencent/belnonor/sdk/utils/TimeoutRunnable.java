/*
 * Task run when a TimeoutTimer expires: it passes the timer's timeoutCode to its listener, and
 * does nothing if no listener is set.
 */
package com.tencent.belnonor.sdk.utils;

class TimeoutRunnable
  implements Runnable
{
  final TimeoutTimer timer;
  
  TimeoutRunnable(TimeoutTimer paramTimeoutTimer)
  {
    this.timer = paramTimeoutTimer;
  }
  
  public void run()
  {
    if (this.timer.listener != null) {
      this.timer.listener.onTimeOut(this.timer.timeoutCode);
    }
  }
}
