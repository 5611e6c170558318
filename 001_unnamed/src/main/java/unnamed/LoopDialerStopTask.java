package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

/**
 * Runnable that calls the static LoopDialerStateManager.restoreLoopSpeaker, the same call
 * LoopDialerClearTask makes, on whatever thread runs it.
 */
public class LoopDialerStopTask implements Runnable {
    final LoopDialerStateManager manager;

    public LoopDialerStopTask(LoopDialerStateManager value) {
        this.manager = value;
    }

    public void run() {
        LoopDialerStateManager.restoreLoopSpeaker();
    }
}
