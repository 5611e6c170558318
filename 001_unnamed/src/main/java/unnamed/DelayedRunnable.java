/*
 * Runnable that, when run, has its OwnMsgData manager update send-message status, passing
 * Long.MAX_VALUE together with the force flag given at construction.
 */
package unnamed;

class DelayedRunnable implements Runnable {
	final OwnMsgData manager;
	long timeoutMillis;
	boolean force;
	
	public DelayedRunnable(OwnMsgData manager, long timeoutMillis, boolean force) {
		this.manager = manager;
		this.timeoutMillis = timeoutMillis;
		this.force = force;
	}
	
	@Override
	public void run(){		
		manager.updateSendMsgStatus(Long.MAX_VALUE, force);
	}
}
