/*
 * Sends a contact_event with the fixed type 16 and both stored arguments through the EventCenter
 * service from ServiceLocator, with no payload object.
 */
package unnamed;

class ContactEventWithArgsTask implements Runnable {
   final ContactEngine2 engine;
   final int eventArg1;
   final int eventArg2;

   ContactEventWithArgsTask(ContactEngine2 engine, int eventArg1, int eventArg2) {
      this.engine = engine;
      this.eventArg1 = eventArg1;
      this.eventArg2 = eventArg2;
   }

   @Override
   public void run() {
      ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("contact_event", 16, this.eventArg1, this.eventArg2, (Object)null);
   }
}
