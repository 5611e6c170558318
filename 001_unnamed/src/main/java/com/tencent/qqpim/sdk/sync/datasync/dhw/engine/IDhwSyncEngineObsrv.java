package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Receives the sync engine's state and progress messages.
 */
public interface IDhwSyncEngineObsrv {
    public void onSyncStateChanged(PMessage msg);
}
