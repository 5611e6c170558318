/*
 * Runnable that, when run, makes the leave-message fragment notify its external voip event.
 */
package unnamed;

class LeaveMessageRunnable implements Runnable {
	final LeaveMessageFragment outerFragment;

	LeaveMessageRunnable(LeaveMessageFragment f) {
		this.outerFragment = f;
	}

	@Override
	public void run() {
		this.outerFragment.notifyVoipExtEvent();
	}
}
