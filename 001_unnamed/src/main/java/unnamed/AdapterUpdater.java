/*
 * Runnable that tells the owning listener's dialog adapter to refresh its bound views, if that
 * adapter exists.
 */
package unnamed;

class AdapterUpdater implements Runnable {
    final TopicEventListener owner;

    AdapterUpdater(TopicEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (this.owner.dialog.adapter != null) {
            this.owner.dialog.adapter.notifyDataSetChanged();
        }
    }
}
