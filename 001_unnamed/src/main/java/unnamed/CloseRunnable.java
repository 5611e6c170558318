/*
 * Closes the owning mark pop window when run, serving as the delayed auto-close.
 */
package unnamed;

class CloseRunnable implements Runnable {
	final CallingMarkPopWindow owner;

	CloseRunnable(CallingMarkPopWindow owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.close();
	}
}
