/*
 * Callback handed to the SIM-choice dial path that calls the controller's show().
 */
package unnamed;

class ShowRunnable implements Runnable {
	final LockscreenHandler handler;

	ShowRunnable(LockscreenHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		handler.controller.show();
	}
}
