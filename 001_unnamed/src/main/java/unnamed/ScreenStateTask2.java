package unnamed;

class ScreenStateTask2 implements Runnable {
    final ScreenStateListener owner;

    ScreenStateTask2(ScreenStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ring durations load only on the first screen change; pending work runs on every change.
        if (!this.owner.owner.ringLoaded) {
            this.owner.owner.ringLoaded = true;
            RingDurationDao.loadRingDurations(this.owner.owner.ringDurationCache);
        }
        this.owner.owner.processPending(this.owner.owner.pendingItem);
    }
}
