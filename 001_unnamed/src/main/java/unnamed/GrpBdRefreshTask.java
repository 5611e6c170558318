package unnamed;

class GrpBdRefreshTask implements Runnable {
    final CloudGroupManager mOwner;

    GrpBdRefreshTask(final CloudGroupManager cgm) {
        mOwner = cgm;
    }

    @Override
    public void run() {
        // Reloads members only, keeping the cached group list, then notifies 5.
        mOwner.reloadGrpMembers(true);
        mOwner.postNotify(5, null);
    }
}
