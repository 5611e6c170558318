package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

/**
 * Runnable that calls the static LoopDialerStateManager.enableLoopSpeaker on whatever thread runs
 * it.
 */
public class LoopDialerResetTask implements Runnable {
    final LoopDialerStateManager manager;

    public LoopDialerResetTask(LoopDialerStateManager value) {
        this.manager = value;
    }

    public void run() {
        LoopDialerStateManager.enableLoopSpeaker();
    }
}
