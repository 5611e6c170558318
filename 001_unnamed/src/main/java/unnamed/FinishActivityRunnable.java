/*
 * Task that finishes the activity held by the given FinishHandler when it runs.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class FinishActivityRunnable
        implements Runnable {
    final FinishHandler holder;

    public FinishActivityRunnable(FinishHandler paramFinishHandler) {
        holder = paramFinishHandler;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
