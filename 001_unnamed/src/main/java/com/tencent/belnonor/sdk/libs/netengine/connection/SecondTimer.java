/*
 * Counts down a number of seconds on a java.util.Timer thread and calls the listener's onTimeOut
 * when the count runs out. startTimer2 sets the count and schedules a fresh SecondTimerTask every
 * second, restartTimer only resets the count, and stopTimer2 cancels the Timer.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.interfaces.ITimerListener;

import java.util.Timer;

public class SecondTimer {
	
	private Timer timer;

	/**
	 * Volatile because restartTimer writes it on the caller's thread while the task reads and
	 * decrements it on the Timer thread.
	 */
	private volatile long remainingSeconds = 0;
	
	ITimerListener listener = null;
	
	public SecondTimer(ITimerListener ilistener) {
		listener = ilistener;
	}
	
	final long getRemainingSeconds() {
		return remainingSeconds;
	}

	final long decrementRemainingSeconds() {
		return --remainingSeconds;
	}

	private void setRemainingSeconds(int n) {
		remainingSeconds = n;
	}
	
	public void stopTimer2() {
		final String LOG_TAG = "SecondTimer";
		FileLogger.v(LOG_TAG, "stopTimer");
		try {
			if ( timer != null ) {
				timer.cancel();
				timer.purge();
				// Nulled so that restartTimer and a second stopTimer2 find no timer and a later
				// startTimer2 builds a new one, since a cancelled Timer cannot schedule again.
				timer = null;
			}
		} catch (Exception e) {
			FileLogger.e(LOG_TAG, "stopTimer():" + e.toString());
		}
	}

	public void startTimer2(int seconds) {
		final String LOG_TAG = "SecondTimer";
		FileLogger.v(LOG_TAG, "startTimer scheduleTimeOutTimer:" + seconds);
		setRemainingSeconds(seconds);
		try {
			if ( timer != null ) {
				timer.cancel();
				timer.purge();
			}
			timer = new Timer();
			// For example, startTimer2(45) ticks at 1 s through 45 s, taking the count down to 0,
			// and the tick at 46 s calls onTimeOut.
			timer.schedule(new SecondTimerTask(this), 1000, 1000);
		} catch (Exception e) {
			FileLogger.e(LOG_TAG, "startTimer():" + e.toString());
		}
	}
	
	public void restartTimer(int seconds) {
		FileLogger.v("SecondTimer", "reStartTimer" + seconds);
		// Only the count changes; after stopTimer2 no task runs, so this does not revive the
		// countdown.
		setRemainingSeconds(seconds);
	}
}
