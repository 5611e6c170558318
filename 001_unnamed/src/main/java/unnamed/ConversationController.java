/*
 * Runs a conversation screen on a panel inflated from a view stub. It reads the intent and loads
 * the conversation from one of three message stores, chosen by isSecureConv and pbType. It
 * restores and saves the input draft, and fills a list adapter with the thread's messages plus
 * timed messages. Events on the "msg_topic" and "msg_conv_evt_topic_caller" topics trigger list
 * refreshes, status updates, option dialogs and menu rebuilds, while popup menus and a select mode
 * with a bottom bar act on the conversation or on the selected messages. Work that must wait for
 * the panel is queued by postWhenReady and flushed when the main handler gets message 1. The
 * nested static classes are the listeners, callbacks and runnables; each holds the controller and
 * calls back into its package-private members.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.controller.MsgPreviewActivity;
import com.tencent.pb.msg.controller.PhoneNumSelectDialogActivity;
import com.tencent.pb.msg.controller.SuperConversationController;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;
import com.tencent.pb.setting.controller.SettingMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with the event center in afterCreate for both topics and unregistered in onDestroy.
 * resetConversation drops only the "msg_topic" registration. The panel's root layout reports soft
 * keyboard changes back to it through the two keyboard callbacks.
 */
public class ConversationController extends SuperConversationController
        implements InputManagerRelativeLayout.SoftKeyboardStatusListener, EventListener2 {
    /**
     * The one view holder of the screen. getViews and getViewHolder both return it, so the
     * superclass and this class read and write the same view references.
     */
    protected ConversationViews views = new ConversationViews();

    @Override
    public SuperConversationController.Views getViews() {
        return getViewHolder();
    }

    /**
     * Filled by bindViews. initView sets the inherited rootView only after binding has finished,
     * so a non-null rootView means every field here is set.
     */
    public static class ConversationViews extends SuperConversationController.Views {
        public SuperListView listView;
        public View listMask;
        public View headerLoading;
        public View headerView;
        public View footerLoading;
        public TopBarView topBar;
        public BottomSelectTabView bottomTab;
        public View inputBar;
    }

    /**
     * Created once in initView and given to the list there. Most methods dereference it without a
     * null check, so they need initView to have run.
     */
    MsgListAdapter adapter;
    /**
     * Search state set as a side effect of isJumpFromSearch. highlightMessage uses it once and
     * then resets searchHighlight to null and highlightMsgId to -1, so later refreshes take the
     * normal path.
     */
    private MsgText searchHighlight;
    /**
     * The message currently linkified with the search match. initMsgList and clearState re-linkify
     * it without the match and drop the reference.
     */
    private MsgItem highlightMsg;
    private long highlightMsgId;
    EventCenter mEventCenter;
    Conversation conversation;
    /**
     * The message whose option dialog is open. MsgOptionClickListener and MmsOptionClickListener
     * read it, and OptionCancelListener clears it.
     */
    MsgItem pendingMsg;
    PopupMenuWindow.MenuItem[] convMenuItems = null;
    PopupMenuWindow convMenu;
    PopupMenuWindow.MenuItem[] contactMenuItems = null;
    PopupMenuWindow contactMenu;
    private PopupMenuWindow.MenuItem[] groupMenuItems = null;
    private PopupMenuWindow.MenuItem[] msgMenuItems = null;
    PopupMenuWindow msgMenu;
    PopupMenuWindow groupMenu;
    /**
     * Anchor of the scroll position: the id of the message on top, plus its pixel offset in
     * scrollTopOffset. Both are written by saveScrollPosition and read by doRefreshMsgList and
     * ScrollRestoreRunnable; null means there is no anchor.
     */
    Long scrollTopMsgId = null;
    private int scrollTopOffset = 0;
    /**
     * The MMS handed to sendMms. Request code 6 in onActivityResult and SimChoiceListener later
     * add the chosen recipients to it.
     */
    MsgItem pendingMms = null;
    /**
     * Both are one-shot flags. doRefreshMsgList resets each one when a non-forced refresh consumes
     * it.
     */
    boolean keepScrollPosition = false;
    boolean restoreScroll = false;
    /**
     * 30 dp in pixels. saveScrollPosition uses it as the offset when no row view is found, and
     * doRefreshMsgList shifts the list up by it when keepScrollPosition is set.
     */
    private int topOffset = DensityUtil.dip2px(30.0F);
    private boolean searchScrolled = false;
    /**
     * Snapshot of the last forced refresh. doRefreshMsgList compares it with an incoming list to
     * skip a repeat refresh of the same list within one second.
     */
    private long lastRefreshTime = 0L;
    private List<MsgItem> lastMsgList = null;
    boolean isSecureConv = false;
    private PopupMenuWindow.MenuItem deleteItem;
    private PopupMenuWindow.MenuItem pinItem;
    /**
     * Runnables that postWhenReady queues before the first flush. flushPendingRunnables posts them
     * and then sets runnablesFlushed, after which postWhenReady posts directly.
     */
    private ArrayList<Runnable> pendingRunnables;
    private boolean runnablesFlushed = false;

    private final int defaultFlag = 1;
    /**
     * The text placed in the input by onInit when it came from a forward, an intent draft or a
     * secure store. It is "" when the input was filled by loadDraft. onDeinit compares against it
     * to tell whether the draft changed.
     */
    private String draftText = null;
    /**
     * parseIntent sets sameConvId when the intent's CONV_ID equals lastConvId. checkPrerequisites
     * then only refreshes the pin item instead of rebuilding the views.
     */
    private boolean sameConvId = false;
    long lastConvId = -1L;
    private ConversationManager msgStore = null;

    /**
     * Lazily fetches the normal conversation store. Secure conversations still reach it for cache
     * clearing and scroll loading, while their own store is chosen case by case from pbType.
     */
    final ConversationManager getMsgStore() {
        if (msgStore == null) {
            msgStore = ConversationMsgEngine.getInstance();
        }
        return msgStore;
    }

    private PopupMenuWindow.MenuItem privateItem;
    private Runnable initRunnable;
    public AdapterView.OnItemClickListener itemClickListener;
    private DialogInterface.OnClickListener dialogClickListener;
    boolean selectMode;
    public boolean noFavorite;
    private DialogInterface.OnClickListener mmsDialogListener;
    private DialogInterface.OnCancelListener cancelListener;
    private AbsListView.OnScrollListener scrollListener;
    private View.OnClickListener topBarClickListener;
    private AdapterView.OnItemClickListener msgMenuListener;
    private AdapterView.OnItemClickListener convMenuListener;
    private AdapterView.OnItemClickListener contactMenuListener;
    private AdapterView.OnItemClickListener groupMenuListener;
    private View.OnTouchListener touchListener;
    private View.OnTouchListener topBarTouchListener;
    Handler msgHandler;
    boolean refreshing;
    Handler mHandler;

    /**
     * Each listener, handler and task is created once here and wraps this controller. mHandler is
     * bound to the main looper, so posts from pool threads and callbacks land on the UI thread.
     */
    public ConversationController(Activity activity,
                                  ViewStub viewStub,
                                  View anchorView) {
        super(activity, viewStub, anchorView);
        this.initRunnable = new InitRunnable(this);
        this.itemClickListener = new MsgItemClickListener(this);
        this.dialogClickListener = new MsgOptionClickListener(this);
        this.selectMode = false;
        this.noFavorite = true;
        this.mmsDialogListener = new MmsOptionClickListener(this);
        this.cancelListener = new OptionCancelListener(this);
        this.scrollListener = new MsgListScrollListener(this);
        this.topBarClickListener = new TopBarClickListener(this);
        this.msgMenuListener = new MsgMenuClickListener(this);
        this.convMenuListener = new ConvMenuClickListener(this);
        this.contactMenuListener = new ContactMenuClickListener(this);
        this.groupMenuListener = new GroupMenuClickListener(this);
        this.touchListener = new MsgListTouchListener(this);
        this.topBarTouchListener = new TopBarTouchListener(this);
        this.msgHandler = new MsgHandler(this);
        this.refreshing = false;
        this.mHandler = new MainHandler(this, Looper.getMainLooper());
    }

    /**
     * Builds the panel early through initView, before any intent has been parsed. The menus and
     * titles built here reflect whatever conversation is current at that moment, possibly none.
     * checkPrerequisites rebuilds them for a new conversation.
     */
    @Override
    public void markCreateTime() {
        Log.d("simon", "preInit");
        super.markCreateTime();
        initView();
    }

    /**
     * Device-quirk setup for IssueSettings.cx devices (ConversationActivity calls it before the
     * intent is opened); no quirk of this screen is known for them, so nothing changes.
     */
    public void initForIssueDevice() {
    }

    /**
     * Sets enabled so that onDeinit will save the draft for this opening. It returns false when
     * parseIntent rejects the intent, in which case no view work happens.
     */
    @Override
    public boolean checkPrerequisites() {
        if (DebugConfig.debugMode) {
            Log.d("speedtest", new Object[]{"ConversationController onCreateBegin() start=", Long.valueOf(System.currentTimeMillis())});
        }

        enabled = true;
        ConversationMsgEngine.getInstance().initMmsImageCache();
        if (!parseIntent()) {
            return false;
        }

        // A different conversation id needs the full view setup again, with its title, menus and
        // listeners. Reopening the same id only updates the pin item title, because the group flag
        // is all that can differ.
        if (!sameConvId) {
            initView();
        } else {
            updateView();
        }

        return true;
    }

    /**
     * Only the pin item's title depends on isGroupLike, and that item exists only after initView
     * has run.
     */
    private void updateView() {
        if (pinItem != null) {
            this.pinItem.mTitle = getString(isGroupLike() ? 2131624982 : 2131624983);
        }
    }

    /**
     * Events are registered only after the superclass finished creating, so event handlers never
     * see an unbound screen.
     */
    @Override
    public void afterCreate() {
        super.afterCreate();
        registerEvents();
        if (DebugConfig.debugMode) {
            Log.d("speedtest", new Object[]{"ConversationController onCreateEnd() end=", Long.valueOf(System.currentTimeMillis())});
        }

    }

    /**
     * Chooses the starting input text. The order is: a forwarded text, then the intent's draft
     * when "usedraft" is set, then the stored draft of the matching store. When nothing is found,
     * the input gets loadDraft's text with the cursor at 0. draftText records the starting text so
     * onDeinit can detect changes.
     */
    @Override
    public void onInit() {
        Bundle bundle = getIntent().getExtras();
        String forwardContent = bundle.getString("CONV_FOWARDCONTENT");
        if (forwardContent != null && views.inputEdit != null) {
            // A forward keeps loadDraft's text at its end. For a forward "hi", it becomes "hi"
            // followed by that text unless it already ends with it.
            if (!forwardContent.endsWith(loadDraft())) {
                forwardContent = forwardContent + loadDraft();
            }

            views.inputEdit.setText(forwardContent);
        }

        boolean draftExists;

        // Reached only without a forwarded text. For non-secure conversations, draftExists stays
        // true only when the normal store held a non-empty draft, and in that case draftText is
        // left as it was.
        if (StringUtils.isEmpty(forwardContent)) {
            boolean usePassedDraft = bundle.getBoolean("usedraft", false);
            draftExists = true;
            if (!isSecureConv) {
                if (usePassedDraft) {
                    forwardContent = bundle.getString("draft");
                    draftExists = false;
                } else {
                    long convId = ConvHelper.getConvId(conversation);
                    ConvMsgInfo draftEntity = ConversationMsgEngine.getInstance().getDraft(convId);
                    // The draft's name is both tested and assigned to forwardContent inside the
                    // condition. An empty or missing draft marks draftExists false and leaves
                    // forwardContent unchanged.
                    if (draftEntity == null || draftEntity.getName() == null
                            || (forwardContent = draftEntity.getName()) == null
                            || forwardContent.length() <= 0) {
                        draftExists = false;
                    }
                }
            } else {
                ConversationMsgEngine.getInstance();
                ConversationManager msgStore;
                long convId;
                // pbType is used as an index into PbType.values(), so it must be a valid ordinal.
                // Own-message drafts are keyed by the raw conversation id, the others by
                // ConvHelper's id.
                switch (InterceptDefine.PbType.values()[pbType]) {
                    case EOwnMsg:
                        msgStore = PbOwnMsgEngine.getInstance();
                        convId = conversation.getId();
                        break;
                    default:
                        msgStore = MsgEngine.getInstance();
                        convId = ConvHelper.getConvId(conversation);
                        break;
                }

                ConvMsgInfo draftEntity = msgStore.getDraft(convId);
                if (draftEntity != null &&
                        draftEntity.getName() != null) {
                    forwardContent = draftEntity.getName();
                }
                draftExists = false;
            }
        } else {
            draftExists = false;
        }

        // With text, the cursor goes to its end. Without text, draftText becomes "", which
        // onDeinit reads as "the input only held loadDraft's text".
        if (!StringUtils.isEmpty(forwardContent)) {
            if (!draftExists) {
                draftText = forwardContent;
            }
            views.inputEdit.setText(forwardContent);
            views.inputEdit.setSelection(forwardContent.length());
        } else {
            draftText = "";
            forwardContent = loadDraft();
            views.inputEdit.setText(forwardContent);
            views.inputEdit.setSelection(0);
        }

        views.inputEdit.requestFocus();
    }

    /**
     * Saves, updates or deletes the conversation's draft from the input. Clearing enabled makes
     * the work happen once per opening, so later calls (clearState runs this on each close) only
     * empty the input.
     */
    @Override
    public void onDeinit() {
        if (!enabled) {
            views.inputEdit.setText("");
            return;
        }

        if (views.inputEdit != null && views.inputEdit.getText() != null) {
            enabled = false;
            String contentText = views.inputEdit.getText().toString();
            ConversationManager msgStore = getMsgStore();
            // Secure conversations keep drafts in the store of their type: own messages in one,
            // the other secure types in MsgEngine.
            if (isSecureConv) {
                switch (InterceptDefine.PbType.values()[pbType]) {
                    case EOwnMsg:
                        msgStore = PbOwnMsgEngine.getInstance();
                        break;
                    default:
                        msgStore = MsgEngine.getInstance();
                }
            }

            // First case: the input differs from loadDraft's text. If draftText equals the input,
            // nothing changed and the input is just cleared. Otherwise an empty input deletes the
            // stored draft and any other text is stored with the current time.
            if (conversation == null || !contentText.equals(loadDraft())) {
                if (draftText == null || draftText.compareTo(contentText) != 0) {
                    if (conversation != null) {
                        clearInput();
                        long convId = ConvHelper.getConvId(conversation);
                        if (contentText == null || contentText.length() == 0) {
                            if (msgStore != null) {
                                msgStore.deleteDraft(convId);
                                return;
                            }
                            return;
                        }

                        List<String> recipients = conversation.getAddresses();
                        ConvMsgInfo draftEntity = new ConvMsgInfo();
                        draftEntity.setConvId(convId);
                        draftEntity.setContent(contentText);
                        draftEntity.setAddresses(recipients);
                        draftEntity.setPbType(pbType);
                        draftEntity.setDate(System.currentTimeMillis());
                        if (msgStore != null) {
                            // The dimension resource is passed to saveDraft as a pixel size
                            // together with the draft.
                            int avatarSize = this.getResources().getDimensionPixelSize(2131099961);
                            msgStore.saveDraft(draftEntity, avatarSize);
                        }
                        return;

                    } else {
                        return;
                    }
                } else {
                    Log.d("ConversationController", "draft not change ,return");
                    clearInput();
                    return;
                }
            } else {
                // Second case: the input equals loadDraft's text. When draftText is "" the input
                // was filled that way at open and nothing is done. Otherwise the stored draft is
                // deleted for a positive conversation id.
                if (draftText != null && draftText.length() <= 0) {
                    Log.d("ConversationController", "draft not change ,return");
                } else {
                    long convId = ConvHelper.getConvId(conversation);
                    if (convId > 0L) {
                        msgStore.deleteDraft(convId);
                    }
                }

            }
        } else {
            Log.w("ConversationController", "saveMsgDraft exception: msgEditTextContent null");
        }
    }

    /**
     * Reads the conversation id and type from the intent and loads the conversation. A missing
     * intent or a missing CONV_ID (-1) returns false; for the latter a placeholder conversation is
     * created first.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();

        if (intent == null) {
            return false;
        } else {
            long convId = getIntent().getLongExtra("CONV_ID", -1L);

            // Without a "pb_type" extra the type is ENone's ordinal. isSecureConv is true for
            // every type that isNormalType rejects.
            pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
            isSecureConv = !InterceptDefine.isNormalType(pbType);
            if (InterceptDefine.isInterceptType(pbType)) {
                StatReporter.report(482, 10, 1);
            }
            String srcName = getIntent().getStringExtra("source_type ");

            if (convId == -1L) {
                conversation = createConversation(convId, null);
                Log.e("ConversationController", "Not exist conversataion :" + convId);
                return false;
            } else {
                sameConvId = lastConvId == convId;
                lastConvId = convId;
            }

            // The store is told the current conversation before loadConversation reads it.
            getMsgStore().setCurrentConv(convId, pbType);
            loadConversation(convId, null);

            // Non-private types, or a request from the privacy entry, count as already unlocked
            ConversationMsgEngine.privacyUnlocked = !InterceptDefine.isPrivateType(pbType) || srcName != null && srcName.contains("Privacy") ? true : false;
            // restoreDraft runs through initRunnable only after the panel has opened, or at once
            // once the queue has been flushed.
            postWhenReady(initRunnable);
            return true;
        }
    }

    /**
     * Builds a placeholder conversation with the given id and a non-null address list, so later
     * getAddresses().size() calls do not fail on null.
     */
    private Conversation createConversation(long convId, List<String> recipients) {
        Conversation convItem = new Conversation();
        convItem.setId(convId);
        if (recipients == null) {
            recipients = new ArrayList<>();
        }
        convItem.setAddresses(recipients);
        return convItem;
    }

    /**
     * Loads from the store of the conversation's type. When no conversation is found, a
     * placeholder is built and the panel closes. When one is found without addresses, the given
     * recipients (or an empty list) are set, keeping getAddresses non-null.
     */
    private void loadConversation(long convId, List<String> recipients) {
        if (isSecureConv) {
            switch (InterceptDefine.PbType.values()[pbType]) {
                case EOwnMsg:
                    this.conversation = PbOwnMsgEngine.getInstance().getConversation(convId);
                    break;
                default:
                    this.conversation = MsgEngine.getInstance().getConversation(convId);
            }
        } else {
            this.conversation = getMsgStore().getConversation(convId);
        }

        if (this.conversation == null) {
            this.conversation = createConversation(convId, recipients);
            Log.e("ConversationController", "Not exist conversataion :" + convId);
            close(true);
        } else if (this.conversation.getAddresses() == null ||
                this.conversation.getAddresses().size() <= 0) {
            if (recipients == null) {
                recipients = new ArrayList<>();
            }
            this.conversation.setAddresses(recipients);
        }
    }

    protected ConversationController.ConversationViews getViewHolder() {
        return this.views;
    }

    @Override
    public View getRootView() {
        return views != null ? views.rootView : null;
    }

    /**
     * The header and the footer are the same layout inflated twice. Each carries a loading view
     * hidden with GONE (8); showTopLoading and showBottomLoading reveal these views. The header
     * and footer are added here, before initView sets the adapter.
     */
    @Override
    public void bindViews(View view) {
        ConversationViews views = this.views;
        ConversationViews holder = views;
        LayoutInflater inflater = LayoutInflater.from(activity);
        holder.listView = (SuperListView) view.findViewById(2131231467);
        holder.listMask = view.findViewById(2131230825);
        holder.headerView = inflater.inflate(2131427536, null);
        holder.headerLoading = holder.headerView.findViewById(2131231559);
        holder.headerLoading.setVisibility(8);
        holder.listView.addHeaderView(holder.headerView);
        View footerView = inflater.inflate(2131427536, null);
        holder.footerLoading = footerView.findViewById(2131231559);
        holder.footerLoading.setVisibility(8);
        holder.listView.addFooterView(footerView);
        holder.topBar = (TopBarView) view.findViewById(2131232014);
        holder.topBar.setFront();
        holder.bottomTab = (BottomSelectTabView) view.findViewById(2131230830);
        // Called before super.bindViews, so setupBottomBar relies only on bottomTab, which was
        // assigned just above.
        setupBottomBar();
        holder.inputBar = view.findViewById(2131231415);
        super.bindViews(view);
    }

    /**
     * Inflates the stub at most once, since viewStub is nulled and later calls reuse panelView,
     * and binds it. It then sets the listeners on every call, creates the adapter once, and
     * rebuilds the title and all three menus for the current conversation.
     */
    private void initView() {
        ConversationViews views = this.views;
        if (views.rootView == null) {
            if (panelView == null) {
                if (viewStub == null) {
                    return;
                }

                panelView = viewStub.inflate();
                viewStub = null;
                // On SDK 11 and up with an anchor view, setViewAlpha gets the panel and the screen
                // width, the same call closeImmediately uses when it hides the panel.
                if (PhoneBookUtils.getSDKVersion() >= 11 && anchorView != null) {
                    int screenWidth = PhoneBookUtils.getScreenWidth();
                    Log.d("simon", "screenWidth=", Integer.valueOf(screenWidth));
                    setViewAlpha(panelView, screenWidth);
                }
            }

            bindViews(panelView);
            views.rootView = panelView;
        }

        views.listView.setOnTouchListener(touchListener);
        views.listView.setOnScrollListener(scrollListener);
        views.listMask.setOnTouchListener(touchListener);
        views.listView.setOnItemClickListener(itemClickListener);
        if (adapter == null) {
            adapter = new MsgListAdapter(activity);
            views.listView.setAdapter(adapter);
        }

        ActivityNameRunnable activityNameRunnable = new ActivityNameRunnable(
                this,
                this.activity.getClass().getName()
        );
        // Posted rather than run, so isShow is read after the current main-thread work has
        // finished.
        this.mHandler.post(activityNameRunnable);
        updateTopBar(false);
        String privateConvString = getResources().getString(2131624957);
        // A password-protected private conversation gets another title string for the private item
        // and a title drawable. Otherwise -1 removes the drawable.
        if (isPasswordProtected()) {
            privateConvString = getResources().getString(2131625024);
            views.topBar.setTitleDrawable(2131166828);
        } else {
            views.topBar.setTitleDrawable(-1);
        }

        // The delete, private and pin items are single instances shared by both menus.
        // ConvMenuClickListener recognises them by reference, so each menu array must hold these
        // exact objects.
        this.deleteItem = new PopupMenuWindow.MenuItem(getResources().getString(2131623956));
        this.deleteItem.setIcon(2131165478);
        this.privateItem = new PopupMenuWindow.MenuItem(privateConvString);
        this.privateItem.setIcon(2131165462);
        this.pinItem = new PopupMenuWindow.MenuItem(getString(isGroupLike() ? 2131624982 : 2131624983));
        this.pinItem.setIcon(2131165475);
        boolean archiveEnabled = ConfigFactory.getInstance().getSettingsConfig().getBoolean("msg_setting_archive_enable", true);
        // Positions 0 and 1 are the same two fixed items in every case, and the click listener
        // dispatches those by position. After them come: privateItem for password-protected
        // private conversations; nothing for other private ones; pin, delete and private when
        // archiving is enabled; otherwise delete and private.
        if (isPrivateConv()) {
            if (isPasswordProtected()) {
                convMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), privateItem
                };
            } else {
                convMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028))
                };
            }
        } else if (archiveEnabled) {
            convMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), this.pinItem, deleteItem, privateItem
            };
        } else {
            convMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), deleteItem, this.privateItem
            };
        }

        this.convMenuItems[0].setIcon(2131165445);
        this.convMenuItems[1].setIcon(2131165493);
        // convMenu exists only after the first showConvMenu. Later rebuilds push the new array
        // into the open popup so it matches convMenuItems.
        if (this.convMenu != null && this.convMenuItems != null) {
            this.convMenu.setItems(this.convMenuItems);
        }

        // Built like the conversation menu but with a third fixed item at position 2, which
        // ContactMenuClickListener turns into reportSpam. The shared items follow from position 3.
        if (isPrivateConv()) {
            if (isPasswordProtected()) {
                contactMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), privateItem
                };
            } else {
                contactMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971))
                };
            }
        } else if (archiveEnabled) {
            contactMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), pinItem, deleteItem, privateItem
            };
        } else {
            contactMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), deleteItem, privateItem
            };
        }

        contactMenuItems[0].setIcon(2131165445);
        contactMenuItems[1].setIcon(2131165442);
        contactMenuItems[2].setIcon(2131165428);
        if (contactMenu != null && contactMenuItems != null) {
            contactMenu.setItems(contactMenuItems);
        }

        // Two fixed items. GroupMenuClickListener treats position 0 as the member list and any
        // other position as delete.
        groupMenuItems = new PopupMenuWindow.MenuItem[]{
                new PopupMenuWindow.MenuItem(getResources().getString(2131625027)), new PopupMenuWindow.MenuItem(getResources().getString(2131624913))
        };

        groupMenuItems[0].setIcon(2131165493);
        groupMenuItems[1].setIcon(2131165456);
        if (groupMenu != null && groupMenuItems != null) {
            groupMenu.setItems(groupMenuItems);
        }

        views.topBar.setOnTouchListener(topBarTouchListener);
        // Focus is requested again 50 ms later through FocusInputRunnable.
        mHandler.postDelayed(new FocusInputRunnable(this), 50L);

        // The panel's root view must be an InputManagerRelativeLayout, because it is cast here and
        // made to report keyboard changes to this controller.
        InputManagerRelativeLayout contentView = (InputManagerRelativeLayout) getRootView();
        contentView.setSoftKeyboardStatusListener(this);
        // Only leaves select mode if it was on; on a first init the field is already false, so
        // nothing happens.
        setSelectMode(false);
    }

    /**
     * Rebuilds the title drawable, the private item's title and icon, and both menus, in the same
     * layouts as initView. The privacy state comes from isPrivate instead of isPrivateConv, while
     * isPasswordProtected still checks the loaded conversation. Events, activity result 7,
     * setPinned and PrivateStateRunnable call it.
     */
    final void updateTitleAndMenus(boolean isPrivate) {
        if (views != null && views.topBar != null) {
            if (isPrivate && isPasswordProtected()) {
                views.topBar.setTitleDrawable(2131166828);
            } else {
                views.topBar.setTitleDrawable(-1);
            }
        }

        if (privateItem != null) {
            String str;
            if (isPrivate) {
                str = getString(2131625024);
                privateItem.setIcon(2131165481);
            } else {
                str = getString(2131624957);
                privateItem.setIcon(2131165462);
            }

            privateItem.mTitle = str;
        }

        boolean archiveEnabled = ConfigFactory.getInstance().getSettingsConfig().getBoolean("msg_setting_archive_enable", true);
        if (isPrivate) {
            if (isPasswordProtected()) {
                this.convMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), privateItem
                };
            } else {
                this.convMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028))
                };
            }
        } else if (archiveEnabled) {
            this.convMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), this.pinItem, deleteItem, privateItem
            };
        } else {
            this.convMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625028)), deleteItem, this.privateItem
            };
        }

        this.convMenuItems[0].setIcon(2131165445);
        this.convMenuItems[1].setIcon(2131165493);
        if (this.convMenu != null && this.convMenuItems != null) {
            this.convMenu.setItems(this.convMenuItems);
        }

        if (isPrivate) {
            if (isPasswordProtected()) {
                contactMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), privateItem
                };
            } else {
                contactMenuItems = new PopupMenuWindow.MenuItem[]{
                        new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971))
                };
            }
        } else if (archiveEnabled) {
            contactMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), pinItem, deleteItem, privateItem
            };
        } else {
            contactMenuItems = new PopupMenuWindow.MenuItem[]{
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624036)), new PopupMenuWindow.MenuItem(getResources().getString(2131625065)), new PopupMenuWindow.MenuItem(getResources().getString(2131623971)), deleteItem, privateItem
            };
        }

        contactMenuItems[0].setIcon(2131165445);
        contactMenuItems[1].setIcon(2131165442);
        contactMenuItems[2].setIcon(2131165428);
        if (contactMenu != null && contactMenuItems != null) {
            contactMenu.setItems(contactMenuItems);
        }

    }

    /**
     * Shows the option list for one message and returns true, or false for null. The list items
     * are a string array chosen by whether the store supports favorites for the message and
     * whether it is incoming outside an intercept type. An MMS gets its own array and listener,
     * and the index chosen maps onto the cases of that listener.
     */
    private boolean showMsgOptions(MsgItem msg) {
        if (msg == null) {
            return false;
        } else {
            pendingMsg = msg;
            if (msg.getMsgType() != MsgItem.MsgType.EMMS) {
                MsgLinkifier.addSmileys(msg.getBody().toString(), DisplayDimens.getInstance().getCardHeightPx(), true);
                String[] dialogItems;
                if (getMsgStore().supportsFavorite(msg)) {
                    dialogItems = msg.isIncoming() && !InterceptDefine.isInterceptType(pbType) ?
                            getResources().getStringArray(2130837542)
                            : getResources().getStringArray(2130837550);
                } else {
                    dialogItems = msg.isIncoming() && !InterceptDefine.isInterceptType(pbType) ?
                            getResources().getStringArray(2130837543)
                            : getResources().getStringArray(2130837552);
                }

                // Marks a dialog as shown. The option listeners, OptionCancelListener and
                // CancelDialogRunnable clear the mark again.
                PhoneNumSelectDialogActivity.setDialogShowing(true);
                DialogUtil.showListDialog(activity, null, dialogItems, dialogClickListener, cancelListener);
                return true;
            } else {
                MsgLinkifier.addSmileys(getString(2131624914), DisplayDimens.getInstance().getCardHeightPx(), true);
                String[] mmsDialogItems;
                mmsDialogItems = msg.isIncoming() && !InterceptDefine.isInterceptType(pbType) ?
                        getResources().getStringArray(2130837531)
                        : getResources().getStringArray(2130837551);

                PhoneNumSelectDialogActivity.setDialogShowing(true);
                DialogUtil.showListDialog(activity, null, mmsDialogItems, mmsDialogListener, cancelListener);
                return true;
            }
        }
    }

    /**
     * Shows the favorites tip once: only when logged in, and only while the settings flag is still
     * true, which is set to false before the dialog appears.
     */
    final void showFavoriteGuide() {
        if (!WxAccountManager.isLoggedIn()) {
            return;
        }
        if (!ConfigFactory.getInstance().getSettingsConfig().getBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", true)) {
            return;
        }
        ConfigFactory.getInstance().getSettingsConfig().setBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", false);
        DialogUtil.showTipDialog(activity, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624950), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624948), null, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624947), null, true);
    }

    /**
     * Acts only when the requested mode differs from the current one. Entering hides the input
     * bar, shows the bottom tab and recomputes its title and buttons. Leaving shows the input bar
     * again and unselects every message.
     */
    protected void setSelectMode(boolean selectMode) {
        if (selectMode != this.selectMode) {
            selectMode = !this.selectMode;
            this.selectMode = selectMode;
            adapter.setSelectMode(selectMode);
            views.listView.setHorizontalScrollBarEnabled(!selectMode);
            updateTopBar(selectMode);
            setupBottomBar();
            if (selectMode) {
                views.inputBar.setVisibility(8);
                views.bottomTab.setVisibility(0);
                updateSelectionTitle();
                updateBottomBar();
            } else {
                views.inputBar.setVisibility(0);
                views.bottomTab.setVisibility(8);
                setAllSelected(false);
            }

        }
    }

    /**
     * Sets the bottom buttons from the selection. Button 2 is enabled only if an incoming message
     * from another party is selected, button 4 whenever anything is selected, and button 1 when a
     * text or business card is selected. noFavorite decides what TopBarClickListener's first
     * button does.
     */
    final void updateBottomBar() {
        List<MsgItem> msgs = getSelectedMsgs();
        // With nothing selected, all three buttons are disabled, the texts are reset and
        // noFavorite is true.
        if (CollectionUtil.isEmpty(msgs)) {
            views.bottomTab.setEnable(false, 1);
            views.bottomTab.setEnable(false, 4);
            views.bottomTab.setEnable(false, 2);
            views.bottomTab.setRightText(getString(2131624413));
            views.bottomTab.setMiddleText(getString(2131623956));
            views.bottomTab.setLeftText(getString(2131624944));
            this.noFavorite = true;
        } else {
            boolean hasIncoming = false;

            Iterator iterator;
            for (iterator = msgs.iterator(); iterator.hasNext(); ) {
                MsgItem item = (MsgItem) iterator.next();
                if (item.isIncoming() && !item.isOwnMsg()) {
                    hasIncoming = true;
                    break;
                }
            }

            iterator = msgs.iterator();

            boolean hasUnfavorited = false;
            boolean hasFavoritable = false;

            // The outer loop runs once. The inner loop stops at the first selected text or card
            // that is not a favorite. For example, one favorite text and one plain text give
            // hasFavoritable and hasUnfavorited both true, so noFavorite becomes true.
            while (true) {
                while (iterator.hasNext()) {
                    MsgItem item = (MsgItem) iterator.next();
                    if (item.getMsgType() == MsgItem.MsgType.EBusinessCard || item.getMsgType() == MsgItem.MsgType.EText) {
                        if (item.isFavorite() || item.getMsgType() != MsgItem.MsgType.EBusinessCard && item.getMsgType() != MsgItem.MsgType.EText) {
                            hasFavoritable = true;
                        } else {
                            hasUnfavorited = true;
                            hasFavoritable = true;
                            break;
                        }
                    }
                }

                views.bottomTab.setEnable(hasIncoming, 2);
                views.bottomTab.setEnable(true, 4);
                if (hasFavoritable) {
                    views.bottomTab.setEnable(true, 1);
                    views.bottomTab.setLeftText(hasUnfavorited ? getString(2131624556) : getString(2131625826));
                } else {
                    views.bottomTab.setEnable(false, 1);
                    views.bottomTab.setLeftText(getString(2131624556));
                }

                this.noFavorite = hasUnfavorited;
                // The right text is the share string followed by the count in parentheses; three
                // selected messages give the string plus "(3)".
                views.bottomTab.setRightText(String.format("%s(%s)", getString(2131624413), msgs.size()));
                break;
            }
        }
    }

    /**
     * Builds the MMS content URI from the message id, which needs the Telephony API of level 19,
     * hands it to the store to start an MMS conversation and closes the panel. pendingMms keeps
     * the message for request code 6.
     */
    @TargetApi(19)
    private void sendMms(MsgItem msg) {
        pendingMms = msg;
        Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, msg.getId());
        ConversationMsgEngine.getInstance().startMmsConversation(activity, uri, msg, conversation.getId(), conversation.getPbType());
        close(true);
    }

    /**
     * The message travels as the "MSG_PREVIEW" extra. The dialog is cancelled now and again 50 ms
     * later, when CancelDialogRunnable also clears the dialog-shown flag.
     */
    private void previewMsg(MsgItem filePath) {
        Intent intent = new Intent(activity, MsgPreviewActivity.class);
        intent.putExtra("MSG_PREVIEW", filePath);
        activity.startActivity(intent);
        DialogUtil.cancelDialog();
        mHandler.postDelayed(new CancelDialogRunnable(this), 50L);
    }

    /**
     * Ignored while the panel is hidden. Request 6 adds the picked recipients to the pending MMS,
     * 7 makes the conversation private, 8 is the password check started by startPasswordVerify, 10
     * closes, and 104 or 105 open settings. Any other code marks privacy as unlocked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isShow()) {
            return;
        }

        switch (requestCode) {
            case 6:
                // Privacy counts as unlocked even when the picker was cancelled; only a result of
                // -1 (RESULT_OK) continues.
                ConversationMsgEngine.privacyUnlocked = true;
                if (resultCode != -1) {
                    return;
                }

                ArrayList<String> selectionList = null;
                selectionList = data
                        .getStringArrayListExtra("contact_select_number");
                if (pendingMms != null && selectionList != null) {
                    ConversationManager msgStore;
                    if (InterceptDefine.isNormalType(pendingMms.getPbType())) {
                        msgStore = getMsgStore();
                    } else {
                        msgStore = MsgEngine.getInstance();
                    }

                    StringBuilder contactList = new StringBuilder();

                    String number;
                    // Every number is followed by a space; ["1", "2"] gives "1 2 ". The string is
                    // the title of the SIM choice dialog.
                    for (Iterator accountManager = selectionList.iterator(); accountManager.hasNext(); contactList.append(" ")) {
                        number = (String) accountManager.next();
                        contactList.append(number);
                    }

                    String concatenated = contactList.toString();
                    DualSimManager simManager = DualSimManager.getInstance();
                    List availableSlots = simManager.getAvailableSimPosList();
                    Integer slotIndex;
                    // With more than one usable SIM slot, a list of slot labels is shown and
                    // SimChoiceListener adds the members through the chosen slot.
                    if (availableSlots != null && availableSlots.size() > 1) {
                        String[] numberArray = new String[availableSlots.size()];

                        for (slotIndex = Integer.valueOf(0); slotIndex.intValue() < availableSlots
                                .size(); slotIndex = Integer.valueOf(slotIndex.intValue() + 1)) {
                            numberArray[slotIndex.intValue()] = getResources().getString(
                                    PhoneBookUtils
                                            .getPermissionTipStringRes(slotIndex.intValue()));
                            numberArray[slotIndex.intValue()] += getString(2131624972);
                        }

                        DialogUtil.showListDialog(activity, concatenated, numberArray, new SimChoiceListener(this, numberArray, availableSlots, msgStore, selectionList));
                    } else {
                        // With exactly one slot, that slot is set on the MMS for the add and the
                        // original slot is put back afterwards. With no slot list at all, slot 0
                        // is used the same way. Both paths clear pendingMms.
                        if (availableSlots != null && availableSlots.size() == 1) {
                            slotIndex = pendingMms.getSimSlotPos();
                            pendingMms.setSimSlotPos((Integer) availableSlots.get(0));
                            msgStore.addMembers(pendingMms, selectionList);
                            pendingMms.setSimSlotPos(slotIndex.intValue());
                            pendingMms = null;
                        } else {
                            slotIndex = pendingMms.getSimSlotPos();
                            pendingMms.setSimSlotPos(0);
                            msgStore.addMembers(pendingMms, selectionList);
                            pendingMms.setSimSlotPos(slotIndex.intValue());
                            pendingMms = null;
                        }

                    }
                }
                break;
            case 7:
                if (resultCode != -1) {
                    return;
                }

                // The callback may come from another thread, so it posts PrivateStateRunnable to
                // rebuild the menus. They are also rebuilt at once, assuming the private state.
                setPrivate(true, new ResultCallback2() {
                    @Override
                    public void call(Object result) {
                        mHandler.post(new PrivateStateRunnable(ConversationController.this));
                    }
                });
                updateTitleAndMenus(true);
                break;
            case 8:
                // Result 1 unlocks and then deletes the conversation through resetConversation.
                // Any result other than -1 clears the cache, closes and posts event 512 on
                // "msg_topic". A result of -1 shows the chat and updates the store.
                if (resultCode == 1) {
                    ConversationMsgEngine.privacyUnlocked = true;
                    resetConversation();
                } else if (resultCode != -1) {
                    if (conversation != null) {
                        getMsgStore().clearCache(conversation.getId());
                    }

                    close(true);
                    EventCenter center = (EventCenter) ServiceLocator.getService("EventCenter");
                    center.postEvent("msg_topic", 512, 1000, 0, null);
                } else {
                    showChatContent();
                    ConversationMsgEngine.privacyUnlocked = true;
                    if (conversation != null && ConversationMsgEngine.privacyUnlocked && getMsgStore() != null && getIntent() != null) {
                        if (isSecureConv) {
                            MsgEngine.getInstance().setPinned(conversation.getId(), false, getIntent().getBooleanExtra("markread ", true));
                        } else {
                            getMsgStore().updateConversation(conversation);
                            getMsgStore().setPinned(conversation.getId(), false, getIntent().getBooleanExtra("markread ", true));
                        }

                        // When no loss-prevention question is set yet, the verification screen is
                        // opened with state 1.
                        String loss = PasswordManager.getInstance().getLossPreventQuestion();
                        if (TextUtils.isEmpty(loss)) {
                            Intent intent = new Intent();
                            intent.setClass(activity, LossPrevenVerifyActivity.class);
                            intent.putExtra("extra_verify_state", 1);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case 10:
                close(false);
                break;
            default:
                switch (requestCode) {
                    case 104:
                    case 105:
                        if (resultCode != -1) {
                            return;
                        }

                        // Settings open with request code 10, whose result in turn closes this
                        // panel. Private conversations skip this.
                        if (conversation != null && !conversation.isPrivate()) {
                            Intent intent = new Intent(activity, SettingMainActivity.class);
                            intent.putExtra("CONV_ADDRESS", conversation.getAddress());
                            activity.startActivityForResult(intent, 10);
                            return;
                        }
                        break;
                    default:
                        ConversationMsgEngine.privacyUnlocked = true;
                }
        }

    }

    /**
     * True only when the cached thread is current. The conversation must exist with at most one
     * address, the store must hold messages, and the cached conversation's time must be within
     * 1000 ms of the newest cached message's date. For example, 5 000 against 5 900 differs by 900
     * and passes; 5 000 against 6 100 fails.
     */
    private boolean canLoadCache() {
        if (this.conversation == null) {
            return false;
        } else if (this.conversation.getAddresses() != null && this.conversation.getAddresses().size() > 1) {
            return false;
        } else {
            Log.v("ConversationController", "isCanLoadMsgListCache begin");
            List msgItemList = getMsgStore().getMessagesByThread(this.conversation.getId());
            if (msgItemList != null && msgItemList.size() != 0) {
                Conversation convFromCache = ConversationStore.getInstance().findById(this.conversation.getId());
                MsgItem lastItem = (MsgItem) msgItemList.get(msgItemList.size() - 1);
                if (convFromCache != null && lastItem != null) {
                    Log.d("ConversationController", new Object[]{"isCanLoadMsgListCache end: ", Long.valueOf(convFromCache.getTime()), Long.valueOf(lastItem.getDate())});
                    return Math.abs(convFromCache.getTime() - lastItem.getDate()) < 1001L;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Opening content loads the message list. Otherwise the main handler gets a single message 1;
     * removeMessages drops any queued copy first, and the handler then flushes the pending
     * runnables.
     */
    @Override
    public void onFinishedOpen(boolean openingContent) {
        super.onFinishedOpen(openingContent);
        if (openingContent) {
            initMsgList();
        } else {
            this.mHandler.removeMessages(1);
            this.mHandler.sendEmptyMessage(1);
        }

    }

    /**
     * Fills the list on opening. After a search jump, the cache is cleared and the matched message
     * is passed to the moveMessage of its type's store. Otherwise the cache is used when
     * canLoadCache allows, or the messages are reloaded. A send-SMS intent also schedules
     * InitTask2.
     */
    private void initMsgList() {
        if (this.highlightMsg != null) {
            this.highlightMsg.setBodyParsed(false);
            MsgLinkifier.linkifyItem(this.highlightMsg, null,
                    getResources().getDimensionPixelSize(2131100002));
            this.highlightMsg = null;
        }

        if (isJumpFromSearch()) {
            Log.d("ConversationController", "isJumpFromSearchResult");
            if (conversation != null && highlightMsgId > 0L) {
                getMsgStore().getMessagesByThread(conversation.getId());
                getMsgStore().clearCache(conversation.getId());
                if (isSecureConv) {
                    InterceptDefine.PbType currentPbType = InterceptDefine.PbType.values()[pbType];
                    switch (currentPbType) {
                        case EOwnMsg:
                            PbOwnMsgEngine.getInstance().moveMessage(conversation.getId(), highlightMsgId);
                            break;
                        default:
                            MsgEngine.getInstance().moveMessage(conversation.getId(), highlightMsgId);
                    }
                } else {
                    getMsgStore().moveMessage(conversation.getId(), highlightMsgId);
                }
            }
        } else {
            // needReload holds canLoadCache's answer: true means the cached list is shown as is.
            boolean needReload = this.canLoadCache();
            Log.v("ConversationController", "initMsgList use Cache:" + needReload);
            boolean fromNewConv = getIntent().getBooleanExtra("IS_FROM_NEWCONV", false);
            if (needReload) {
                refreshMsgList(true, 0);
            } else {
                // A conversation opened from a new-conversation screen keeps the cache; otherwise
                // the cache is cleared and the store of the conversation's type loads the messages
                // again.
                if (!fromNewConv) {
                    getMsgStore().clearCache(conversation.getId());
                    if (isSecureConv) {
                        InterceptDefine.PbType currentPbType = InterceptDefine.PbType.values()[pbType];
                        switch (currentPbType) {
                            case EOwnMsg:
                                PbOwnMsgEngine.getInstance().loadMsgs(conversation.getId());
                                break;
                            default:
                                MsgEngine.getInstance().loadMsgs(conversation.getId());
                        }
                    } else {
                        getMsgStore().loadMsgs(conversation.getId());
                    }
                }

                refreshMsgList(true, 0);
            }

            Log.v("ConversationController", "initMsgList end");
        }

        if (this.isSendSmsIntent()) {
            // Shared counters for InitTask2 and LayoutChangeListener: currentCount is the run
            // count, addedWidth the layout count, and commitFlag holds the layout listener so the
            // task can remove it.
            final int[] currentCount = new int[]{0, 0};
            final int[] addedWidth = new int[]{0};
            Object[] commitFlag = new Object[]{""};
            InitTask2 commitTask = new InitTask2(this, currentCount, addedWidth, commitFlag);
            if (PhoneBookUtils.getSDKVersion() >= 11) {
                commitFlag[0] = new LayoutChangeListener(this, addedWidth, commitTask);
                views.listView.addOnLayoutChangeListener((View.OnLayoutChangeListener) commitFlag[0]);
            }

            this.mHandler.postDelayed(commitTask, 2000L);
            // Raising the layout count to 1 now means the first layout change takes it to 2 and
            // posts the task. The 2 s post is the fallback, and the only path below SDK 11.
            // InitTask2's run count lets only the first run act.
            ++addedWidth[0];
        }

    }

    /**
     * The normal store's cache is cleared for every type, then the store of the conversation's
     * type loads the messages, and a forced refresh follows.
     */
    final void reloadMsgList() {
        Log.d("ConversationController", "reloadMsgList begin");

        getMsgStore().clearCache(conversation.getId());
        if (this.isSecureConv) {
            InterceptDefine.PbType currentPbType = InterceptDefine.PbType.values()[pbType];
            switch (currentPbType) {
                case EOwnMsg:
                    PbOwnMsgEngine.getInstance().loadMsgs(conversation.getId());
                    break;
                default:
                    MsgEngine.getInstance().loadMsgs(conversation.getId());
            }
        } else {
            getMsgStore().loadMsgs(conversation.getId());
        }

        refreshMsgList(true, 0);
        Log.d("ConversationController", "reloadMsgList end");
    }

    /**
     * True only when the intent has positive CONV_ID and MSG_ID plus "MSG_CONTENT", "MSG_OFFSET"
     * and "MSG_MATCHLEN"; -1 means an extra is missing. As a side effect it sets searchHighlight
     * and highlightMsgId for highlightMessage.
     */
    private boolean isJumpFromSearch() {
        long convId = getIntent().getLongExtra("CONV_ID", -1L);
        long msgId = getIntent().getLongExtra("MSG_ID", -1L);
        if (convId > 0L && msgId > 0L) {
            String msgContent = getIntent().getStringExtra("MSG_CONTENT");
            int msgOffset = getIntent().getIntExtra("MSG_OFFSET", -1);
            int msgMatchLen = getIntent().getIntExtra("MSG_MATCHLEN", -1);
            if (msgContent != null && msgOffset != -1 && msgMatchLen != -1) {
                this.searchHighlight = new MsgText();
                this.searchHighlight.setValue(msgContent);
                this.searchHighlight.setLength(msgMatchLen);
                this.searchHighlight.setOffset(msgOffset);
                this.highlightMsgId = msgId;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isSendSmsIntent() {
        return getIntent() != null && getIntent().getBooleanExtra("INTENT_FOR_SENDSMS ", false);
    }

    /**
     * Shows the list, linkifies the matching message with the search text, and on the first
     * success scrolls to it and clears the search state. If the id is not in the adapter, the
     * state stays and the next refresh tries again.
     */
    private void highlightMessage(List<MsgItem> msgList, int textSize) {
        if (searchHighlight != null && highlightMsgId > 0L && msgList != null) {
            adapter.setData(msgList);

            for (int i = 0; i < msgList.size(); ++i) {
                if (highlightMsgId == msgList.get(i).getId()) {
                    highlightMsg = msgList.get(i);
                    MsgLinkifier.linkifyItem(highlightMsg, searchHighlight, textSize);
                    break;
                }
            }

            int position = adapter.getPositionById(highlightMsgId);
            int headCount = views.listView.getHeaderViewsCount();
            if (position >= 0 && !searchScrolled) {
                adapter.setHighlightId(highlightMsgId);
                searchHighlight = null;
                highlightMsgId = -1L;
                searchScrolled = true;
                PhoneBookUtils.hideSoftInputFromView(getViewHolder().inputEdit);
                // Adapter positions exclude the header row, so the header count is added; with one
                // header, message 4 is list row 5.
                views.listView.setSelection(position + headCount);
            }

        }
    }

    /**
     * Copies the thread's messages, so additions do not touch the store's list, and appends the
     * timed messages of the conversation. A failure reading timed messages is logged and the
     * thread messages are still returned.
     */
    private List<MsgItem> collectMsgs() {
        List msgList = getMsgStore().getMessagesByThread(conversation.getId());
        ArrayList<MsgItem> result;
        if (msgList == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>(msgList);
        }

        try {
            TimeMsgEngine timeHelper = TimeMsgEngine.getInstance();
            long convId = conversation.getId();
            List timeList = timeHelper.getTimeMsgsForConv(convId);
            result.addAll(timeList);
        } catch (Exception exception) {
            Log.w("ConversationController", "refreshMsgList error, time msgs lost: ", exception);
        }
        return result;
    }

    private void refreshMsgList(boolean forceRefreshUI, int msgId) {
        doRefreshMsgList(forceRefreshUI, msgId, false);
    }

    /**
     * Central list update. msgId carries an event argument, and only 1376 triggers the repeat
     * check. A pending search highlight takes over the refresh, and forced refreshes restore the
     * saved scroll position. Otherwise a restoreScroll or keepScrollPosition flag set earlier
     * decides the position.
     */
    private void doRefreshMsgList(boolean forceRefreshUI, int msgId, boolean isSendingMsg) {
        List msgItemList = collectMsgs();

        Log.d("ConversationController", "refreshMsgList begin",
                Integer.valueOf(msgItemList.size()), Boolean.valueOf(forceRefreshUI),
                Integer.valueOf(msgId));

        // Skip a refresh when the same list was just shown less than a second ago
        if (forceRefreshUI) {
            lastRefreshTime = System.currentTimeMillis();
            lastMsgList = new ArrayList<>(msgItemList);
        } else if (msgId == 1376 && lastMsgList != null && msgItemList != null
                && msgItemList.size() > 0 && lastMsgList.size() == msgItemList.size()) {
            if (((MsgItem) msgItemList.get(msgItemList.size() - 1)).getId() == (lastMsgList
                    .get(msgItemList.size() - 1))
                    .getId() && System.currentTimeMillis() - lastRefreshTime < 1000L) {
                Log.d("ConversationController", "do not refresh");
                return;
            }
        }

        // While a search match is pending, highlightMessage sets the data and the loading views
        // are left as they are.
        if (searchHighlight != null && highlightMsgId > 0L && msgItemList != null) {
            highlightMessage(msgItemList,
                    getResources().getDimensionPixelSize(2131100002));
            return;
        }

        views.headerLoading.setVisibility(8);
        views.footerLoading.setVisibility(8);

        if (forceRefreshUI) {
            adapter.setData(msgItemList);
            scheduleScrollRestore();
        } else if (this.restoreScroll) {
            this.restoreScroll = false;
            if (scrollTopMsgId == null) {
                adapter.setData(msgItemList);
                return;
            }

            adapter.applyData(msgItemList, scrollTopMsgId);
            int headCount = views.listView.getHeaderViewsCount();
            int position = adapter.getPositionById(scrollTopMsgId);
            this.scrollTopMsgId = null;
            position += headCount;
            if (position >= 0) {
                views.listView.setSelectionFromTop(position, scrollTopOffset);
            } else {
                views.listView.setSelection(0);
            }
        } else {
            adapter.setData(msgItemList);
            // Keeps the first visible row but moves it up by topOffset pixels.
            if (keepScrollPosition) {
                keepScrollPosition = false;
                int originPos = views.listView.getFirstVisiblePosition();
                views.listView.setSelectionFromTop(originPos, -topOffset);
            }
        }

        // Only the send path, event 1280, passes isSendingMsg. New rows there would meet an old
        // selection, so select mode's selection is cleared and the title and buttons are
        // recomputed.
        if (isSendingMsg && adapter.isSelectMode()) {
            setAllSelected(false);
            updateSelectionTitle();
            updateBottomBar();
        }
    }

    /**
     * The restore runs 20 ms later on the main handler, after the adapter's new data is set.
     */
    private void scheduleScrollRestore() {
        mHandler.postDelayed(new ScrollRestoreRunnable(this), 20L);
    }

    /**
     * A conversation whose address type is not 0 counts as SMS here; without a conversation the
     * answer is false.
     */
    final boolean isSms() {
        return conversation == null ? false : conversation.getAddressType() != 0;
    }

    /**
     * Select mode shows only a title. Otherwise, group and own-message conversations show their
     * name alone. Address type 0 shows the name and the formatted number, and returns without any
     * update when the address is empty. Other types take name and subtitle from fillDisplayNames.
     */
    private void updateTopBar(boolean selectMode) {
        String selectTitle;
        String name;
        String group;
        if (selectMode) {
            selectTitle = getString(2131624031);

            views.topBar.setTopBarToStatus(1, 2131166826, -1, -1, -1, null, selectTitle, null, null, topBarClickListener);
        } else {
            if (conversation == null) {
                return;
            }

            if (conversation.isGroup() || conversation.isOwnMsg()) {
                name = conversation.getName();
                group = "";
            } else {
                RecipientParser.fillRecipients(conversation.getAddresses(), conversation);
                if (conversation.getAddressType() == 0) {
                    name = conversation.getName();
                    group = conversation.getAddress();
                    if (group == null || group.length() < 1) {
                        return;
                    }

                    if (!TextUtils.isEmpty(group)) {
                        // The number is formatted by setting it on a throwaway TextView that
                        // carries a PhoneNumberWatcher and reading the text back.
                        TextView textView = new TextView(activity);
                        textView.addTextChangedListener(new PhoneNumberWatcher());
                        textView.setText(group);
                        group = textView.getText().toString();
                    }
                } else {
                    String address = conversation.getAddress();
                    String[] infoBuff = new String[]{"", ""};
                    ConversationMsgEngine.fillDisplayNames(activity, address, infoBuff);
                    name = infoBuff[0];
                    group = infoBuff[1];
                    if (conversation.getAddressType() == 1) {
                        // For address type 1 the name has its prefix stripped by CallNumberHelper.
                        name = CallNumberHelper.stripChinaPrefix(name);
                    }
                }
            }

            String groupText;
            // A subtitle equal to the name is blanked, so the same text is not shown twice.
            if (name != null && group != null && name.equals(group)) {
                groupText = "";
            } else {
                groupText = group;
            }

            views.topBar.setTopBarToStatus(1, 2131166826,
                    -1, 2131165526, -1,
                    null, null,
                    name, groupText,
                    true, topBarClickListener);
        }
    }

    /**
     * Looks the number up in cloud group members, then in the call log, then in the store,
     * stopping at the first non-empty name. The result may still be null or empty.
     */
    private String resolveName(String number) {
        CloudGroupManager manager = CloudGroupManager.getInstance();
        String name = manager.getGrpMemNameByPhone(number);
        if (name == null || name.length() <= 0) {
            CallLogEngine clManager = CallLogEngine.getInstance();
            name = clManager.getDisplayNameForPhone(number);
            if (name == null || TextUtils.isEmpty(name.trim())) {
                name = getMsgStore().getNameByNumber(number);
            }
        }

        return name;
    }

    /**
     * The order matters: groups get the group menu even when other tests would match, then
     * own-message types, then SMS (address type not 0) the contact menu, and everything else the
     * conversation menu.
     */
    final void showMoreMenu(View anchorView) {
        if (conversation.isGroup()) {
            showGroupMenu(anchorView);
        } else if (InterceptDefine.PbType.EOwnMsg.ordinal() == pbType) {
            showMsgMenu(anchorView);
        } else if (isSms()) {
            showContactMenu(anchorView);
        } else {
            showConvMenu(anchorView);
        }
    }

    /**
     * The menu key opens the same menu anchored on the top bar, except in select mode. It returns
     * false in every case.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (views.topBar != null) {
            if (!selectMode) {
                View anchorView = views.topBar.getMenuAnchor();
                showMoreMenu(anchorView);
            }
        }
        return false;
    }

    /**
     * A first visible position of 0 is reduced by the header count and clamped at 0 before being
     * mapped to a message index. The offset comes from the child view at that index plus the
     * headers, else topOffset. The message id there, or null, becomes the anchor.
     */
    final void saveScrollPosition() {
        int firstVisible = views.listView.getFirstVisiblePosition();
        if (firstVisible == 0) {
            int headViewCount = views.listView.getHeaderViewsCount();
            firstVisible -= headViewCount;
        }

        firstVisible =
                adapter
                        .findMsgItemPosition(firstVisible
                                < 0 ? 0 : firstVisible);
        int headCount = views.listView.getHeaderViewsCount();
        View offsetView =
                views.listView.getChildAt(firstVisible + headCount);
        if (offsetView != null) {
            scrollTopOffset = offsetView.getTop();
        } else {
            scrollTopOffset = topOffset;
        }

        MsgItem msgItem = adapter
                .getMsgItem(firstVisible);
        if (msgItem == null) {
            scrollTopMsgId = null;
        } else {
            scrollTopMsgId = msgItem.getId();
        }
    }

    @Override
    public boolean isOwnMessage() {
        return conversation == null ? false : conversation.isOwnMsg();
    }

    /**
     * Reads the adapter's own flag rather than the selectMode field.
     */
    private boolean isInSelectMode() {
        return adapter.isSelectMode();
    }

    /**
     * A private conversation is made public behind a wait dialog, and CloseCallback closes the
     * panel once that is done. Otherwise the draft is saved by onDeinit, which also clears the
     * input, so the text and selection are put back before the password setup screen opens.
     */
    private void handleMenuItem(PopupMenuWindow.MenuItem what, boolean closeAfterAction) {
        if (isPrivateConv()) {
            StatReporter.report(201, 11, 1);
            String convId = this.getString(2131625026);
            DialogUtil.showWaitDialog(activity, null, convId, null, null, false);
            setPrivate(false, new CloseCallback(this));
        } else {
            StatReporter.report(690, 10, 1);
            Editable textContent = views.inputEdit.getText();
            int startPos = views.inputEdit.getSelectionStart();
            int stopPos = views.inputEdit.getSelectionEnd();
            onDeinit();
            views.inputEdit.setText(textContent);
            views.inputEdit.setSelection(startPos, stopPos);
            PrivacyMsgUtils.openSmsPassword(activity);
        }
    }

    /**
     * Empties the list, shows a wait dialog and drops the "msg_topic" registration, so the
     * deletion's own events no longer reach this controller. ClearMsgTask then deletes the thread
     * on the pool and closes on the main thread.
     */
    private void resetConversation() {
        adapter.setData(null);
        String content = null;

        DialogUtil.showWaitDialog(activity, null, content, null, null, false);
        if (mEventCenter != null) {
            mEventCenter.unregisterListener(new String[]{"msg_topic"}, this);
        }

        showChatContent();
        ThreadPool.executor.execute(new ClearMsgTask(this));
    }

    /**
     * Only the positive button of this dialog leads to resetConversation.
     */
    final void confirmDelete() {
        DialogUtil.showConfirmDialog(activity, getString(2131623956), getString(2131623960),
                getString(2131624102), getString(2131623956), new DeleteConfirmListener(this), true);
    }

    /**
     * Only for conversations of a normal type. The addresses are removed from the blacklist
     * manager before junkConvs, whose JunkCallback closes the panel on success.
     */
    final void reportSpam() {
        StatReporter.report(202, 11, 1);
        if (conversation != null && InterceptDefine.isNormalType(conversation.getPbType())) {
            List<Conversation> convList = new ArrayList<>();
            convList.add(conversation);
            BlackListManager.getInstance().removeContacts(conversation.getAddresses());
            if (convList.size() > 0) {
                DialogUtil.showWaitDialog(activity, null, null, null, null, false);
                MsgEngine.getInstance().junkConvs(convList, new JunkCallback(this));
            }

        }
    }

    /**
     * Opened with request code 8, so the result lands in the verification branch of
     * onActivityResult.
     */
    public void startPasswordVerify() {
        Intent intentVerify = new Intent();
        intentVerify.addFlags(603979776);
        intentVerify.setClass(activity, SmsPasswordActivity.class);
        intentVerify.putExtra("intent_params_mode", 1);
        activity.startActivityForResult(intentVerify, 8);
    }

    public boolean isPrivateConv() {
        return conversation != null && conversation.isPrivate();
    }

    /**
     * Only private conversations whose address is in the secondary list count as
     * password-protected.
     */
    public boolean isPasswordProtected() {
        return !isPrivateConv() ? false : PrivateListManager.getInstance().isInSecondaryList(conversation.getAddress());
    }

    /**
     * Without a conversation the answer is false.
     */
    public boolean isGroupLike() {
        // The panel is pre-built (markCreateTime) before any conversation is opened.
        return conversation != null && conversation.isGroup();
    }

    /**
     * Sets the pin item title, rebuilds the menus as not private, moves the address between the
     * private and secondary caches, and saves the conversation. A posted PrivateStateRunnable then
     * rebuilds the menus from the conversation's real state.
     */
    public void setPinned(boolean isPinned) {
        if (isPinned) {
            pinItem.mTitle = getString(2131624982);
        } else {
            pinItem.mTitle = getString(2131624983);
        }

        updateTitleAndMenus(false);
        if (isPinned) {
            BlackListManager.getPrivateCache().addNumber(conversation.getAddress());
            BlackListManager.getSecondaryCache().removeNumber(conversation.getAddress());
            StatReporter.report(294, 11, 1);
        } else {
            BlackListManager.getPrivateCache().removeNumber(conversation.getAddress());
            BlackListManager.getSecondaryCache().addNumber(conversation.getAddress());
            StatReporter.report(295, 11, 1);
        }

        ConvHelper.update(conversation);
        ToastUtil.showToast(isPinned ? 2131624854 : 2131624853);
        (new Handler(Looper.getMainLooper())).post(new PrivateStateRunnable(this));
    }

    /**
     * Locking uses ConvHelper's id while unlocking uses the raw conversation id. The callback gets
     * the result and may run off the main thread.
     */
    public void setPrivate(boolean isPrivate, ResultCallback2 callback) {
        if (isPrivate) {
            PrivateListManager.getInstance()
                    .lockNumber(
                            conversation.getAddress(),
                            ConvHelper.getConvId(conversation), callback);
        } else {
            PrivateListManager.getInstance().unlockNumber(conversation.getAddress(), conversation.getId(), callback);
        }

    }

    private PopupMenuWindow createPopup(PopupMenuWindow.MenuItem[] items, AdapterView.OnItemClickListener listener) {
        PopupMenuWindow menu = new PopupMenuWindow(activity);
        menu.setItems(items);
        menu.setOnItemClickListener(listener);
        return menu;
    }

    /**
     * When the keyboard was up, the close waits 100 ms through CloseDelayedRunnable, which goes
     * through close and clearState again. Otherwise it calls the superclass close directly,
     * skipping dismissMenus.
     */
    public void hideKeyboardThenDismiss() {
        boolean keyboardShowed = isKeyboardShowing();
        PhoneBookUtils.hideSoftInput(activity);
        clearState();
        Log.d("simon", new Object[]{"keyboardShowed = ", Boolean.valueOf(keyboardShowed)});
        if (keyboardShowed) {
            mHandler.postDelayed(new CloseDelayedRunnable(this), 100L);
        } else {
            super.close(true);
        }

    }

    /**
     * Menus and keyboard go first, then clearState saves the draft, before the superclass closes
     * the panel.
     */
    @Override
    public void close(boolean animate) {
        dismissMenus();
        PhoneBookUtils.hideSoftInput(activity);
        clearState();
        super.close(animate);
    }

    /**
     * Saves the draft via onDeinit and unregisters the listeners. Only while privacy is unlocked
     * is the conversation's muted flag set in its store: true for own messages, false otherwise,
     * and other secure types also drop the MMS cache directory. Then the current message id and
     * any search highlight are reset.
     */
    private void clearState() {
        onDeinit();
        unregisterListeners();
        if (conversation != null && getMsgStore() != null) {
            if (ConversationMsgEngine.privacyUnlocked) {
                if (isSecureConv) {
                    InterceptDefine.PbType pbType = InterceptDefine.PbType.values()[this.pbType];
                    switch (pbType) {
                        case EOwnMsg:
                            PbOwnMsgEngine.getInstance().setMuted(conversation.getId(), true);
                            break;
                        default:
                            MsgEngine.getInstance().setMuted(conversation.getId(), false);
                            ConversationMsgEngine.getInstance().deleteMmsCacheDir();
                    }
                } else {
                    getMsgStore().setMuted(conversation.getId(), false);
                }
            }

            Log.d("ConversationController", new Object[]{"doManualDestroy", "clearmemcache"});
            ConversationMsgEngine.getInstance().setCurrentMsgId(-1L);
        }

        if (highlightMsg != null) {
            highlightMsg.setBodyParsed(false);
            MsgLinkifier.linkifyItem(highlightMsg, null,
                    getResources().getDimensionPixelSize(2131100002));
            highlightMsg = null;
        }

    }

    /**
     * A locked private conversation opens without animation and stays invisible until the password
     * check shows it.
     */
    @Override
    public void animateOpen() {
        if (!isLocked()) {
            super.animateOpen();
        } else {
            open();
        }

    }

    @Override
    public void hideContent(boolean flag) {
        if (!isLocked()) {
            startCloseAnimation(flag);
        } else {
            closeImmediately();
        }
    }

    /**
     * Jumps straight through Opening to Opened. With an anchor view, the panel is made transparent
     * and INVISIBLE (4), then onFinishedOpen(false) flushes the pending runnables. showChatContent
     * reveals it later.
     */
    protected void open() {
        if (status != SuperConversationController.Status.Opened && status != SuperConversationController.Status.Opening) {
            setStatus(SuperConversationController.Status.Opening);
            setStatus(SuperConversationController.Status.Opened);
            currentAnimator = null;
            if (anchorView == null) {
                return;
            }

            setViewAlpha(panelView, 0.0F);
            panelView.setVisibility(4);
            onFinishedOpen(false);
        }

    }

    /**
     * Makes the panel visible and moves the anchor view aside by minus the screen width through
     * setViewAlpha before hiding it.
     */
    protected void showChatContent() {
        panelView.setVisibility(0);
        if (anchorView == null) {
            return;
        }

        int screenWidth = PhoneBookUtils.getScreenWidth();
        setViewAlpha(anchorView, -screenWidth);
        anchorView.setVisibility(8);
    }

    /**
     * The mirror of open: jumps through Closing to Closed, moves the panel by the screen width and
     * hides it, and brings the anchor view back.
     */
    protected void closeImmediately() {
        if (status == SuperConversationController.Status.Closed || status == SuperConversationController.Status.Closing) {
            return;
        }

        setStatus(SuperConversationController.Status.Closing);
        setStatus(SuperConversationController.Status.Closed);
        currentAnimator = null;
        if (anchorView == null) {
            return;
        }

        int screenWidth = PhoneBookUtils.getScreenWidth();
        setViewAlpha(panelView, screenWidth);
        panelView.setVisibility(8);
        setViewAlpha(anchorView, 0.0F);
        anchorView.setVisibility(0);
    }

    /**
     * Locked means private while the static privacyUnlocked flag is false.
     */
    private boolean isLocked() {
        return isPrivateConv() && !ConversationMsgEngine.privacyUnlocked;
    }

    /**
     * A locked conversation starts the password check, request code 8. The foreground flag is
     * cleared and SMS and MMS notifications are removed.
     */
    @Override
    public void onResume() {
        if (isLocked()) {
            startPasswordVerify();
        }

        MsgNotificationHelper.foregroundConversation = false;
        MsgNotificationHelper.clearSmsAndMmsNotifications();
    }

    /**
     * Leaves select mode and deletes an emptied linked conversation without closing. A private
     * conversation locks again, so the next resume asks for the password.
     */
    @Override
    public void onPause() {
        super.onPause();
        setSelectMode(false);
        checkEmptyConv(false);
        if (isPrivateConv()) {
            ConversationMsgEngine.privacyUnlocked = false;
        }

        MsgNotificationHelper.foregroundConversation = false;
    }

    /**
     * Unregisters both topics and drops the activity reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventCenter != null) {
            mEventCenter.unregisterListener(new String[]{"msg_topic", "msg_conv_evt_topic_caller"}, this);
        }

        activity = null;
    }

    private void registerEvents() {
        this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        EventCenter eventCenter = this.mEventCenter;
        if (eventCenter != null) {
            String[] topics = new String[]{"msg_topic", "msg_conv_evt_topic_caller"};
            eventCenter.registerListener(this, topics);
        }

    }

    /**
     * Every event goes to the activity first when it is an EventListener2. Only the "msg_topic"
     * cases below and event 201 on the caller topic act here.
     */
    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object data) {
        if (activity instanceof EventListener2) {
            ((EventListener2) activity).onTPFEvent(topic, what, arg1, arg2, data);
        }

        if ("msg_topic".equals(topic)) {
            switch (what) {
                case 272:
                    // Event 272 is a status change of message arg1. Without a status the list
                    // refreshes at once; with one, it refreshes only when the store reports a
                    // change.
                    if (data == null) {
                        refreshMsgList(false, arg1);
                    } else if (updateStatus(arg1, (MsgItem.MsgStatus) data)) {
                        refreshMsgList(false, arg1);
                    }
                    break;
                case 288:
                    break;
                case 304:
                    if (arg1 == 337) {
                        break;
                    }
                    // Event 304 with 1280 is a new message. An id for another positive
                    // conversation is ignored; otherwise a forced refresh runs as the send path.
                    // Other arguments reload the conversation and refresh without forcing, which
                    // is where 1376 can be skipped as a repeat.
                    if (arg1 == 1280) {
                        Log.d("ConversationController", "Conv update -- insert new", data);
                        if (data != null && data instanceof Long) {
                            long convId = (Long) data;
                            if (convId > 0L && convId != this.conversation.getId()) {
                                break;
                            }
                        }

                        doRefreshMsgList(true, arg1, true);
                    } else {
                        Log.d("ConversationController", "Conv update -- other: ", arg1, data);
                        // The conversation is reloaded with its current addresses as the fallback,
                        // since loadConversation fills empty address lists with them.
                        loadConversation(ConvHelper.reload(conversation).getId(), conversation.getAddresses());
                        refreshMsgList(false, arg1);
                    }

                    break;

                // Event 352 reloads the conversation and refreshes the title and menus for its
                // current private state.
                case 352:
                    loadConversation(ConvHelper.reload(conversation).getId(), conversation.getAddresses());
                    updateTopBar(isInSelectMode());

                    updateTitleAndMenus(conversation.isPrivate());
                    break;
                case 1536:
                    // Events 1536, 1552 and 1568 need a MsgItem and a visible panel; 1536 opens
                    // that message's options.
                    if (data == null || !(data instanceof MsgItem) || !isShow()) {
                        break;
                    }

                    MsgItem item = (MsgItem) data;
                    showMsgOptions(item);
                    break;
                case 1552:
                    if (data == null || !(data instanceof MsgItem) || !isShow()) {
                        break;
                    }

                    previewMsg((MsgItem) data);
                    break;
                case 1568:
                    if (data == null || !(data instanceof MsgItem) || !isShow()) {
                        break;
                    }

                    MsgItem timeItem = (MsgItem) data;
                    // The time picker must be opened on the main thread. Off it,
                    // ShowMsgItemRunnable goes through the pool and posts back to the main
                    // handler.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        showTimePicker(arg1, timeItem);
                    } else {
                        ThreadPool.postBackground(new ShowMsgItemRunnable(this, arg1, timeItem));
                    }
                    break;
                case 2048:
                    // Event 2048 shows the send failure dialog, with arg1 as the error type.
                    if (isShow()) {
                        showSendFailed(arg1);
                    }
                    break;
            }

        }

        if (what == 201 && "msg_conv_evt_topic_caller".equals(topic)) {
            updateTitleAndMenus(isPrivateConv());
        }

    }

    /**
     * Only for the two given view ids and only for timed messages; the picker starts at the
     * message's time.
     */
    protected void showTimePicker(int viewId, MsgItem item) {
        if ((viewId == 2131231379 || viewId == 2131232127) && item.isTimeMsg()) {
            Date date = new Date(item.getTimeDate());
            AttachmentListUtils.showTimePicker(activity, date, new TimePickCallback(this, item), true);
        }

    }

    /**
     * Stores the new time on the item and in the timed message store, then refreshes without
     * forcing; msgId 0 never triggers the repeat check.
     */
    private void setMsgTime(MsgItem item, Date time) {
        item.setTimeDate(time.getTime());
        TimeMsgEngine.getInstance().updateTimeMsg(item);
        refreshMsgList(false, 0);
    }

    /**
     * Removes each id from the timed message store before one refresh; an empty call only
     * refreshes.
     */
    private void deleteMsgs(long... ids) {
        for (long id : ids) {
            TimeMsgEngine.getInstance().removeEntryById(id);
        }

        refreshMsgList(false, 0);
    }

    /**
     * No status means no change. Without a conversation, -1 is passed as the conversation id.
     */
    private boolean updateStatus(long msgId, MsgItem.MsgStatus status) {
        if (status == null) {
            return false;
        } else {
            ConversationManager msgStore = getMsgStore();
            long convId = this.conversation != null ? this.conversation.getId() : -1L;
            return msgStore.updateStatus(msgId, status, convId);
        }
    }

    /**
     * Sends the input text and the pending items through SIM index index. Dates are spaced 1010 ms
     * apart, and the list shows them at once. Pending items go out together through sendToNumbers,
     * with the text in front. A lone text is sent by type, or stored as a timed message when
     * attachments make it one.
     */
    @Override
    public void onIndexChanged(int index) {
        String inputText;
        if (getViewHolder().inputEdit.getText() != null) {
            inputText = getViewHolder().inputEdit.getText().toString();
        } else {
            inputText = null;
        }

        // Nothing to send: no text and no pending items
        if (StringUtils.isEmpty(inputText) && this.msgItems.size() <= 0) {
            return;
        }

        if (this.checkPermissions()) {
            this.restoreDraft();
        }

        int simPosition = this.resolveSimPosition(index);
        long timestamp = System.currentTimeMillis();

        // The dates start from now, or from the first pending item's date when it is positive and
        // earlier.
        int attachmentCount = this.msgItems.size();
        if (attachmentCount > 0) {
            MsgItem firstItem = msgItems.get(0);
            if (firstItem.getDate() > 0L && firstItem.getDate() < timestamp) {
                timestamp = firstItem.getDate();
            }
        }

        List<MsgItem> allMsgs = collectMsgs();
        MsgItem singleMsgItem;
        if (!StringUtils.isEmpty(inputText)) {
            // Space the messages apart so their dates never coincide
            timestamp += 1010L;
            singleMsgItem = new MsgItem();
            singleMsgItem.setPbType(this.pbType);
            singleMsgItem.setBody(inputText);
            singleMsgItem.setSimSlotPos(simPosition);
            singleMsgItem.setDate(timestamp);
            singleMsgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
            singleMsgItem.setConvsersationID(this.conversation.getId());
        } else {
            singleMsgItem = null;
        }

        if (singleMsgItem != null) {
            allMsgs.add(singleMsgItem);
        }

        if (attachmentCount > 0) {
            for (MsgItem item : this.msgItems) {
                timestamp += 1010L;
                if (item.getMsgType() == MsgItem.MsgType.EMMS) {
                    switch (InterceptDefine.PbType.values()[this.pbType]) {
                        case EOwnMsg:
                            break;
                        default: {
                            // Move the image file to the path that matches the new date
                            String oldPath = MmsUtils.getImageFilePath(item.getDate());
                            String newPath = MmsUtils.getImageFilePath(timestamp / 1000L * 1000L);

                            if (FileUtil.copyFile(oldPath, newPath)) {
                                File newImageFile = new File(newPath);
                                Uri resultUri;
                                if (newImageFile.exists()) {
                                    resultUri = Uri.fromFile(newImageFile);
                                } else {
                                    resultUri = null;
                                }

                                if (resultUri != null) {
                                    List<MMSPartItem> mmsList = item.getMmsPartList();
                                    if (mmsList.size() > 0) {
                                        mmsList.get(0).setUri(resultUri.toString());
                                    }
                                    FileUtil.deleteFile(oldPath);
                                }
                            }
                            break;
                        }
                    }
                }

                item.setSimSlotPos(simPosition);
                item.setMsgStatus(MsgItem.MsgStatus.ESending);
                item.setPbType(this.pbType);
                item.setDate(timestamp);
                item.setConvsersationID(this.conversation.getId());
            }

            allMsgs.addAll(new ArrayList<>(this.msgItems));
        }

        TimeMsgCacheProto.CacheEntry mTimeEntry;
        // With attachments, the text becomes a timed message with status ETime. Its time comes
        // from computeMsgTime, it is stored in the timed message store, and it takes that entry's
        // id. A first-use tip may show.
        if (this.hasAttachments() && singleMsgItem != null) {
            singleMsgItem.setTimeDate(AttachmentListUtils.computeMsgTime(this.attachmentItems, timestamp));
            singleMsgItem.setMsgStatus(MsgItem.MsgStatus.ETime);
            String[] contacts = new String[this.conversation.getAddresses().size()];
            this.conversation.getAddresses().toArray(contacts);
            mTimeEntry = TimeMsgEngine.toEntry(singleMsgItem, contacts);
            if (TimeMsgEngine.getInstance().shouldShowFirstTimeTip()) {
                TimeMsgEngine.showTimeMsgTip(activity);
            }

            TimeMsgEngine.getInstance().addEntry(mTimeEntry);
            singleMsgItem.setId(mTimeEntry.msgId);
        } else {
            mTimeEntry = null;
        }

        this.adapter.setData(allMsgs);
        // With pending items, the text joins them in front, and sendToNumbers sends them all and
        // clears the lists. The early return skips the send-button update.
        if (this.msgItems.size() > 0) {
            if (singleMsgItem != null) {
                this.msgItems.add(0, singleMsgItem);
            }

            this.sendToNumbers(this.conversation.getAddresses(), simPosition);
            return;
        }

        if (singleMsgItem != null) {
            // A timed text alone is saved, the input is cleared and the draft restored. A plain
            // text goes out through the own-message store or through sendMessageItem, whose
            // callback refreshes the list.
            if (singleMsgItem.isTimeMsg()) {
                if (mTimeEntry != null) {
                    StatReporter.report(689, 10, 1);
                    TimeMsgEngine.getInstance().saveEntry(mTimeEntry);
                    this.clearInput();
                    this.restoreDraft();
                }
            } else {
                switch (InterceptDefine.PbType.values()[this.pbType]) {
                    case EOwnMsg:
                        PbOwnMsgEngine.getInstance().mergeMessage(this.conversation.getAddresses(), singleMsgItem, simPosition, null);
                        break;
                    default:
                        CallNumberHelper.sendMessageItem(this.activity, this.conversation.getAddresses(), singleMsgItem, index, new SendResultCallback(this));
                        break;
                }
            }
        }

        // The send button follows the input's current text, or inputText when the input has no
        // text.
        this.setSendEnabled(!TextUtils.isEmpty(this.getViewHolder().inputEdit.getText() != null
                ? this.getViewHolder().inputEdit.getText().toString() : inputText));
    }

    /**
     * Incoming messages store the conversation name and the sender's address. Outgoing ones store
     * an empty phone and a fixed name string. The item is flagged only when the store accepts the
     * favorite.
     */
    private void favoriteMsg(MsgItem item) {
        StatReporter.report(70, 19, 1);
        FavoriteMsg favorite = new FavoriteMsg();
        favorite.content = item.getBody();
        if (item.isIncoming()) {
            favorite.name = conversation.getName();
            favorite.phone = item.getAddress();
        } else {
            favorite.phone = "";
            favorite.name = getString(2131624945);
        }

        favorite.msgId = item.getId();
        favorite.date = item.getDate();
        if (getMsgStore().addFavorite(favorite)) {
            item.setFavorite(true);
        }

    }

    /**
     * A timed message is also removed from the timed message store. The message then goes through
     * moveMessages of its type's store, and the panel closes if the thread became empty.
     */
    private void deleteMsg(MsgItem item) {
        checkPermissions();
        List<MsgItem> msgItemList = new ArrayList<>();
        msgItemList.add(item);
        if (item != null && item.isTimeMsg()) {
            deleteMsgs(new long[]{item.getId()});
        }
        if (isSecureConv) {
            InterceptDefine.PbType currentPbType = InterceptDefine.PbType.values()[pbType];
            switch (currentPbType) {
                case EOwnMsg:
                    PbOwnMsgEngine.getInstance().moveMessages(conversation.getId(), msgItemList);
                    break;
                default:
                    MsgEngine.getInstance().moveMessages(conversation.getId(), msgItemList);
            }
        } else {
            getMsgStore().moveMessages(conversation.getId(), msgItemList);
        }
        checkEmptyConv(true);

    }

    /**
     * A thread with no messages and no timed messages gets its linked conversation deleted, by its
     * own id when it is the main one, else by the linked id. With flag set the panel then closes.
     */
    final void checkEmptyConv(boolean flag) {
        if (conversation == null) {
            return;
        }
        List<MsgItem> list = getMsgStore().getMessagesByThread(conversation.getId());
        if (!isDeletingConv() && (list == null || list.size() == 0)) {
            if (conversation.isLinked()) {
                long convId;
                if (conversation.isMain()) {
                    convId = conversation.getId();
                } else {
                    convId = conversation.getLinkedId();
                }

                ConvHelper.deleteConv(convId, conversation.isMain());
            }

            if (flag) {
                close(true);
            }

        }

    }

    /**
     * True while the conversation still has timed messages, which keeps checkEmptyConv from
     * deleting it.
     */
    private boolean isDeletingConv() {
        return conversation == null ? false : TimeMsgEngine.hasTimeMsg(conversation.getId());
    }

    /**
     * MMS are not handled here; business cards are shared and other messages sent as text through
     * the store, then the panel closes.
     */
    private void forwardMsg(MsgItem item) {
        if (item.getMsgType() == MsgItem.MsgType.EMMS) {
            return;
        }

        if (item.getMsgType() == MsgItem.MsgType.EBusinessCard) {
            getMsgStore().shareCard(item.getBusinessCard(),
                    activity, conversation.getId(), conversation.getPbType());
        } else {
            getMsgStore().sendMessage(activity, item.getBody().toString(),
                    conversation.getId(), conversation.getPbType());
        }

        close(true);
    }

    /**
     * Business cards are copied as their string form, everything else as the body.
     */
    final void copyMsg(MsgItem msgItem) {
        if (msgItem.getBusinessCard() != null && msgItem.getMsgType() == MsgItem.MsgType.EBusinessCard) {
            StringUtils.copyToClipboard(msgItem.getBusinessCard().toString());
        } else {
            StringUtils.copyToClipboard(msgItem.getBody());
        }

    }

    /**
     * Calls only with exactly one address; none or several are logged and ignored.
     */
    final void callContact() {
        int addressCount = conversation.getAddresses().size();
        if (addressCount == 0 || addressCount > 1) {
            Log.d("ConversationController", new Object[]{"can't call: " + String
                    .valueOf(addressCount)});
        } else {
            StatReporter.report(32, 11, 1);
            String address = conversation.getAddresses().get(0);
            CallNumberHelper.dial(activity, true, address);
        }
    }

    /**
     * One radio item per address. A known name shows the name with the number as address.
     * Otherwise the number shows checked, with resolveName's result as the address.
     */
    final void viewContacts() {
        Log.d("ConversationController", new Object[]{"viewAllContacts"});
        String title = String.format(getString(2131625873));
        List<String> phoneNumbers = conversation.getAddresses();
        List<RadioItem> radioItems = new ArrayList<>();

        for (int i = 0; i < phoneNumbers.size(); ++i) {
            RadioItem menuItem = new RadioItem();
            String phoneNumber = phoneNumbers.get(i);
            String contactName = getMsgStore().getContactName(phoneNumber);
            if (!StringUtils.isEmpty(contactName) && !contactName.equals(phoneNumber)) {
                menuItem.setTitle(contactName);
                menuItem.setAddress(phoneNumber);
            } else {
                menuItem.setTitle(phoneNumber);
                menuItem.setChecked(true);
                menuItem.setAddress(resolveName(phoneNumber));
            }

            radioItems.add(menuItem);
        }

        String confirmText = getString(2131625872);
        DialogUtil
                .showRadioDialog(activity, title, radioItems, confirmText, null, null, null, true);
    }

    /**
     * Walks from the last row to the first, so the list is in reverse adapter order.
     */
    private List<MsgItem> getSelectedMsgs() {
        List<MsgItem> selectedMsgs = new ArrayList<>();
        List<MsgItem> allMsgs = adapter.getData();

        for (int i = allMsgs.size() - 1; i >= 0; --i) {
            MsgItem item = allMsgs.get(i);
            if (item.isSelected()) {
                selectedMsgs.add(item);
            }
        }

        return selectedMsgs;
    }

    /**
     * Only text and business cards are handled. With favorite true, their FavoriteMsg entries go
     * to removeFavorites; with false, the messages go to deleteMessages. Each filtered message
     * then takes the given flag and select mode ends.
     */
    final void setFavoriteSelected(boolean favorite) {
        List selectedMsgs = getSelectedMsgs();
        Collection targetMsgs = CollectionUtil.filter(selectedMsgs, new FavoriteFilter(this));
        selectedMsgs = CollectionUtil.copyToArrayList(targetMsgs);
        if (favorite) {
            Object targetFavorite = CollectionUtil.transform(selectedMsgs, new FavoriteMapper(this));
            targetFavorite = CollectionUtil.copyToArrayList((Collection) targetFavorite);
            getMsgStore().removeFavorites((List) targetFavorite);
        } else {
            getMsgStore().deleteMessages(selectedMsgs);
        }

        Iterator iterator = selectedMsgs.iterator();

        while (iterator.hasNext()) {
            MsgItem msgItem = (MsgItem) iterator.next();
            msgItem.setFavorite(favorite);
        }

        adapter.notifyDataSetChanged();
        setSelectMode(false);
    }

    /**
     * Only incoming messages from others are handled. Those the spam store accepts (a positive
     * result) are reported together. Select mode then ends and the panel closes if the thread is
     * empty.
     */
    final void exportSelected() {
        List selectedMsgs = getSelectedMsgs();
        Collection spamMsgs = CollectionUtil.filter(selectedMsgs, new JunkFilter(this));
        selectedMsgs = CollectionUtil.copyToArrayList(spamMsgs);

        StatReporter.report(203, 11, 1);
        List<MsgItem> reportMsgs = new ArrayList<>();
        Iterator msgItemIterator = selectedMsgs.iterator();

        while (msgItemIterator.hasNext()) {
            MsgItem msgItem = (MsgItem) msgItemIterator.next();
            if (MsgEngine.getInstance().junkMsgItem(msgItem) > 0L) {
                reportMsgs.add(msgItem);
            }
        }

        if (reportMsgs.size() > 0) {
            SpamMsgReporter.getInstance().reportSpamList(reportMsgs);
        }

        ToastUtil.showToast(2131624485);
        setSelectMode(false);
        adapter.notifyDataSetChanged();
        checkEmptyConv(true);
    }

    /**
     * Timed messages are removed first. A partial selection is moved out through the store of the
     * conversation's type, then refreshed via a background post. A full selection asks first
     * through DeleteAllListener.
     */
    final void deleteSelectedMsgs() {
        checkPermissions();
        ConversationManager ciwInstance = null;
        List<MsgItem> selectedMsgs = getSelectedMsgs();
        TimeMsgEngine.getInstance().removeMsgItems(selectedMsgs, true);

        if (this.isSecureConv) {
            if (this.pbType == InterceptDefine.PbType.EOwnMsg.ordinal()) {
                ciwInstance = PbOwnMsgEngine.getInstance();
            } else {
                ciwInstance = MsgEngine.getInstance();
            }
        } else {
            ciwInstance = getMsgStore();
        }

        if (!isAllSelected()) {
            ciwInstance.moveMessages(conversation.getId(), selectedMsgs);
            ThreadPool.postBackground(new RefreshAfterDeleteRunnable(this));
        } else {
            DeleteAllListener listener = new DeleteAllListener(this, ciwInstance, selectedMsgs);
            DialogUtil.showConfirmDialog(activity, getString(2131624939),
                    getString(2131624938), getString(2131624102),
                    getString(2131624937), listener, true);
        }
    }

    /**
     * An empty list counts as all selected.
     */
    private boolean isAllSelected() {
        List<MsgItem> allMsgs = adapter.getData();

        for (int i = allMsgs.size() - 1; i >= 0; --i) {
            MsgItem item = allMsgs.get(i);
            if (!item.isSelected()) {
                return false;
            }
        }

        return true;
    }

    private void setAllSelected(boolean select) {
        List allMsgs = adapter.getData();

        for (int i = allMsgs.size() - 1; i >= 0; --i) {
            MsgItem item = (MsgItem) allMsgs.get(i);
            item.setSelected(select);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Selects all unless all are already selected, then swaps the right button's icon and text and
     * recomputes the title and buttons.
     */
    final void toggleSelectAll() {
        boolean isAllSelected = !isAllSelected();
        setAllSelected(isAllSelected);
        if (isAllSelected) {
            views.topBar.setRightButtonIcon(2131165535);
            views.topBar.setRightButtonText(getString(2131624032));
        } else {
            views.topBar.setRightButtonIcon(2131165532);
            views.topBar.setRightButtonText(getString(2131624031));
        }

        updateSelectionTitle();
        updateBottomBar();
    }

    /**
     * All three bottom buttons share topBarClickListener, which tells them apart by view id.
     * Button 4 gets the red background, and noFavorite starts true.
     */
    private void setupBottomBar() {
        BottomSelectTabView bottomTab = this.views.bottomTab;
        String favoriteText = getResources().getString(2131624944);
        String deleteText = getResources().getString(2131623956);
        String shareText = getResources().getString(2131624413);
        int favoriteIcon = 2131165522;
        int deleteIcon = 2131165524;
        int shareIcon = 2131165525;
        View.OnClickListener topBarTouchListener = this.topBarClickListener;
        bottomTab.setButtonsImageAndListener(
                favoriteIcon, deleteIcon, shareIcon,
                favoriteText, deleteText, shareText,
                topBarTouchListener, topBarTouchListener, topBarTouchListener
        );
        this.views.bottomTab.setRedButtonBackground(4);
        this.setBottomEnabled(false);
        this.noFavorite = true;
    }

    /**
     * Enables buttons 2, 4 and 1; updateBottomBar sets them per selection later.
     */
    public void setBottomEnabled(boolean enabled) {
        views.bottomTab.setEnable(true, 2);
        views.bottomTab.setEnable(true, 4);
        views.bottomTab.setEnable(true, 1);
    }

    /**
     * Only key code 4 without repeat goes to handleBack, and only while shown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isShow()) {
            return false;
        } else {
            return keyCode == 4 && event.getRepeatCount() == 0 ? this.handleBack() : false;
        }
    }

    /**
     * Select mode is left first. Otherwise the activity result becomes -1 when the store needs a
     * refresh, and the panel closes unless hasOverlay took over with its discard dialog. Any call
     * while shown returns true.
     */
    public boolean handleBack() {
        if (!isShow()) {
            return false;
        } else if (this.adapter.isSelectMode()) {
            this.setSelectMode(false);
            return true;
        } else {
            if (this.conversation != null && ConversationMsgEngine.getInstance().needsRefresh(this.conversation)) {
                this.activity.setResult(-1);
            }

            if (this.hasOverlay()) {
                return true;
            }
            close(true);
            return true;
        }
    }

    /**
     * Builds the one item from the blocked state on each show, so the text matches what
     * MsgMenuClickListener will toggle.
     */
    private void updateMsgMenu() {
        if (PbOwnMsgEngine.getInstance().isBlocked(this.conversation)) {
            this.msgMenuItems = new PopupMenuWindow.MenuItem[]{new PopupMenuWindow.MenuItem(this.getResources().getString(2131625181))};
            this.msgMenuItems[0].setIcon(2131165439);
        } else {
            this.msgMenuItems = new PopupMenuWindow.MenuItem[]{new PopupMenuWindow.MenuItem(this.getResources().getString(2131625187))};
            this.msgMenuItems[0].setIcon(2131165438);
        }

        this.msgMenu.setItems(this.msgMenuItems);
    }

    /**
     * Each menu show toggles: an open menu is dismissed, otherwise it opens below the anchor with
     * a 10-pixel offset and the keyboard hides. A null anchor does nothing.
     */
    private void showMsgMenu(View anchorView) {
        if (msgMenu == null) {
            msgMenu = createPopup(msgMenuItems, msgMenuListener);
        }

        updateMsgMenu();
        if (msgMenu.isShowing()) {
            msgMenu.dismiss();
        } else if (anchorView != null) {
            msgMenu.showAsDropDown(anchorView, 0.0F, 10.0F);
            PhoneBookUtils.hideSoftInput(activity);
        }
    }

    private void showConvMenu(View anchorView) {
        if (convMenu == null) {
            convMenu = createPopup(convMenuItems, convMenuListener);
        }

        if (convMenu.isShowing()) {
            convMenu.dismiss();
        } else if (anchorView != null) {
            convMenu.showAsDropDown(anchorView, 0.0F, 10.0F);
            PhoneBookUtils.hideSoftInput(activity);
        }
    }

    private void showContactMenu(View anchorView) {
        if (contactMenu == null) {
            contactMenu = createPopup(contactMenuItems, contactMenuListener);
        }

        if (contactMenu.isShowing()) {
            contactMenu.dismiss();
        } else if (anchorView != null) {
            contactMenu.showAsDropDown(anchorView, 0.0F, 10.0F);
            PhoneBookUtils.hideSoftInput(activity);
        }
    }

    private void showGroupMenu(View anchorView) {
        if (this.groupMenu == null) {
            this.groupMenu = this.createPopup(this.groupMenuItems, this.groupMenuListener);
        }

        if (this.groupMenu.isShowing()) {
            this.groupMenu.dismiss();
        } else if (anchorView != null) {
            this.groupMenu.showAsDropDown(anchorView, 0.0F, 10.0F);
            PhoneBookUtils.hideSoftInput(this.activity);
        }

    }

    /**
     * Dismisses whichever popups exist and are open.
     */
    private void dismissMenus() {
        if (this.groupMenu != null) {
            if (this.groupMenu.isShowing()) {
                this.groupMenu.dismiss();
            }
        }

        if (this.contactMenu != null) {
            if (this.contactMenu.isShowing()) {
                this.contactMenu.dismiss();
            }
        }

        if (this.convMenu != null) {
            if (this.convMenu.isShowing()) {
                this.convMenu.dismiss();
            }
        }

        if (this.msgMenu != null) {
            if (this.msgMenu.isShowing()) {
                this.msgMenu.dismiss();
            }
        }

    }

    /**
     * Loads older messages and returns whether there were more. It is refused during a pending
     * search highlight and for one second after each load, when ResetRefreshingRunnable clears
     * refreshing. With more messages, the header spinner shows and the list slides down from minus
     * the header's height over 300 ms.
     */
    public boolean showTopLoading() {
        if (conversation != null && getMsgStore() != null) {
            if (searchHighlight != null && highlightMsgId > 0L) {
                return false;
            } else if (refreshing) {
                return false;
            } else {
                refreshing = true;
                mHandler.postDelayed(new ResetRefreshingRunnable(this), 1000L);
                boolean hasMoreMsgs = getMsgStore().loadOlderMsgs(conversation.getId());
                boolean result;
                result = hasMoreMsgs;
                if (hasMoreMsgs) {
                    views.headerLoading.setVisibility(0);
                    // A size of 0 with mode 0 is an UNSPECIFIED measure spec, so the header
                    // reports its natural height.
                    int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                    int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                    views.headerView.measure(w, h);
                    Log.d("ConversationController", new Object[]{"mListHeader height=",
                            views.headerView.getMeasuredHeight()});
                    TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
                            0.0F, -views.headerView.getMeasuredHeight(), 0.0F);
                    translateAnimation.setInterpolator(new AccelerateInterpolator(1.3F));
                    translateAnimation.setDuration(300L);
                    translateAnimation.setAnimationListener(new SlideInListener(this));
                    views.listView.startAnimation(translateAnimation);
                } else {
                    views.headerLoading.setVisibility(8);
                }
                return result;
            }
        } else {
            return false;
        }
    }

    /**
     * Loads newer messages and returns whether there were more. The footer spinner shows for them
     * until LoadBottomLoadingTask posts its hiding. It has no refreshing guard.
     */
    public boolean showBottomLoading() {
        if (searchHighlight != null && highlightMsgId > 0L) {
            return false;
        } else {
            boolean flag = getMsgStore().loadNewerMsgs(conversation.getId());
            if (flag) {
                views.footerLoading.setVisibility(0);
                ThreadPool.executor.execute(new LoadBottomLoadingTask(this));
            } else {
                views.footerLoading.setVisibility(8);
            }

            return flag;
        }
    }

    /**
     * Each preparation schedules a scroll restore, which goes to the anchor message or to the end.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        scheduleScrollRestore();
    }

    /**
     * Before the first flush the runnable is queued; afterwards it is posted directly to the main
     * handler.
     */
    private void postWhenReady(Runnable r) {
        if (runnablesFlushed) {
            this.mHandler.post(r);
        } else {
            if (pendingRunnables == null) {
                pendingRunnables = new ArrayList<>(2);
            }

            pendingRunnables.add(r);
        }

    }

    /**
     * Posts the queued runnables in order, clears the queue and marks the flush. With nothing ever
     * queued the list is null and the mark stays false, so later runnables keep being queued until
     * a flush finds some.
     */
    final void flushPendingRunnables() {
        synchronized (this) {
            if (this.pendingRunnables != null) {
                int runnableCount = this.pendingRunnables.size();

                for (int i = 0; i < runnableCount; ++i) {
                    this.mHandler.post(this.pendingRunnables.get(i));
                }

                this.pendingRunnables.clear();
                this.runnablesFlushed = true;
            }
        }

    }

    /**
     * The change in the layout's bottom edge is passed on; showing and hiding differ only in its
     * sign.
     */
    @Override
    public void onSoftKeyboardShow(int newBottom, int oldBottom) {
        onKeyboardHeightChanged(newBottom - oldBottom);
    }

    @Override
    public void onSoftKeyboardHide(int newBottom, int oldBottom) {
        onKeyboardHeightChanged(newBottom - oldBottom);
    }

    /**
     * Normal types go through the normal store, others through the store of their type. The items
     * are copied because msgItems is cleared right after, along with the attachments and the two
     * time maps, before refreshItems.
     */
    protected void sendToNumbers(List<String> receivers, int simPosition) {
        boolean isSecure = InterceptDefine.isNormalType(pbType);
        ConversationManager msgManager;
        if (isSecure) {
            msgManager = ConversationMsgEngine.getInstance();
        } else {
            switch (InterceptDefine.PbType.values()[pbType]) {
                case EOwnMsg:
                    msgManager = PbOwnMsgEngine.getInstance();
                    break;
                default:
                    msgManager = MsgEngine.getInstance();
            }
        }

        if (msgManager != null) {
            msgManager.mergeMessages(receivers, new ArrayList<MsgItem>(msgItems), simPosition, conversation.getId(),
                    new MergeCallback(this));
        }

        msgItems.clear();
        attachmentItems.clear();
        timeToContact.clear();
        timeToUri.clear();
        refreshItems();
    }

    /**
     * Unsent attachments open a confirm dialog whose positive button discards them and closes, and
     * true tells handleBack the back press was taken.
     */
    @Override
    public boolean hasOverlay() {
        if (attachmentItems.size() > 0) {
            DialogUtil.showTipDialog(activity, getString(2131624980), getString(2131624978),
                    getString(2131624103), getString(2131624979), new DiscardListener(this), true);

            return true;
        } else {
            return false;
        }
    }

    final void discardAndClose() {
        clearInput();
        close(true);
    }

    /**
     * The title holds the selected count formatted into a string, or another string for none. The
     * right button shows the "all" text when the counts match, which includes the empty list.
     */
    protected void updateSelectionTitle() {
        String verifyRegex = "";
        List<MsgItem> selectedMsgs = getSelectedMsgs();
        if (selectedMsgs.size() > 0) {
            verifyRegex = getString(2131624955);
            verifyRegex = String.format(verifyRegex, selectedMsgs.size());
        } else {
            verifyRegex = getString(2131624954);
        }

        this.views.topBar.setTitle(verifyRegex);
        String doneText = "";
        if (this.adapter.getData().size() == selectedMsgs.size()) {
            doneText = this.getString(2131624032);
        } else {
            doneText = this.getString(2131624031);
        }

        this.views.topBar.setRightButtonText(doneText);
    }

    /**
     * Text failures pick one of two messages by airplane mode, other types a third. Airplane mode
     * also changes the confirm text, and SendFailedListener acts on it.
     */
    private void showSendFailed(int errorType) {
        boolean isFlymode = android.provider.Settings.Global.getInt(activity.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

        int messageRes;
        if (errorType == MsgItem.MsgType.EText.ordinal()) {
            if (isFlymode) {
                messageRes = 2131625607;
            } else {
                messageRes = 2131625608;
            }
        } else {
            messageRes = 2131624872;
        }

        String message = getString(messageRes);
        String cancelText = getString(2131624102);
        String confirmText = getString(isFlymode ? 2131625205 : 2131624617);

        DialogUtil.showTipDialog(
                activity,
                null,
                message,
                cancelText,
                confirmText,
                new SendFailedListener(this, errorType, isFlymode),
                true
        );
    }

    // ---- The screen's listeners and tasks; they call back into the controller. ----

    /** Posted once the screen is ready: the draft (or signature) comes back into the input. */
    static final class InitRunnable implements Runnable {
        final ConversationController controller;

        InitRunnable(ConversationController controller) {
            this.controller = controller;
        }

        /**
         * Queued through postWhenReady in parseIntent, so the draft comes back only once the panel
         * has opened.
         */
        @Override
        public void run() {
            controller.restoreDraft();
        }
    }

    /** A row tap: in select mode it (un)selects the message. */
    static final class MsgItemClickListener implements AdapterView.OnItemClickListener {
        final ConversationController controller;

        MsgItemClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps outside select mode are ignored. The row position minus the header count gives
            // the adapter index, and a null item (header or footer) does nothing.
            if (!controller.selectMode) {
                return;
            }
            MsgItem item = controller.adapter.getMsgItem(position - controller.views.listView.getHeaderViewsCount());
            if (item != null) {
                item.setSelected(!item.isSelected());
                controller.adapter.notifyDataSetChanged();
                controller.updateSelectionTitle();
                controller.updateBottomBar();
            }
        }
    }

    /**
     * The options of a text message: 0 copy, 1 forward, 2 add to (or remove from) favorites,
     * 3 delete, 4 (incoming) move to the spam box.
     */
    static final class MsgOptionClickListener implements DialogInterface.OnClickListener {
        final ConversationController controller;

        MsgOptionClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            MsgItem msg = controller.pendingMsg;
            PhoneNumSelectDialogActivity.setDialogShowing(false);
            if (msg == null) {
                return;
            }
            switch (which) {
                case 0:
                    controller.copyMsg(msg);
                    break;
                case 1:
                    controller.forwardMsg(msg);
                    break;
                case 2:
                    // A favourite is taken out of the favourites store (isOutgoing cancels it).
                    if (controller.getMsgStore().supportsFavorite(msg)) {
                        if (controller.getMsgStore().isOutgoing(msg)) {
                            msg.setFavorite(false);
                        }
                    } else {
                        controller.favoriteMsg(msg);
                        controller.showFavoriteGuide();
                    }
                    controller.adapter.notifyDataSetChanged();
                    break;
                case 3:
                    controller.deleteMsg(msg);
                    break;
                // Only a message the spam store accepts is reported, and the list reloads without
                // it.
                case 4:
                    if (MsgEngine.getInstance().junkMsgItem(msg) > 0L) {
                        List<MsgItem> reported = new ArrayList<>();
                        reported.add(msg);
                        SpamMsgReporter.getInstance().reportSpamList(reported);
                        controller.reloadMsgList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** The options of an MMS: 0 forward it, 1 delete, 2 (incoming) move to the spam box. */
    static final class MmsOptionClickListener implements DialogInterface.OnClickListener {
        final ConversationController controller;

        MmsOptionClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            MsgItem msg = controller.pendingMsg;
            PhoneNumSelectDialogActivity.setDialogShowing(false);
            if (msg == null) {
                return;
            }
            // Index 0 hands the MMS to sendMms, which closes the panel; index 2 reloads only when
            // the spam store accepts it.
            if (which == 0) {
                controller.sendMms(msg);
            } else if (which == 1) {
                controller.deleteMsg(msg);
            } else if (which == 2 && MsgEngine.getInstance().junkMsgItem(msg) > 0L) {
                controller.reloadMsgList();
            }
        }
    }

    /** The message options went away without a choice. */
    static final class OptionCancelListener implements DialogInterface.OnCancelListener {
        final ConversationController controller;

        OptionCancelListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Clearing pendingMsg keeps a later dialog from acting on this message.
            PhoneNumSelectDialogActivity.setDialogShowing(false);
            controller.pendingMsg = null;
        }
    }

    /** Scrolling to the top loads older messages, to the bottom newer ones; a drag hides the keyboard. */
    static final class MsgListScrollListener implements AbsListView.OnScrollListener {
        final ConversationController controller;

        MsgListScrollListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A drag hides the keyboard. At rest, row 0 (the header) loads older messages, and a
            // last visible row at the end (the footer) loads newer ones.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                PhoneBookUtils.hideSoftInput(controller.activity);
            } else if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0) {
                if (view.getFirstVisiblePosition() == 0) {
                    controller.showTopLoading();
                } else if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                    controller.showBottomLoading();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * The top bar and the select-mode bottom bar: back (leaves select mode, else as the back
     * key), more (the menu), select all; favorite, delete and spam of the selected messages.
     */
    static final class TopBarClickListener implements View.OnClickListener {
        final ConversationController controller;

        TopBarClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            // The top bar and the bottom tab share this listener, told apart by view id. In select
            // mode back leaves the mode and the right button toggles select-all; outside it they
            // go back or open the menu.
            int id = v.getId();
            if (id == R.id.back_layout || id == R.id.left_image || id == R.id.left_text) {
                if (controller.selectMode) {
                    controller.setSelectMode(false);
                } else {
                    controller.handleBack();
                }
            } else if (id == R.id.right_image || id == R.id.right_text) {
                if (controller.selectMode) {
                    controller.toggleSelectAll();
                } else {
                    controller.showMoreMenu(v);
                }
            } else if (id == R.id.first_button) {
                // noFavorite comes from updateBottomBar and is passed straight to
                // setFavoriteSelected.
                controller.setFavoriteSelected(controller.noFavorite);
            } else if (id == R.id.second_button) {
                controller.deleteSelectedMsgs();
            } else if (id == R.id.third_button) {
                controller.exportSelected();
            }
        }
    }

    /** Own-message menu: its one item blocks (or unblocks) messages from this sender. */
    static final class MsgMenuClickListener implements AdapterView.OnItemClickListener {
        final ConversationController controller;

        MsgMenuClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is dismissed first, then the rejected state is flipped.
            controller.dismissMenus();
            PbOwnMsgEngine engine = PbOwnMsgEngine.getInstance();
            engine.setRejected(controller.conversation, !engine.isRejected(controller.conversation));
        }
    }

    /**
     * The menu of a conversation (and, by position, of a contact's): 0 call, 1 its numbers,
     * then the archive (pin), delete and private items where they stand.
     */
    static class ConvMenuClickListener implements AdapterView.OnItemClickListener {
        final ConversationController controller;

        ConvMenuClickListener(ConversationController controller) {
            this.controller = controller;
        }

        /**
         * ContactMenuClickListener overrides this so one dispatch serves both menu arrays.
         */
        PopupMenuWindow.MenuItem[] items() {
            return controller.convMenuItems;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            controller.dismissMenus();
            PopupMenuWindow.MenuItem item = position < items().length ? items()[position] : null;
            if (item == null) {
                return;
            }
            if (item == controller.privateItem) {
                controller.handleMenuItem(item, true);
            } else if (item == controller.deleteItem) {
                controller.confirmDelete();
            } else if (item == controller.pinItem) {
                // The pin item passes the negation of isPasswordProtected to setPinned.
                controller.setPinned(!controller.isPasswordProtected());
            } else if (position == 0) {
                controller.callContact();
            } else {
                onOther(position);
            }
        }

        void onOther(int position) {
            controller.viewContacts();
        }
    }

    /** A contact's conversation menu: as the conversation menu; item 2 moves it to the spam box. */
    static final class ContactMenuClickListener extends ConvMenuClickListener {
        ContactMenuClickListener(ConversationController controller) {
            super(controller);
        }

        @Override
        PopupMenuWindow.MenuItem[] items() {
            return controller.contactMenuItems;
        }

        @Override
        void onOther(int position) {
            if (position == 2) {
                controller.reportSpam();
            } else {
                controller.viewContacts();
            }
        }
    }

    /** A group conversation's menu: 0 its members, 1 delete it. */
    static final class GroupMenuClickListener implements AdapterView.OnItemClickListener {
        final ConversationController controller;

        GroupMenuClickListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            controller.dismissMenus();
            if (position == 0) {
                controller.viewContacts();
            } else {
                controller.confirmDelete();
            }
        }
    }

    /** A touch on the message list puts the keyboard and the panels away. */
    static final class MsgListTouchListener implements View.OnTouchListener {
        final ConversationController controller;

        MsgListTouchListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                controller.resetState();
            }
            return false;
        }
    }

    /** A tap on the top bar takes the list to its newest message. */
    static final class TopBarTouchListener implements View.OnTouchListener {
        final ConversationController controller;

        TopBarTouchListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && controller.adapter != null) {
                controller.views.listView.setSelection(controller.adapter.getCount() + controller.views.listView.getHeaderViewsCount());
            }
            return false;
        }
    }

    /** Main-thread handler: 1, the panel finished opening, so the runnables waiting for it run. */
    static class MainHandler extends Handler {
        final ConversationController controller;

        MainHandler(ConversationController controller, Looper looper) {
            super(looper);
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                controller.flushPendingRunnables();
            }
        }
    }

    /** The message handler, on the main thread; it takes the same messages. */
    static final class MsgHandler extends MainHandler {
        /**
         * Same behaviour as MainHandler on the main looper; no code in this class sends to
         * msgHandler.
         */
        MsgHandler(ConversationController controller) {
            super(controller, Looper.getMainLooper());
        }
    }

    /** Marks the conversation screen as the one in front (its sender gets no notification). */
    static final class ActivityNameRunnable implements Runnable {
        final ConversationController controller;
        final String activityName;

        ActivityNameRunnable(ConversationController controller, String activityName) {
            this.controller = controller;
            this.activityName = activityName;
        }

        @Override
        public void run() {
            Log.d("ConversationController", "shown in ", activityName);
            MsgNotificationHelper.foregroundConversation = controller.isShow();
        }
    }

    static final class FocusInputRunnable implements Runnable {
        final ConversationController controller;

        FocusInputRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.getViewHolder().inputEdit.requestFocus();
        }
    }

    static final class CancelDialogRunnable implements Runnable {
        final ConversationController controller;

        CancelDialogRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            DialogUtil.cancelDialog();
            PhoneNumSelectDialogActivity.setDialogShowing(false);
        }
    }

    /**
     * Opened to send an SMS: once the list has laid out (or after 2 s), it shows the newest
     * message and the keyboard, once.
     */
    static final class InitTask2 implements Runnable {
        final ConversationController controller;
        final int[] runCount;
        final int[] layoutCount;
        final Object[] layoutListener;

        InitTask2(ConversationController controller, int[] runCount, int[] layoutCount, Object[] layoutListener) {
            this.controller = controller;
            this.runCount = runCount;
            this.layoutCount = layoutCount;
            this.layoutListener = layoutListener;
        }

        @Override
        public void run() {
            if (runCount[0]++ > 0) {
                return;
            }
            if (layoutListener[0] instanceof View.OnLayoutChangeListener) {
                controller.views.listView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) layoutListener[0]);
            }
            controller.views.listView.setSelection(controller.adapter.getCount() + controller.views.listView.getHeaderViewsCount());
            controller.showKeyboardInput();
        }
    }

    static final class LayoutChangeListener implements View.OnLayoutChangeListener {
        final ConversationController controller;
        final int[] layoutCount;
        final Runnable task;

        LayoutChangeListener(ConversationController controller, int[] layoutCount, Runnable task) {
            this.controller = controller;
            this.layoutCount = layoutCount;
            this.task = task;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            if (++layoutCount[0] > 1) {
                controller.mHandler.post(task);
            }
        }
    }

    /** After new data: back to the message that was on top, else to the newest one. */
    static final class ScrollRestoreRunnable implements Runnable {
        final ConversationController controller;

        ScrollRestoreRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            int headers = controller.views.listView.getHeaderViewsCount();
            int position = controller.scrollTopMsgId != null ? controller.adapter.getPositionById(controller.scrollTopMsgId) : -1;
            if (position >= 0) {
                controller.views.listView.setSelectionFromTop(position + headers, controller.scrollTopOffset);
            } else {
                controller.views.listView.setSelection(controller.adapter.getCount() + headers);
            }
        }
    }

    /** The conversation left the private box: the screen closes. */
    static final class CloseCallback extends ResultCallback2 {
        final ConversationController controller;

        CloseCallback(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void call(Object result) {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    controller.close(true);
                }
            });
        }
    }

    /** Confirms deleting the whole conversation. */
    static final class DeleteConfirmListener implements DialogInterface.OnClickListener {
        final ConversationController controller;

        DeleteConfirmListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                controller.resetConversation();
            }
        }
    }

    /** Deletes the conversation in the store of its type, then closes the screen. */
    static final class ClearMsgTask implements Runnable {
        final ConversationController controller;

        ClearMsgTask(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            List<Long> ids = new ArrayList<>();
            ids.add(controller.conversation.getId());
            controller.storeForType().deleteThreads(ids);
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    controller.close(true);
                }
            });
        }
    }

    /** The conversation went to the spam box. */
    static final class JunkCallback extends ResultCallback2 {
        final ConversationController controller;

        JunkCallback(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void call(final Object result) {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    if (Boolean.TRUE.equals(result)) {
                        ToastUtil.showToast(2131624485);
                        controller.close(true);
                    }
                }
            });
        }
    }

    static final class PrivateStateRunnable implements Runnable {
        final ConversationController controller;

        PrivateStateRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.updateTitleAndMenus(controller.isPrivateConv());
        }
    }

    static final class CloseDelayedRunnable implements Runnable {
        final ConversationController controller;

        CloseDelayedRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.close(true);
        }
    }

    /** Shows the time picker of a timed message on the main thread. */
    static final class ShowMsgItemRunnable implements Runnable {
        final ConversationController controller;
        final int viewId;
        final MsgItem item;

        ShowMsgItemRunnable(ConversationController controller, int viewId, MsgItem item) {
            this.controller = controller;
            this.viewId = viewId;
            this.item = item;
        }

        @Override
        public void run() {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    controller.showTimePicker(viewId, item);
                }
            });
        }
    }

    /** A new send time for a timed message. */
    static final class TimePickCallback implements AttachmentListUtils.TimeCallback {
        final ConversationController controller;
        final MsgItem item;

        TimePickCallback(ConversationController controller, MsgItem item) {
            this.controller = controller;
            this.item = item;
        }

        @Override
        public void onTimeSet(Date time) {
            controller.setMsgTime(item, time);
        }
    }

    /** A message went out: the list shows it. */
    static class SendResultCallback extends ResultCallback2 {
        final ConversationController controller;

        SendResultCallback(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void call(Object result) {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    controller.refreshMsgList(true, 0);
                }
            });
        }
    }

    /** The messages with their attachments went out. */
    static final class MergeCallback extends SendResultCallback {
        /**
         * Behaves like SendResultCallback; sendToNumbers passes it to mergeMessages.
         */
        MergeCallback(ConversationController controller) {
            super(controller);
        }
    }

    /** After deleting messages: select mode ends and the list (or the screen) follows. */
    static final class RefreshAfterDeleteRunnable implements Runnable {
        final ConversationController controller;

        RefreshAfterDeleteRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    controller.setSelectMode(false);
                    controller.refreshMsgList(true, 0);
                    controller.checkEmptyConv(true);
                }
            });
        }
    }

    /** Confirms deleting every message of the conversation (all were selected). */
    static final class DeleteAllListener implements DialogInterface.OnClickListener {
        final ConversationController controller;
        final ConversationManager store;
        final List<MsgItem> msgs;

        DeleteAllListener(ConversationController controller, ConversationManager store, List<MsgItem> msgs) {
            this.controller = controller;
            this.store = store;
            this.msgs = msgs;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                store.moveMessages(controller.conversation.getId(), msgs);
                controller.setSelectMode(false);
                controller.checkEmptyConv(true);
            }
        }
    }

    static final class ResetRefreshingRunnable implements Runnable {
        final ConversationController controller;

        ResetRefreshingRunnable(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.refreshing = false;
        }
    }

    /** The older messages slid in: the header spinner goes. */
    static final class SlideInListener implements Animation.AnimationListener {
        final ConversationController controller;

        SlideInListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            controller.views.headerLoading.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The newer messages load in the background; the footer spinner goes when they are in. */
    static final class LoadBottomLoadingTask implements Runnable {
        final ConversationController controller;

        LoadBottomLoadingTask(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    controller.views.footerLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    /** Confirms leaving with unsent attachments: they are dropped and the screen closes. */
    static final class DiscardListener implements DialogInterface.OnClickListener {
        final ConversationController controller;

        DiscardListener(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                controller.discardAndClose();
            }
        }
    }

    /**
     * After a send failed: in airplane mode, confirm opens its setting; otherwise the list is read
     * again so the failed message shows with its retry.
     */
    static final class SendFailedListener implements DialogInterface.OnClickListener {
        final ConversationController controller;
        final int errorType;
        final boolean flyMode;

        SendFailedListener(ConversationController controller, int errorType, boolean flyMode) {
            this.controller = controller;
            this.errorType = errorType;
            this.flyMode = flyMode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            if (flyMode) {
                controller.activity.startActivity(new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            } else {
                controller.reloadMsgList();
            }
        }
    }

    /** Messages that can be favorites: text and business cards. */
    static final class FavoriteFilter implements Converter<MsgItem, Boolean> {
        final ConversationController controller;

        FavoriteFilter(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public Boolean convert(MsgItem item) {
            return item.getMsgType() == MsgItem.MsgType.EText || item.getMsgType() == MsgItem.MsgType.EBusinessCard;
        }
    }

    /** Messages that can go to the spam box: incoming ones from others. */
    static final class JunkFilter implements Converter<MsgItem, Boolean> {
        final ConversationController controller;

        JunkFilter(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public Boolean convert(MsgItem item) {
            return item.isIncoming() && !item.isOwnMsg();
        }
    }

    /** The favorite entry of a message, as favoriteMsg stores it. */
    static final class FavoriteMapper implements Converter<MsgItem, FavoriteMsg> {
        final ConversationController controller;

        FavoriteMapper(ConversationController controller) {
            this.controller = controller;
        }

        @Override
        public FavoriteMsg convert(MsgItem item) {
            FavoriteMsg favorite = new FavoriteMsg();
            favorite.content = item.getBody();
            favorite.phone = item.isIncoming() ? item.getAddress() : "";
            favorite.name = item.isIncoming() ? controller.conversation.getName() : controller.getString(2131624945);
            favorite.msgId = item.getId();
            favorite.date = item.getDate();
            return favorite;
        }
    }

    /** The store of this conversation's type. */
    final ConversationManager storeForType() {
        // The same choice as in the other methods: the normal store for normal types, the
        // own-message store for EOwnMsg and MsgEngine for the other secure types.
        if (!isSecureConv) {
            return getMsgStore();
        }
        return pbType == InterceptDefine.PbType.EOwnMsg.ordinal() ? PbOwnMsgEngine.getInstance() : MsgEngine.getInstance();
    }


    /** The SIM chosen for forwarding the pending MMS to the new recipients. */
    static final class SimChoiceListener implements DialogInterface.OnClickListener {
        final ConversationController controller;
        final String[] names;
        final List slots;
        final ConversationManager store;
        final List<String> recipients;

        SimChoiceListener(ConversationController controller, String[] names, List slots, ConversationManager store,
                          List<String> recipients) {
            this.controller = controller;
            this.names = names;
            this.slots = slots;
            this.store = store;
            this.recipients = recipients;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which < 0 || which >= slots.size() || controller.pendingMms == null) {
                return;
            }
            int original = controller.pendingMms.getSimSlotPos();
            controller.pendingMms.setSimSlotPos((Integer) slots.get(which));
            store.addMembers(controller.pendingMms, recipients);
            controller.pendingMms.setSimSlotPos(original);
        }
    }
}
