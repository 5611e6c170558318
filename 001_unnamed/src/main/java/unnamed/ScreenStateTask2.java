package unnamed;

class ScreenStateTask2 implements Runnable {
    final ScreenStateListener owner;

    ScreenStateTask2(ScreenStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ring durations load only on the first refresh; the call log is read again every time.
        if (!this.owner.owner.ringLoaded) {
            this.owner.owner.ringLoaded = true;
            RingDurationDao.loadRingDurations(this.owner.owner.flagMap);
        }
        this.owner.owner.loadCallLogList(null);
    }
}
