package unnamed;

/**
 * Forwards events to the ServiceLocator singleton. While disabled, events are dropped, not queued.
 */
public class GlobalEventForwarder implements EventSink {

    private boolean enabled = true;
    private ServiceHolder service;

    protected GlobalEventForwarder(ServiceHolder holder) {
        service = holder;
    }

    @Override
    public void postEvent(String name, Object arg) {
        if (isEnabled()) {
            ServiceLocator.getInstance().postEvent(name, arg);
        }
    }

    /**
     * Check if the current forwarder is able to forward events.
     */
    boolean isEnabled() {
        return enabled;
    }

}
