/*
 * Stops local share through the controller, passing false so the host can be notified.
 */
package unnamed;

class PostStopShareRunnable implements Runnable {
	final ContainerTouchFreeRunnable owner;

	PostStopShareRunnable(ContainerTouchFreeRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.controller.stopLocalShare(false);
	}

}
