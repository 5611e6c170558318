/*
 * Marks the controller's current conversation as read, and does nothing unless a conversation is
 * set and MsgEngineImpl is initialized.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

class MarkReadTask implements Runnable {

	final MsgConversationController controller;

	MarkReadTask(MsgConversationController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Log.d("ConversationController", "delay mark read");
		if (controller.conversation != null && MsgEngineImpl.initialized) {
			Intent intent = controller.getIntent();
			boolean state = true;
			// The last markRead argument comes from the intent's "markread " extra. It defaults to
			// true when there is no intent or no extra.
			if (intent != null)
				state = intent.getBooleanExtra("markread ", true);

			if (controller.isInterceptMode) {
				// pbType indexes the PbType values. For EOwnMsg the conversation is deleted
				// instead of marked read.
				switch (InterceptDefine.PbType.values()[controller.pbType]) {
					case EOwnMsg:
						OwnMsgEngine.getInstance().deleteConv(controller.conversation.getId(), true);
						break;
					default:
						MsgEngineFactory.getInstance().markRead(controller.conversation.getId(), true, state);
						break;
				}
			} else {
				// Outside intercept mode, the conversation is saved through updateConversation
				// before it is marked read.
				controller.getMsgEngine().updateConversation(controller.conversation);
				controller.getMsgEngine().markRead(controller.conversation.getId(), true, state);
			}
		}
	}
}
