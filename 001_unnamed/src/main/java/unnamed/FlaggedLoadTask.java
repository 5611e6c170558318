/*
 * When run, fetches the owner's groups with the flag true and saves them through a ResGroupDao
 * built with the same flag.
 */
package unnamed;

class FlaggedLoadTask implements Runnable {
    final TvGroupEngine owner;

    FlaggedLoadTask(TvGroupEngine groupManager) {
        this.owner = groupManager;
    }

    @Override
    public void run() {
        new ResGroupDao(true).saveGroups(owner.getGroups(true));
    }
}
