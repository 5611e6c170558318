/*
 * Runnable that resets the loop dialer's shared static state through
 * LoopDialerStateManager.clearState when it runs.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

/**
 *clear the dial state.
 */
public class DialerStateClearTask implements Runnable {
	final LoopDialerStateManager manager;
	public DialerStateClearTask(LoopDialerStateManager mg){
		this.manager = mg;
	}
    @Override
    public void run() {
    	LoopDialerStateManager.clearState();
    }
}
