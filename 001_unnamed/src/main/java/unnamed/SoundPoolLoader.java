/*
 * SoundPool subclass bound to one player. createSound starts loading a resource through the
 * player's context and wraps the returned sound id in a new entry.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;

public class SoundPoolLoader extends SoundPool {

    final SoundEffectPlayer owner;

    public SoundPoolLoader(SoundEffectPlayer player, int maxStreams, int streamType, int srcQuality) {
        super(maxStreams, streamType, srcQuality);
        this.owner = player;
    }

    public SoundEntry createSound(int type, Context context, int resId, int priority) {
        SoundEntry entry = new SoundEntry(this.owner);
        entry.resId = resId;
        entry.type = type;
        // SoundPool.load returns before decoding finishes, so the entry starts with loaded false,
        // and streamId starts equal to the sound id.
        entry.soundId = load(this.owner.mContext, resId, 1);
        entry.loaded = false;
        entry.streamId = entry.soundId;
        return entry;
    }
}
