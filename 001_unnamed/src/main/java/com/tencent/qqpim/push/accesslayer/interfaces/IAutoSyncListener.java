package com.tencent.qqpim.push.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.push.PushListener;

/**
 * The push events of AutoSync, and the state messages of the syncs that the pushes start.
 */
public interface IAutoSyncListener extends PushListener {

    public void onSyncStateChanged(PMessage message);
}
