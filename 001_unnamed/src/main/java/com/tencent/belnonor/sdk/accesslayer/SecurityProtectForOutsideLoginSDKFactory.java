package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.apps.security.OutsideSecurityProtectProcessor;

/**
 * Access-layer factory of the account-security processor for an embedding product.
 */
public class SecurityProtectForOutsideLoginSDKFactory {
    public static ISecurityProtectForOutsideLoginSDKProcessor getSecurityProtectProcessor(ESDKPRODUCT product) {
        return new OutsideSecurityProtectProcessor(product);
    }
}
