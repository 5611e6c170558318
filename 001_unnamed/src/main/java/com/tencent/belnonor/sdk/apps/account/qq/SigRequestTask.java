/*
 * Runnable that runs on its own thread and asks the shared WtloginHelper for a ticket, using the
 * uin of a resolved quick-login signature and an empty password.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.FileLogger;

class SigRequestTask
	implements Runnable
{
	final WtloginManager manager;
	private final WUserSigInfo sigInfo;

	SigRequestTask(WtloginManager loginManager, WUserSigInfo paramWUserSigInfo)
	{
		this.manager = loginManager;
		this.sigInfo = paramWUserSigInfo;
	}

	@Override
	public void run()
	{
		String uin = this.sigInfo.uin;
		int i = WtloginManager.helper.GetStWithPasswd(uin, 1600000082L, 1L, WtloginManager.appId, "", this.sigInfo);
		// Any result other than -1001 goes to the manager's listener as a parameter error, and
		// -1001 is only logged.
		if (i != -1001)
		{
			FileLogger.d("WtLogin", "login parameter err");
			this.manager.listener.onParameterError(i);
			return;
		}

		FileLogger.e("WtLogin", "ret = " + i);
	}
}
