/*
 * Runnable with no fields that resets the loop dialer's static state through clearState.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;

/**
 * clear dial state.
 *
 */
public final class PlainDialerClearTask implements Runnable {
	@Override
	public void run() {
		LoopDialerStateManager.clearState();
    }
}
