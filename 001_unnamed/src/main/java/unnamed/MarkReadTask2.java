/*
 * Marks the item's eC() entry read through CallLogStorage, passing 0 as the second argument.
 */
package unnamed;

class MarkReadTask2 implements Runnable {

    final CallLogEngine2 engine;
    final gt item;
    
    MarkReadTask2(CallLogEngine2 engine, gt item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public void run() {
        CallLogStorage.getInstance().markRead(item.eC(), 0);
    }
}
