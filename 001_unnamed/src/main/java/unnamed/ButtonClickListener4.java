/*
 * Routes taps on the mark pop window's controls by view id. The close icon and right button close
 * the window, first reporting the phone when the operation type is 1 and a number is set. The
 * other button runs the window's action.
 */
package unnamed;

import android.view.View;

class ButtonClickListener4 implements View.OnClickListener {
	final CallingMarkPopWindow owner;

	ButtonClickListener4(CallingMarkPopWindow owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		case R.id.calling_window_close:
		case R.id.add_black_item_right_textview:
			if ((this.owner.opType == 1) && (this.owner.mPhone != null)) {
				StatReporter.reportPhone(323, 3, this.owner.mPhone);
			}
			this.owner.close();
			break;
		case R.id.add_black_item_textview:
			this.owner.onActionClicked();
			break;
		}
	}
}
