package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;

import java.util.Timer;

import unnamed.FileLogger;

/**
 * 秒表
 * 
 */
public class SecondTimer {

	/**
	 * Volatile because other threads reset it while the timer thread reads and decrements it.
	 */
	private volatile long remainingSeconds = 0;
	ITimerListener listener = null; // 监听者

	/**
	 * 获得剩余秒数
	 * 
	 * @return
	 */
	final long getRemainingSeconds() {
		return remainingSeconds;
	}

	/**
	 * 秒表
	 * 
	 * @param listener
	 */
	public SecondTimer(ITimerListener listener) {
		this.listener = listener;
	}

	/** The Timer. */
	private Timer timer;

	/**
	 * Decrement remaining.返回剩余总秒数
	 */
	final long decrementRemaining() {
		return --this.remainingSeconds;
	}

	/**
	 * Sets the remaining seconds 设置剩余总秒数
	 * 
	 * @param remainingSeconds
	 *            the new remaining seconds
	 */
	private void setRemainingSeconds(int remainingSeconds) {
		this.remainingSeconds = remainingSeconds;
	}

	/**
	 * start timer, ticking once per second.
	 */
	public void startTimer2(int remainingSeconds) {
		FileLogger.verbose("SecondTimer", "startTimer scheduleTimeOutTimer:" + remainingSeconds);
		setRemainingSeconds(remainingSeconds);
		try {
			// Cancelling the previous Timer keeps only one countdown running per instance.
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			timer = new Timer();
			// First tick comes after one second, then once per second.
			timer.schedule(new CountdownTask(this), 1000, 1000);
		} catch (Exception ex) {
			FileLogger.error("SecondTimer", "startTimer():" + ex.toString());
		}
	}

	/**
	 * reset the remaining seconds of the running timer.
	 */
	public void restartTimer(int remainingSeconds) {
		FileLogger.verbose("SecondTimer", "reStartTimer" + remainingSeconds);
		// Only changes the count; it does not start a stopped timer.
		setRemainingSeconds(remainingSeconds);
	}

	/**
	 * stop timer
	 */
	public void stopTimer2() {
		FileLogger.verbose("SecondTimer", "stopTimer");
		try {
			// Does nothing when the timer was never started or is already stopped.
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		} catch (Exception e) {
			FileLogger.error("SecondTimer", "stopTimer():" + e.toString());
		}
	}

}
