package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

class RefreshFavoriteListTask implements Runnable {
    final ConversationMsgEngine engine;

    RefreshFavoriteListTask(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void run() {
        Log.w("init", "asyncRefleshFavoriteMsgList start");
        // Without a DAO the old dates are kept, and no event is posted.
        if (this.engine.favoriteDao == null) {
            return;
        }
        List<FavoriteMsg> favorites = this.engine.favoriteDao.getFavorites();
        // Clearing and refilling under the collection's own lock stops other code that locks it
        // from seeing a half-built collection.
        synchronized (this.engine.favoriteMsgDates) {
            this.engine.favoriteMsgDates.clear();
            // A null or empty result leaves the collection empty.
            if (favorites != null && favorites.size() > 0) {
                for (int i = 0; i < favorites.size(); i++) {
                    FavoriteMsg favoriteMsg = favorites.get(i);
                    // Dates are stored in whole seconds, truncated: 1700000123456 ms becomes
                    // 1700000123.
                    this.engine.favoriteMsgDates.add(favoriteMsg.date / 1000L);
                }
            }
        }
        ConversationMsgEngine.postUpdateEvent(256, 0, null);
        Log.w("init", "asyncRefleshFavoriteMsgList end");
    }
}
