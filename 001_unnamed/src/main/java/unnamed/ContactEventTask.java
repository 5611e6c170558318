/*
 * Posts a "contact_event" with zero arguments to the EventCenter service.
 */
package unnamed;

final class ContactEventTask implements Runnable {
  @Override
  public void run() {
    ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("contact_event", 0, 0, 0, null);
  }
}
