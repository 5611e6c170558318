/*
 * Implements IRegisterMgr by forwarding registration calls to a MobileRegister and activation
 * calls to a ManualActivate, both built once in the constructor from the same Context, so every
 * call on one manager reaches the same pair of objects.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.belnonor.sdk.apps.account.ManualActivate;
import com.tencent.belnonor.sdk.apps.account.MobileRegister;
import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IRegisterMgr;

public class RegisterManager implements IRegisterMgr {

	private MobileRegister mobileRegister = null;
	private ManualActivate manualActivate = null;
	private Context mContext = null;
	private IMobileRegisterObserver registerObserver = null;
	private IMobileManualActivateObserver activateObserver = null;
	
	/**
	 * Each observer goes only to the object it serves: registerObserver to MobileRegister,
	 * activateObserver to ManualActivate.
	 */
	public RegisterManager(Context mContext, IMobileRegisterObserver registerObserver, IMobileManualActivateObserver activateObserver){
		this.mContext = mContext;
		this.registerObserver = registerObserver;
		this.activateObserver = activateObserver;
		mobileRegister = new MobileRegister(this.mContext, this.registerObserver);
		manualActivate = new ManualActivate(this.mContext, this.activateObserver);
	}
	
	@Override
	public void activate(String mobile, String verifyCode) {
		this.manualActivate.activate(mobile, verifyCode);
	}

	@Override
	public void register(String mobile, String pwd, byte infoReveal) {
		this.mobileRegister.register(mobile, pwd, infoReveal);
	}

	/**
	 * Stops work on the same ManualActivate instance that activate used.
	 */
	@Override
	public void stopActivate() {
		this.manualActivate.stopActivate();
	}

	@Override
	public void stopRegister() {
		this.mobileRegister.stopRegister();
	}

}
