/*
 * Holds an event value and extra, and when run dispatches them as a contact_event of type 16
 * through the EventCenter service.
 */
package unnamed;

class ContactStatusEventTask implements Runnable {
    final ContactEngine2 engine;
    final int eventValue;
    final int eventExtra;

    ContactStatusEventTask(ContactEngine2 engine, int eventValue, int eventExtra) {
        this.engine = engine;
        this.eventValue = eventValue;
        this.eventExtra = eventExtra;
    }

    @Override
    public void run() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("contact_event", 16, this.eventValue, this.eventExtra, null);
    }
}
