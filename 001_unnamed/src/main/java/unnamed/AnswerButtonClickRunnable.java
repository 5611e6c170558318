package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class AnswerButtonClickRunnable
        implements Runnable {
    /**
     * The auto-test handler that owns this step; the step reads its activity field to find the
     * answer view.
     */
    final VoipMainActivity.AutoTestHandler holder;

    public AnswerButtonClickRunnable(VoipMainActivity.AutoTestHandler paramAutoTestHandler) {
        holder = paramAutoTestHandler;
    }

    @Override
    public void run() {
        // The engine answers the call only when the answer view is present and enabled. A missing
        // or disabled view leaves the call alone, and only a debug line is logged.
        View localView = holder.activity.findViewById(2131232169);
        if ((localView != null) && (localView.isEnabled())) {
            VoipMainEngine.getInstance().answerCall(22);
        } else {
            Log.d("taylorautotest", "answer is not avaliable");
        }
    }
}
