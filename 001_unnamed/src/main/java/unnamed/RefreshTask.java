/*
 * Runnable that calls the engine's prefetch3DContacts when run.
 */
package unnamed;

class RefreshTask implements Runnable {
   final ContactEngine2 engine;

   RefreshTask(ContactEngine2 engine) {
      this.engine = engine;
   }

   @Override
   public void run() {
      this.engine.prefetch3DContacts();
   }
}
