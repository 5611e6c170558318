/*
 * Redraws NewInviteListAdapter on this handler's looper when message 1000 arrives; other messages
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NotifyHandler extends Handler {

	final NewInviteListAdapter adapter;
	
	NotifyHandler(NewInviteListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
