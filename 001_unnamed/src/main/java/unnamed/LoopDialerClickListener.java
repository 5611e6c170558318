package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.LoopDialerActivity;

/** The loop dialer's top bar: the right text opens the help, the rest goes back. */
public class LoopDialerClickListener implements View.OnClickListener {
    final LoopDialerActivity activity;

    public LoopDialerClickListener(LoopDialerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.right_text || v.getId() == R.id.right_image) {
            activity.openHelp();
        } else {
            LoopDialerActivity.finishAndJump(activity);
        }
    }
}
