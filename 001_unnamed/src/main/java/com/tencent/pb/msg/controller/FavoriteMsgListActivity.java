/*
 * Shows the favorite messages held by ConversationMsgEngine in a list with a write button. Tapping
 * a row either returns its text (choose mode) or offers forward, edit and delete dialogs, which
 * route back through selectedMsg. A search launch carrying CONV_ID -100 and match extras
 * highlights and scrolls to one message, and delays the favorite sync by a second. Network status
 * events reload the list and count the reloads. onDestroy uses that count and the favorite seen on
 * entry to decide whether to clear the engine's favorite data.
 */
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
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.FavoriteMsg;
import unnamed.ConversationMsgEngine;
import unnamed.MsgText;
import unnamed.MsgTextFormatter;
import unnamed.ServiceLocator;
import unnamed.FeatureSwitch;
import unnamed.EventListener2;
import unnamed.DimenConfig;
import unnamed.InputCallback;

public class FavoriteMsgListActivity extends SuperActivity implements EventListener2 {

    private TopBarView topBar;
    private ListEmptyView emptyView;
    private SuperListView listView;

    // 用于强制刷新的计数
    private int changeCount;

    /**
     * Looked up from ServiceLocator; when absent, network events are never received and unregister
     * is skipped.
     */
    private EventCenter eventCenter;
    private FavoriteMsgAdapter adapter;

    /**
     * Match text, offset and length built by hasSearchHighlight. Cleared after the first
     * successful scroll.
     */
    private MsgText highlight;
    /**
     * Row id of the message to highlight; -1 after the first successful scroll.
     */
    private long targetMsgId;
    private ConversationMsgEngine favoriteManager;

    /**
     * The row whose options dialog is open. The delete dialog reads it, and a delete sets it back
     * to null.
     */
    private FavoriteMsg selectedMsg;
    /**
     * Latest favorite when the screen opened; onDestroy compares it with the latest favorite at
     * exit.
     */
    private FavoriteMsg initialMsg;

    private boolean chooseMode = false;

    /**
     * Makes the highlight scroll happen only once even though refreshMessages runs again.
     */
    private boolean scrolled = false;
    private Handler handler = new FavoriteMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化chooseMode
        readChooseMode();

        setContentView(R.layout.activity_favorite_msg_list);

        findViews();
        // Relies on chooseMode having been read from the extras in the line above.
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
        if (eventCenter != null) {
            eventCenter.register(this, new String[] {
                    "topic_network_event"
            });
        }

        // Besides answering, this call fills highlight and targetMsgId from the intent.
        if (hasSearchHighlight()) {
            // Message 1 is handled by FavoriteMsgHandler, which starts the sync after 1000 ms.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // 同步数据
            favoriteManager.startFavoriteSync();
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

        // The comparison runs only when exactly one network reload happened; zero or two or more
        // reloads leave the data alone.
        if (1 == changeCount) {
            FavoriteMsg curMsg = ConversationMsgEngine.getInstance().getLatestFavorite();
            if (curMsg != null && initialMsg != null) {
                // For example, an entry favorite with rowId 5 and a latest one with rowId 7 clears
                // the data; the same rowId and date keeps it.
                if (initialMsg.rowId != curMsg.rowId ||
                        initialMsg.date != curMsg.date) {
                    ConversationMsgEngine.getInstance().clearFavoriteData();
                }
            } else {
				// curMsg or initialMsg is null
                ConversationMsgEngine.getInstance().clearFavoriteData();
            }
        }
        super.onDestroy();
    }

