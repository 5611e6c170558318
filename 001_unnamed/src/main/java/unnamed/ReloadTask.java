/*
 * Calls PermActivityUtil.loadPermActivityList, then the engine's uploadPhoneList, in that order.
 */
package unnamed;

class ReloadTask implements Runnable {
   final ContactEngine2 engine;

   ReloadTask(ContactEngine2 engine) {
      this.engine = engine;
   }

   @Override
   public void run() {
      PermActivityUtil.loadPermActivityList();
      this.engine.uploadPhoneList();
   }
}
