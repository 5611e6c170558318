/*
 * Routes a click to BackgroundSelectActivity.onCancel for the activity it was built with, the same
 * as ReturnClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class ExitClickListener implements View.OnClickListener {

    final BackgroundSelectActivity activity;

    public ExitClickListener(BackgroundSelectActivity paramBackgroundSelectActivity)
    {
      activity = paramBackgroundSelectActivity;
    }
    @Override
    public void onClick(View paramView) {
      BackgroundSelectActivity.onCancel(this.activity);
    }
  }
