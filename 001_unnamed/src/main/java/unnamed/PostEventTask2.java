package unnamed;

/**
 * Publishes on msg_topic with the given id, arg and data. The second int argument is always 0.
 */
final class PostEventTask2 implements Runnable {
    final int eventId;
    final int arg;
    final Object data;

    PostEventTask2(int i, int i2, Object obj) {
        this.eventId = i;
        this.arg = i2;
        this.data = obj;
    }

    @Override
    public void run() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_topic", this.eventId, this.arg, 0, this.data);
    }
}
