/*
 * Reports the current uptime clock as the event time, a constant action of 0, and fixed text.
 */
package com.tencent.wecall.voip.view;

import android.os.SystemClock;

public class VoipStatEvent {

	public long getEventTime() {
		return SystemClock.uptimeMillis();
	}

	public final int getAction() {
		return 0;
	}

	@Override
	public String toString() {
		return "test VoipStatEvent";
	}
}
