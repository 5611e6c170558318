package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.LoopDialerActivity;
import com.tencent.pb.calllog.model.LoopDialerStateManager;

/** The SIM choice was cancelled: no loop runs, any earlier loop number is dropped. */
public class LoopDialerCancelListener implements DialogInterface.OnCancelListener {
    final LoopDialerActivity activity;

    public LoopDialerCancelListener(LoopDialerActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        LoopDialerStateManager.stopLoopSilently();
    }
}