    private void readChooseMode() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A missing extra or Bundle leaves chooseMode false.
            chooseMode = mBundle.getBoolean("choose_favoritemsg", false);
        }
    }

    private void findViews() {
        listView = (SuperListView) findViewById(R.id.favorite_msg_list);
        emptyView = (ListEmptyView) findViewById(R.id.empty_view);
    }

    private void setupTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        // The write button appears only outside choose mode, so FavoriteClickListener's add path
        // is reachable only there.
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
                // The event object must be a String holding a decimal number; anything else throws
                // here.
                int status = Integer.parseInt((String) obj);
                if (status == 2) {
                    refreshMessages();
                    // Counted only after the reload, and only for status 2; onDestroy depends on
                    // this count.
                    changeCount++;
                }
            }
        }
    }

    private void refreshMessages() {
        List<FavoriteMsg> newMsgs = favoriteManager.getFavoriteList();
        updateEmptyView(newMsgs);
        // Both branches set the items; the highlight branch then formats and scrolls the target.
        if (hasSearchHighlight()) {
            adapter.setItems(newMsgs);
            highlightTarget(newMsgs);
        } else {
            adapter.setItems(newMsgs);
        }
    }

    private void updateEmptyView(List<FavoriteMsg> msgs) {
        if (emptyView != null) {
            // A null list or an empty list both show the empty view.
            if (msgs == null || msgs.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasSearchHighlight() {
        boolean needHighlight = false;
        long convId = getIntent().getLongExtra("CONV_ID", -1);
        long msgId = getIntent().getLongExtra("MSG_ID", -1);
        // The extras are read again on every call, so after the first scroll a later refresh sets
        // highlight and targetMsgId again and reformats the item, but does not scroll again.
        if (convId == -100 && msgId > 0) {
            String content = getIntent().getStringExtra("MSG_CONTENT");
            int offset = getIntent().getIntExtra("MSG_OFFSET", -1);
            int matchLen = getIntent().getIntExtra("MSG_MATCHLEN", -1);
            // Offset and length of -1 mean missing; any other value, including 0, is accepted.
            if (content != null && offset != -1 && matchLen != -1) {
                highlight = new MsgText();
                highlight.setValue(content);
                highlight.setLength(matchLen);
                highlight.setOffset(offset);
                targetMsgId = msgId;
                needHighlight = true;
            }
        }

        return needHighlight;
    }

    private void highlightTarget(List<FavoriteMsg> items) {
        // Also returns early after a completed scroll, because highlight is then null.
        if (highlight == null || targetMsgId <= 0 || items == null) {
            return;
        }

		DimenConfig dimens = DimenConfig.getInstance();
        // Twice the scaled caption font size, for example a scaled size of 14 gives 28.
        int tagHeight = (int) (dimens.scaleFont(dimens.textSizeCaption) * 2);

		for (int i = 0; i < items.size(); ++i) {
            if (targetMsgId == items.get(i).rowId) {

				// With the feature switch off, the variant that does not link phone numbers is
				// used.
				if (false == FeatureSwitch.getInstance().isEnabled()) {
					MsgTextFormatter.linkifyDraftNoPhone(items.get(i), highlight,
							tagHeight);
				} else {
					MsgTextFormatter.linkifyDraft(items.get(i), highlight,
							tagHeight);
				}

                // Marks the item as already formatted so the linkified content is kept.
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
            // Adds the list's header count to the adapter position; for example, position 3 with
            // one header selects row 4.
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
        // A null msg means a new favorite with no starting text; otherwise the dialog is prefilled
        // with the message content.
        if (msg == null) {
            title = getString(R.string.menu_favorite_msg_write);
        } else {
            title = getString(R.string.menu_favorite_msg_edit);
            text = msg.content.toString();
        }

        // FavoriteInputListener receives the typed text and saves it on the confirm button.
        DialogUtil.showInputDialog(this, title, null, text, -1, 4,
                R.string.cancel, R.string.send, -1, false, new FavoriteInputListener(this, msg), null);

    }

    private ItemActionListener adapterListener = new ItemActionCallback(this);

    private void forwardMessage(FavoriteMsg msg) {
        String content = msg.content.toString();
        // Only the text is forwarded; the null argument is passed to the engine unchanged.
        favoriteManager.forwardMessage(this, null, content);
    }

    private DialogInterface.OnClickListener confirmListener = new PrimaryMenuClickListener(this);

    private DialogInterface.OnClickListener cancelListener = new SecondaryMenuClickListener(this);

    private void showGuideTips() {
        // Shown at most once: the flag is cleared before the dialog opens, and only while an
        // account is bound.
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
     * Static accessors used to reach private state from outside the instance.
     */
    public static ConversationMsgEngine getFavoriteManager(FavoriteMsgListActivity activity) {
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

    /**
     * Returns the message it stored, so the call can be used inline.
     */
    public static FavoriteMsg setSelectedMsg(FavoriteMsgListActivity activity, FavoriteMsg msg) {
        activity.selectedMsg = msg;
        return msg;
    }

    public static SuperListView getListView(FavoriteMsgListActivity activity) {
        return activity.listView;
    }

    /** Told when a favorite row is tapped. */
    interface ItemActionListener {
        void onItemClick(FavoriteMsg msg);
    }

    /** Choose mode hands the tapped text back; otherwise the row's options (forward, edit, delete) open. */
    static final class ItemActionCallback implements ItemActionListener {
        final FavoriteMsgListActivity activity;

        ItemActionCallback(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(FavoriteMsg msg) {
            // A null row is ignored.
            if (msg == null) {
                return;
            }
            if (activity.chooseMode) {
                android.content.Intent data = new android.content.Intent();
                // A null content returns an empty string rather than null.
                data.putExtra("choose_favoritemsg", msg.content != null ? msg.content.toString() : "");
                activity.setResult(RESULT_OK, data);
                activity.finish();
                return;
            }
            // Stored before the options dialog opens, because PrimaryMenuClickListener reads it
            // from the activity.
            activity.selectedMsg = msg;
            DialogUtil.showListDialog(activity, null, activity.getResources().getStringArray(R.array.favorite_msg_options),
                    activity.confirmListener);
        }
    }

    /** The row options: 0 forward, 1 edit, 2 delete (asked first). */
    static final class PrimaryMenuClickListener implements DialogInterface.OnClickListener {
        final FavoriteMsgListActivity activity;

        PrimaryMenuClickListener(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A null selection, for example after a delete, makes every option do nothing.
            FavoriteMsg msg = activity.selectedMsg;
            if (msg == null) {
                return;
            }
            if (which == 0) {
                activity.forwardMessage(msg);
            } else if (which == 1) {
                activity.showMessageDialog(msg);
            } else if (which == 2) {
                // selectedMsg stays set here, so the confirm dialog's listener can still delete
                // it.
                DialogUtil.showOkDialog(activity, activity.getString(R.string.menu_favorite_msg), null,
                        activity.getString(R.string.cancel), activity.getString(R.string.ok), activity.cancelListener, true);
            }
        }
    }

    /** Delete confirmed: the favorite goes and the list is read again. */
    static final class SecondaryMenuClickListener implements DialogInterface.OnClickListener {
        final FavoriteMsgListActivity activity;

        SecondaryMenuClickListener(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE && activity.selectedMsg != null) {
                activity.favoriteManager.removeFavorite(activity.selectedMsg);
                // Cleared after the removal, so a second click does nothing.
                activity.selectedMsg = null;
                activity.refreshMessages();
            }
        }
    }

    /** The write/edit dialog: the confirm button (-2) stores the text as a new or changed favorite. */
    static final class FavoriteInputListener implements InputCallback {
        final FavoriteMsgListActivity activity;
        final FavoriteMsg msg;

        FavoriteInputListener(FavoriteMsgListActivity activity, FavoriteMsg msg) {
            this.activity = activity;
            this.msg = msg;
        }

        @Override
        public void onInput(int which, String text) {
            // Any other button, a null text or whitespace-only text is ignored.
            if (which != -2 || text == null || text.trim().length() == 0) {
                return;
            }
            // When editing, the existing FavoriteMsg is changed in place; only a new one gets the
            // current time as its date.
            FavoriteMsg target = msg;
            if (target == null) {
                target = new FavoriteMsg();
                target.date = System.currentTimeMillis();
            }
            target.content = text;
            // Reset so the changed text is formatted again before display.
            target.contentParsed = false;
            activity.favoriteManager.addFavorite(target);
            activity.refreshMessages();
            // The guide tip follows only the writing of a new favorite, not an edit.
            if (msg == null) {
                activity.showGuideTips();
            }
        }
    }

    /** Top bar: the write button adds a favorite, the rest closes the screen. */
    static final class FavoriteClickListener implements View.OnClickListener {
        final FavoriteMsgListActivity activity;

        FavoriteClickListener(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any other view id, not just a back button, finishes the screen.
            if (v.getId() == R.id.right_image) {
                activity.showMessageDialog(null);
            } else {
                activity.finish();
            }
        }
    }

    /** Message 1: the delayed sync after a search highlight. */
    static final class FavoriteMsgHandler extends Handler {
        final FavoriteMsgListActivity activity;

        FavoriteMsgHandler(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Checks the engine is set, since the message can arrive later than onCreate.
            if (msg.what == 1 && activity.favoriteManager != null) {
                activity.favoriteManager.startFavoriteSync();
            }
        }
    }

    /** The favorites, newest first: their text and date; a tap goes to the action listener. */
    static final class FavoriteMsgAdapter extends android.widget.BaseAdapter {
        final FavoriteMsgListActivity activity;
        private List<FavoriteMsg> items = new java.util.ArrayList<FavoriteMsg>();
        private ItemActionListener actionListener;
        private long highlightId = -1;

        FavoriteMsgAdapter(FavoriteMsgListActivity activity) {
            this.activity = activity;
        }

        void setActionListener(ItemActionListener listener) {
            this.actionListener = listener;
        }

        void setItems(List<FavoriteMsg> items) {
            // A null list becomes an empty one, so getCount and findPosition never see null.
            this.items = items != null ? items : new java.util.ArrayList<FavoriteMsg>();
            notifyDataSetChanged();
        }

        void setHighlightId(long id) {
            this.highlightId = id;
            notifyDataSetChanged();
        }

        /**
         * Linear search over the current items; returns -1 when the id is absent.
         */
        int findPosition(long rowId) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).rowId == rowId) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).rowId;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            android.widget.LinearLayout row = (android.widget.LinearLayout) convertView;
            if (row == null) {
                row = new android.widget.LinearLayout(activity);
                row.setOrientation(android.widget.LinearLayout.VERTICAL);
                // 12 dp in pixels, for example density 2.0 gives 24 px on each side.
                int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new android.widget.TextView(activity));
                row.addView(new android.widget.TextView(activity));
            }
            // Reused rows keep their two TextViews, so only their text and selection are reset
            // here.
            final FavoriteMsg msg = items.get(position);
            ((android.widget.TextView) row.getChildAt(0)).setText(msg.content);
            ((android.widget.TextView) row.getChildAt(1)).setText(unnamed.DateUtil.formatRelativeDate(msg.date));
            // Only the row whose id equals highlightId is shown selected; the default -1 selects
            // none.
            row.setSelected(msg.rowId == highlightId);
            // A new listener on each bind captures this position's message, so recycled rows act
            // on the right item.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemClick(msg);
                    }
                }
            });
            return row;
        }
    }
}
