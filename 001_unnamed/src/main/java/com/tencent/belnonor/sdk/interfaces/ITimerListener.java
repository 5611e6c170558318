/*
 * Callback invoked with the id of a timer that has run out.
 */
package com.tencent.belnonor.sdk.interfaces;

public interface ITimerListener {
	void onTimeOut(int timerID);
}
