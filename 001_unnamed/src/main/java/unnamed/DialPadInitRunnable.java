/*
 * Calls setInitValue on the dial pad twice in order: first with config value "39" (fallback 1000),
 * then with ReportManager's count.
 */
package unnamed;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadInitRunnable implements Runnable {
	final DialPadView dialPad;

	public DialPadInitRunnable(DialPadView paramDialPadView) {
		this.dialPad = paramDialPadView;
	}

	public void run() {
		DialPadView.setInitValue(this.dialPad, ConfigFactory.getInstance().getDataConfig().getInt("39", 1000));
		DialPadView.setInitValue(this.dialPad, ReportManager.getCount());
	}
}
