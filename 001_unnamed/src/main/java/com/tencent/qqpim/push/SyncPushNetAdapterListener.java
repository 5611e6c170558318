package com.tencent.qqpim.push;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Gets the socket messages of a connected SyncPushNetAdapter (4099 data, 4100 closed).
 */
interface SyncPushNetAdapterListener {

    void onNetMessage(PMessage msg);
}
