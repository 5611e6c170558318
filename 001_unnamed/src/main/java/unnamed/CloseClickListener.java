/*
 * Closes the mark pop window when the panel view itself is clicked.
 */
package unnamed;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CallingMarkPopWindow owner;

	CloseClickListener(CallingMarkPopWindow owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.close();
	}
}
