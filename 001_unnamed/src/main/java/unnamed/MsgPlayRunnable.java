/*
 * Deferred start of message playback: when run, it makes the given holder the adapter's current
 * playing holder, marks its detail view as playing, unpauses the player and plays the item at the
 * stored index.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class MsgPlayRunnable
        implements Runnable {
    final ContactItemHolder message;
    final int index;
    final CallLogAdapter owner;

    MsgPlayRunnable(CallLogAdapter ownerp, ContactItemHolder messagep, int indexp) {
        owner = ownerp;
        message = messagep;
        index = indexp;
    }

    @Override
    public void run() {
        // Assigned first because the following steps reach the player through owner.playingHolder
        // rather than through message.
        owner.playingHolder = message;
        owner.playingHolder.detailHolder.setPlaying(true);
        owner.playingHolder.detailHolder.player.setPaused(false);
        owner.playingHolder.detailHolder.player.play(index);
        Log.d("msgplay", new Object[]{"startPlayMsg", owner.playingHolder, owner.playingId});
    }
}
