/*
 * Posted to the status bar's main-thread handler to switch the background view to its active
 * drawable.
 */
package unnamed;

class BackgroundActiveTask implements Runnable {
	final StatusBarController controller;
	
	BackgroundActiveTask(StatusBarController statusbarcontroller)
    {
        controller = statusbarcontroller;
    }

	@Override
	public void run() {
		controller.backgroundView.setBackgroundResource(R.drawable.voip_float_window_top_active_bg);
	}
	
}
