/*
 * Returns whatever AccountInfo.getInstance gives, typed as the outside-SDK account interface.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.apps.account.AccountInfo;

/**
 * 提供账号信息
 */
public class AccountInfoForOutsideLoginSDKFactory {

    /**
     * @return IAccountInfoForOutsideSDK
     */
    public static IAccountInfoForOutsideSDK getAccountInfo() {
        return AccountInfo.getInstance();
    }
}
