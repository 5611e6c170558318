/*
 * Calls the owner's prepare, start and complete in that order, on the thread that runs it.
 */
package unnamed;

class StartupRunnable implements Runnable {
	
	final StartupController owner;
	
	StartupRunnable(StartupController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.prepare();
		owner.start();
		owner.complete();
	}

}
