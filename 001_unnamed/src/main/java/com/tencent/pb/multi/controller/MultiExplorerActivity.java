/*
 * A menu screen listing play categories as DetaillistItem rows. Each row has an unread badge whose
 * count is saved per view id in the settings config. onCreate registers for the play topics, asks
 * the play engine to load its list, then scans the item container, indexing each DetaillistItem by
 * id and restoring its saved badge. onStart recomputes the custom-video badge from the group
 * engine. onResume shows an empty view prompting a bind when no account is bound or no Wx account
 * exists, and hides it otherwise. A badge event is applied directly on the main thread, or
 * otherwise wrapped in a MultiExplorerRunnable and given to ThreadPool.post.
 */
package com.tencent.pb.multi.controller;

import unnamed.ConfigFactory;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.ListEmptyView;

import unnamed.DensityUtil;
import unnamed.ThreadPool;
import unnamed.WxAccountManager;
import unnamed.MultiExplorerRunnable;
import unnamed.MultiPlayEngine;
import unnamed.TvGroupEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;

public class MultiExplorerActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Both topics are added in onCreate and removed in onDestroy, using this same array.
     */
    protected static final String[] topicEvents = {
            "TOPIC_MULTI_PALY_DATA_SET", "TOPIC_MULTI_PLAY"};

    private ListEmptyView emptyView = null;
    /**
     * Keyed by view id and filled only in initViews. A badge event arriving before that finds no
     * row and is only logged.
     */
    private SparseArray<DetaillistItem> detailItems = new SparseArray<>();

    private void initViews() {
        setContentView(R.layout.multi_explorer_list);

        initTopBarView(R.id.top_bar, R.string.mul_collect_vp_title);

        emptyView = (ListEmptyView) findViewById(R.id.empty_view);

        ViewGroup itemContainer = (ViewGroup) findViewById(R.id.item_container);
        int size = itemContainer.getChildCount();
        // Only direct children are scanned, so a row nested deeper gets no badge or click handling
        // from this screen.
        for (int i = 0; i != size; i++) {
            View view = itemContainer.getChildAt(i);
            if (view instanceof DetaillistItem) {
                int viewId = view.getId();
                DetaillistItem item = (DetaillistItem) view;
                Log.d("multi:MultiExplorerActivity", "id: ", viewId, " item: ", item.getTitleText());
                detailItems.put(viewId, item);

                view.setOnClickListener(this);

                // The key joins a fixed prefix with the view id. A row never saved reads 0, which
                // means an empty badge.
                int show = ConfigFactory.getInstance().getSettingsConfig().getInt("multi_play_item_id#" + viewId, 0);
                markRedPoint(viewId, show);
            }
        }
    }

    private void markRedPoint(int itemId, int show) {
        Log.d("multi:MultiExplorerActivity", "markRedPoint itemId: ", itemId, ", show: ", show);
        DetaillistItem item = detailItems.get(itemId);
        if (item == null) {
            Log.w("multi:MultiExplorerActivity", "null item, bad itemId: ", itemId);
        } else {
            // Every call writes the count back to config, so the badge survives until this screen
            // is opened again.
            item.setUnreadCount(show);
            ConfigFactory.getInstance().getSettingsConfig().setInt("multi_play_item_id#" + itemId, show);
        }
    }

    private void startMultiSubActivity(int itemId, Intent intent) {
        if (intent == null) {
            Log.w("multi:MultiExplorerActivity", "startMultiSubActivity null intent");
        } else {
            // Opening a row clears its badge, in config too, before the sub-screen starts. A null
            // intent leaves the badge as it was.
            markRedPoint(itemId, 0);
            startActivity(intent);
        }
    }

    /**
     * Static entry that exposes the private markRedPoint to code holding the activity.
     */
    public static void markRedPoint(MultiExplorerActivity activity, int itemId, int show) {
        activity.markRedPoint(itemId, show);
    }

    @SuppressLint("ResourceAsColor")
    private void updateEmptyView() {
        // The checks run in order. With no bound account the view offers the bind link. A bound
        // account without a Wx account gets the Wx link, and with both the empty view is hidden.
        boolean r = WxAccountManager.isAccountBound();
        if (!r) {
            emptyView.setImage(R.drawable.no_internet);
            emptyView.setImageViewVisible(true);
            emptyView.setText(R.string.multi_account_unbind_title);
            emptyView.setSubText(R.string.multi_account_unbind_subtitle);
            // This branch uses the background variant of the link and skips refreshLayout, unlike
            // the Wx branch below.
            emptyView.setLinkTextWithBackground(getResources().getString(
                            R.string.bind_qq_right_now), this, R.drawable.multi_bid_weixin_bg);
            emptyView.setLinkTextSize(16);
            emptyView
                    .setLinkTextBackground(R.drawable.bg_button_confirm);
            emptyView.setLinkTextPadding(DensityUtil.dip2px(18), 0,
                    DensityUtil.dip2px(18), 0);
            emptyView.setLinkTextColor(R.color.white);
            return;
        }

        r = WxAccountManager.hasWxAccount();
        if (!r) {
            emptyView.setImage(R.drawable.no_internet);
            emptyView.setImageViewVisible(true);
            emptyView.setText(R.string.multi_account_unbind_title);
            emptyView.setSubText(R.string.multi_weixin_unbind_subtitle);
            emptyView.setLinkText(getResources().getString(
                            R.string.multi_bind_weixin_now), this);
            emptyView.setLinkTextSize(16);
            emptyView
                    .setLinkTextBackground(R.drawable.bg_button_confirm);
            emptyView.setLinkTextPadding(DensityUtil.dip2px(18), 0,
                    DensityUtil.dip2px(18), 0);
            emptyView.setLinkTextColor(R.color.white);
            emptyView.refreshLayout();
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    private void handleEmptyViewClick() {
        // Follows the same order as updateEmptyView, so a click matches the prompt shown. With
        // both accounts present it does nothing.
        if (!WxAccountManager.isAccountBound()) {
            PhoneBookUtils.checkWxBindMobile(this);
        } else if (!WxAccountManager.hasWxAccount()) {
            PhoneBookUtils.startBindMobileActivity(this, 0, true, false);
        }
    }

    private void preload() {
        Log.v("multi:MultiExplorerActivity", "preload");
        MultiPlayEngine.getInstance().requestPlayDataList();

        Log.v("multi:MultiExplorerActivity", "did preload");
    }

    private void registerEventListener() {
        Log.d("multi:MultiExplorerActivity", "registerEventListener");
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.addEventListener(this, topicEvents);
    }

    private void unregisterEventListener() {
        Log.d("multi:MultiExplorerActivity", "unregisterEventListener");
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.removeEventListener(topicEvents, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dl_collect_vp:
                startMultiSubActivity(id, MultiGameActivity.createIntent());
                break;
            case R.id.dl_diy_video:
                startMultiSubActivity(id, MultiTvActivity.createIntent());
                // Also resets group-engine flag 2, the flag onStart checks before showing the
                // invited count.
                TvGroupEngine.resetUnreadRedShow(2);
                break;
            case R.id.empty_view:
                handleEmptyViewClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before preload means an event raised while the request is made already
        // reaches this activity.
        registerEventListener();
        preload();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, the reverse of the order in onCreate.
        unregisterEventListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateEmptyView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The custom-video badge shows the invited count only while flag 2 is set, and 0
        // otherwise. It replaces the saved value at every start.
        int show = 0;
        if (TvGroupEngine.isUnreadRedShow(2)) {
            show = TvGroupEngine.getInstance().getInvitedCount();
        }
        markRedPoint(R.id.dl_diy_video, show);
    }

    @Override
    public void onTPFEvent(final String messageTopic, final int type1, final int arg1, final int arg2, final Object obj) {
        if ("TOPIC_MULTI_PLAY".equals(messageTopic)) {
            switch (type1) {
                case 1001:
                    // arg1 carries the row's view id and arg2 the badge count, in the order
                    // markRedPoint takes them.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        markRedPoint(arg1, arg2);
                    } else {
                        ThreadPool.post(new MultiExplorerRunnable(this, arg1, arg2));
                    }
                    // A handled 1001 event returns here and never reaches super. Other types of
                    // this topic fall through to it.
                    return;
            }
        } else if ("topic_wxacctount_account_success".equals(messageTopic)) {
            // The account-success topic is not in topicEvents. It refreshes the prompt and reloads
            // the play list, then still goes on to super.
            updateEmptyView();
            preload();
        }

        // Every event not returned above is also passed to the base class.
        super.onTPFEvent(messageTopic, type1, arg1, arg2, obj);
    }
}
