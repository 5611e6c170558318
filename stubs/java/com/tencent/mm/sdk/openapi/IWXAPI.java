/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): this app's handle on the
 * messenger app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** Reads a message out of an intent the messenger started this app with; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
