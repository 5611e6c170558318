package unnamed;

class GrpReloadTask implements Runnable {
    final CloudGroupManager mOwner;
    final int mAction;

    GrpReloadTask(final CloudGroupManager cgm, int action) {
        mOwner = cgm;
        mAction = action;
    }

    @Override
    public void run() {
        // Groups must load first, since the member reload reads mGrpList. The extra action is
        // posted only when groups exist.
        mOwner.reloadGrpList2();
        mOwner.reloadGrpMembers(false);
        mOwner.postNotify(5, null);
        synchronized (mOwner.mLock) {
            if (mOwner.mGrpList.size() > 0 && mAction != 5 && mAction != -1) {
                mOwner.postNotify(mAction, null);
            }
        }
    }
}
