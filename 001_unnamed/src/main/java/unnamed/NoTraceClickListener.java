/*
 * Forwards every click on its view to SettingNoTraceActivity as option 4; which view was clicked
 * is never checked.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class NoTraceClickListener implements View.OnClickListener {

    final SettingNoTraceActivity activity;

    public NoTraceClickListener(SettingNoTraceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClicked(4);
    }
}
