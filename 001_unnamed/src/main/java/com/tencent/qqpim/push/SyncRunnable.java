/*
 * Queued by AutoSync.sync on its sync thread. It runs doSync only when the user identity is 0,
 * then sleeps one second before finishing.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.belnonor.sdk.utils.log.Plog;

class SyncRunnable implements Runnable {

    SyncRunnable(AutoSync autoSync) {
        super();
        this.autoSync = autoSync;
    }

    @Override
    public void run() {
        Plog.i("AutoSync", "mSyncRunnable run begin");
        int identity = GetUserIdentityProcessor
                .getSingleInstance().getUserIdentity();
        switch (identity) {
            case 0:
                autoSync.doSync();
                break;
            default:
                break;
        }
        try {
            // The sleep keeps the handler thread busy for a second after each run, so a sync
            // posted meanwhile starts no sooner than that.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Plog.i("AutoSync", "mSyncRunnable run end");
    }

    final AutoSync autoSync;
}
