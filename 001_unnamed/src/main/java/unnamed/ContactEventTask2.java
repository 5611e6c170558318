/*
 * Sends a contact_event through the EventCenter service looked up in ServiceLocator, with the
 * stored type and argument, a second argument of 0, and no payload.
 */
package unnamed;

class ContactEventTask2 implements Runnable {
   final ContactEngine2 engine;
   final int eventType;
   final int eventArg;

   ContactEventTask2(ContactEngine2 engine, int eventType, int eventArg) {
      this.engine = engine;
      this.eventType = eventType;
      this.eventArg = eventArg;
   }

   @Override
   public void run() {
      ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("contact_event", this.eventType, this.eventArg, 0, (Object)null);
   }
}
