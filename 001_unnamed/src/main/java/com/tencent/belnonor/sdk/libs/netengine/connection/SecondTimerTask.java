/*
 * Runs once a second on a SecondTimer's Timer thread, decrementing the owner's count; once the
 * count is zero or below it calls onTimeOut(0) on every tick until the timer is stopped or reset.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import unnamed.FileLogger;

import java.util.TimerTask;

class SecondTimerTask extends TimerTask {
	
	final SecondTimer owner;

	SecondTimerTask(SecondTimer s) {
		owner = s;
	}

	@Override
	public void run() {
		if ( owner.getRemainingSeconds() <= 0 ) {
			FileLogger.v("SecondTimer", "SecondTimer time out stop");
			owner.listener.onTimeOut(0);
		} else {
			owner.decrementRemainingSeconds();
		}
	}

}
