/*
 * Runnable that, when run, passes its stored list to the static
 * ContactEngine.updateFriend3DStateDb.
 */
package unnamed;

import java.util.ArrayList;

class ListWriteTask implements Runnable {
   final ContactEngine2 engine;
   final ArrayList items;

   ListWriteTask(ContactEngine2 engine, ArrayList items) {
      this.engine = engine;
      this.items = items;
   }

   @Override
   public void run() {
      ContactEngine.updateFriend3DStateDb(this.items);
   }
}
