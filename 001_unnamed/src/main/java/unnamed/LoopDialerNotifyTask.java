/*
 * Runnable that dials the number stored in LoopDialerStateManager.sLoopPhoneNumber through
 * CallNumberHelper.dialWithSim, passing the slot given to the constructor as that call's last
 * argument.
 */
package unnamed;

import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.util.PhoneBookUtils;

public class LoopDialerNotifyTask implements Runnable {
    final int state;
    final LoopDialerStateManager manager;

    public LoopDialerNotifyTask(LoopDialerStateManager value, int slot) {
        this.manager = value;
        this.state = slot;
    }

    public void run() {
        CallNumberHelper.dialWithSim(PhoneBookUtils.APPLICATION_CONTEXT, false, LoopDialerStateManager.sLoopPhoneNumber, state);
    }
}
