package unnamed;

/**
 * Runs setGrpIdListShown2 on the thread pool. It changes only the database, not the caches.
 */
class GrpDeleteTask implements Runnable {
    final CloudGroupManager mOwner;
    final long mGrpId;

    GrpDeleteTask(final CloudGroupManager cgm, long grpId) {
        mOwner = cgm;
        mGrpId = grpId;
    }

    @Override
    public void run() {
        CloudGrpMemListDao.setGrpIdListShown2(mGrpId);
    }
}
