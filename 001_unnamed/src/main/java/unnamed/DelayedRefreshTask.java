package unnamed;

/**
 * Five seconds after the UI process changed its SIM model, the push process is told to detect
 * its own again (remote event 1 -> DualSimManager.init there), so both processes dial and send
 * through the same adapter.
 */
class DelayedRefreshTask implements Runnable {
    final DualSimManager manager;

    DelayedRefreshTask(DualSimManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ForeStageProxy.notifyRemote(1, 0, 0);
    }
}
