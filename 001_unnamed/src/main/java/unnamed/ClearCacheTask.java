/*
 * Runnable whose run calls the static ContactEngine.setFirstShowWecallPage() and nothing else.
 */
package unnamed;

class ClearCacheTask implements Runnable {
   final ContactEngine2 engine;

   ClearCacheTask(ContactEngine2 engine) {
      this.engine = engine;
   }

   @Override
   public void run() {
      ContactEngine.setFirstShowWecallPage();
   }
}
