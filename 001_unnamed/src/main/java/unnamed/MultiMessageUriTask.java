/*
 * Handles a message referenced by a content Uri when run. The Uri's last path segment becomes the
 * message id. Event 104 is published with the chat type, a handled flag (1 or 0 from
 * InterceptDefine) and that id. For a handled Uri, the message screen is launched and the
 * observer, if set, is notified.
 */
package unnamed;

import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;

final class MultiMessageUriTask implements Runnable {

	final int chatType;
	final Uri uri;

	MultiMessageUriTask(final int chatType, final Uri uri) {
		this.chatType = chatType;
		this.uri = uri;

	}

	@Override
	public void run() {
		Log.d("CoreServiceHandler", "handleMultiMessgeNotify", chatType, uri);
		String msgId = null;
		// With no Uri the id stays null, and the event still goes out carrying that null id.
		if (uri != null) {
			msgId = uri.getLastPathSegment();
		}
		
		((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("msg_conv_evt_topic_caller",
				104, chatType, InterceptDefine.isHandledMmsUri(uri) ? 1 : 0, msgId);
		if (InterceptDefine.isHandledMmsUri(uri)) {
			MsgScreenDisplayManager.getInstance().launchMsgScreenDisplay(PhoneBookUtils.APPLICATION_CONTEXT);
			if (AppContext.getMsgObserver() != null) {
				AppContext.getMsgObserver().onMsgChanged();
			}
		}
	}
}
