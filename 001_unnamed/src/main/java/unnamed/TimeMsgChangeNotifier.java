/*
 * Runnable, run on the thread pool by the engine's notifyChanged, that posts event 256 on
 * msg_topic through the EventCenter found via ServiceLocator.
 */
package unnamed;

class TimeMsgChangeNotifier implements Runnable {

    TimeMsgChangeNotifier(TimeMsgEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("msg_topic", 256, 0, 0, null);
    }

    final TimeMsgEngine engine;
}
