/*
 * Runs 3 s after a type 1002 ticker message. It marks the ticker as not showing and finished, then
 * hides the ticker and shows the status text again.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class TickerDismissTask implements Runnable {
	final StatusBarController controller;
	
	TickerDismissTask(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public void run() {
		Log.d("simon.VoipStatusBarController", "did handleTickerStatusText TYPE_TICKER_DISMISS");
		controller.tickerShowing = false;
		controller.tickerFinished = true;
		ViewUtils.setVisibility(controller.tickerText, View.GONE);
		ViewUtils.setVisibility(controller.statusText, View.VISIBLE);
	}

}
