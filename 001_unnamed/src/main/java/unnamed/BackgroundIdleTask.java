/*
 * Posted to the status bar's main-thread handler to switch the background view back to its idle
 * drawable.
 */
package unnamed;

class BackgroundIdleTask implements Runnable {
	final StatusBarController controller;
	
	BackgroundIdleTask(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public void run() {
		controller.backgroundView.setBackgroundResource(R.drawable.voip_float_window_top_idle_bg);
	}

}
