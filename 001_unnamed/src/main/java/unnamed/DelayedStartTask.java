/*
 * When run, raises error 6 with code 431 and false only if the context's isDialTimeout flag is
 * set; otherwise it does nothing.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

public class DelayedStartTask implements Runnable {

	final VoipContext voipContext;

	public DelayedStartTask(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	public void run() {
		if (voipContext.isDialTimeout) {
			voipContext.notifyError(6,
					0, false, 431);
		}
	}
}
