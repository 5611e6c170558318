/*
 * If the call context reports a started system call, clears that flag and reports an error through
 * onError; otherwise it does nothing.
 */
package unnamed;

class CallStateCheckTask implements Runnable {
	
	final VoipCallManager2 callManager;
	
	CallStateCheckTask(VoipCallManager2 voipcallinonresponse)
	{
		callManager = voipcallinonresponse;
	}

	@Override
	public void run() {
		if (callManager.voipContext.isSyscallStarted()) {
            callManager.voipContext.setSyscallStarted(false);
            callManager.onError(1, 423, false, 431);
        }
	}

}
