/*
 * Returns a new SdkInitMgrImpl on every call, exposed only as ISdkInitMgr.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISdkInitMgr;
import com.tencent.qqpim.sdk.apps.SdkInitMgrImpl;

/**
 * 工厂类接入层
 */
public class SdkInitFactory {
    public static ISdkInitMgr getISdkInitMgr() {
        return new SdkInitMgrImpl();
    }
}
