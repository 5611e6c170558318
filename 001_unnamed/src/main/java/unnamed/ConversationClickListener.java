/*
 * Routes clicks on the conversation screen's buttons to the MsgConversationController, choosing
 * the action from the clicked view's id.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class ConversationClickListener implements View.OnClickListener {

	final MsgConversationController controller;

	ConversationClickListener(MsgConversationController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_btn:
				if (controller.isBusy()) {
				}
				// onRightButtonClick runs whether or not isBusy reports true.
				controller.onRightButtonClick();
				break;
			case R.id.right_btn2:
				// showDetail gets the current detailShown value, and refreshDetail runs only if
				// detailShown is true after that call.
				controller.showDetail(controller.detailShown);
				if (controller.detailShown) {
					controller.refreshDetail();
				}
				break;
			case R.id.right_second_txt_btn: {
				controller.onRightSecondTextClick();
			}
			break;
			case R.id.up_scroll_layout:
			case R.id.up_scroll:
			// All three scroll ids jump the list to its first row.
			case R.id.down_scroll_layout: {
				if (controller.viewHolder.listView != null) {
					controller.viewHolder.listView.setSelection(0);
				}
			}
			break;
			case R.id.more_menu:
				controller.showMoreMenu();
				break;
			case R.id.right_second_btn:
				// In edit mode this button only leaves edit mode. Otherwise it sets RESULT_OK when
				// the engine reports the conversation changed, then goes back unless
				// onBackPressedHandled returns true.
				if (controller.adapter.isEditMode()) {
					controller.setEditMode(false);
				} else {
					if (controller.conversation != null && MsgEngineImpl.getInstance().isConversationChanged(controller.conversation)) {
						controller.activity.setResult(Activity.RESULT_OK);
					}

					if (!controller.onBackPressedHandled()) {
						controller.goBack();
					}
				}
				break;
			case 2131624303:
				MsgConversationController.access$2900(controller, v);
				break;
			case R.id.left_btn:
				controller.setEditMode(false);
				break;
			default:
				break;
		}
	}
}
