/*
 * Handler that calls NoTraceContactActivity.refreshContacts for its activity when it receives a
 * message whose what is 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class NoTraceContactHandler extends Handler {
	final NoTraceContactActivity activity;

	public NoTraceContactHandler(NoTraceContactActivity activity, Looper Looper) {
		super(Looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 1) {
			NoTraceContactActivity.refreshContacts(this.activity);
		}

	}
}
