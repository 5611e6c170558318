/*
 * Forwards taps on the status bar's root view to the controller, which closes the bar and then
 * reopens the matching call screen.
 */
package unnamed;

import android.view.View;

class StatusBarClickListener implements View.OnClickListener {
	final StatusBarController controller;
	
	StatusBarClickListener(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public void onClick(View v) {
		controller.onStatusBarClick();
	}

}
