package unnamed;

class RefreshTask3 implements Runnable {
    final CallLogEngine owner;

    RefreshTask3(CallLogEngine owner) {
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
