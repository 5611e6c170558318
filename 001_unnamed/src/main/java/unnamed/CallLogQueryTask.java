/*
 * Posted on the observer's worker handler to run handleLastCallLog one second after the last
 * call-log change.
 */
package unnamed;

class CallLogQueryTask implements Runnable {
    final CallLogObserver observer;

    CallLogQueryTask(CallLogObserver callLogObserver) {
        this.observer = callLogObserver;
    }

    public void run() {
        this.observer.handleLastCallLog();
    }
}
