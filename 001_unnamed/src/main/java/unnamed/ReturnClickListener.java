/*
 * Sends a click to BackgroundSelectActivity.onCancel for its activity, exactly as
 * ExitClickListener does, so both buttons cancel the same way.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class ReturnClickListener implements View.OnClickListener {

    final BackgroundSelectActivity activity;

    public ReturnClickListener(BackgroundSelectActivity paramBackgroundSelectActivity)
    {
        this.activity = paramBackgroundSelectActivity;
    }
    @Override
    public void onClick(View paramView) {
      BackgroundSelectActivity.onCancel(this.activity);
    }
  }
