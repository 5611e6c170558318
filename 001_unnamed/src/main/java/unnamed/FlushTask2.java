/*
 * Runs StatManager.access$2200 for the stored type twice, first with true and then with false.
 */
package unnamed;

final class FlushTask2 implements Runnable {

	final StatManager manager;
	final int type;

	FlushTask2(StatManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override
	public final void run() {
		StatManager.access$2200(manager, type, true);
		StatManager.access$2200(manager, type, false);
	}
}
