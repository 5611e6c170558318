/*
 * A game list built on MultiSubActivity. Items of data type 1 from the play engine are split into
 * a play group, for games with a launch URI, and a download group. They are shown through a
 * TalkRoomGameAdapter that also tracks download state. Item clicks open the play or detail screen,
 * or start an install or download from the enter button. A data-set event re-reads the engine and
 * hands the list to dispatchData, while needRefresh and loadData rebuild the grouping and the
 * adapter. When opened with the post-finish extra set, the top bar shows a tip banner whose right
 * text closes the screen.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.multi.util.MultiActivityListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.TalkRoomGameAdapter;
import unnamed.GameItem;
import unnamed.MultiPlayEngine;
import unnamed.PlayItem;
import unnamed.MultiGroupListAdapter;

public class MultiGameActivity extends MultiSubActivity {
    private List<Integer> itemIds = new ArrayList<>();
    /**
     * Holds the group ids and each group's items as updateGroupItems fills them. needRefresh swaps
     * in new instances instead of clearing these.
     */
    private Map<Integer, List<? extends PlayItem>> childItemsMap = new HashMap<>();
    private TalkRoomGameAdapter downloadAdapter;

    public static Intent createIntent() {
        return createIntentWithPostFinish(true);
    }

    public static Intent createIntentWithPostFinish(boolean flag) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, MultiGameActivity.class);
        // The extra stores the negation of flag. createIntent passes true, which stores false, so
        // initTipBanner skips the banner. Passing false stores true and turns the banner on.
        intent.putExtra("extra_on_post_parent_activity_finish", !flag);
        return intent;
    }

    private void startGameDetailActivity(GameItem game, boolean b) {
        Log.d(tag, "startGameDetailActivity item: ", game, " installed: ", b);
        if (game == null) {
            Log.w(tag, "startGameDetailActivity null item");
        } else if (b) {
            // Play opens are counted under one stat key when the package name matches this fixed
            // string and under another key otherwise. The detail path counts nothing.
            if ("com.tencent.pb".equals(game.getPackageName())) {
                StatReporter.addCount(607, 3, 1);
            } else {
                StatReporter.addCount(613, 3, 1);
            }
            startActivity(MultiGamePlayActivity.createIntent(game.getId()));
        } else {
            startActivity(MultiGameDetailActivity.createIntent(game.getId()));
        }
    }

    @Override
    protected int getDataType() {
        return 1;
    }

    @Override
    protected List<Integer> getGroupIds() {
        // The list order sets the group order, play first and then download. getGroupId maps each
        // item to one of these same string ids.
        ArrayList<Integer> l = new ArrayList<>();
        l.add(R.string.multi_game_play);
        l.add(R.string.multi_game_download);
        return l;
    }

    @Override
    protected int getGroupId(final PlayItem item) {
        return ((GameItem) item).hasLaunchUri() ? R.string.multi_game_play
                : R.string.multi_game_download;
    }

    private TopBarView topBarView;
    @Override
    public void onClick(View v) {
        // Only the banner's right text is handled. topBarView is set only when the banner was
        // shown, so other clicks do nothing.
        if (topBarView != null && v == topBarView.getRightText()) {
            MultiActivityListUtil.setRedPointShown(1, true);
            finish();
            // The exit animation pairs with the zoom-in applied when the banner appears.
            overridePendingTransition(0, R.anim.zoomout);
        }
    }

    private void initTipBanner() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean b = false;
            // Any exception while reading the extra leaves b false, so no banner is shown.
            try {
                b = intent.getBooleanExtra("extra_on_post_parent_activity_finish", false);
            } catch (Exception e) {
            }
            if (b) {
                topBarView = (TopBarView) findViewById(R.id.top_bar);
                if (topBarView != null) {
                    topBarView.setTopBarToStatus(1,
                                                 -1, getString(R.string.smart_remote_tip),
                                                 getString(getTitleResId()), this);
                }
                overridePendingTransition(R.anim.zoomin, 0);
            }
        }
    }

    @Override
    protected boolean onItemLongPress(View v, PlayItem data) {
        // Only type 1 items are handled. Nulls and other types return false, so the event stays
        // unconsumed.
        if (v == null || data == null || 1 != data.getType()) {
            Log.w(tag, "onChildItemClick bad item");
            return false;
        }
        GameItem item = (GameItem) data;
        Log.d(tag, "onChildItemClick packageName: ", item.getPackageName(), " title: ", item.getTitle());
        switch (v.getId()) {
            // Tapping the row opens the play screen when the item has a URL and the detail screen
            // otherwise. Tapping the status image always opens play.
            case R.id.multi_child_item:
                if (item.hasLaunchUri()) {
                    startGameDetailActivity(item, true);
                } else {
                    startGameDetailActivity(item, false);
                }
                return true;
            case R.id.multi_player_doing:
                startGameDetailActivity(item, true);
                return true;
            case R.id.multi_player_enter: { // download clicked
                // A true return is treated as no connection, and the click is consumed without
                // further action.
                if (NetworkUtil.showNetworkWarnDialog(this)) {
                    Log.d(tag, "onChildItemClick no conn, ignored");
                    return true;
                }
                boolean installed = false;
                int status = downloadAdapter.getDownloadStatus(item);
                // Status 8 tries an install first. A failed install shows a toast and falls
                // through to starting a download.
                if (8 == status) {
                    if (MultiActivityListUtil.installApk(item.getId(), item.getPackageName())) {
                        installed = true;
                    } else {
                        ToastUtil.showToastRes(R.string.installFailed, 0);
                    }
                }
                if (!installed) {
                    int id = item.getId();
                    boolean ok = MultiActivityListUtil.startApkDownload(1, id,
                                                 downloadAdapter.getDownloader(id), downloadAdapter, false);
                    if (ok) {
                        // The button is disabled once a download starts. The waiting label is set
                        // only when the status was not 8, and a view that is not a TextView is
                        // caught and logged.
                        v.setEnabled(false);
                        try {
                            TextView tv = (TextView) v;
                            if (8 != status) {
                                tv.setText(R.string.download_state_waiting);
                            }
                        } catch (Exception e) {
                            Log.w(tag, "onChildItemClick tv.setText err: ", e);
                        }
                    }
                }
                return true;
            }
        }
        // Any other view id is also consumed without action.
        return true;
    }

    @Override
    protected boolean needRefresh(List<PlayItem> data) {
        // The grouping is built into new collections, and the adapter is recreated over them. The
        // method always returns true, requesting a refresh.
        List<Integer> itemIds0 = new ArrayList<>();
        Map<Integer, List<? extends PlayItem>> childItemsMap0 = new HashMap<>();
        updateGroupItems(itemIds0, childItemsMap0, data);
        this.itemIds = itemIds0;
        this.childItemsMap = childItemsMap0;
        downloadAdapter = new TalkRoomGameAdapter(this, itemIds, childItemsMap, null);
        return true;
    }

    @Override
    protected MultiGroupListAdapter createAdapter() {
        // Reuses the adapter from loadData or needRefresh, and only builds one over the current
        // collections when none exists.
        if (downloadAdapter == null) {
            downloadAdapter = new TalkRoomGameAdapter(this, itemIds, childItemsMap, null);
        }
        return downloadAdapter;
    }

    @Override
    protected void loadData() {
        List<PlayItem> items = MultiPlayEngine.getInstance().getItemsByType(getDataType());
        // Unlike needRefresh, this fills the existing collections in place, then replaces the
        // adapter before super.loadData runs.
        updateGroupItems(itemIds, childItemsMap, items);
        downloadAdapter = new TalkRoomGameAdapter(this, itemIds, childItemsMap, null);
        super.loadData();
    }

    @Override
    protected int getTitleResId() {
        return R.string.game_list_title;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTipBanner();
        setEmptyView(R.drawable.empty_view_multi_game, R.string.multi_game_no_data);
        setEmptyText(R.string.multi_no_game_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears red point 1, which closing through the banner sets again.
        MultiActivityListUtil.setRedPointShown(1, false);
        if (downloadAdapter != null) {
            // Download states are re-read each time the screen resumes, once an adapter exists.
            downloadAdapter.refreshDownloadStatus();
        }
    }

    @Override
    public void onTPFEvent(String topic, int type, int arg1, int arg2, Object obj) {
        // Types 2000 and 2001 of the data-set topic re-read the type 1 items. Every other event
        // goes to the base class.
        if ("TOPIC_MULTI_PALY_DATA_SET".equals(topic) && 
                (2000 == type || 
                2001 == type)) {
            List<PlayItem> data = MultiPlayEngine.getInstance().getItemsByType(getDataType());
            dispatchData(data);
        } else {
            super.onTPFEvent(topic, type, arg1, arg2, obj);
        }
    }
}
