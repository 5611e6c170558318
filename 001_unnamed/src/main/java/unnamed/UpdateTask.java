/*
 * Runnable that calls the engine's requestReloadPicCache when run.
 */
package unnamed;

class UpdateTask implements Runnable {
   final ContactEngine2 engine;

   UpdateTask(ContactEngine2 engine) {
      this.engine = engine;
   }

   @Override
   public void run() {
      this.engine.requestReloadPicCache();
   }
}
