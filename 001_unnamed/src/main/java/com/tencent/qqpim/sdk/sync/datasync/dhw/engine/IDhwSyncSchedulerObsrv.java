package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Carries out the actions the scheduler calls for.
 */
public interface IDhwSyncSchedulerObsrv {
    public void onCallAction(PMessage action);
}
