package unnamed;

/**
 * Writes the joined TV groups to their file (the invited ones are FlaggedLoadTask's).
 */
class SaveJoinedTask implements Runnable {
    final TvGroupEngine owner;

    SaveJoinedTask(TvGroupEngine engine) {
        this.owner = engine;
    }

    @Override
    public void run() {
        new ResGroupDao(false).saveGroups(owner.getGroups(false));
    }
}
