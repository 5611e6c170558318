/*
 * Defers one long-link notification, its type and payload, to
 * PushMessageHandler.handleLongLinkNotify when run.
 */
package unnamed;

final class LongLinkNotifyTask implements Runnable {

	final byte[] data;
	final int type;

	LongLinkNotifyTask(final int type, final byte[] data) {
		this.type = type;
		this.data = data;

	}

	@Override
	public void run() {
		PushMessageHandler.handleLongLinkNotify(type, data);
	}
}
