/*
 * Auto-test task that ends the call through VoipMainEngine only when a specific view in the
 * handler's activity exists and is enabled; otherwise it only logs.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class AutoTestHangUpRunnable implements Runnable {
	final AutoTestCallStateHandler handler;

	AutoTestHangUpRunnable(AutoTestCallStateHandler handler) {
		this.handler = handler;
	}

	public void run() {
		View view = this.handler.activity
				.findViewById(2131624013);
		if ((view != null) && (view.isEnabled())) {
			VoipMainEngine.getInstance().endCall();
		} else {
			Log.d("dongdongautotest", "endbtn is not avaliable");
		}
	}
}
