/*
 * Handles a message delivered as an MPdus when run. It publishes event 105 on the
 * conversation-caller topic with the chat type and the PDUs. Only when InterceptDefine reports the
 * PDU type as handled does it tell the message observer, if one is set, that messages changed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.MPdus;

final class MultiMessagePdusTask implements Runnable {

	final int chatType;
	final MPdus pdus;

	MultiMessagePdusTask(final int chatType, final MPdus pdus) {
		this.chatType = chatType;
		this.pdus = pdus;
	}

	@Override
	public void run() {
		Log.d("CoreServiceHandler", "handleMultiMessgeNotify", chatType, pdus.getPbType());
		((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("msg_conv_evt_topic_caller",
				105, chatType, 0, pdus);
		if (InterceptDefine.isHandledPbType(pdus.getPbType())) {
			if (AppContext.getMsgObserver() != null) {
				AppContext.getMsgObserver().onMsgChanged();
			}
		}
	}
}
