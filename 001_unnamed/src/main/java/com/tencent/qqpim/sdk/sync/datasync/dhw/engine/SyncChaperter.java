package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

/**
 * The chapters of a sync, in the order they run (DhwSyncScheduler moves on by ordinal).
 */
public enum SyncChaperter {
    CHAPERTER_NONE, CHAPERTER_CONNECT, CHAPERTER_LOGIN, CHAPERTER_SYNC_INIT, CHAPERTER_SYNC_CONTACT_BASE,
    CHAPERTER_SYNC_CONTACT_GROUP, CHAPERTER_SYNC_CONTACT_PHOTO, CHAPERTER_SYNC_OTHER, CHAPERTER_SYNC_END
}
