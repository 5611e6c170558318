/*
 * Runs the owning engine's async conversation-cache refresh; SendStateListener queues it on the
 * thread pool.
 */
package unnamed;

class ReloadRunnable implements Runnable {
	
	final SendStateListener listener;
	
	ReloadRunnable(SendStateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		listener.owner.refreshConversationCacheAsync();
	}	
}
