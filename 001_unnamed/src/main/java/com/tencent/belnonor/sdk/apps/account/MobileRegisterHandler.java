/*
 * Handler that passes each message, on the constructing thread's Looper, to the MobileRegister
 * owner's observer center for its register observers.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Handler;
import android.os.Message;

class MobileRegisterHandler extends Handler {
	MobileRegisterHandler(final MobileRegister aMobileRegister)
	{
		super();
		this.owner = aMobileRegister;
	}

	@Override
	public void handleMessage(Message message)
	{
		owner.observerCenter.notifyMobileRegisterObserver(message);
	}

	final MobileRegister owner;
}
