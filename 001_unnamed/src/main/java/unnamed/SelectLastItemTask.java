/*
 * Selects the conversation list's last adapter row, adding the header count because list positions
 * include headers. For example, one header and 5 items select position 5.
 */
package unnamed;

class SelectLastItemTask implements Runnable {

	final MsgConversationController controller;

	SelectLastItemTask(MsgConversationController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.viewHolder.listView.setSelection(controller.viewHolder.listView
				.getHeaderViewsCount() + controller.adapter.getCount() - 1);
	}
}
