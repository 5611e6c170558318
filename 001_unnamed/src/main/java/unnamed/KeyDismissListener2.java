/*
 * Closes the interrupt mark window on any key event and consumes the event. Each press therefore
 * calls close() for both its key down and key up.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener2 implements View.OnKeyListener {
	final CallingInterruptMarkWindow popWindow;

	KeyDismissListener2(CallingInterruptMarkWindow paramCallingInterruptMarkWindow)
	{
		super();
		this.popWindow = paramCallingInterruptMarkWindow;
	}

	public boolean onKey(View paramVIew, int i, KeyEvent paramKeyEvent)
	{
		popWindow.close();
		return true;
	}
}
