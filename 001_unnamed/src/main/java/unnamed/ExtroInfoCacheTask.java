/*
 * Pool-thread job started by message 4: it loads the contacts cache, announces it through the
 * event center if one is registered, then schedules an update.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ExtroInfoCacheTask implements Runnable {
    final MessageHandler2 owner;

    ExtroInfoCacheTask(MessageHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContactsCacheLoader.load();
        EventCenter ec = (EventCenter) ServiceLocator.getService("EventCenter");
        if (ec != null) {
            ec.publish("topic_phone_extro_info_cache_prepared", -1, -1, -1, null);
        }
        // Dropping any queued message 11 before sending a new one means several loads within 500
        // ms lead to a single doUpdate.
        this.owner.owner.mHandler.removeMessages(11);
        this.owner.owner.mHandler.sendEmptyMessageDelayed(11, 500);
    }
}
