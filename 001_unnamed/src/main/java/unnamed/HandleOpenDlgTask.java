/*
 * Carries the first and second call-log entries from the observer's worker handler to the main
 * handler, where handleOpenDlg2 runs. oldItem may be null.
 */
package unnamed;

class HandleOpenDlgTask implements Runnable {
    final CallLogObserver observer;
    final PbCallLogItem curItem;
    final PbCallLogItem oldItem;


    HandleOpenDlgTask(CallLogObserver callLogObserver, PbCallLogItem curItem, PbCallLogItem oldItem) {
        this.observer = callLogObserver;
        this.curItem = curItem;
        this.oldItem = oldItem;
    }

    public void run() {

        observer.handleOpenDlg2(curItem, oldItem);
    }
}
