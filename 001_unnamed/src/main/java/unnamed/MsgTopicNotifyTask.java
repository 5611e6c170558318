/*
 * Gets the EventCenter service and dispatches a msg_topic event with code 256.
 */
package unnamed;

final class MsgTopicNotifyTask implements Runnable {

    @Override
    public void run() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.dispatchEvent("msg_topic", 256, 0, 0, null);
    }
}
