/*
 * Runs status-bar work on the given looper, picking the action by each message's what code and
 * applying it to the manager's window or controller; unknown codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StatusBarHandler extends Handler {

	final VoipStatusBarManager manager;

	StatusBarHandler(VoipStatusBarManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case VoipStatusBarManager.Constants.MSG_ID_SHOW:
			// Any nonzero arg1 counts as forced, and showInternal sets it to 1 or 0.
			boolean force = (msg.arg1 != 0);
			manager.statusBar.show(null, force);
			break;
		case VoipStatusBarManager.Constants.MSG_ID_UPDATE_TEXT:
			String text = (String) msg.obj;
			manager.statusBar.setText(text);
			break;
		case VoipStatusBarManager.Constants.MSG_ID_UPDATE_TEXT_TICKER:
			// arg1 carries the duration passed to updateText.
			manager.controller.showTickerText((String) msg.obj, msg.arg1);
			break;
		case VoipStatusBarManager.Constants.MSG_ID_EXPAND:
			manager.controller.onStatusBarClick();
			break;
		default:
			break;
		}
	}

}
