package unnamed;

class RefreshTask3 implements Runnable {
    final CallLogManager owner;

    RefreshTask3(CallLogManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holds owner.lock so a refresh never overlaps a reset or a display update.
        synchronized (this.owner.lock) {
            this.owner.doRefresh();
        }
    }
}
