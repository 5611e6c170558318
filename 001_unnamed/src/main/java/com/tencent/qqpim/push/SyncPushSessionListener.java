package com.tencent.qqpim.push;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Events of one push connection: a received packet, an error, the end of the connection.
 */
interface SyncPushSessionListener {

    void onMessage(PMessage msg);

    void onError(int errorCode);

    void onSessionEnd();
}
