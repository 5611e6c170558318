/*
 * Runnable that asks the given adapter to redraw; refreshDownloadStatus posts it to the main
 * thread.
 */
package unnamed;

class GameListRefreshTask implements Runnable {
    final TalkRoomGameAdapter owner;

    GameListRefreshTask(TalkRoomGameAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }
}
