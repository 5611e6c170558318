/*
 * Closes the mark pop window on every key event and consumes the event by returning true.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class CloseKeyListener implements View.OnKeyListener {
	final CallingMarkPopWindow owner;

	CloseKeyListener(CallingMarkPopWindow owner) {
		this.owner = owner;
	}

	public boolean onKey(View view, int key, KeyEvent event) {
		owner.close();
		return true;
	}
}
