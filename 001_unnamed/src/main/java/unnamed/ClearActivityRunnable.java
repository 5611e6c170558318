package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

/**
 * Detaches the finish handler from the activity before calling onCleared, so onCleared sees it
 * already cleared.
 */
public class ClearActivityRunnable
        implements Runnable {
    final VoipMainActivity.FinishHandler holder;

    public ClearActivityRunnable(VoipMainActivity.FinishHandler paramFinishHandler) {
        holder = paramFinishHandler;
    }

    @Override
    public void run() {
        VoipMainActivity.setFinishHandler(holder.activity, null);
        VoipMainActivity.FinishHandler.onCleared(holder);
    }
}
