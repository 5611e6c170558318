package com.tencent.qqpim.sdk.accesslayer.interfaces;

import android.content.Context;

/**
 * Starts the sync SDK: keeps the application context and registers the network transport.
 */
public interface ISdkInitMgr {
    public void initSdk(Context context);
}
