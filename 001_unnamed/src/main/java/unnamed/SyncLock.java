package unnamed;

/**
 * The lock object of ContactSyncToLocal's run (its owner, when one is given, is kept for logs).
 */
final class SyncLock {
    final Object owner;

    SyncLock(Object owner) {
        this.owner = owner;
    }
}
