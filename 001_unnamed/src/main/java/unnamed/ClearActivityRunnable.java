package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

/**
 * First step of the delayed finish: removes the call fragment, then schedules the finish.
 */
public class ClearActivityRunnable
        implements Runnable {
    final FinishHandler holder;

    public ClearActivityRunnable(FinishHandler paramFinishHandler) {
        holder = paramFinishHandler;
    }

    @Override
    public void run() {
        VoipMainActivity.changeFragment(holder.activity, null);
        holder.scheduleFinish();
    }
}
