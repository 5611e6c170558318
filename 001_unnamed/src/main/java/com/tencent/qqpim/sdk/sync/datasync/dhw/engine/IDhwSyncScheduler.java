package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Steps a sync through its chapters (connect, login, init, the data, end).
 */
public interface IDhwSyncScheduler {
    public void dramaBegin();

    public void dramaEnd();

    /** 0 to go on to the next chapter, an error code to stop. */
    public int nextChaperter(PMessage setResult);

    /** 0 to go on within the chapter, an error code to stop. */
    public int nextStanza(PMessage setResult);
}
