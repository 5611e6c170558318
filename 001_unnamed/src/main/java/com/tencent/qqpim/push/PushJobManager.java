package com.tencent.qqpim.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the push link's connects on one thread of their own; one link at a time in the process.
 */
class PushJobManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static SyncPushProtocol job;

    boolean isRunning() {
        synchronized (PushJobManager.class) {
            return job != null && job.running;
        }
    }

    void stop() {
        synchronized (PushJobManager.class) {
            if (job != null) {
                job.stop();
                job = null;
            }
        }
    }

    void connect(final SyncPushProtocol protocol) {
        synchronized (PushJobManager.class) {
            job = protocol;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                protocol.connect();
            }
        });
    }
}
