/*
 * Handles clicks for the given SettingNoTraceActivity: reports a statistic, then passes the view
 * to the activity's handler.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class NoTraceClickListener2 implements View.OnClickListener{
	final SettingNoTraceActivity activity;

	public NoTraceClickListener2(SettingNoTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The report is sent before the activity handles the click.
		StatReporter.report(856, 3, 1);
		activity.handleNoTraceClick(v);
	}
}
