/*
 * Creates a fresh RegisterManager on each call, passing the context and both observers straight to
 * its constructor. It returns the manager as IRegisterMgr, so callers see only the interface.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IRegisterMgr;
import com.tencent.qqpim.sdk.apps.account.IMobileManualActivateObserver;
import com.tencent.qqpim.sdk.apps.account.IMobileRegisterObserver;
import com.tencent.qqpim.sdk.apps.account.RegisterManager;

/**
 * 注册接入层
 */
public class RegisterMgrFactory {
    public static IRegisterMgr getRegisterMgr(Context context, IMobileRegisterObserver mobileRegisterObserver, IMobileManualActivateObserver mobileManualActivateObserver) {
        return new RegisterManager(context, mobileRegisterObserver, mobileManualActivateObserver);
    }
}
