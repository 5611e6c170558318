/*
 * When run, posts a "msg_topic" event carrying arg1, arg2 and data, with the third integer fixed
 * at 0.
 */
package unnamed;

final class PostEventRunnable implements Runnable {
    final int arg1;
    final int arg2;
    final Object data;

    PostEventRunnable(int arg1, int arg2, Object data) {
        this.arg1 = arg1;
		this.arg2 = arg2;
		this.data = data;
	}


	@Override
	public void run() {
		((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("msg_topic", arg1, arg2, 0, data);
	}
}
