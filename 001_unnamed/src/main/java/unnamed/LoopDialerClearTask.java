/*
 * Runnable that calls LoopDialerStateManager.restoreLoopSpeaker when run.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

public final class LoopDialerClearTask implements Runnable {
    public void run() {
        LoopDialerStateManager.restoreLoopSpeaker();
    }
}
