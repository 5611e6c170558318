/*
 * Prepares the extra-info cache and announces it through the event center when that service
 * exists. It then schedules message 11 on the engine handler after 500 ms.
 */
package unnamed;

class PrepareCacheTask implements Runnable {

    final EngineHandler handler;

    PrepareCacheTask(EngineHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ExtraInfoDao.prepareCache();

        EventCenter eventCenter = (EventCenter) ServiceCenter.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.dispatchEvent("topic_phone_extro_info_cache_prepared", -1,
                    -1, -1, null);
        }

        // Removing any queued message 11 first keeps at most one pending.
        handler.engine.mHandler.removeMessages(11);
        handler.engine.mHandler.sendEmptyMessageDelayed(11, 500);
    }
}
