/*
 * Dispatches "contact_event" through the EventCenter service, with zero arguments and no payload.
 */
package unnamed;

final class ContactEventRunnable implements Runnable {
    @Override
    public void run() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("contact_event", 0, 0, 0, null);
    }
}
