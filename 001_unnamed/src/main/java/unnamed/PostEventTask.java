/*
 * Carries one event to the main thread: MsgEngine.postEvent queues it on the main looper, and run
 * looks up EventCenter through ServiceLocator and publishes it on msg_topic.
 */
package unnamed;

final class PostEventTask implements Runnable {

    final int topic;
    final int what;
    final Object obj;

    PostEventTask(int topicId, int whatId, Object obj2) {
        topic = topicId;
        what = whatId;
        obj = obj2;
    }

    @Override
    public void run() {
        EventCenter eventcenter = (EventCenter)ServiceLocator.getService("EventCenter");
        eventcenter.publish("msg_topic", topic, what, 0, obj);
    }
}
