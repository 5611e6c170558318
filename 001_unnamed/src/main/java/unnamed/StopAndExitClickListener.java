/*
 * On click, turns off ThemeManager reloading at once. It then hands StopAndExitRunnable to the
 * activity's runAfterClose; that runnable stops sound and finishes the page with true.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class StopAndExitClickListener implements View.OnClickListener {

	final BackgroundSelectActivity activity;

	public StopAndExitClickListener(
			BackgroundSelectActivity paramBackgroundSelectActivity) {
		this.activity = paramBackgroundSelectActivity;
	}

	@Override
	public void onClick(View paramView) {
		ThemeManager.getInstance().setReloading(false);
		this.activity.runAfterClose(new StopAndExitRunnable(this));
	}
}
