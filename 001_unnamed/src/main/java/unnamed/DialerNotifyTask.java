/*
 * Places the loop dialer's next call through CallNumberHelper, passing the application context and
 * the SIM mode fixed at construction.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.util.PhoneBookUtils;

public class DialerNotifyTask implements Runnable {
	final LoopDialerStateManager manager;
	final int mode;
	public DialerNotifyTask(LoopDialerStateManager mg,int mod){
		this.manager = mg;
		this.mode = mod;
	}
	
	@Override
	public void run() {
        // The number is read from the state manager when the task runs, not when it is built.
        CallNumberHelper.dialWithSim(PhoneBookUtils.APPLICATION_CONTEXT, false, LoopDialerStateManager.getDialingNumber(),this.mode);
    }
}
