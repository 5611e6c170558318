/*
 * Handler that carries view-attribute updates to VoipMainActivity: sendUiMessage packs an arg, a
 * code and an object into a Message, and handleMessage unpacks them into applyViewAttr on the
 * handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class VoipUiMessageHandler extends Handler {
	final VoipMainActivity activity;

	private VoipUiMessageHandler(VoipMainActivity activity) {
		this.activity = activity;
	}

	public VoipUiMessageHandler(VoipMainActivity activity,
			CallWindowController listener) {
		this(activity);
	}

	public void handleMessage(Message message) {
		int what = message.what;
		int arg1 = message.arg1;
		Object obj = message.obj;
		VoipMainActivity.applyViewAttr(this.activity, arg1, what, obj);
	}

	public void sendUiMessage(int arg1, int what, Object obj) {
		// Message.obtain takes a pooled Message already targeted at this handler, so sendToTarget
		// queues it back here.
		Message message = Message.obtain(this, what);
		message.arg1 = arg1;
		message.obj = obj;
		message.sendToTarget();
	}
}
