/*
 * Permission callback that, whatever the result, removes any pending message 2 from the engine's
 * dataHandler and sends a fresh one.
 */
package unnamed;

class ContactChangeListener extends PermissionHelper.AudioCallback {
   final ContactEngine2 engine;

   ContactChangeListener(ContactEngine2 engine) {
      this.engine = engine;
   }

   @Override
   public void onPermissionResult(boolean granted) {
      this.engine.dataHandler.removeMessages(2);
      this.engine.dataHandler.sendEmptyMessage(2);
   }
}
