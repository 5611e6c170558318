/*
 * When run, dispatches a msg_topic event with code 256 and zero arguments through the EventCenter
 * service.
 */
package unnamed;

class PostMsgTopicTask implements Runnable {
    final TimeMsgEngine engine;

    PostMsgTopicTask(TimeMsgEngine aThis) {
        this.engine = aThis;
    }

    @Override
    public void run() {
        ((EventCenter)ServiceLocator.getService("EventCenter"))
                .dispatchEvent("msg_topic", 256, 0, 0, null);
    }
}
