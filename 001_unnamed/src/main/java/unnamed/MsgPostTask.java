/*
 * Runnable that wraps a message type, status and times in a MsgRecord and dispatches it on the
 * pb_own_msg_topic through the EventCenter service.
 */
package unnamed;

final class MsgPostTask implements Runnable {
    final int type;
    final int status;
    final long time;
    final long extraTime;

    MsgPostTask(int type, int status, long time, long extraTime) {
        this.type = type;
        this.status = status;
        this.time = time;
        this.extraTime = extraTime;
    }

    @Override
    public void run() {
        MsgRecord evt = new MsgRecord();
        evt.type = type;
        evt.status = status;
        evt.msgTime = time;
        // lastTime starts equal to msgTime.
        evt.lastTime = time;
        evt.extraTime = extraTime;
        EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
        center.dispatchEvent("pb_own_msg_topic", 0, 0, 0, evt);
    }
}
