/*
 * Posted to the main-looper handler so the status TextView is updated on the UI thread with the
 * captured text.
 */
package unnamed;

class SetStatusTextTask implements Runnable {
	final StatusBarController controller;
	final String statusText;
	
	SetStatusTextTask(StatusBarController statusbarcontroller, String statusText) {
		this.controller = statusbarcontroller;
		this.statusText = statusText;
	}

	@Override
	public void run() {
		this.controller.statusText.setText(statusText);
	}
}
