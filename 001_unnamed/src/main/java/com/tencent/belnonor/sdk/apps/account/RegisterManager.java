/*
 * Implements IRegisterMgr as a thin facade over registration and activation. The constructor
 * builds one RegisterHelper and one ManualActivator from the context and the two observers, and
 * each public method delegates to one of them. Registration results reach the register observer
 * and activation results reach the activate observer, so the two flows run independently.
 */
package com.tencent.belnonor.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.IMobileManualActivateObserver;
import com.tencent.qqpim.sdk.apps.account.IMobileRegisterObserver;
import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IRegisterMgr;

public class RegisterManager implements IRegisterMgr {
    private RegisterHelper registerHelper = null;
    private ManualActivator activateHelper = null;
    private Context mContext = null;
    private IMobileRegisterObserver registerObserver = null;
    private IMobileManualActivateObserver activateObserver = null;

    /**
     * Both helpers are built here from the same context, so every public method can delegate
     * without a null check.
     */
    public RegisterManager(Context context, IMobileRegisterObserver mobileRegisterObserver, IMobileManualActivateObserver mobileManualActivateObserver) {
        this.mContext = context;
        this.registerObserver = mobileRegisterObserver;
        this.activateObserver = mobileManualActivateObserver;
        this.registerHelper = new RegisterHelper(this.mContext, this.registerObserver);
        this.activateHelper = new ManualActivator(this.mContext, this.activateObserver);
    }

    public void register(String aAccount, String aPassWord, byte aType) {
        this.registerHelper.register(aAccount, aPassWord, aType);
    }

    public void activate(String aAccount, String aVCode) {
        this.activateHelper.activate(aAccount, aVCode);
    }

    public void stopRegister() {
        this.registerHelper.stopRegister();
    }

    public void stopActivate() {
        this.activateHelper.stopActivate();
    }
}
