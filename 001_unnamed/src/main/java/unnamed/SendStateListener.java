/*
 * On any state change, success or not, queues a ReloadRunnable so the owning engine reloads its
 * conversation cache.
 */
package unnamed;

class SendStateListener extends PermissionHelper.AudioCallback {
	
	final ConversationMsgEngine owner;
	
	SendStateListener(ConversationMsgEngine owner) {
		this.owner = owner;
	}
	
	/**
	 * @see unnamed.PermissionHelper.AudioCallback#onStateChanged(boolean)
	 */
	@Override
	public void onStateChanged(boolean success) {
        ThreadPool.EXECUTOR.execute(new ReloadRunnable(this));
	}
}
