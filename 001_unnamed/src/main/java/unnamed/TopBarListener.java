package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** The audio test screen's top bar: back and "complete" both leave the screen. */
public class TopBarListener implements View.OnClickListener {
    final VoipAdapterActivity activity;

    public TopBarListener(VoipAdapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
