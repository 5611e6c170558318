package com.tencent.pb.remote.bindsys;

import com.tencent.pb.common.util.Log;

/**
 * Chooses how the app takes over the system dialer, contacts and messaging screens and runs it.
 * The only way this build has is to watch the top task (PollThread): while binding is enabled the
 * top task is looked at every 500 ms and a system screen of a bound kind opens the matching tab.
 */
public final class BindSysManager {
    private static final String TAG = "tagorewang:BindSysManager";
    private static final BindSysManager INSTANCE = new BindSysManager();

    public enum EmBindPolicy {
        /** Watch the top task (PollThread). */
        POLL_TOP_ACTIVITY_IMPL,
        /** Watch touches outside an anchor window (not available in this build). */
        WATCH_OUTSIDE_TOUCH_IMPL
    }

    /** One way of taking over the system screens. */
    public interface IBindSysImpl {
        void setEnableFlags(int flags);

        /** Rebuilds what the way depends on (the list of system screens). */
        void reload();

        void stop();
    }

    private final IBindSysImpl pollImpl = new IBindSysImpl() {
        private int flags = 0;

        @Override
        public void setEnableFlags(int newFlags) {
            flags = newFlags;
            Log.d(TAG, "setEnableFlags ", newFlags);
            if (BindConf.Utils.isBindEnabled(newFlags)) {
                PollThread.getPollThread().startPoll();
            } else {
                PollThread.getPollThread().stopPoll();
            }
        }

        @Override
        public void reload() {
            PollThread.getPollThread().stopPoll();
            if (BindConf.Utils.isBindEnabled(flags)) {
                PollThread.getPollThread().startPoll();
            }
        }

        @Override
        public void stop() {
            PollThread.getPollThread().stopPoll();
        }
    };

    private BindSysManager() {
    }

    public static BindSysManager getManager() {
        return INSTANCE;
    }

    public EmBindPolicy getBindSysPolicy() {
        return EmBindPolicy.POLL_TOP_ACTIVITY_IMPL;
    }

    public IBindSysImpl getBindSysImpl() {
        return pollImpl;
    }

    /** The user went to the home screen from this app, so a system screen on top came from there. */
    public boolean isLaunchedFromHome() {
        return AnchorView.getInstance().isBackToHome();
    }
}
