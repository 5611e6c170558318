package com.tencent.pb.msg.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;

import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ConfigFactory;
import unnamed.ConvManager;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.FavoriteCacheHelper;
import unnamed.FavoriteClickListener;
import unnamed.FavoriteInputListener;
import unnamed.FavoriteMsg;
import unnamed.FavoriteMsgAdapter;
import unnamed.FavoriteMsgHandler;
import unnamed.ItemActionCallback;
import unnamed.ItemActionListener;
import unnamed.ConversationMsgEngine;
import unnamed.MsgRange;
import unnamed.MsgTextFormatter;
import unnamed.PrimaryMenuClickListener;
import unnamed.SecondaryMenuClickListener;
import unnamed.ServiceLocator;
import unnamed.SmartCalendarConfig;
import unnamed.EventListener2;
import unnamed.DimenConfig;

/**
 * Favorite-message list. The choose_favoritemsg extra selects choose mode. Network events with
 * status 2 reload the list.
 */
public class FavoriteMsgListActivity extends SuperActivity implements EventListener2 {

    private TopBarView topBar;
    private ListEmptyView emptyView;
    private SuperListView listView;

    // 用于强制刷新的计数
    private int changeCount;

    private EventCenter eventCenter;
    private FavoriteMsgAdapter adapter;

    private MsgRange highlight;
    private long targetMsgId;
    private ConvManager favoriteManager;

    private FavoriteMsg selectedMsg;
    private FavoriteMsg initialMsg;

    private boolean chooseMode = false;

    private boolean scrolled = false;
    private Handler handler = new FavoriteMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readChooseMode runs before setupTopBar, whose buttons depend on chooseMode. findViews
        // must precede the adapter setup.
        super.onCreate(savedInstanceState);

        // 初始化chooseMode
        readChooseMode();

        setContentView(R.layout.activity_favorite_msg_list);

        findViews();
        setupTopBar();

        favoriteManager = ConversationMsgEngine.getInstance();

        // 创建adapter
        adapter = new FavoriteMsgAdapter(this);
        listView.setAdapter(adapter);
        adapter.setActionListener(adapterListener);

        // 缓存最初进入收藏夹的msg
        initialMsg = favoriteManager.getLatestFavorite();

        // 加载数据
        refreshMessages();

        // 注册消息
        eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        // The event center may be absent. onDestroy unregisters only when it was found.
        if (eventCenter != null) {
            eventCenter.register(this, new String[] {
                    "topic_network_event"
            });
        }

