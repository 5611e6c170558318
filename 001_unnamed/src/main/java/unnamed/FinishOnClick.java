/*
 * Click listener that finishes the given OptionsMenuActivity on any click, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.system.OptionsMenuActivity;

/**
 * 点击事件 - 结束Activity
 *
 */
public class FinishOnClick implements View.OnClickListener {
    final OptionsMenuActivity activity;

    public FinishOnClick(OptionsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
