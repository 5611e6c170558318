/*
 * Calls the store's markRead with the item's phone tag and 0. Nothing is returned to the engine.
 */
package unnamed;

class MarkCallReadTask implements Runnable {
    final CallLogItem item;
    final CallLogEngine owner;

    MarkCallReadTask(CallLogEngine owner, CallLogItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        CallLogStore.getInstance().markRead(this.item.getPhoneTag(), 0);
    }
}
