/*
 * Click listener that sends action 541 to the page's activity and then reports the same 505, 17,
 * "1" stat as the hang-up listener.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class ReportingDialClickListener implements View.OnClickListener {
	final VoipCallPage owner;

	ReportingDialClickListener(VoipCallPage page) {
		this.owner = page;
	}

	public void onClick(View view) {
		VoipMainActivity.handleAction(this.owner.activity, 541);
		StatReporter.report(505, 17, "1");
	}
}