        // With a search highlight, message 1 goes to the handler after 1000 ms and flush is
        // skipped. Otherwise data is flushed right away.
        if (hasSearchHighlight()) {
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // 同步数据
            favoriteManager.flush();
        }

    }

    @Override
    protected void onDestroy() {
        if (DialogUtil.isDialogShowing()) {
            DialogUtil.dismissDialog();
        }
        if (eventCenter != null) {
            eventCenter.unregister(new String[] {
                    "topic_network_event"
            }, this);
        }

        // The cache is cleared only after exactly one network refresh. It is cleared then if the
        // latest favorite changed rowId or modifyDate, or if either message is null. Counts of 0
        // or 2 and up keep the cache.
        if (1 == changeCount) {
            FavoriteMsg curMsg = ConversationMsgEngine.getInstance().getLatestFavorite();
            if (curMsg != null && initialMsg != null) {
                if (initialMsg.rowId != curMsg.rowId ||
                        initialMsg.modifyDate != curMsg.modifyDate) {
                    FavoriteCacheHelper.getInstance().clearCache();
                }
            } else {
				// curMsg or initialMsg is null
                FavoriteCacheHelper.getInstance().clearCache();
            }
        }
        // super runs last, after the dialog is dismissed and events are unregistered.
        super.onDestroy();
    }

    private void readChooseMode() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            chooseMode = mBundle.getBoolean("choose_favoritemsg", false);
        }
    }

    private void findViews() {
        listView = (SuperListView) findViewById(R.id.favorite_msg_list);
        emptyView = (ListEmptyView) findViewById(R.id.empty_view);
    }

    private void setupTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        // The write-message button appears only outside choose mode.
        if (!chooseMode) {
            topBar.setTopBarToStatus(1, R.drawable.top_bar_bg, R.drawable.top_bar_write_message_btn, -1, -1, null,
                    null, getString(R.string.menu_favorite_msg), null,
                    topBarListener);
        } else {
            topBar.setTopBarToStatus(1, R.drawable.top_bar_bg, -1, -1, -1, null,
                    null, getString(R.string.menu_favorite_msg), null,
                    topBarListener);
        }
    }

    private final View.OnClickListener topBarListener = new FavoriteClickListener(
            this);

    @Override
    public void onTPFEvent(String eventName, int eventCode, int subCode, int data, Object obj) {
        super.onTPFEvent(eventName, eventCode, subCode, data, obj);
        if ("topic_network_event".equals(eventName)) {
            if (eventCode == 5) {
                // obj is read as a decimal string.
                int status = Integer.parseInt((String) obj);
                if (status == 2) {
                    refreshMessages();
                    changeCount++;
                }
            }
        }
    }

    private void refreshMessages() {
        List<FavoriteMsg> newMsgs = favoriteManager.getItems();
        updateEmptyView(newMsgs);
        // Items are set before highlightTarget, because it looks the target up through the
        // adapter.
        if (hasSearchHighlight()) {
            adapter.setItems(newMsgs);
            highlightTarget(newMsgs);
        } else {
            adapter.setItems(newMsgs);
        }
    }

    private void updateEmptyView(List<FavoriteMsg> msgs) {
        if (emptyView != null) {
            // A null or empty list shows the empty view.
            if (msgs == null || msgs.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs CONV_ID -100, a positive MSG_ID, MSG_CONTENT, and both offsets present (-1 means
     * absent). Each call re-reads the intent and sets highlight and targetMsgId again.
     */
    private boolean hasSearchHighlight() {
        boolean needHighlight = false;
        long convId = getIntent().getLongExtra("CONV_ID", -1);
        long msgId = getIntent().getLongExtra("MSG_ID", -1);
        if (convId == -100 && msgId > 0) {
            String content = getIntent().getStringExtra("MSG_CONTENT");
            int offset = getIntent().getIntExtra("MSG_OFFSET", -1);
            int matchLen = getIntent().getIntExtra("MSG_MATCHLEN", -1);
            if (content != null && offset != -1 && matchLen != -1) {
                highlight = new MsgRange();
                highlight.setKey(content);
                highlight.setEnd(matchLen);
                highlight.setStart(offset);
                targetMsgId = msgId;
                needHighlight = true;
            }
        }

        return needHighlight;
    }

    /**
     * Formats the target item's content with the match range. It then scrolls to the target once;
     * scrolled blocks later scrolls even after hasSearchHighlight resets the fields.
     */
    private void highlightTarget(List<FavoriteMsg> items) {
        if (highlight == null || targetMsgId <= 0 || items == null) {
            return;
        }

		DimenConfig dimens = DimenConfig.getInstance();
        // Twice the scaled caption size, e.g. a caption scaling to 12 gives 24.
        int tagHeight = (int) (dimens.scaleFont(dimens.textSizeCaption) * 2);

		for (int i = 0; i < items.size(); ++i) {
            if (targetMsgId == items.get(i).rowId) {

				// The Alt formatter is used when smart calendar is disabled.
				if (false == SmartCalendarConfig.getInstance().isEnabled()) {
					MsgTextFormatter.parseLinkifyContentAlt(items.get(i), highlight,
							tagHeight);
				} else {
					MsgTextFormatter.parseLinkifyContent(items.get(i), highlight,
							tagHeight);
				}

                items.get(i).contentParsed = true;
                break;
            }
        }

        int pos = adapter.findPosition(targetMsgId);
        int headerCount = listView.getHeaderViewsCount();
        if (pos >= 0 && !scrolled) {
            adapter.setHighlightId(targetMsgId);
            highlight = null;
            targetMsgId = -1;
            scrolled = true;
            // Header views shift positions, e.g. adapter position 3 with 1 header selects row 4.
            listView.setSelection(pos + headerCount);
        }
    }

    /**
     * show dialog to add/edit text message.
     * @param msg the msg to be edited, it is null if to add a new msg.
     */
    private void showMessageDialog(final FavoriteMsg msg) {
        String title = null;
        String text = null;
        if (msg == null) {
            title = getString(R.string.menu_favorite_msg_write);
        } else {
            title = getString(R.string.menu_favorite_msg_edit);
            text = msg.content.toString();
        }

        DialogUtil.showEditDialog(this, title, null, text, -1, 4,
                R.string.cancel, R.string.send, -1, false, new FavoriteInputListener(this, msg), null);

    }

    private ItemActionListener adapterListener = new ItemActionCallback(this);

    private void forwardMessage(FavoriteMsg msg) {
        String content = msg.content.toString();
        favoriteManager.exportNumbers(this, null, content);
    }

    private DialogInterface.OnClickListener confirmListener = new PrimaryMenuClickListener(this);

    private DialogInterface.OnClickListener cancelListener = new SecondaryMenuClickListener(this);

    private void showGuideTips() {
        // Shown at most once per install: the flag is cleared before the dialog opens, and only
        // when an account is bound.
        if (WxAccountManager.isAccountBound() &&
                ConfigFactory.getInstance().getSettingsConfig()
                        .getBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", true)) {
            ConfigFactory.getInstance().getSettingsConfig()
                    .setBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", false);
            DialogUtil.showOkDialogLite(FavoriteMsgListActivity.this,
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.menu_favorite_msg_guidetips_title),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.menu_favorite_msg_guidetips_content),
                    null,
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.I_know), null, true);
        }
    }

    /**
     * Static accessors for the listener and handler classes that hold this activity.
     */
    public static ConvManager getFavoriteManager(FavoriteMsgListActivity activity) {
        return activity.favoriteManager;
    }

    public static DialogInterface.OnClickListener getConfirmListener(FavoriteMsgListActivity activity) {
        return activity.confirmListener;
    }

    public static boolean isChooseMode(FavoriteMsgListActivity activity) {
        return activity.chooseMode;
    }

    public static void forwardMessageFor(FavoriteMsgListActivity activity, FavoriteMsg msg) {
        activity.forwardMessage(msg);
    }

    public static void showMessageDialogFor(FavoriteMsgListActivity activity, FavoriteMsg msg) {
        activity.showMessageDialog(msg);
    }

    public static void refreshMessagesOf(FavoriteMsgListActivity activity) {
        activity.refreshMessages();
    }

    public static void showGuideTipsOf(FavoriteMsgListActivity activity) {
        activity.showGuideTips();
    }

    public static DialogInterface.OnClickListener getCancelListener(FavoriteMsgListActivity activity) {
        return activity.cancelListener;
    }

    public static FavoriteMsg getSelectedMsg(FavoriteMsgListActivity activity) {
        return activity.selectedMsg;
    }

    public static FavoriteMsg setSelectedMsg(FavoriteMsgListActivity activity, FavoriteMsg msg) {
        activity.selectedMsg = msg;
        return msg;
    }

    public static SuperListView getListView(FavoriteMsgListActivity activity) {
        return activity.listView;
    }
}
