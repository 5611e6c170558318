package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.LoopDialerHelpActivity;

/** The loop dialer help's top bar: back. */
public class LoopDialerHelpClickListener implements View.OnClickListener {
    final LoopDialerHelpActivity activity;

    public LoopDialerHelpClickListener(LoopDialerHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
