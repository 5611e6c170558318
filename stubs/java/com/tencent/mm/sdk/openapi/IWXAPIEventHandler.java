/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): receives what the messenger
 * sent to this app (requests it makes, answers to this app's requests).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
