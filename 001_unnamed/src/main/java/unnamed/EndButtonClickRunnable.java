/*
 * Auto-test step that ends the current call through the engine.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class EndButtonClickRunnable
        implements Runnable {
    final VoipMainActivity.AutoTestHandler holder;

    public EndButtonClickRunnable(VoipMainActivity.AutoTestHandler paramAutoTestHandler) {
        holder = paramAutoTestHandler;
    }

    @Override
    public void run() {
        // The call is ended only when the end-call view exists and is enabled. Otherwise the step
        // only logs a debug line, so running it while the button is disabled has no effect.
        View localView = holder.activity.findViewById(2131232181);
        if ((localView != null) && (localView.isEnabled())) {
            VoipMainEngine.getInstance().endCall();
        } else {
            Log.d("taylorautotest", "endbtn is not avaliable");
        }
    }
}
