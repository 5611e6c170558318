/*
 * Dismisses the T9 results dialog when the close button is clicked; clicks on other views are
 * ignored.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final T9ResultsDialog dialog;

	DismissClickListener(T9ResultsDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.btn_close:
			dialog.dismiss();
		}
	}
}
