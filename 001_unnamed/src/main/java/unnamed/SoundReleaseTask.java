/*
 * Stops the stream of each loaded sound in the player's pool and then releases the pool. Null or
 * unloaded entries are skipped, and nothing happens when the player has no pool.
 */
package unnamed;

class SoundReleaseTask implements Runnable {

    final SoundEffectPlayer owner;

    SoundReleaseTask(SoundEffectPlayer player) {
        this.owner = player;
    }

    @Override
    public void run() {
        if (this.owner.soundPool != null) {
            for (SoundEntry entry : this.owner.sounds.values()) {
                if ((entry == null) || (!entry.loaded)) {
                    continue;
                }
                this.owner.soundPool.stop(entry.streamId);
            }
            // After release the pool cannot be used again; the owner's soundPool field is not
            // cleared here.
            this.owner.soundPool.release();
        }
    }
}
