/*
 * Carries one listener call onto the main handler: notifyListeners creates one per listener, and
 * run passes the mode, argument and result code to onReload unchanged.
 */
package unnamed;

class ReloadNotifyTask implements Runnable {
    final PageCache engine;
    final PageCache.ReloadListener listener;
    final int id;
    final int arg1;
    final int arg2;

    ReloadNotifyTask(PageCache cache, PageCache.ReloadListener listener, int id, int arg1, int arg2) {
        this.engine = cache;
        this.listener = listener;
        this.id = id;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        this.listener.onReload(this.id, this.arg1, this.arg2);
    }
}
