/*
 * When run, fetches the owner's groups with the flag false and saves them through a ResGroupDao
 * built with false.
 */
package unnamed;

class UnflaggedLoadTask implements Runnable {
    final TvGroupEngine owner;

    UnflaggedLoadTask(TvGroupEngine groupManager) {
        this.owner = groupManager;
    }

    @Override
    public void run() {
        new ResGroupDao(false).saveGroups(this.owner.getGroups(false));
    }
}
