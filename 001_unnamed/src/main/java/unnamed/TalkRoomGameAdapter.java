/*
 * Grouped game-list adapter for a talk room. It puts games that room members are playing first,
 * labels each game with the members playing it, and sets each row's action button from that game's
 * download state. With a groupId, members' scene game data from TalkRoomManager feeds both resort
 * and getGroupTitle. Without one, or after resort clears an unknown groupId, games keep their
 * input order and get no member labels. refreshDownloadStatus caches download states in
 * statusById, is triggered by download callbacks, and redraws the list on the main thread.
 * registerEventListener subscribes to EventCenter only when a groupId is present.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TalkRoomGameAdapter extends MultiGroupListAdapter implements ApkDownloadHelper.DownloadCallback, EventListener2 {
    /**
     * Created lazily by getDownloader and keyed by the int passed to it; onDownloadStatusCheck
     * finds a key from the helper object itself.
     */
    private SparseArray<ApkDownloadHelper> downloaderByPosition = new SparseArray<ApkDownloadHelper>();
    /**
     * Cached download state per key: refreshDownloadStatus stores states by game id, getDownloader
     * stores 1 under its position, and getDownloadStatus reads it first.
     */
    private SparseArray<Integer> statusById = new SparseArray<Integer>();
    /**
     * Looked up by game id in getGroupTitle before any label is computed from the room's members.
     */
    private SparseArray<String> groupTextById = new SparseArray<String>();
    private final Context mContext;
    private String groupId;

    /**
     * Names passed to EventCenter on register and unregister; onTPFEvent reacts only to this
     * topic.
     */
    private static final String[] eventNames = {
        "topic_talk_room_game"
    };

    public TalkRoomGameAdapter(Context context, List<Integer> sections, Map<Integer, List<? extends PlayItem>> items, String groupId) {
        super(context, sections, items);
        this.mContext = context;
        this.groupId = groupId;
        // Sorts once at construction; this does nothing when groupId is null.
        resort();
    }

    private boolean hasGroupId() {
        return null != groupId;
    }

    public void resort() {
        if (!hasGroupId()) {
            return;
        }

        try {
            TalkRoom room = TalkRoomManager.getInstance().getRoom(groupId);
            // Clearing groupId makes every later hasGroupId check false, which removes member
            // labels, the in-room play button and event registration.
            if (room == null) {
                Log.w(LOG_TAG, "resort, reset bad groupId: ", groupId);
                groupId = null;
                return;
            }

            // Collects the game ids of members that have scene data; the set merges duplicates.
            List<TalkRoomMember> members = room.getMembersWithData(false);
            Set<Integer> gameIds = new HashSet<Integer>();
            for (TalkRoomMember member : members) {
                SceneGameData s = member.getSceneGameData();
                if (s == null) {
                    continue;
                }
                gameIds.add(s.gameId);
            }

            // Each group's list is sorted in place; an exception is logged and leaves the lists in
            // whatever order they had reached.
            for (List<?extends PlayItem> gameSet : childItems.values()) {
                sortGames(gameSet, gameIds);
            }
        } catch (Exception cause) {
            Log.w(LOG_TAG, "resort err: ", cause);
        }
    }

    private void sortGames(List<?extends PlayItem> gameSet, Set<Integer> gameIds) {

        if (gameSet == null) {
            Log.w(LOG_TAG, "sort null gameSet");
            return;
        }
        // When no member is playing any game, the order is left unchanged.
        if (gameIds == null || gameIds.isEmpty()) {
            Log.w(LOG_TAG, "sort null gameIds");
            return;
        }

        // Collections.sort is stable, so games in the same membership class keep their relative
        // order.
        Collections.sort(gameSet, new GameIdComparator(gameIds));
    }

    static class GameIdComparator implements Comparator {
        private Set<Integer> gameIds;

        public GameIdComparator(Set<Integer> allGameIds) {
            gameIds = allGameIds;
        }

        @Override
        public int compare(Object object1, Object object2) {
            PlayItem game1 = (PlayItem)object1;
            PlayItem game2 = (PlayItem)object2;
            return compareByMembership(game1, game2);
        }

        /**
         * Example: if only game1's id is in the set, diff is 1 minus 0, which is 1, and the method
         * returns -1, so game1 sorts before game2; when both or neither are in the set, it returns
         * 0.
         */
        public int compareByMembership(PlayItem game1, PlayItem game2) {
            long diff = (gameIds.contains(game1.getId()) ? 1 : 0) - (gameIds.contains(game2.getId()) ? 1 : 0);
            if (diff < 0) {
                return 1;
            }

            if (diff > 0) {
                return -1;
            }

            return 0;
        }
    }

    /**
     * The first call for a position creates the helper and stores status 1 under that key, which
     * updateRightButton shows as downloading.
     */
    public ApkDownloadHelper getDownloader(int position) {
        ApkDownloadHelper downloader = downloaderByPosition.get(position);
        if (downloader == null) {
            downloader = new ApkDownloadHelper(mContext);
            downloaderByPosition.put(position, downloader);
            statusById.put(position, 1);
        }
        return downloader;
    }

    public int getDownloadStatus(GameItem gameItem) {
        // A cached status wins; otherwise ApkDownloadHelper is asked about the package, and a null
        // result becomes -1, which falls to the default download label.
        Integer retrivedStatus = statusById.get(gameItem.getId());
        if (retrivedStatus == null) {
            retrivedStatus = ApkDownloadHelper.getDownloadState(mContext, gameItem.getPackageName(), null);
        }

        return retrivedStatus == null ? -1 : retrivedStatus;
    }

    @Override
    protected PlayItem bindChildView(ChildViewHolder viewHolder, final int groupPosition, final int childPosition) {
        // If the holder or the item is null, the method returns null without touching the title or
        // the action area.
        PlayItem item = super.bindChildView(viewHolder, groupPosition, childPosition);
        if (viewHolder == null || item == null) {
            Log.w(LOG_TAG, "bindChildView null");
            return null;
        }
        GameItem gameItem = (GameItem)item;
        String groupTitle = getGroupTitle(gameItem);
        // The member label replaces the title only when it is non-empty.
        if (!TextUtils.isEmpty(groupTitle)) {
            viewHolder.titleView.setText(groupTitle);
        }
        // A launchable game shows an enabled play button inside a room and an image outside one;
        // any other game gets a button whose text and enabled state follow its download status.
        if (gameItem.hasLaunchUri()) {
            if (hasGroupId()) {
                viewHolder.showActionButton();
                viewHolder.actionButton.setText(R.string.play_apk);
                viewHolder.actionButton.setEnabled(true);
            } else {
                viewHolder.showActionImage();
            }
        } else {
            viewHolder.showActionButton();
            viewHolder.actionButton.setText(2131624734);
            int id = gameItem.getId();
            int status = getDownloadStatus(gameItem);
            updateRightButton(viewHolder.actionButton, id, status);
        }

        return item;
    }

    private String getGroupTitle(GameItem item) {
        if (item == null) {
            return null;
        }
        if (!hasGroupId()) {
            return null;
        }
        // A cached label is returned at once, before the room is looked up.
        String text = groupTextById.get(item.getId());

        if (text != null) {
            return text;
        }
        TalkRoom tr = TalkRoomManager.getInstance().getRoom(groupId);
        if (tr == null) {
            return null;
        }
        List<TalkRoomMember> members = tr.getMembersWithData(false);

        StringBuilder sb = new StringBuilder();
        int id = item.getId();

        final String flag = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.chatroom_games_flag);
        int chatRoomNum = 0;
        for (TalkRoomMember member : members) {
            SceneGameData span = member.getSceneGameData();
            if (span == null) {
                continue;
            }
            // Only members whose scene data has itemId 1 and the same gameId are counted, and only
            // the first such member's name, followed by the flag, is appended.
            if (1 == span.itemId && id == span.gameId) {
                if (chatRoomNum < 1) {
                    sb.append(member.getDisplayName()).append(flag);
                }
                chatRoomNum++;
            }
        }
        // When no member matches, text is still null here, so null is returned.
        if (chatRoomNum == 0) {
            return text;
        }
        String member = sb.toString().trim();
        // Removes the trailing flag added above; the name stays unchanged when the trimmed string
        // is no longer than the flag.
        if (member.length() > flag.length()) {
            member = member.substring(0, member.length() - flag.length());
        }

        // Example: if members A and B both play game 7, the count is 2 and the label is
        // chatroom_games_desc formatted with "A" and 2; a single player uses chatroom_games_desc2
        // with the name only.
        return 1 < chatRoomNum ? PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.chatroom_games_desc, member, chatRoomNum)
            : PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.chatroom_games_desc2, member);
    }

    private void updateRightButton(TextView rightButton, int id, int status) {
        Log.d(LOG_TAG, "updateRightButtonStatus id: ", id, " status: ", status);
        // Status 8 shows install and is enabled; 1 or 2 shows downloading and is disabled; 8192
        // shows the try label and is disabled; any other value, including -1, shows download and
        // is enabled.
        if (8 == status) {
            rightButton.setText(R.string.install_apk);
            setRightButtonClickable(rightButton, true);
        } else if (1 == status || 2 == status) {
            rightButton.setText(R.string.downloading_apk);
            setRightButtonClickable(rightButton, false);
        } else if (8192 == status) {
            rightButton.setText(R.string.try_apk);
            setRightButtonClickable(rightButton, false);
        } else {
            rightButton.setText(R.string.download_apk);
            setRightButtonClickable(rightButton, true);
        }
    }

    private void setRightButtonClickable(TextView titleButton, boolean clickable) {
        Log.d(LOG_TAG, "setRightBtnStyle clickable: ", clickable);
        titleButton.setEnabled(clickable);
    }

    @Override
    public boolean interceptReDownload(ApkDownloadHelper downloader) {
        return false;
    }

    @Override
    public boolean onDownloadStatusCheck(ApkDownloadHelper downloader, long downloadId, int cursorStatus) {
        // Every status callback refreshes the cached states first, whatever the status is.
        refreshDownloadStatus();
        // Only status 16 continues: it finds this downloader's key, loads the game item for that
        // key in group 1, and requires the downloader stored under the item's id to be this same
        // object.
        if (16 == cursorStatus) {
            try {
                int pos = downloaderByPosition.indexOfValue(downloader);
                if (pos < 0) {
                    Log.w(LOG_TAG, "onDownloadStatusChanged null key of downloader");
                    return false;
                }

                int key = downloaderByPosition.keyAt(pos);
                GameItem gameItem = (GameItem)MultiPlayEngine.getInstance().getPlayItem(key, 1);
                if (downloaderByPosition.get(gameItem.getId()) != downloader) {
                    Log.w(LOG_TAG, "onDownloadStatusChanged bad id: ", key, gameItem.getId());
                    return false;
                }
                // With an Activity context, the fallback dialog is shown and the method returns
                // true; otherwise, with no network, a toast is shown and it returns true; in every
                // other case, including a caught exception, it returns false.
                if (mContext instanceof Activity) {
                    Log.d(LOG_TAG, "onDownloadStatusChanged startDownloadFailsafe");
                    MultiActivityListUtil.showDownloadFailsafeDialog((Activity)mContext, gameItem.getIconPath());
                    Log.d(LOG_TAG, "onDownloadStatusChanged did startDownloadFailsafe");
                    return true;
                } else if (!NetworkUtil.isNetworkConnected()) {
                    Log.w(LOG_TAG, "onDownloadStatusChanged no net conn");
                    ToastUtil.showToast(R.string.no_network_status, android.widget.Toast.LENGTH_SHORT);
                    Log.d(LOG_TAG, "onDownloadStatusChanged did showToast");
                    return true;
                }

            } catch (Throwable cause) {
                Log.w(LOG_TAG, "onDownloadStatusChanged err: ", cause);
            }
        }
        return false;
    }

    @Override
    public void onRetryDownload(ApkDownloadHelper downloader, long downloadId, String uri) {
        refreshDownloadStatus();
    }

    public void refreshDownloadStatus() {
        if (childItems == null || childItems.isEmpty()) {
            Log.w(LOG_TAG, "updateDownStatus null or empty items");
            return;
        }
        try {
            // Only the game_center group is refreshed; a failure on one item is ignored so the
            // remaining items are still updated.
            List<? extends PlayItem> items = getChildList(R.string.game_center);
            if (items == null || items.isEmpty()) {
                Log.w(LOG_TAG, "updateDownStatus null or empty group items");
                return;
            }
            for (PlayItem item : items) {
                try {
                    GameItem gameItem = (GameItem)item;
                    int status = ApkDownloadHelper.getDownloadState(mContext, gameItem.getPackageName(), null);
                    statusById.put(gameItem.getId(), status);
                } catch (Exception ignored) {
                }
            }
            // notifyDataSetChanged has to run on the main thread, so a call from any other thread
            // posts GameListRefreshTask instead.
            if ((Thread.currentThread() != Looper.getMainLooper().getThread())) {
                ThreadPool.postToMainThread(new GameListRefreshTask(this));
            } else {
                notifyDataSetChanged();
            }
        } catch (Throwable cause) {
            Log.w(LOG_TAG, "updateDownStatus err: ", cause);
        }
    }

    public void registerEventListener() {
        // Subscribes only when a groupId is present, matching the room-dependent content.
        if (hasGroupId()) {
            EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
            eventCenter.addListener(this, eventNames);
        }
    }

    public void unregisterEventListener() {
        try {
            // Any exception from the service lookup or from removing the listener is ignored.
            EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
            eventCenter.removeListener(eventNames, this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTPFEvent(String type, int what, int arg1, int arg2, Object msg) {
        // Only what value 14 on this topic triggers a redraw, and the redraw is always posted to
        // the main thread, even when the call is already on it.
        if ("topic_talk_room_game".equals(type)) {
            switch (what) {
            case 14:
                ThreadPool.postToMainThread(new GameListRefreshTask2(this));

                break;
            }
        }
    }
}
