/*
 * Publishes event 100 on the msg_conv_evt_topic_caller topic through the EventCenter service, once
 * the observer's delay has passed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class MsgDataChangeTask implements Runnable {
    final MsgDataChangeObserver observer;

    MsgDataChangeTask(MsgDataChangeObserver observer) {
        this.observer = observer;
    }

    public void run() {
        Log.d("AppDataObserver", "MsgDataChangeObserver onChange");
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_conv_evt_topic_caller", 100, 0, 0, null);
    }
}
