/*
 * Runnable whose run calls ForeStageProxy.notifyRemote with the fixed arguments 1, 0, 0 every
 * time.
 */
package unnamed;

class RemoteNotifyRunnable implements Runnable {
    final NotifyOwner owner;

    RemoteNotifyRunnable(NotifyOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ForeStageProxy.notifyRemote(1, 0, 0);
    }
}
