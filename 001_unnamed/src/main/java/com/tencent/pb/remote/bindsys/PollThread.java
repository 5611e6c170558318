package com.tencent.pb.remote.bindsys;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

public class PollThread extends ScanTask {
    private static final int MSG_POLL_TOP_ACTIVITY = 1000;
    private static final long POLL_DELAY_MILLIS = 500;
    private static final String LOG_TAG = "PollThread";
    private static PollThread sInstance;
    private boolean mPolling = false;
    Handler mPollHandler = null;

    private PollThread() {}

    /**
     * Creates the shared instance lazily and starts its thread once. The second null check under
     * the lock keeps concurrent callers from starting two threads.
     */
    public static PollThread getPollThread() {
        if (sInstance == null) {
            synchronized (PollThread.class) {
                if (sInstance == null) {
                    sInstance = new PollThread();
                    PollThread.sInstance.start();
                }
            }
        }
        return sInstance;
    }

    final void onPoll() {
        scan();
    }

    @Override
    protected boolean hasPrepared() {
        return mPollHandler != null;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // The handler needs this thread's looper, so it can only be built here. Until then,
        // startPoll only sets the flag.
        mPollHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_POLL_TOP_ACTIVITY /*1000*/:
                        PollThread.this.onPoll();
                        // Each poll schedules the next one, so polling repeats every 500 ms until
                        // stopPoll removes the pending message.
                        PollThread.this.mPollHandler.sendEmptyMessageDelayed(MSG_POLL_TOP_ACTIVITY, POLL_DELAY_MILLIS);
                        return;
                    default:
                        return;
                }
            }
        };
        // Picks up a startPoll that arrived before the looper was ready.
        if (this.mPolling) {
            Log.i(LOG_TAG, "onLooperPrepared polling and start");
            mPollHandler.sendEmptyMessage(MSG_POLL_TOP_ACTIVITY);
        }
        Log.i(LOG_TAG, "did onLooperPrepared");
    }

    @Override
    protected boolean shouldLoopCheck() {
        return false;
    }

    public synchronized void startPoll() {
        if (this.mPolling) {
            Log.d(LOG_TAG, "startPoll polling already");
        } else {
            Log.i(LOG_TAG, "startPoll");
            this.mPolling = true;
            if (this.mPollHandler != null) {
                // Clearing any pending poll first keeps a single self-rescheduling chain.
                this.mPollHandler.removeMessages(MSG_POLL_TOP_ACTIVITY);
                this.mPollHandler.sendEmptyMessage(MSG_POLL_TOP_ACTIVITY);
            }
        }
    }

    public synchronized void stopPoll() {
        if (this.mPolling) {
            Log.i(LOG_TAG, "stopPoll");
            this.mPolling = false;
            if (this.mPollHandler != null) {
                this.mPollHandler.removeMessages(MSG_POLL_TOP_ACTIVITY);
            }
        } else {
            Log.d(LOG_TAG, "stopPoll not polling yet");
        }
    }
}
