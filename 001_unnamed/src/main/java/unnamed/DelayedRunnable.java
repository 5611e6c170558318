package unnamed;

class DelayedRunnable implements Runnable {
	final OwnMsgDataManager manager;
	long timeoutMillis;
	boolean force;
	
	public DelayedRunnable(OwnMsgDataManager manager, long timeoutMillis, boolean force) {
		this.manager = manager;
		this.timeoutMillis = timeoutMillis;
		this.force = force;
	}
	
	@Override
	public void run(){		
		// The first argument is always Long.MAX_VALUE whatever timeoutMillis holds; only force
		// comes from the constructor.
		manager.markSendMsgStatus(Long.MAX_VALUE, force);
	}
}
