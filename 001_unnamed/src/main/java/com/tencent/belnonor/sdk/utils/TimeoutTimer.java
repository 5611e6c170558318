/*
 * One-shot timeout: startTimer posts a TimeoutRunnable on the timer's TimeoutHandler, and
 * stopTimer cancels it before it runs. On expiry the listener's onTimeOut receives timeoutCode.
 * Create the timer on a thread with a Looper, because the handler binds to that thread.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Handler;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;

public class TimeoutTimer
{
  private int mode = 1;
  int timeoutCode = 81;
  private int secondaryCode = 82;
  Handler mHandler;
  ITimerListener listener;
  private Runnable mTimeoutTask;
  
  public TimeoutTimer(ITimerListener paramITimerListener)
  {
    this.mHandler = new TimeoutHandler(this);
    this.mTimeoutTask = new TimeoutRunnable(this);
    this.listener = paramITimerListener;
  }
  
  public boolean startTimer(int paramInt)
  {
    if ((this.mHandler != null) && (this.mTimeoutTask != null))
    {
      // The delay is in milliseconds. Each call queues one more run, so two starts without a stop
      // fire the listener twice.
      this.mHandler.postDelayed(this.mTimeoutTask, paramInt);
      return true;
    }
    return false;
  }
  
  public boolean stopTimer()
  {
    if ((this.mHandler != null) && (this.mTimeoutTask != null))
    {
      this.mHandler.removeCallbacks(this.mTimeoutTask);
      return true;
    }
    return false;
  }
}
