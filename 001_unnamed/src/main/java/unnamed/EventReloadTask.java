/*
 * Broadcasts a yellow_page_reload event through the EventCenter service if one is registered;
 * PageCache posts this on the main handler with a one-second debounce.
 */
package unnamed;

class EventReloadTask implements Runnable {
    final PageCache engine;

    EventReloadTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
        if (center != null) {
            center.sendEvent("yellow_page_reload", 0, 0, 0, null);
        }
    }
}
