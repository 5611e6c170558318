/*
 * Handler that passes each message, on the Looper of the thread that constructed it, to the
 * ManualActivate owner's observer center.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Handler;
import android.os.Message;

class MobileActivateHandler extends Handler {
	MobileActivateHandler(ManualActivate manualactivate)
	{
		super();
		this.owner = manualactivate;
	}

	@Override
	public void handleMessage(Message message)
	{
		owner.observerCenter.notifyMobileManualActivateObserver(message);
	}

	final ManualActivate owner;
}
