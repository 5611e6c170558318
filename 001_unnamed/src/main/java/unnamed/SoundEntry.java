/*
 * Record for one sound of a player: its resource, type, pool sound and stream ids, and whether it
 * is loaded; -1 marks an unset value.
 */
package unnamed;

public class SoundEntry {

    final SoundEffectPlayer owner;
    public int resId = -1;
    public int type = -1;
    public int soundId = -1;
    public int streamId = -1;
    public boolean loaded = false;

    public SoundEntry(SoundEffectPlayer player) {
        this.owner = player;
    }

}
