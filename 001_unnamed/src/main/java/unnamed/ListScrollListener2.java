/*
 * Tells the conversation controller when the list comes to rest at its bottom or top edge.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.pb.common.util.Log;

class ListScrollListener2 implements AbsListView.OnScrollListener {

	final MsgConversationController controller;

	ListScrollListener2(MsgConversationController controller) {
		this.controller = controller;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		Log.d("ConversationController", "onScrollStateChanged#state=" + state);
		// Edges are checked only when scrolling stops on a non-empty list. Bottom wins when both
		// hold, so a list whose rows all fit on screen reports only onScrollToBottom.
		if (state == SCROLL_STATE_IDLE && view.getCount() > 0) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				controller.onScrollToBottom();
			} else if (view.getFirstVisiblePosition() == 0) {
				controller.onScrollToTop();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
