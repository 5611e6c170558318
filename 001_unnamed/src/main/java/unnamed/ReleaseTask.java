/*
 * Tears down a SoundEffectPlayer's sound pool when executed: it stops the stored stream of every
 * sound marked loaded, then releases the pool. It reads the player's package-private soundPool and
 * sounds map directly.
 */
package unnamed;

class ReleaseTask implements Runnable {

    final SoundEffectPlayer owner;
    
    ReleaseTask(SoundEffectPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.soundPool != null) {
            for (SoundEffectPlayer.SoundInfo soundInfo : owner.sounds.values()) {
                if (soundInfo != null) {
                    if (soundInfo.loaded) {
                        owner.soundPool.stop(soundInfo.streamId);
                    }
                }
            }
            // Runs even if no sound was loaded; after release the pool can no longer load or play.
            owner.soundPool.release();
        }
    }
    
}
