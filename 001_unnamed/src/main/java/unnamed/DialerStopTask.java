/*
 * Runnable that shuts down the loop dialer by calling the static LoopDialerStateManager.stop on
 * whatever thread runs it.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

/**
 * 关闭loopdialer.
 */
public class DialerStopTask implements Runnable {
	final LoopDialerStateManager manager;
	public DialerStopTask(LoopDialerStateManager mg){
		this.manager = mg;
	}
    @Override
    public void run() {
		LoopDialerStateManager.stop();
    }
}
