/*
 * Drives one message conversation screen. It reads the conversation id and store type from the
 * launching intent and loads the conversation from the normal, intercept or own-message
 * controller. It then binds the list, top bar, selection bar and popup menus, and keeps the list
 * in sync through "msg_topic" events from the event center. onInitExtra restores the draft, and
 * onStartTasks saves or deletes it; close runs onStartTasks through cleanupOnClose. A private
 * conversation stays hidden until the password screen (request code 8) returns and privateUnlocked
 * is set. Sending builds pending MsgItems, shows them in the adapter at once, then hands them to
 * the matching controller or schedules them as timed messages.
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
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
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
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.controller.MsgPreviewActivity;
import com.tencent.pb.msg.controller.PhoneNumSelectDialogActivity;
import com.tencent.pb.msg.controller.SuperConversationController;
import com.tencent.pb.msg.controller.SuperConversationController.Status;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;
import com.tencent.pb.setting.controller.SettingMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgConversationController extends SuperConversationController implements RangeListener, EventListener2 {
	/**
	 * Holder for every bound view. bindViews fills it, and initView sets rootLayout, so a null
	 * rootLayout means the stub has not been inflated yet.
	 */
	protected ConversationViews views = new ConversationViews();
	/**
	 * Popup menus are created lazily by the show*Menu methods from whatever item arrays exist at
	 * that moment. initView and refreshMenus later push rebuilt arrays into them through setItems.
	 */
	ActionPopupMenu normalMenu;
	ActionPopupMenu privateMenu;
	ActionPopupMenu favoriteMenu;
	ActionPopupMenu ownMsgMenu;
	PopupMenuItem[] normalMenuItems = null;
	PopupMenuItem[] privateMenuItems = null;
	private PopupMenuItem[] favoriteMenuItems = null;
	private PopupMenuItem[] ownMsgMenuItems = null;
    /**
     * Current conversation. initFromIntent or loadConversation sets it. When the id is unknown or
     * the store has no record, it is a placeholder from createConv holding only the id and a phone
     * list.
     */
    ConversationInfo conversation;
    MsgListAdapter listAdapter;
    private PopupMenuItem privateItem;
    private PopupMenuItem deleteItem;
    private PopupMenuItem archiveItem;
    MsgItem selectedMsg;
    Handler stateHandler;
    Handler mHandler;
    EventCenter mEventCenter;
    /**
     * Id of the message to keep in place across a list refresh. saveScrollAnchor records it, and
     * applyMsgList consumes and clears it when anchorPending is set.
     */
    Long anchorMsgId = null;
    /**
     * Top offset in pixels of the anchor row, reapplied through setSelectionFromTop when the
     * anchored list is shown.
     */
    private int anchorTop = 0;
    /**
     * Multimedia message waiting to be forwarded. sendMms sets it, and the request-6 result sends
     * it to the chosen contacts and then clears it.
     */
    MsgItem pendingItem = null;
    /**
     * When set, the next plain refresh keeps the first visible row and shifts it by
     * -defaultAnchorTop, then clears the flag.
     */
    boolean restoreScroll = false;
    boolean anchorPending = false;
    /**
     * Fallback anchor offset: 30 dp converted to pixels at construction time.
     */
    private int defaultAnchorTop = DensityUtil.dip2px(30.0F);
    /**
     * Ensures the search-result jump scrolls and highlights only once per controller.
     */
    private boolean jumpDone = false;
    /**
     * Match text, offset and length taken from the search intent. Together with jumpMsgId > 0 it
     * marks a pending jump, and that suspends normal rendering and load-more.
     */
    private MsgText searchHighlight;
    private long jumpMsgId;
    /**
     * Message whose body was parsed with the search highlight. It is re-parsed without the
     * highlight on the next initMsgList or on close.
     */
    private MsgItem highlightedMsg;
    /**
     * Time of the last initial refresh and a copy of its list. A refresh with op 1376 compares
     * against them to drop duplicate refreshes.
     */
    private long lastRefreshTime = 0;
    private List<MsgItem> lastMsgs = null;
    /**
     * True when pbType is not a normal type, so drafts, loads, deletes and close notifications go
     * to OwnMsgEngine or the intercept controller instead of the normal one.
     */
    boolean useAltStore = false;
    /**
     * Throttle for loading older messages. tryShowLoadMore sets it and posts ResetLoadMoreTask
     * 1000 ms later.
     */
    boolean loadMoreShown;
    /**
     * Tasks passed to runWhenReady are queued in pendingRunnables until flushPendingRunnables
     * posts them and sets handlersReady.
     */
    private boolean handlersReady = false;
    private ArrayList<Runnable> pendingRunnables;
    
    
    private final int baseMode;
    
    /**
     * Text placed in the editor from a forward or an intent draft. It is "" when nothing was
     * restored, and onStartTasks compares against it to skip saving an unchanged draft.
     */
    private String initialDraft = null;
    
	/**
	 * True when the intent reopens the conversation id held in lastConvId. canInitialize then only
	 * refreshes privateItem instead of rebuilding the views.
	 */
	private boolean sameConv = false;

	long lastConvId = -1;

    /**
     * Normal-store controller, fetched lazily by getConvController and reused afterwards.
     */
    private ConversationController convController;
    private Runnable markReadTask;
    public AdapterView.OnItemClickListener itemClickListener;
    private DialogInterface.OnClickListener contentMenuListener;
    boolean selectionMode;
    private DialogInterface.OnClickListener mmsMenuListener;
    private DialogInterface.OnCancelListener cancelListener;
    private AbsListView.OnScrollListener scrollListener;
    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener ownMsgMenuListener;
    private AdapterView.OnItemClickListener normalMenuListener;
    private AdapterView.OnItemClickListener privateMenuListener;
    private AdapterView.OnItemClickListener favoriteMenuListener;
    private View.OnTouchListener listTouchListener;
    private View.OnTouchListener titleTouchListener;

    // Bridges used by the listener and task classes of this controller.
    static void callArchiveToggle(MsgConversationController controller, PopupMenuItem item, boolean flag) {
        controller.onArchiveToggle(item, flag);
    }

    static void callShowMenuFor(MsgConversationController controller, View anchor) {
        controller.showMenuFor(anchor);
    }

    static void callUpdateTimeMsgDate(MsgConversationController controller, MsgItem item, Date date) {
        controller.updateTimeMsgDate(item, date);
    }

    static void callAddToFavorite(MsgConversationController controller, MsgItem item) {
        controller.addToFavorite(item);
    }

    static void callCopyMsg(MsgConversationController controller, MsgItem item) {
        controller.copyMsg(item);
    }

    static void callAddMsgToConv(MsgConversationController controller, MsgItem item) {
        controller.addMsgToConv(item);
    }

    static void callSuperClose(MsgConversationController controller, boolean anim) {
        controller.superClose(anim);
    }

    static void callSendMms(MsgConversationController controller, MsgItem item) {
        controller.sendMms(item);
    }
    
    /**
     * Hands the base class the same ConversationViews holder this controller binds.
     */
    @Override
    protected ViewHolder getViewHolder() {
        return getViews();
    }
    
    /**
     * Every listener and handler is created once here and holds this controller, and the listener
     * and task classes reach private members through the static bridges above. mHandler is bound
     * to the main looper, so every task posted on it runs on the UI thread.
     */
    public MsgConversationController(Activity act, ViewStub vs, View anchorView) {
        super(act, vs, anchorView);
        baseMode = 1;
        convController = null;
        markReadTask = new MarkReadTask(this);
        itemClickListener = new MsgItemClickListener(this);
        contentMenuListener = new ContentMenuListener(this);
        selectionMode = false;
        hasUnfavorited = true;
        mmsMenuListener = new MmsMenuListener(this);
        cancelListener = new MenuCancelListener(this);
        scrollListener = new ListScrollListener(this);
        clickListener = new ViewClickListener(this);
        ownMsgMenuListener = new OwnMsgMenuListener(this);
        normalMenuListener = new NormalMenuListener(this);
        privateMenuListener = new PrivateMenuListener(this);
        favoriteMenuListener = new FavoriteMenuListener(this);
        listTouchListener = new ListTouchListener(this);
        titleTouchListener = new TitleTouchListener(this);
        stateHandler = new StateHandler(this);
        loadMoreShown = false;
        mHandler = new MainHandler(this, Looper.getMainLooper());
    }
    
    /**
     * Inflates and binds the views right after the base class records its creation time, so the
     * layout exists before any later initialization step touches views.
     */
    @Override
    public void updateCreateTime() {
    	Log.d("avery", "preInit");
		super.updateCreateTime();
		initView();
    }

    /**
     * Returns true only when the intent names an existing conversation id. In that case isEnabled
     * is set, which lets onStartTasks save the draft once. Reopening the same id keeps the built
     * views and only refreshes the private item title.
     */
    @Override
    protected boolean canInitialize() {
        boolean ret = false;
        if (WxAccountManager.isSpeedTest()) {
            Log.d("speedtest", "ConversationController onCreateBegin() start=", System.currentTimeMillis());
        }
        
        isEnabled = true;
        MsgEngineImpl.getInstance().onConversationOpen();
        if (initFromIntent()) {
        	if (!sameConv) {
        		initView();
        	} else {
        		updateView();
        	}
            ret = true;
        }
        
        return ret;
    }
    
	/**
	 * Keeps the private toggle's title in step with isSpecialConv when the views are reused for
	 * the same conversation.
	 */
	private void updateView() {
		if (privateItem != null) {
			int res = 0;
			if (isSpecialConv()) {
				res = 2131427765;
			} else {
				res = 2131427764;
			}
			privateItem.mTitle = getString(res);
		}
	}

    @Override
    protected void onLoadFinished() {
    	super.onLoadFinished();
        registerEventCenter();
        if (WxAccountManager.isSpeedTest()) {
            Log.d("speedtest", "ConversationController onCreateEnd() end=", System.currentTimeMillis());
        }
    }

    /**
     * The normal controller comes from ConvControllerProvider on first use and is cached, so all
     * later calls share one instance.
     */
    final ConversationController getConvController() {
        if (convController == null) {
            convController = ConvControllerProvider.getNormalController();
        }
        return convController;
    }
    
    /**
     * Fills the editor in a fixed order of sources. Forwarded content comes first. When that is
     * empty, a normal store uses the intent's "draft" extra (only if "usedraft" is true) or the
     * saved draft for the thread id. An alternate store reads the draft from OwnMsgEngine by
     * conversation id, or from the intercept controller by thread id.
     */
    @Override
    protected void onInitExtra() {
        Bundle intent = getIntent().getExtras();
        String last = intent.getString("CONV_FOWARDCONTENT");
        if (last != null && views.msgEditText != null) {
            // Appends the default draft suffix unless the forwarded text already ends with it. For
            // example, forwarded "hi" with suffix "X" becomes "hiX", while "hiX" stays as it is.
            if (!last.endsWith(getDraftText())) {
                last = last + getDraftText();
            }
            views.msgEditText.setText(last);
        }
        
        // true when the text was restored from the draft saved for this conversation
        boolean savedDraft = false;
        if (StringUtils.isEmpty(last)) {
            boolean useDraft = intent.getBoolean("usedraft", false);

            if (!useAltStore) {
                if (useDraft) {
                    last = intent.getString("draft");
                } else {
                    final long id = ConvHelper.getThreadId(conversation);
                    final MsgDraft d = ConvControllerProvider.getNormalController().getDraft(id);
                    if (d != null && d.getContent() != null) {
                        last = d.getContent();

                        // Marks text restored from this conversation's own saved draft.
                        // initialDraft is then left untouched, so onStartTasks does not skip
                        // saving it as unchanged.
                        savedDraft = last != null && last.length() > 0;
                    }
                }
            } else {
                ConvControllerProvider.getNormalController();
            	final ConversationController cc;
            	long id;
                final MsgDraft d;
                
                // pbType is an enum ordinal. A value outside PbType would make this array index
                // throw.
                switch (PbType.values()[pbType]) {
                case EOwnMsg:
                    cc = OwnMsgEngine.getInstance();
                    id = conversation.getId();
                    break;
                default:
                	cc = ConvControllerProvider.getInterceptController();
                    id = ConvHelper.getThreadId(conversation);
                    break;
                }
                d = cc.getDraft(id);
                
                if (d != null && d.getContent() != null) {
                    last = d.getContent();
                }
            }
        }
        
        // Restored text is shown with the cursor at its end. With nothing restored, initialDraft
        // becomes "" and the editor gets only the default draft text, with the cursor at 0.
        if (!StringUtils.isEmpty(last)) {
        	if (!savedDraft) {
        		initialDraft = last;
        	}
        	
            views.msgEditText.setText(last);
            views.msgEditText.setSelection(last.length());
        } else {
        	initialDraft = "";
        	last = getDraftText();
        	views.msgEditText.setText(last);
        	views.msgEditText.setSelection(0);
        }
        views.msgEditText.requestFocus();
    }
    
    /**
     * Saves or deletes the draft. isEnabled makes this a one-shot: the first call clears it, and
     * any later call only empties the editor. The alternate store picks OwnMsgEngine or the
     * intercept controller.
     */
    @Override
    protected void onStartTasks() {
        if (!isEnabled) {
            views.msgEditText.setText("");
            return;
        }
        if (views.msgEditText == null || views.msgEditText.getText() == null) {
            Log.w("ConversationController", "saveMsgDraft exception: msgEditTextContent null");
            return;
        }
        isEnabled = false;
        final String d = views.msgEditText.getText().toString();
        ConversationController mgr = getConvController();
        if (useAltStore) {
        	PbType type = PbType.values()[pbType];
            switch (type) {
            case EOwnMsg:
                mgr = OwnMsgEngine.getInstance();
                break;
            default:
            	mgr = ConvControllerProvider.getInterceptController();
                break;
            }
        }
        // The editor holds only the default text. The stored draft for a positive thread id is
        // deleted unless initialDraft is "", which means nothing was restored, so there is nothing
        // to remove.
        if (conversation != null && d.equals(getDraftText())) {
        	if (initialDraft == null || initialDraft.length() > 0) {
        		long id = ConvHelper.getThreadId(conversation);
        		if (id > 0) {
        			mgr.deleteDraft(id);
        		}
        	} else {
                Log.d("ConversationController", "draft not change ,return");
        	}
        } else if (initialDraft != null && initialDraft.compareTo(d) == 0) {
            Log.d("ConversationController", "draft not change ,return");
            clearAll();
        } else if (conversation != null) {
        	clearAll();
        	long id = ConvHelper.getThreadId(conversation);
            // A non-empty changed text is stored as a MsgDraft carrying the thread id, the phones,
            // pbType and the current time. Empty text deletes the stored draft instead.
            if ((d != null && d.length() != 0) || mgr == null) {
            	List<String> l = conversation.getPhones();
                final MsgDraft m = new MsgDraft();
                m.setConvId(id);
                m.setContent(d);
                m.setPhones(l);
                m.setPbType(pbType);
                m.setDate(System.currentTimeMillis());
                if (mgr != null) {
                	mgr.saveDraft(m, getResources().getDimensionPixelSize(2131558463));
                }
            } else {
            	mgr.deleteDraft(id);
            }
        }
    }
    
    /**
     * Reads "CONV_ID" (default -1) and "pb_type" from the intent. An id of -1 leaves a placeholder
     * conversation and returns false. Otherwise the conversation is loaded, its mark-read task is
     * queued through runWhenReady, and the method returns true.
     */
    private boolean initFromIntent() {
        boolean ret = false;
                
        Intent intent = getIntent();
        if (intent != null) {
            long id = getIntent().getLongExtra("CONV_ID", -1);
            pbType = intent.getIntExtra("pb_type", PbType.ENone.ordinal());
            useAltStore = !InterceptDefine.isNormalPbType(pbType);
            if (InterceptDefine.isOwnMsgPbType(pbType)) {
                StatReporter.report(482, 10, 1);
            }
            String s_from = getIntent().getStringExtra("source_type ");

            if (id == -1) {
                    conversation = createConv(id, null);
                    Log.e("ConversationController", "Not exist conversataion :" + id);
            } else {
                // Compares against the previous id before overwriting it, so sameConv reflects a
                // reopen of the same conversation.
                sameConv = lastConvId == id;
                lastConvId = id;
                getConvController().setCurrentConv(id, pbType);
                loadConversation(id, null);
                // Private pb types count as unlocked only when the "source_type " extra contains
                // "Privacy". Every other type is marked unlocked here.
                MsgEngineImpl.privateUnlocked = true;
                if (InterceptDefine.isPrivatePbType(pbType) && (s_from == null || !s_from.contains("Privacy"))) {
                    MsgEngineImpl.privateUnlocked = false;
                }
                runWhenReady(markReadTask);

                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * Builds a stand-alone ConversationInfo with the given id, using an empty phone list when addr
     * is null, so later getPhones calls do not return null.
     */
    private ConversationInfo createConv(long id, List<String> addr) {
        ConversationInfo c = new ConversationInfo();
        c.setId(id);
        c.setPhones(addr == null ? new ArrayList<String>() : addr);
        
        return c;
    }
    
    /**
     * Loads from the store matching pbType. A missing record gets a placeholder and closes the
     * screen with animation. A record without phones takes addr; event handlers pass the old phone
     * list here so that a reload keeps the recipients.
     */
    private void loadConversation(long id, List<String> addr) {
        if (useAltStore) {
            switch (PbType.values()[pbType]) {
            case EOwnMsg:
                conversation = OwnMsgEngine.getInstance().getConversation(id);
                break;
            default:
                conversation = ConvControllerProvider.getInterceptController().getConversation(id);
                break;
            }
        } else {
            conversation = getConvController().getConversation(id);
        }
        
        if (conversation == null) {
            conversation = createConv(id, addr);
            Log.e("ConversationController", "Not exist conversataion :" + id);
            close(true);
        } else {
            if (conversation.getPhones() == null || conversation.getPhones().size() <= 0) {
                conversation.setPhones(addr == null ? new ArrayList<String>() : addr);
            }
        }
    }
    
    protected ConversationViews getViews() {
        return views;
    }
    
    /**
     * Returns null until views exist, and rootLayout stays null until initView has inflated the
     * stub.
     */
    @Override
    protected View getRootView() {
        return views != null ? views.rootLayout : null;
    }

    /**
     * The same loading layout is inflated twice: once as the list header and once as the footer.
     * Both spinners start GONE, and tryShowLoadMore and tryShowLoadMoreBottom toggle them.
     * initBottomButtons runs only after bottomSelectBar is bound, because it configures that bar.
     */
    @Override
    protected void bindViews(View v) {
        View headerParent;
        ConversationViews ui = views;
        LayoutInflater inflater = LayoutInflater.from(activity);

        ui.listView = (SuperListView) v.findViewById(2131624764);
        ui.evtView = v.findViewById(2131624765);

        headerParent = inflater.inflate(2130903241, null);
        ui.listHeader = headerParent;
        ui.headerLoadingView = ui.listHeader.findViewById(2131624859);
        ui.headerLoadingView.setVisibility(View.GONE);
        ui.listView.addHeaderView(ui.listHeader);
        
        headerParent = inflater.inflate(2130903241, null);
        ui.footerLoadingView = headerParent.findViewById(2131624859);
        ui.footerLoadingView.setVisibility(View.GONE);
        ui.listView.addFooterView(headerParent);

        ui.topBar = (TopBarView) v.findViewById(2131624137);
        ui.topBar.setFront();
        ui.bottomSelectBar = (BottomSelectTabView) v.findViewById(2131624433);
        initBottomButtons();
        ui.bottomSplitView = v.findViewById(2131624777);

        super.bindViews(v);
    }

    /**
     * Inflates the ViewStub at most once and drops the reference, so later calls reuse mView. It
     * then re-attaches listeners, creates the adapter once, rebuilds every menu array and
     * schedules DelayedInitTask after 50 ms.
     */
    private void initView() {
    	ConversationViews views = getViews();
        if (views.rootLayout == null) {
            if (mView == null) {
                if (viewStub == null) {
                    return;
                }
                mView = viewStub.inflate();
                viewStub = null;
                // On API 11 and later, with an anchor view present, the new view starts one screen
                // width to the right, off screen, ready to slide in.
                if (PhoneBookUtils.getSDKVersion() >= 11 && anchorView != null) {
					int screenWidth = PhoneBookUtils.getScreenWidth();
					Log.d("avery", "screenWidth=", screenWidth);
					setTranslationX(mView, screenWidth);
				}
            }
            bindViews(mView);
            views.rootLayout = (InputManagerRelativeLayout) mView;
        }

        views.listView.setOnTouchListener(listTouchListener);
        views.listView.setOnScrollListener(scrollListener);
        views.evtView.setOnTouchListener(listTouchListener);
        views.listView.setOnItemClickListener(itemClickListener);
        
        if (listAdapter == null) {
            listAdapter = new MsgListAdapter(activity);
            views.listView.setAdapter(listAdapter);
        }
        
        String cname = activity.getClass().getName();
        mHandler.post(new ActivityNameTask(this, cname));
        
        updateTopBar(false);

        String title = getResources().getString(2131427759);
        if (isPrivateNumber()) {
            title =  getResources().getString(2131427760);
            views.topBar.setTitleDrawable(2130839087);
        } else {
            views.topBar.setTitleDrawable(-1);
        }
        deleteItem = new PopupMenuItem(getResources().getString(2131428276));
        deleteItem.setIcon(2130837791);
        archiveItem = new PopupMenuItem(title);
        archiveItem.setIcon(2130837775);
        privateItem = new PopupMenuItem(getString(isSpecialConv() ? 
        		2131427765 : 2131427764));
        privateItem.setIcon(2130837788);
        
        // The config flag (default true) decides whether the private toggle appears in the menus
        // of non-private conversations.
        boolean shouldShowPrivate = ConfigFactory.getInstance().getAppConfig().getBoolean("msg_setting_archive_enable", true);
        // Positions 0 and 1 hold the same two entries in every variant, which is why their icons
        // are set by index below. A private conversation adds only archiveItem, and only for a
        // private number. Other conversations add privateItem (when enabled), deleteItem and
        // archiveItem.
        if (isPrivateConv()) {
            if (isPrivateNumber()) {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                        archiveItem,
                };
            } else {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                };
            }
        } else {
            if (shouldShowPrivate) {
            normalMenuItems = new PopupMenuItem[] {
                    new PopupMenuItem(getResources().getString(2131427587)),
                    new PopupMenuItem(getResources().getString(2131427758)),
                    privateItem,
                    deleteItem,
                    archiveItem,
            };
            } else {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                        deleteItem,
                        archiveItem,
                };
            }
        }
        normalMenuItems[0].setIcon(2130837758);
        normalMenuItems[1].setIcon(2130837806);
        // A menu that already exists gets the rebuilt array. A menu not yet created picks it up in
        // the show*Menu methods.
        if (normalMenu != null && normalMenuItems != null) {
            normalMenu.setItems(normalMenuItems);
        }
        // The private-status menu follows the same layout with three fixed entries at positions 0
        // to 2.
        if (isPrivateConv()) {
            if (isPrivateNumber()) {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                        archiveItem,
                };
            } else {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                };
            }
        } else {
            if (shouldShowPrivate) {
            privateMenuItems = new PopupMenuItem[] {
                    new PopupMenuItem(getResources().getString(2131427587)),
                    new PopupMenuItem(getResources().getString(2131427723)),
                    new PopupMenuItem(getResources().getString(2131427724)),
                    privateItem,
                    deleteItem,
                    archiveItem,
            };
            } else {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                        deleteItem,
                        archiveItem,
                };
            }
        }
        privateMenuItems[0].setIcon(2130837758);
        privateMenuItems[1].setIcon(2130837755);
        privateMenuItems[2].setIcon(2130837741);
        if (privateMenu != null && privateMenuItems != null) {
            privateMenu.setItems(privateMenuItems);
        }
        favoriteMenuItems = new PopupMenuItem[] {
            new PopupMenuItem(getResources().getString(2131427767)),
        	new PopupMenuItem(getResources().getString(2131427768)),
        };
        
        favoriteMenuItems[0].setIcon(2130837806);
        favoriteMenuItems[1].setIcon(2130837769);
        
        if (favoriteMenu != null && favoriteMenuItems != null) {
        	favoriteMenu.setItems(favoriteMenuItems);
        }
        views.topBar.setOnTouchListener(titleTouchListener);

        
        mHandler.postDelayed(new DelayedInitTask(this), 50);
        
        ((InputManagerRelativeLayout) getRootView()).setSoftKeyboardStatusListener(this);

        // selectionMode is false at this point on first use, so this call returns at once. It only
        // has an effect if selection mode was on.
        toggleSelectionMode(false);
    }
    
    /**
     * Rebuilds both menu arrays the same way initView does, but keyed on the isPrivate argument
     * rather than on isPrivateConv, and also swaps archiveItem's title and icon. Keep the two
     * builders in step when changing menu layout.
     */
    final void refreshMenus(boolean isPrivate) {
        if (views != null && views.topBar != null) {
            // The title badge appears only when the argument says private and the address is on
            // the private list.
            if (isPrivate && isPrivateNumber()) {
                views.topBar.setTitleDrawable(2130839087);
            } else {
                views.topBar.setTitleDrawable(-1);
            }
        }
        
        if (archiveItem != null) {
            int res = 0;
            if (isPrivate) {
                res = 2131427760;
                archiveItem.setIcon(2130837794);
            } else {
                res = 2131427759;
                archiveItem.setIcon(2130837775);
            }
            archiveItem.mTitle = getString(res);
        }
        
        boolean shouldShowPrivate = ConfigFactory.getInstance().getAppConfig().getBoolean("msg_setting_archive_enable", true);
        if (isPrivate) {
            if (isPrivateNumber()) {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                        archiveItem,
                };
            } else {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                };
            }
        } else {
            if (shouldShowPrivate) {
            normalMenuItems = new PopupMenuItem[] {
                    new PopupMenuItem(getResources().getString(2131427587)),
                    new PopupMenuItem(getResources().getString(2131427758)),
                    privateItem,
                    deleteItem,
                    archiveItem,
            };
            } else {
                normalMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427758)),
                        deleteItem,
                        archiveItem,
                };
            }
        }
        normalMenuItems[0].setIcon(2130837758);
        normalMenuItems[1].setIcon(2130837806);
        if (normalMenu != null && normalMenuItems != null) {
            normalMenu.setItems(normalMenuItems);
        }
        if (isPrivate) {
            if (isPrivateNumber()) {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                        archiveItem,
                };
            } else {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                };
            }
        } else {
            if (shouldShowPrivate) {
            privateMenuItems = new PopupMenuItem[] {
                    new PopupMenuItem(getResources().getString(2131427587)),
                    new PopupMenuItem(getResources().getString(2131427723)),
                    new PopupMenuItem(getResources().getString(2131427724)),
                    privateItem,
                    deleteItem,
                    archiveItem,
            };
            } else {
                privateMenuItems = new PopupMenuItem[] {
                        new PopupMenuItem(getResources().getString(2131427587)),
                        new PopupMenuItem(getResources().getString(2131427723)),
                        new PopupMenuItem(getResources().getString(2131427724)),
                        deleteItem,
                        archiveItem,
                };
            }
        }
        privateMenuItems[0].setIcon(2130837758);
        privateMenuItems[1].setIcon(2130837755);
        privateMenuItems[2].setIcon(2130837741);
        if (privateMenu != null && privateMenuItems != null) {
            privateMenu.setItems(privateMenuItems);
        }
    }
    
    /**
     * Picks the long-press option list by kind. Non-multimedia messages choose between group and
     * single arrays, and within each between messages received from others and the user's own.
     * Multimedia messages use their own arrays and listener. Marks the dialog as showing before it
     * opens. Returns false only for a null item.
     */
    private boolean showMsgMenu(MsgItem item) {
        if (item == null) {
            return false;
        }
        selectedMsg = item;
        
        String[] op = null;
        
        if (item.getMsgType() != MsgType.EMMS) {
	        MsgTextFormatter.formatTitle(item.getBody().toString(), DimenConfig.getInstance().getDialogTitleWidth(), true);
	        boolean ret = getConvController().isGroupMsg(item);
	        if (ret) {
	        	if (item.isIncoming() && !InterceptDefine.isOwnMsgPbType(pbType)) {
	        			op = getResources().getStringArray(2131230756);
	        	} else {
	        			op = getResources().getStringArray(2131230757);
	        	}
	        } else {
	        	if (item.isIncoming() && !InterceptDefine.isOwnMsgPbType(pbType)) {
	        			op = getResources().getStringArray(2131230754);
	        	} else {
	        			op = getResources().getStringArray(2131230755);
	        	}
	        }
	        PhoneNumSelectDialogActivity.setDialogShowing(true);
	        DialogUtil.showListDialog(activity, null, op, contentMenuListener, cancelListener);
        } else {
        	MsgTextFormatter.formatTitle(getString(2131427753), DimenConfig.getInstance().getDialogTitleWidth(), true);
        	if (item.isIncoming() && !InterceptDefine.isOwnMsgPbType(pbType)) {
        		op = getResources().getStringArray(2131230758);
        	} else {
        		op = getResources().getStringArray(2131230759);
        	}
        	PhoneNumSelectDialogActivity.setDialogShowing(true);
        	DialogUtil.showListDialog(activity, null, op, mmsMenuListener, cancelListener);
        }
        
        return true;
    }
    
    /**
     * Shows the favorites guide at most once: the config flag is cleared before the dialog opens,
     * and the dialog needs the favorite feature enabled.
     */
    final void showFavoriteTip() {
    	if (WxAccountManager.isFavoriteEnabled()  && ConfigFactory.getInstance().getAppConfig().getBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", true)) {
    		ConfigFactory.getInstance().getAppConfig().setBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", false);
    		
            DialogUtil.showAlertDialog(activity, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427968),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427966),
                    null, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427967),
                    null, true);
    	}
    }
    
    /**
     * No-op when already in the requested state. Entering selection mode swaps the split view for
     * the selection bar and refreshes the title and buttons. Leaving it hides the bar again and
     * unselects every message.
     */
    protected void toggleSelectionMode(boolean value) {
        if (value == selectionMode) {
            return;
        }
        
        selectionMode = !selectionMode;
        listAdapter.setSelectionMode(selectionMode);
        views.listView.setHorizontalScrollBarEnabled(!selectionMode);
        updateTopBar(selectionMode);
        initBottomButtons();
        if (selectionMode) {
            views.bottomSplitView.setVisibility(View.GONE);
            views.bottomSelectBar.setVisibility(View.VISIBLE);
            updateSelectionTitle();
            updateSelectionButtons();
        } else {
        	views.bottomSplitView.setVisibility(View.VISIBLE);
        	views.bottomSelectBar.setVisibility(View.GONE);
            setAllSelected(false);
        }
    }
    
    /**
     * Enables button 2 only if a selected message was received from someone else. Enables button 1
     * only when a text or business card is selected, and labels it by whether one of them is not
     * yet a favorite. Button 3 shows the count, for example "label(3)" for three messages. With
     * nothing selected, buttons 1, 2 and 4 are disabled and the labels reset.
     */
    final void updateSelectionButtons() {
        List<MsgItem> selectedMsgs = getSelectedMsgs();
        boolean hasReceivedMsg = false;
        boolean hasFavoritable = false;
        boolean hasUnfavoritedMsg = false;
        
        if (!CollectionUtil.isEmpty(selectedMsgs)) {
            for (MsgItem item : selectedMsgs) {
                if (item.isIncoming() && !item.isOwnMsg()) {
                    hasReceivedMsg = true;
                    break;
                }
            }
            for (MsgItem item : selectedMsgs) {
                if (item.getMsgType() == MsgType.EBusinessCard || item.getMsgType() == MsgType.EText) {
                    hasFavoritable = true;
                    if (!item.isFavorite() && (item.getMsgType() == MsgType.EBusinessCard
                            || item.getMsgType() == MsgType.EText)) {
                        hasUnfavoritedMsg = true;
                        break;
                    }
                }
            }
            views.bottomSelectBar.setEnable(hasReceivedMsg, 2);
            views.bottomSelectBar.setEnable(true, 4);
            
            if (hasFavoritable) {
                views.bottomSelectBar.setEnable(true, 1);
                views.bottomSelectBar.setButton1Text(hasUnfavoritedMsg ? getString(2131427868) : getString(2131427869));
            } else {
                views.bottomSelectBar.setEnable(false, 1);
                views.bottomSelectBar.setButton1Text(getString(2131427868));
            }
            // Records the add-or-remove choice shown on button 1 for the favorite action to read.
            hasUnfavorited = hasUnfavoritedMsg;
            views.bottomSelectBar.setButton3Text(String.format("%s(%s)", getString(2131427586), selectedMsgs.size()));
        } else {
            views.bottomSelectBar.setEnable(false, 1);
            views.bottomSelectBar.setEnable(false, 4);
            views.bottomSelectBar.setEnable(false, 2);
            views.bottomSelectBar.setButton3Text(getString(2131427586));
            views.bottomSelectBar.setButton2Text(getString(2131428276));
            views.bottomSelectBar.setButton1Text(getString(2131427752));
            hasUnfavorited = true;
        }
    }

    /**
     * Remembers the item for the contact-picker result, builds the content URI by appending the
     * message id to Telephony.Mms.CONTENT_URI (API 19), forwards it, and closes the screen.
     */
    @TargetApi(19)
	private void sendMms(final MsgItem msgItem) {
        pendingItem = msgItem;
        Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, msgItem.getId());
        MsgEngineImpl.getInstance().forwardMms(activity, uri, msgItem, conversation.getId(), conversation.getPbType());
        close(true);
    }
    
    /**
     * Starts the preview with the whole item as an extra, dismisses any progress dialog, and posts
     * ReturnFromPreviewTask 50 ms later.
     */
    private void openPreview(MsgItem msgItem) {
        Intent intent = new Intent(activity, MsgPreviewActivity.class);
        intent.putExtra("MSG_PREVIEW", msgItem);
        activity.startActivity(intent);
        DialogUtil.dismissProgressDialog();
        mHandler.postDelayed(new ReturnFromPreviewTask(this), 50);
    }
    
    /**
     * Results are ignored while the screen is hidden. Request 6 is the contact pick for
     * forwarding, 7 archives, 8 is the password screen, 10 closes, 104 and 105 open settings, and
     * any other request marks private content unlocked.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isShow()) {
            return;
        }
        
        switch (requestCode) {
        case 6:
            MsgEngineImpl.privateUnlocked = true;
            if (resultCode != -1) {
                break;
            }
            ArrayList<String> contactList = data.getStringArrayListExtra("contact_select_number");
            if (pendingItem != null && contactList != null) {
            	final ConversationController cc;
                if (InterceptDefine.isNormalPbType(pendingItem.getPbType())) {
                	cc = getConvController();
                } else {
                	cc = ConvControllerProvider.getInterceptController();
                }
            	// The space-joined numbers serve only as the SIM dialog's title.
            	StringBuilder sb = new StringBuilder();
                for (String r : contactList) {
                    sb.append(r).append(" ");
                }
                String recipients_str = sb.toString();
                
                // No SIM list, or no SIM at all, sends on slot 0. Exactly one SIM, for example
                // [1], sends on that slot. The item's own slot is restored afterwards. Two or more
                // SIMs open a chooser, and SimChoiceListener sends.
                List<Integer> simList = DualSimManager.getInstance().getAvailableSimPosList();
                if (simList == null || simList.size() <= 1) {
                	if (simList == null || simList.size() != 1) {
                		final int simSlotPos = pendingItem.getSimSlotPos();
                		pendingItem.setSimSlotPos(0);
                		cc.sendMmsTo(pendingItem, contactList);
                		pendingItem.setSimSlotPos(simSlotPos);
                		pendingItem = null;
                		break;
                	}
                	
                	final int simSlotPos = pendingItem.getSimSlotPos();
                	pendingItem.setSimSlotPos(simList.get(0));
                	cc.sendMmsTo(pendingItem, contactList);
                	pendingItem.setSimSlotPos(simSlotPos);
                	pendingItem = null;
                	break;
                }
                
                String[] items = new String[simList.size()];
                for (int i = 0; i < simList.size(); ++i) {
                	// One label per available SIM: a per-index string followed by a common suffix
                	// string.
                	items[i] = getResources().getString(PhoneBookUtils.getPermissionTipStringRes(i));
					items[i] += getString(2131427942);
				}
				DialogUtil.showItemDialog(activity, recipients_str, items, new SimChoiceListener(this, items, simList, cc, contactList));
            }
            break;
        case 10:
            close(false);
            break;
        case 7:
            if (resultCode == -1) {
                onArchiveToggle(archiveItem, true);
                refreshMenus(true);
            }
            break;
        case 8:
            // Result 1 deletes every message. Any result other than OK clears the cache, closes
            // the screen and broadcasts event 512 on "msg_topic". OK reveals the view and marks
            // the conversation read, and prompts phone verification when no phone is bound.
            if (resultCode == 1) {
                MsgEngineImpl.privateUnlocked = true;
                deleteAllMsgs();
                break;
            }
            if (resultCode != -1) {
                if (conversation != null) {
                    getConvController().clearMsgCache(conversation.getId());
                }
                close(true);
                ((EventCenter) ServiceLocator.getService("EventCenter"))
                .dispatchEvent("msg_topic", 512, 1000, 0, null);
                break;
            }
            showViewInstant();
            MsgEngineImpl.privateUnlocked = true;
            // privateUnlocked was just set, so this condition reduces to null checks on the
            // conversation, the controller and the intent.
            if (conversation != null && MsgEngineImpl.privateUnlocked && getConvController() != null && getIntent() != null) {
                if (useAltStore) {
                    ConvControllerProvider.getInterceptController().markRead(conversation.getId(), false, getIntent().getBooleanExtra("markread ", true));
                } else {
                    getConvController().updateConv(conversation);
                    getConvController().markRead(conversation.getId(), false, getIntent().getBooleanExtra("markread ", true));
                }
                
                if (TextUtils.isEmpty(AccountVerifyManager.getInstance().getBoundPhone())) {
                    Intent it = new Intent();
                    it.setClass(activity, LossPrevenVerifyActivity.class);
                    it.putExtra("extra_verify_state", 1);
                    activity.startActivity(it);
                }
            }
            break;
        case 104:
        case 105:
            if (resultCode == -1) {
                // Settings open only for non-private conversations, under request 10, whose result
                // closes this screen.
                if (conversation != null && !conversation.isPrivate()) {
                    Intent intent = new Intent(activity, SettingMainActivity.class);
                    intent.putExtra("CONV_ADDRESS", conversation.getAddress());
                    activity.startActivityForResult(intent, 10);
                }
            }
            break;
        default:
            MsgEngineImpl.privateUnlocked = true;
            break;
        }
    }
    
    /**
     * The cache is used only for conversations with at most one phone and a non-empty cached list.
     * The disk-cached conversation time must also lie within 1000 ms of the last cached message.
     * For example, times 5000 and 4200 differ by 800, so the cache is used; 5000 and 3900 differ
     * by 1100, so it is not.
     */
    private boolean canLoadCache() {
		boolean can = false;
		ConversationInfo info;
		
		if (conversation != null && (conversation.getPhones() == null || conversation.getPhones().size() <= 1)) {
			Log.v("ConversationController", "isCanLoadMsgListCache begin");
			final List<MsgItem> msgs = getConvController().getCachedMsgs(conversation.getId());
			if (msgs == null || msgs.size() == 0) {
				return false;
			}
			info = ConvDiskCache.getInstance().getConv(conversation.getId());
			MsgItem message = msgs.get(msgs.size() - 1);
			
			if (info != null && message != null) {
				Log.d("ConversationController", "isCanLoadMsgListCache end: ", info.getTime(), message.getDate());
				can = (Math.abs(info.getTime() - message.getDate()) < 1001);
			}
		}
		
		return can;
	}
    
    /**
     * Opening loads the list. Closing replaces any queued message 1 with a single fresh one, so
     * repeated closes do not stack.
     */
    @Override
    protected void onOpenStateChanged(boolean isOpen) {
        super.onOpenStateChanged(isOpen);
        
        if (isOpen) {
            initMsgList();
        } else {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    }
    
    /**
     * First drops a leftover search highlight by re-parsing that body without it. A search jump
     * loads messages around the target id. Otherwise a usable cache renders directly; without one,
     * the cache is cleared and reloaded from the matching store unless the screen came from a new
     * conversation, and then the list renders.
     */
    private void initMsgList() {
        if (highlightedMsg != null) {
            highlightedMsg.setBodyParsed(false);
            MsgTextFormatter.parseBody(highlightedMsg, null, getResources().getDimensionPixelSize(2131558984));
            highlightedMsg = null;
        }
        if (!parseSearchJump()) {
			boolean useCache = canLoadCache();
			Log.v("ConversationController", "initMsgList use Cache:" + useCache);
			boolean fromNewConv = getIntent().getBooleanExtra("IS_FROM_NEWCONV", false);

            if (useCache) {
            	refreshMsgList(true, 0);
			} else {
				if (!fromNewConv) {
					getConvController().clearMsgCache(conversation.getId());
					if (useAltStore) {
                        PbType type = PbType.values()[pbType];
                        switch (type) {
                        case EOwnMsg:
                            OwnMsgEngine.getInstance().loadMsgs(conversation.getId());
                            break;
                        default:
                            ConvControllerProvider.getInterceptController().loadMsgs(conversation.getId());
                            break;
                        }
                    } else {
                        getConvController().loadMsgs(conversation.getId());
                    }
				}
				refreshMsgList(true, 0);
			}
			Log.v("ConversationController", "initMsgList end");
        } else {
            Log.d("ConversationController", "isJumpFromSearchResult");
        	if (conversation != null && jumpMsgId > 0) {
        		getConvController().getCachedMsgs(conversation.getId());
        		getConvController().clearMsgCache(conversation.getId());
                if (useAltStore) {
                	PbType type = PbType.values()[pbType];
                    switch (type) {
                    case EOwnMsg:
                        OwnMsgEngine.getInstance().loadMsgsAround(conversation.getId(), jumpMsgId);
                        break;
                    default:
                        ConvControllerProvider.getInterceptController().loadMsgsAround(conversation.getId(), jumpMsgId);
                        break;
                    }
                } else {
                    getConvController().loadMsgsAround(conversation.getId(), jumpMsgId);
                }
        	}
        }
        // Send-intent path: ShowInputTask runs after 2000 ms. On API 11 and later a layout
        // listener is also attached. The one-element arrays are shared between the task and the
        // listener so each can see the other's progress. listener[0] holds the real listener only
        // on API 11 and later.
        if (isSendSmsIntent()) {
            final int[] msgCounter = new int[2];
            final Object[] listener = new Object[1];
            final int[] done = new int[1];
            
            listener[0] = "";
            ShowInputTask task = new ShowInputTask(this, msgCounter, done, listener);
            if (PhoneBookUtils.getSDKVersion() >= 11) {
            	listener[0] = new LayoutChangeListener(this, done, task);
                views.listView.addOnLayoutChangeListener((View.OnLayoutChangeListener) listener[0]);
            }
            mHandler.postDelayed(task, 2000);
            ++done[0];
        }
    }

    /**
     * Unconditional reload: clears the normal cache, reloads from the store matching pbType, and
     * renders as an initial load, which scrolls to the bottom.
     */
    final void reloadMsgList() {
        Log.d("ConversationController", "reloadMsgList begin");
        getConvController().clearMsgCache(conversation.getId());
        if (useAltStore) {
            PbType type = PbType.values()[pbType];
            switch (type) {
            case EOwnMsg:
                OwnMsgEngine.getInstance().loadMsgs(conversation.getId());
                break;
            default:
                ConvControllerProvider.getInterceptController().loadMsgs(conversation.getId());
                break;
            }
        } else {
            getConvController().loadMsgs(conversation.getId());
        }
        refreshMsgList(true, 0);
        Log.d("ConversationController", "reloadMsgList end");
    }

    /**
     * A jump needs CONV_ID and MSG_ID both positive, plus the match text, offset and length
     * extras. If any one is missing, the open is handled as a normal one.
     */
    private boolean parseSearchJump() {
        boolean flag = false;
        long cId = getIntent().getLongExtra("CONV_ID", -1);
        long mId = getIntent().getLongExtra("MSG_ID", -1);
        if (cId > 0 && mId > 0) {
            String key = getIntent().getStringExtra("MSG_CONTENT");
            int offset = getIntent().getIntExtra("MSG_OFFSET", -1);
            int length = getIntent().getIntExtra("MSG_MATCHLEN", -1);
            if (key != null && offset != -1 && length != -1) {
                searchHighlight = new MsgText();
                searchHighlight.setValue(key);
                searchHighlight.setLength(length);
                searchHighlight.setOffset(offset);
                jumpMsgId = mId;
                flag = true;
            }
        }
        return flag;
    }
    
    private boolean isSendSmsIntent() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("INTENT_FOR_SENDSMS ", false);
        }
        return false;
    }
    
    /**
     * Renders the list and re-parses the target message's body with the highlight. Then it scrolls
     * once to the adapter position plus the header count; for example, position 5 with one header
     * selects row 6. It then clears the jump state. If the id is not in the list, the state stays,
     * so a later refresh retries.
     */
    private void applySearchJump(List<MsgItem> msgs, int width) {
        if (searchHighlight != null && jumpMsgId > 0 && msgs != null) {
            listAdapter.setMsgList(msgs);
            for (int i = 0; i < msgs.size(); i++) {
                if (jumpMsgId == msgs.get(i).getId()) {
                    highlightedMsg = msgs.get(i);
                    MsgTextFormatter.parseBody(highlightedMsg, searchHighlight, width);
                    break;
                }
            }
            int pos = listAdapter.getPosition(Long.valueOf(jumpMsgId));
            int offset = views.listView.getHeaderViewsCount();
            if (pos >= 0) {
                if (!jumpDone) {
                    listAdapter.setHighlightId(jumpMsgId);
                    searchHighlight = null;
                    jumpMsgId = -1;
                    jumpDone = true;
                    PhoneBookUtils.hideSoftInputFrom(getViews().msgEditText);
                    views.listView.setSelection((pos + offset));
                }
            }
        }
    }
    
	/**
	 * Copies the cached list before appending the time messages, so additions, including those
	 * made by onSimSelected, do not change the cache. A failure to read time messages is logged
	 * and the plain list is returned.
	 */
	private List<MsgItem> loadAllMsgs() {
        List<MsgItem> temp = getConvController().getCachedMsgs(conversation.getId());
        List<MsgItem> msgs;

        if (temp == null) {
            msgs = new ArrayList<MsgItem>();
        } else {
            msgs = new ArrayList<MsgItem>(temp);
        }
        
        try {
            List<MsgItem> timeMsgs = TimeMsgEngine.getInstance().getTimeMsgs(conversation.getId());
            msgs.addAll(timeMsgs);
        } catch (Exception e) {
            Log.w("ConversationController", "refreshMsgList error, time msgs lost: ", e);
        }
        
        return msgs;
    }
    
    /**
     * Plain refresh: no post-insert handling of selection.
     */
    private void refreshMsgList(final boolean isInit, final int op) {
    	applyMsgList(isInit, op, false);
    }
    
    /**
     * Three render paths. An initial load records the list and time and scrolls to the bottom. A
     * pending anchor keeps the anchored message at its saved offset. Anything else replaces the
     * list, optionally restoring scroll. atBottom, used only for a new-message insert, also clears
     * the selection.
     */
    private void applyMsgList(final boolean isInit, final int op, final boolean atBottom) {
        List<MsgItem> msgs = loadAllMsgs();
        Log.d("ConversationController", "refreshMsgList begin", msgs.size(), isInit, op);
        
        if (isInit) {
            lastRefreshTime = System.currentTimeMillis();
            lastMsgs = new ArrayList<MsgItem>(msgs);
        } else if (op == 1376) {
            if (lastMsgs != null && msgs != null && msgs.size() > 0 && lastMsgs.size() == msgs.size()) {
                MsgItem m1 = msgs.get(msgs.size() - 1);
                // Indexing lastMsgs with msgs.size() - 1 is in range because the sizes were just
                // checked to be equal.
                MsgItem m2 = lastMsgs.get(msgs.size() - 1);
                if (m1.getId() == m2.getId() && System.currentTimeMillis() - lastRefreshTime < 1000) {
                    Log.d("ConversationController", "do not refresh");
                    return;
                }
            }
        }
        
        // While a search jump is pending, applySearchJump takes over rendering and the loading
        // spinners are left as they are.
        if (searchHighlight != null && jumpMsgId > 0 && msgs != null) {
            int width = getResources().getDimensionPixelSize(2131558984);
            applySearchJump(msgs, width);
            return;
        }

        views.headerLoadingView.setVisibility(View.GONE);
        views.footerLoadingView.setVisibility(View.GONE);

        if (isInit) {
            listAdapter.setMsgList(msgs);
            scrollToBottomLater();
        } else if (anchorPending) {
            anchorPending = false;
            if (anchorMsgId == null) {
                listAdapter.setMsgList(msgs);
                return;
            }
            listAdapter.setMsgListWithAnchor(msgs, anchorMsgId);
            int pos = listAdapter.getPosition(anchorMsgId) + views.listView.getHeaderViewsCount();
            anchorMsgId = null;
            if (pos >= 0) {
                views.listView.setSelectionFromTop(pos, anchorTop);
            } else {
                views.listView.setSelection(0);
            }
        } else {
            listAdapter.setMsgList(msgs);
            
            if (restoreScroll) {
                restoreScroll = false;
                int pos = views.listView.getFirstVisiblePosition();
                views.listView.setSelectionFromTop(pos, -defaultAnchorTop);
            }
        }
        
        if (atBottom && listAdapter.isSelectionMode()) {
            setAllSelected(false);
            updateSelectionTitle();
            updateSelectionButtons();
        }
    }

    /**
     * Selecting the last row is posted with a 20 ms delay instead of run inline, so it runs after
     * the caller has set the new list.
     */
    private void scrollToBottomLater() {
        mHandler.postDelayed(new SelectLastItemTask(this), 20);
    }
    
    final boolean isSpecialStatus() {
        return conversation != null && conversation.getGroupType() != 0;
    }
    
    /**
     * Selection mode shows the select-all text. Otherwise favorite and own-message conversations
     * use the stored name. A single contact shows its name and formatted number, and returns
     * early, leaving the bar untouched, when the address is empty. A group title comes from
     * resolveGroupTitle, with group type 1 names reformatted.
     */
    private void updateTopBar(boolean isSelectionMode) {
        if (isSelectionMode) {
            views.topBar.setTopBarToStatus(1, 2130839085, -1, -1, -1, null, getString(2131428416), null, null, clickListener);
        } else if (conversation != null){
            String num = "";
            String name = null;

            if (conversation.isFavoriteConv() || conversation.isOwnMsgConv()) {
                name = conversation.getName();
            } else {
            	ConvNameResolver.resolve(conversation.getPhones(), conversation);
            	if (conversation.getGroupType() == 0) {
            		name = conversation.getName();
                    num = conversation.getAddress();
                    if(num == null || num.length() < 1){
                    	return;
                    }
                    if (!TextUtils.isEmpty(num)) {
                        // The number is passed through a throwaway TextView carrying an
                        // EmptyTextWatcher and read back as the displayed string.
                        TextView tv = new TextView(activity);
                        tv.addTextChangedListener(new EmptyTextWatcher());
                        tv.setText(num);
                        num = tv.getText().toString();
                    }
                } else {
                    final String phone = conversation.getAddress();
                    String[] names = { "", "" };

                    MsgEngineImpl.resolveGroupTitle(activity, phone, names);

                    name = names[0];
                    num = names[1];
                    if (conversation.getGroupType() == 1) {
                        name = CallNumberHelper.formatGroupName(name);
                    }
                }
            }

            // When the name is just the number, the subtitle is blanked so the number is not shown
            // twice.
            if (name != null && num != null && name.equals(num)) {
                num = "";
            }
            
            views.topBar.setTopBarToStatus(1, 2130839085, -1, 2130837839, -1, null, null, name, num, true, clickListener);
        }
    }

    /**
     * Fallback order: the cloud group name, then the call-log display name, then the controller's
     * name for the number. It can still return null or blank.
     */
    private String getDisplayName(String numUicode) {
        String name = CloudGroupManager.getInstance().getName(numUicode);
        if (name == null || name.length() <= 0) {
            name = CallLogEngine.getInstance().getDisplayNameForPhone(numUicode);
            if (name == null || TextUtils.isEmpty(name.trim())) {
                name = getConvController().getNameByNumber(numUicode);
            }
        }
        return name;
    }
    
    /**
     * The menu is chosen by priority: the favorites conversation first, then own-message type,
     * then a non-zero group type, then the normal menu.
     */
    private void showMenuFor(View anchor) {
    	if (conversation.isFavoriteConv()) {
            showFavoriteMenu(anchor);
    	} else if (PbType.EOwnMsg.ordinal() == pbType) {
    	    showOwnMsgMenu(anchor);
    	} else if (this.isSpecialStatus()) {
    	    showPrivateMenu(anchor);
    	} else {
    	    showNormalMenu(anchor);
    	}
    }
    
    /**
     * The hardware menu key opens the matching popup at the top bar's more view, except in
     * selection mode. Returns false so no system menu is shown.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (views.topBar != null && !selectionMode) {
            View moreLl = views.topBar.getMoreView();
            showMenuFor(moreLl);
        }

        return false;
    }
    
    /**
     * Records which message sits at the top and its pixel offset before the list changes. A first
     * visible index of 0 means the header is on screen, so the header count is subtracted and the
     * result clamped to 0. If no child view is found at the computed index, the 30 dp default
     * offset is used.
     */
    final void saveScrollAnchor() {
        int firstVisibleItem = views.listView.getFirstVisiblePosition();
        if (firstVisibleItem == 0) {
            firstVisibleItem -= views.listView.getHeaderViewsCount();
        }
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }

        int realNextPos = listAdapter.findNextMessage(firstVisibleItem);
        int offset = realNextPos + views.listView.getHeaderViewsCount();
        View firstVisibleView = views.listView.getChildAt(offset);
        if (firstVisibleView != null) {
            anchorTop = firstVisibleView.getTop();
        } else {
            anchorTop = defaultAnchorTop;
        }
        MsgItem msg = listAdapter.getMsgItem(realNextPos);
        if (msg == null) {
            anchorMsgId = null;
        } else {
            anchorMsgId = msg.getId();
        }
    }
    
    @Override
    protected boolean isOwnMsgType() {
		return conversation != null && conversation.isOwnMsgConv();
	}
    
    private boolean isSelectionMode() {
        return listAdapter.isSelectionMode();
    }
    
    /**
     * For a private conversation, removes it from the private list behind a progress dialog, with
     * ArchiveCallback handling the result. Otherwise it saves the draft through onStartTasks and
     * then puts back the editor's text and selection, because onStartTasks may clear the input.
     */
    private void onArchiveToggle(PopupMenuItem m, boolean flag) {
        if (isPrivateConv()) {
            StatReporter.report(201, 11, 1);
            DialogUtil.showProgressDialog(activity, null, getString(2131427762), null, null, false);
            lockPrivate(false, new ArchiveCallback(this));
        } else {
            StatReporter.report(690, 10, 1);
            Editable slotId = views.msgEditText.getText();
            int x = views.msgEditText.getSelectionStart();
            int y = views.msgEditText.getSelectionEnd();
            onStartTasks();
            views.msgEditText.setText(slotId);
            views.msgEditText.setSelection(x, y);
            ToastUtils.show(activity);
        }
    }
    
    /**
     * The adapter is emptied first, and the msg_topic listener is removed so refresh events cannot
     * refill the list while ClearConvTask clears it on ThreadPool.EXECUTOR.
     */
    private void deleteAllMsgs() {
        listAdapter.setMsgList(null);
        DialogUtil.showProgressDialog(activity, null, null, null, null, false);
        if (mEventCenter != null) {
	        mEventCenter.removeListener(new String[]
	                {"msg_topic"}, this);
        }
		showViewInstant();
        ThreadPool.EXECUTOR.execute(new ClearConvTask(this));
    }
    
    /**
     * Asks before deleting the whole conversation. DeleteAllListener acts on the confirm button.
     */
    final void showDeleteAllConfirm() {
        DialogUtil.showConfirmDialog(activity, getString(2131428276),
                getString(2131428281),
                getString(2131427604),
                getString(2131428276),
                new DeleteAllListener(this),
                true);
    }
    
    /**
     * Acts only on normal-store conversations. The phones go onto the block list before blockConvs
     * runs, and SendConvCallback receives the result behind a progress dialog.
     */
    final void blockConversation() {
        StatReporter.report(202, 11, 1);
        if (conversation == null || !InterceptDefine.isNormalPbType(conversation.getPbType())) {
            return;
        }
        List<ConversationInfo> list = new ArrayList<ConversationInfo>();
        list.add(conversation);
        BlackListManager.getBlockList().addNumbers(conversation.getPhones());
        if (list.size() > 0) {
            DialogUtil.showProgressDialog(activity, null, null, null, null, false);

            MessageEngine.getInstance().blockConvs(list, new SendConvCallback(this));
        }
    }
    
    /**
     * Opens the password screen under request 8, whose result unlocks, deletes or closes this
     * conversation in onActivityResult.
     */
    public void openSmsPassword() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, SmsPasswordActivity.class);
        intent.putExtra("intent_params_mode", 1);
        activity.startActivityForResult(intent, 8);
    }
    
    public boolean isPrivateConv() {
        return conversation != null && conversation.isPrivate();
    }
    
    /**
     * A private number is a private conversation whose address is on the private list. It drives
     * the badge and the archive entry in the menus.
     */
    public boolean isPrivateNumber() {
        return isPrivateConv() && PrivateListManager.getInstance().contains(conversation.getAddress());
    }
    
    public boolean isSpecialConv() {
    	return MsgEngineImpl.isSpecialConv(conversation);
    }
    
    /**
     * Updates the toggle's title, rebuilds the menus as non-private, moves the address between the
     * private and normal lists, notifies listeners of the change, shows a toast, and posts
     * LockTask to the main thread.
     */
    public void setPrivateMode(boolean on) {
        privateItem.mTitle = getString(on ? 2131427765 : 2131427764);
        refreshMenus(false);
        if (on) {
            BlackListManager.getPrivateList().add(conversation.getAddress());
            BlackListManager.getNormalList().remove(conversation.getAddress());
            StatReporter.report(294, 11, 1);
        } else {
            BlackListManager.getPrivateList().remove(conversation.getAddress());
            BlackListManager.getNormalList().add(conversation.getAddress());
            StatReporter.report(295, 11, 1);
        }

        ConvHelper.notifyConvChanged(conversation);
        
        ToastUtil.show(on ? 2131428295 : 2131428296);
        new Handler(Looper.getMainLooper()).post(new LockTask(this));
    }

    /**
     * Adding uses the thread id, while removing uses the conversation id. Both report to the
     * callback.
     */
    public void lockPrivate(boolean isLock, ResultCallback callback) {
        if (isLock) {
            PrivateListManager.getInstance().addPrivate(conversation.getAddress(), ConvHelper.getThreadId(conversation), callback);
        } else {
            PrivateListManager.getInstance().removePrivate(conversation.getAddress(), conversation.getId(), callback);
        }
    }
    
    private ActionPopupMenu createMenu(PopupMenuItem[] m, AdapterView.OnItemClickListener listener) {
        ActionPopupMenu pop = new ActionPopupMenu(activity);
        pop.setItems(m);
        pop.setOnItemClickListener(listener);

        return pop;
    }
    
    /**
     * Runs cleanup at once. If the keyboard was up, the base close is posted 100 ms later through
     * KeyboardDelayTask, giving the keyboard time to hide first. It calls super.close, so this
     * class's close, with its menu dismissal and second cleanup, is not run.
     */
    public void closeWithKeyboard() {
        boolean shown = isKeyboardShow();
        PhoneBookUtils.hideSoftInput(activity);
        cleanupOnClose();
        
        Log.d("avery", "keyboardShowed = ", shown);
        if (shown) {
        	mHandler.postDelayed(new KeyboardDelayTask(this), 100);
        } else {
        	super.close(true);
        }
    }
    
    /**
     * Dismisses open popups, hides the keyboard and runs cleanup, which saves the draft, before
     * the base class closes the view.
     */
    @Override
    public void close(boolean anim) {
        dismissAllMenus();
        
		PhoneBookUtils.hideSoftInput(activity);
        cleanupOnClose();
        super.close(anim);
    }

	/**
	 * Saves the draft first, then unregisters the click listeners. The store's close notification
	 * is sent only while private content is unlocked, and each store gets its own flag; the
	 * intercept store also refreshes its unread count. The shared memory cache is then cleared.
	 */
	private void cleanupOnClose() {
		onStartTasks();
        unRegisterClickListeners();

        if (conversation != null && getConvController() != null) {
            if (MsgEngineImpl.privateUnlocked) {
                if (useAltStore) {
                	PbType type = PbType.values()[pbType];
                    switch (type) {
                    case EOwnMsg:
                        OwnMsgEngine.getInstance().onConvClosed(conversation.getId(), true);
                        break;
                    default:
                        ConvControllerProvider.getInterceptController().onConvClosed(conversation.getId(), false);
                        MsgEngineImpl.getInstance().refreshInterceptUnread();
                        break;
                    }
                } else {
                    getConvController().onConvClosed(conversation.getId(), false);
                }
            }
            Log.d("ConversationController", "doManualDestroy", "clearmemcache");
            MsgEngineImpl.getInstance().clearMemCache(-1);
        }
        if (highlightedMsg != null) {
            highlightedMsg.setBodyParsed(false);
            MsgTextFormatter.parseBody(highlightedMsg, null, getResources().getDimensionPixelSize(2131558984));
            highlightedMsg = null;
        }
	}
	
	/**
	 * A locked private conversation opens without animation through openInternal, which keeps the
	 * view invisible until the password result reveals it.
	 */
	@Override
    protected void animateShow() {
        if (!shouldCloseImmediately()) {
            animateOpen();
        } else {
            openInternal();
        }
    }
    
    @Override
    protected void closeView(boolean anim) {
        if (!shouldCloseImmediately()) {
            animateClose(anim);
        } else {
            closeInternal();
        }
    }
    
    /**
     * Moves through Opening to Opened at once. With an anchor view, the view is placed at x = 0
     * but kept INVISIBLE, and the closed-state handler runs instead of loading messages.
     */
    protected void openInternal() {
        if (status != Status.Opened && status != Status.Opening) {
            setStatus(Status.Opening);
            setStatus(Status.Opened);
            runningAnimation = null;
            if (anchorView != null) {
            	setTranslationX(mView, 0.0F);
				mView.setVisibility(View.INVISIBLE);
                onOpenStateChanged(false);
            }
        }
    }
    
    /**
     * Reveals this view and pushes the anchor view one screen width to the left, then hides it.
     */
    protected void showViewInstant() {
		mView.setVisibility(View.VISIBLE);
		if (anchorView != null) {
        	int screenWidth = PhoneBookUtils.getScreenWidth();
			setTranslationX(anchorView, -screenWidth);
			anchorView.setVisibility(View.GONE);
		}
	}
    
    /**
     * Moves through Closing to Closed at once. The view goes back one screen width to the right
     * and hides, and the anchor view returns to x = 0, visible.
     */
    protected void closeInternal() {
        if (status != Status.Closed && status != Status.Closing) {
            setStatus(Status.Closing);
            setStatus(Status.Closed);
            runningAnimation = null;
            if (anchorView != null) {
            	int screenWidth = PhoneBookUtils.getScreenWidth();
				setTranslationX(mView, screenWidth);
				mView.setVisibility(View.GONE);
				setTranslationX(anchorView, 0.0F);
				anchorView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * True only for a private conversation while private content is locked. It makes open and
     * close skip their animations and makes onResume ask for the password.
     */
    private boolean shouldCloseImmediately() {
        return isPrivateConv() && !MsgEngineImpl.privateUnlocked;
    }
    
    /**
     * Asks for the password on every resume while locked, and clears any pending message
     * notification.
     */
    @Override
    protected void onResume() {
        if (shouldCloseImmediately()) {
            openSmsPassword();
        }
        MsgNotificationHelper.pendingNotify = false;
        MsgNotificationHelper.cancelNotify();
    }
    
    /**
     * Leaves selection mode, removes an empty linked conversation without closing the screen, and
     * locks private content again so the next resume asks for the password.
     */
    @Override
    protected void onPause() {
        super.onPause();
        toggleSelectionMode(false);
        dismissIfEmpty(false);
        if (isPrivateConv()) {
            MsgEngineImpl.privateUnlocked = false;
        }

        MsgNotificationHelper.pendingNotify = false;
    }
    
    /**
     * Removes both topic listeners and drops the activity reference, so no calls that need the
     * activity should follow destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventCenter != null) {
        	mEventCenter.removeListener(new String[]
        			{"msg_topic", "msg_conv_evt_topic_caller"}, this);
        }
		activity = null;
    }

    /**
     * Called from onLoadFinished. Without an EventCenter service, the list receives no live
     * updates.
     */
    private void registerEventCenter() {
        mEventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        
        if (mEventCenter != null) {
	        mEventCenter.addListener(this, new String[] {
	                "msg_topic",
	                "msg_conv_evt_topic_caller"
	                });
        }
    }
    
    /**
     * Forwards each event to the activity first when it listens too. Type 272 means a message
     * status changed: event is the message id, and the list refreshes when obj is null or the
     * status update succeeds. 304 means a conversation change, 352 a reload of info and menus,
     * 2048 a retry prompt, and 1536, 1552 and 1568 long-press, preview and time-message actions.
     */
    @Override
    public void onTPFEvent(String topic, int eventType, int event,
            int opaque, Object obj) {
        if (activity instanceof EventListener2) {
            EventListener2 l = (EventListener2) activity;
            l.onTPFEvent(topic, eventType, event, opaque, obj);
        }
        
        if ("msg_topic".equals(topic)) {
            switch (eventType) {
            case 272:
                if (obj == null) {
                    refreshMsgList(false, event);
                } else if (updateMsgStatus(event, (MsgStatus) obj)) {
                    refreshMsgList(false, event);
                }
                break;
            case 304:
                int op = event;
                switch (op) {
                // Op 337 is ignored. Op 1280 reports an insert: a positive id for another
                // conversation is ignored, and otherwise the list renders as an initial load,
                // scrolling to the bottom and clearing the selection.
                case 337:
                    break;
                case 1280:
                    Log.d("ConversationController", "Conv update -- insert new", obj);
                    if (obj != null && obj instanceof Long) {
                    	long id = (Long) obj;
                    	if (id > 0 && id != conversation.getId()) {
                    		return;
                    	}
                    }
                    
                    applyMsgList(true, op, true);
                    break;
                default:
                    Log.d("ConversationController", "Conv update -- other: ", op, obj);
                    // Other ops reload the conversation by its real id, keeping the current
                    // phones, then refresh.
                    ConversationInfo info = ConvHelper.getRealConv(conversation);
                    loadConversation(info.getId(), conversation.getPhones());

                    refreshMsgList(false, op);
                    break;
                }
                break;
            case 352:
                loadConversation(ConvHelper.getRealConv(conversation).getId(), conversation.getPhones());
                updateTopBar(isSelectionMode());
                refreshMenus(conversation.isPrivate());
                break;
            case 2048:
                if (isShow()) {
                    final int msgType = event;
                    showRetryDialog(msgType);
                }
                break;
            case 1536:
                if (obj != null && obj instanceof MsgItem && isShow()) {
                    final MsgItem msg = (MsgItem) obj;
                    showMsgMenu(msg);
                } else {
                    return;
                }
                break;
            case 1552:
                if (obj != null && obj instanceof MsgItem && isShow()) {
                    final MsgItem msg = (MsgItem) obj;
                    openPreview(msg);
                } else {
                    return;
                }
                break;
            case 1568:
                if ((obj != null && obj instanceof MsgItem && isShow())) {
                	final MsgItem item = (MsgItem) obj;
                	// The time-message action touches views, so when called off the main thread it
                	// is posted there through MsgItemUiTask.
                	if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                		onTimeMsgAction(event, item);
                	} else {
                		ThreadPool.runOnMain(new MsgItemUiTask(this, event, item));
                	}
        		} else {
                    return;
                }
                break;
            default:
                break;
            }
        }
        // A 201 event on the caller topic only rebuilds the menus for the current private state.
        if (201 == eventType
                && "msg_conv_evt_topic_caller".equals(topic)) {
            refreshMenus(isPrivateConv());
        }
    }
    
	/**
	 * Two action values open a date-time picker for timed messages, starting from the current
	 * scheduled time. Other actions and non-timed items are ignored.
	 */
	protected void onTimeMsgAction(final int action, final MsgItem item) {
		switch (action) {
		case 2131624868:
		case 2131624869:
			if (!item.isTimeMsg()) {
				break;
			}
			AttachmentUtils.showDateTimePicker(activity, 
					new Date(item.getTimeDate()), new TimeMsgDateListener(this, item), true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stores the new send time and refreshes the list once.
	 */
	private void updateTimeMsgDate(final MsgItem item, Date date) {
		item.setTimeDate(date.getTime());
		TimeMsgEngine.getInstance().update(item);
		refreshMsgList(false, 0);
	}
	
	/**
	 * Deletes every given timed entry, then refreshes the list a single time at the end.
	 */
	private void deleteTimeMsgs(long... ids) {
		for (long id : ids) {
			TimeMsgEngine.getInstance().delete(id);
		}
		refreshMsgList(false, 0);
	}
	
	/**
	 * Returns false for a null status. Passes -1 as the conversation id when no conversation is
	 * loaded.
	 */
	private boolean updateMsgStatus(long id, MsgStatus status) {
		if (status == null) {
			return false;
		}
		
        return getConvController().updateMsgStatus(id, status, conversation != null ? conversation.getId() : -1);
    }
    
    /**
     * Sends when the editor has text or attachments are pending. Dates start from now, or from the
     * first attachment's earlier positive date, and rise by 1010 ms per item, so the order stays
     * distinct. For example, a base of 100000 gives the text 101010 and two attachments 102020 and
     * 103030.
     */
    @Override
	protected void onSimSelected(int simPos) {
        String text;
        
        if (getViews().msgEditText.getText() != null) {
        	text = getViews().msgEditText.getText().toString();
        } else {
        	text = null;
        }
        
        if (!StringUtils.isEmpty(text) || msgItems.size() > 0) {
            if (isSecureMode()) {
                setDefaultText();
            }
            
            final int simSlot = resolveSimPos(simPos);

            MsgItem item = null;
            
            long now = System.currentTimeMillis();
            final List<MsgItem> msgList;
            
            final int n = msgItems.size();
            
            if (n > 0) {
            	MsgItem msg = msgItems.get(0);
            	if (msg.getDate() > 0 && msg.getDate() < now) {
            		now = msg.getDate();
            	}
    		}
            
            msgList = loadAllMsgs();
            
            if (!StringUtils.isEmpty(text)) {
                now += 1010;
                item = new MsgItem();
                item.setPbType(pbType);
                item.setBody(text);
                item.setSimSlotPos(simSlot);
                item.setDate(now);
                item.setMsgStatus(MsgStatus.ESending);
                item.setConvsersationID(conversation.getId());
            }

            if (item != null) {
            	msgList.add(item);
            }
            
            if (n > 0) {
            	for (MsgItem msg : msgItems) {
					now += 1010;
					
					if (msg.getMsgType() == MsgType.EMMS) {
						switch (PbType.values()[pbType]) {
	                        case EOwnMsg:
	                            break;
	                        default:
								// The multimedia file is copied to a path keyed by the new date
								// rounded down to whole seconds, for example 103030 becomes
								// 103000. The part URI is repointed, and the old file is deleted
								// only when the copy exists. The own-message store skips this.
								String oldPath = MsgItemHelper.getMmsPath(msg.getDate());
								String newPath = MsgItemHelper.getMmsPath((now / 1000) * 1000);
								
								if (FileUtil.copyFile(oldPath, newPath)) {
									final File file = new File(newPath);
									Uri uri;
									if (file != null && file.exists()) {
										uri = Uri.fromFile(file);
									} else {
										uri = null;
									}
									
									if (uri != null) {
										final List<MMSPartItem> items = msg.getMmsPartList();
										if (items.size() > 0) {
											items.get(0).setUri(uri.toString());
										}
										FileUtil.deleteFile(oldPath);
									}
								}
	                            break;
                        }
					}
					// Each pending item is restamped with the resolved slot, the sending status,
					// the store type, its new date and the conversation id before it is shown.
					msg.setSimSlotPos(simSlot);
	                msg.setMsgStatus(MsgStatus.ESending);
	                msg.setPbType(pbType);
	                msg.setDate(now);
	                msg.setConvsersationID(conversation.getId());
				}

            	msgList.addAll(new ArrayList<MsgItem>(msgItems));
            }
            
            TimedMessage m = null;
            
        	// With selectable attachment items and a text, the text becomes a timed message. Its
        	// send time comes from the attachments, an entry is added, and the item takes the
        	// entry's id.
        	if (hasSelectableItems() && item != null) {
				item.setTimeDate(AttachmentUtils.getSendTime(attachmentItems, now));
				item.setMsgStatus(MsgStatus.ETime);
				String[] recipients = new String[conversation.getPhones().size()];
				conversation.getPhones().toArray(recipients);
				
				m = TimeMsgEngine.toEntry(item, recipients);
				if (TimeMsgEngine.getInstance().isFirstUse()) {
					TimeMsgEngine.showFirstUseTip(activity);
				}
				TimeMsgEngine.getInstance().addEntry(m);
                item.setId(m.msgId);
            }
        	
        	// The pending messages appear in the list before any send result arrives.
        	listAdapter.setMsgList(msgList);
        	
        	// With attachments, the text item goes in front and everything is sent together
        	// through sendMsgs. A text alone is either scheduled as a timed message, clearing the
        	// input, or sent through the own-message engine or CallNumberHelper, which gets the
        	// unresolved simPos.
        	if (msgItems.size() > 0) {
        	    if (item != null) {
                    msgItems.add(0, item);
                }
        	    sendMsgs(conversation.getPhones(), simSlot);
            } else {
                if (item != null) {
					if (item.isTimeMsg()) {
						if (m != null) {
							StatReporter.report(689, 10, 1);
	                		TimeMsgEngine.getInstance().schedule(m);
							clearAll();
							setDefaultText();
						}
					} else {
	            		switch (PbType.values()[pbType]) {
						case EOwnMsg:
		                    OwnMsgEngine.getInstance().sendMsg(conversation.getPhones(), item, simSlot, null);
							break;
							
						default:
							CallNumberHelper.sendMessageItem(activity, conversation.getPhones(), item, simPos, new SendCallback(this));
							break;
						}
	                }
                }
                text = getViews().msgEditText.getText() != null ? getViews().msgEditText.getText().toString() : text;
                setSendEnabled(!TextUtils.isEmpty(text));
            }
        }
    }
    
    /**
     * Incoming messages record the conversation name and the sender address. The user's own
     * messages record an empty address and a fixed sender label. The item is flagged only when the
     * controller accepts it.
     */
    private void addToFavorite(MsgItem item) {

        StatReporter.report(70, 19, 1);
        
        FavoriteMsg fMsg = new FavoriteMsg();
        fMsg.body = item.getBody();
        if (item.isIncoming()) {
            fMsg.senderName = conversation.getName();
            fMsg.address = item.getAddress();
        } else {
            fMsg.address = "";
            
            fMsg.senderName = getString(2131427963);
        }

        fMsg.msgId = item.getId();
        fMsg.date = item.getDate();
        if (getConvController().addFavorite(fMsg)) {
        	item.setFavorite(true);
        }
    }
    
    /**
     * Removes the given message from the matching store, including its timed entry, then closes
     * the screen if the conversation is left empty.
     */
    private void addMsgToConv(MsgItem item) {
    	isSecureMode();
    	List<MsgItem> list = new ArrayList<MsgItem>();
    	list.add(item);
    	
    	if (item != null && item.isTimeMsg()) {
    		deleteTimeMsgs(item.getId());
    	}
        if (useAltStore) {
            switch (PbType.values()[pbType]) {
                case EOwnMsg:
                    OwnMsgEngine.getInstance().deleteMsgs(conversation.getId(), list);
                    break;
                default:
                    ConvControllerProvider.getInterceptController().deleteMsgs(conversation.getId(), list);
                    break;
            }
        } else {
            getConvController().deleteMsgs(conversation.getId(), list);
        }
    	
    	dismissIfEmpty(true);
    }
    
    /**
     * Empty means no timed messages and no cached messages. A linked conversation is then deleted
     * through the root id or the linked id. The screen closes only when closeView is true.
     */
    final void dismissIfEmpty(final boolean closeView) {
    	if (conversation != null) {
			final List<MsgItem> msgList = getConvController().getCachedMsgs(conversation.getId());
			if (!hasTimeMsgs() && (msgList == null || msgList.size() == 0)) {
                if (conversation.hasLinkedConv()) {
                    ConvHelper.deleteConv(conversation.isRootConv() ? conversation.getId() : conversation.getLinkedConvId(), 
                            conversation.isRootConv());
                }
                if (closeView) {
                    close(true);
                }
            }
    	}
    }
    
    private boolean hasTimeMsgs() {
    	return (conversation != null && TimeMsgEngine.hasTimeMsg(conversation.getId()));
    }
    
    /**
     * Forwards a text or business card to another conversation and closes this one. Multimedia
     * messages are ignored.
     */
    private void copyMsg(MsgItem item) {
        if (item.getMsgType() != MsgType.EMMS) {
            if (item.getMsgType() == MsgType.EBusinessCard) {
                getConvController().forwardBusinessCard(item.getBusinessCard(), 
                        activity, conversation.getId(), conversation.getPbType());
            } else {
                getConvController().forwardText(activity, 
                        item.getBody().toString(), conversation.getId(), conversation.getPbType());
            }
            close(true);
        }
    }
    
    /**
     * Business cards copy their string form, and anything else copies the body.
     */
    final void copyMsgContent(MsgItem item) {
        if (item.getBusinessCard() != null
                && item.getMsgType() == MsgType.EBusinessCard) {
            StringUtils.copyToClipboard(item.getBusinessCard().toString());
        } else {
            StringUtils.copyToClipboard(item.getBody());
        }
    }
    
    
    /**
     * Dials only when there is exactly one recipient. Zero or several are logged and ignored.
     */
    final void dialFirstNumber() {
        List<String> phoneList = conversation.getPhones();
        int size = phoneList.size();
        if (size == 0 || size > 1) {
            Log.d("ConversationController", "can't call: " + String.valueOf(size));
            return;
        }
        StatReporter.report(32, 11, 1);
        String phone = phoneList.get(0);
        CallNumberHelper.dial(activity, true, phone);
    }
    
    /**
     * Lists every recipient. A number with no contact name, or whose name equals the number, is
     * shown as unknown, with the getDisplayName fallback as its subtitle.
     */
    final void showAllContacts() {
    	Log.d("ConversationController", "viewAllContacts");
        String title = String.format(getString(2131427614));
        List<String> contacts = conversation.getPhones();
        List<ContactItem> nList = new ArrayList<ContactItem>();
        
        for (int i = 0; i < contacts.size(); i++) {
            ContactItem item = new ContactItem();
            String number = contacts.get(i);
            String name = getConvController().getContactName(number);
            if (StringUtils.isEmpty(name) || name.equals(number)) {
                item.setTitle(number);
                item.setUnknown(true);
                name = getDisplayName(number);
                item.setSubtitle(name);
            } else {
                item.setTitle(name);
                item.setSubtitle(number);
            }
            nList.add(item);
        }
        
        DialogUtil.showContactListDialog(activity, title, nList, 
                getString(2131427776), null, null, null, true, false);
    }
    
    
    /**
     * Walks the adapter list from the end, so the result is in reverse adapter order.
     */
    private List<MsgItem> getSelectedMsgs() {
        List<MsgItem> selectedMsgs = new ArrayList<MsgItem>();
        List<MsgItem> msgs = listAdapter.getMsgList();

        for (int i = msgs.size() - 1; i >= 0; i--) {
        	MsgItem item = msgs.get(i);
            if (item.isSelected()) {
                selectedMsgs.add(item);
            }
        }
        return selectedMsgs;
    }
    
    /**
     * True when the current selection holds a text or business card not yet marked favorite, or
     * when nothing is selected. updateSelectionButtons and initBottomButtons set it.
     */
    public boolean hasUnfavorited;
    
	/**
	 * Only messages passing FavoriteFilter are affected. They are added as mapped FavoriteMsg
	 * records or removed, their flags are updated regardless of the controller's result, and
	 * selection mode ends.
	 */
	final void setFavoriteSelected(final boolean isSelected) {
		List<MsgItem> list = CollectionUtil.copyToArrayList(
                CollectionUtil.filter(getSelectedMsgs(), new FavoriteFilter(this)));
		if (isSelected) {
			List<FavoriteMsg> msgs = CollectionUtil.copyToArrayList(
	                CollectionUtil.transform(list, new FavoriteMapper(this)));
			getConvController().addFavorites(msgs);
		} else {
			getConvController().removeFavorites(list);
		}

        for (MsgItem item : list) {
        	item.setFavorite(isSelected);
        }
        
        listAdapter.notifyDataSetChanged();
        toggleSelectionMode(false);
    }
    
    /**
     * Reports only the messages DeleteableFilter keeps. Those the engine accepts (a result above
     * 0) are reported together. The toast appears even when none were accepted, and the screen
     * closes if nothing remains.
     */
    final void reportSpamSelected() {
    	List<MsgItem> list = CollectionUtil.copyToArrayList(
                CollectionUtil.filter(getSelectedMsgs(), new DeleteableFilter(this)));
        StatReporter.report(203, 11, 1);

        List<MsgItem> items = new ArrayList<MsgItem>();
        
        for (MsgItem item : list) {
        	if (MessageEngine.getInstance().reportSpam(item) > 0) {
        		items.add(item);
        	}
        }
        
        if (items.size() > 0) {
            SpamMsgReporter.getInstance().report(items);
        }
        
        ToastUtil.show(2131428292);
        toggleSelectionMode(false);
        listAdapter.notifyDataSetChanged();

        dismissIfEmpty(true);
    }
    
    /**
     * Timed entries for the selection are removed first. A partial selection is deleted at once
     * from the matching store, and the selection is reset on the main thread. Selecting everything
     * instead asks for confirmation, and DeleteConfirmListener carries the controller and list.
     */
    final void deleteSelectedMsgs() {
    	isSecureMode();
    	List<MsgItem> msgs = getSelectedMsgs();
    	TimeMsgEngine.getInstance().removeMsgs(msgs, true);
    	final ConversationController cc;
    	if (useAltStore) {
    		if (pbType == PbType.EOwnMsg.ordinal()) {
    			cc = OwnMsgEngine.getInstance();
    		} else {
    			cc = ConvControllerProvider.getInterceptController();
    		}
    	} else {
    		cc = getConvController();
    	}
    	if (!isAllSelected()) {
    		cc.deleteMsgs(conversation.getId(), msgs);
        	ThreadPool.runOnMain(new ResetSelectionTask(this));
        } else {
            DialogUtil.showConfirmDialog(activity, getString(2131427754), 
                    getString(2131427755),
                    getString(2131427604),
                    getString(2131427756), 
                    new DeleteConfirmListener(this, cc, msgs),
                    true);
        }
    }
    
    /**
     * Returns true for an empty list, since no unselected message is found.
     */
    private boolean isAllSelected() {
    	List<MsgItem> msgs = listAdapter.getMsgList();
    	int n = msgs.size();
    	
    	for (int i = n - 1; i >= 0; --i) {
    		if (!msgs.get(i).isSelected()) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    private void setAllSelected(boolean isAll) {
    	List<MsgItem> msgs = listAdapter.getMsgList();
    	int n = msgs.size();
    	
    	for (int i = n - 1; i >= 0; --i) {
    		msgs.get(i).setSelected(isAll);
    	}
    	
    	listAdapter.notifyDataSetChanged();
    }
    
	/**
	 * Flips between select-all and none, swaps the top bar's image and text, and refreshes the
	 * title and buttons.
	 */
	final void toggleSelectAll() {
    	boolean selectAll = !isAllSelected();
    	setAllSelected(selectAll);

    	if (selectAll) {
            views.topBar.setRightImage(2130837848);
            views.topBar.setRightText(getString(2131428417));
        }else {
            views.topBar.setRightImage(2130837845);
            views.topBar.setRightText(getString(2131428416));
        }
    	
    	updateSelectionTitle();
    	updateSelectionButtons();
    }
    
	/**
	 * All three buttons share clickListener. Button 4 gets the red background, and the favorite
	 * choice resets to add.
	 */
	private void initBottomButtons() {
        ConversationViews ui = getViews();
        ui.bottomSelectBar.setButtonsImageAndListener(2130837835, 2130837837, 2130837838,
                getResources().getString(2131427752), getResources().getString(2131428276),
                getResources().getString(2131427586), clickListener, clickListener, clickListener);
        ui.bottomSelectBar.setRedButtonBackground(4);
        setBottomButtonsEnabled(false);
        hasUnfavorited = true;
    }
    
    public void setBottomButtonsEnabled(boolean enabled) {
        views.bottomSelectBar.setEnable(true, 2);
        views.bottomSelectBar.setEnable(true, 4);
        views.bottomSelectBar.setEnable(true, 1);
    }
    
    /**
     * Only the first back-key event (repeat count 0) is handled, and only while the screen is
     * shown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent e) {
    	if (isShow() && keyCode == KeyEvent.KEYCODE_BACK
                && e.getRepeatCount() == 0) {
            return onBackPressed();
        }
    	return false;
    }
    
    /**
     * Consumes back whenever shown. It first leaves selection mode. Otherwise it reports a changed
     * conversation with RESULT_OK and closes, unless pending attachments bring up the discard
     * prompt.
     */
    public boolean onBackPressed() {
    	boolean ret = false;
    	
    	if (isShow()) {
	    	if (listAdapter.isSelectionMode()) {
	            toggleSelectionMode(false);
	        } else {
	            if (conversation != null
	                    && MsgEngineImpl.getInstance().hasChanged(conversation)) {
	                activity.setResult(Activity.RESULT_OK);
	            }
	            
	            if (!hasExtraPanel()) {
	            	close(true);
	            }
	        }
	    	ret = true;
    	}
    	
    	return ret;
	}
    
    /**
     * Rebuilds the single own-message entry from the conversation's visit state, choosing between
     * two titles and icons before each show.
     */
    private void refreshOwnMenuItems() {
    	final boolean visitable = OwnMsgEngine.getInstance().isVisitable(conversation);
    	
    	if (visitable) {
    		ownMsgMenuItems = new PopupMenuItem[] {
                    new PopupMenuItem(getResources().getString(2131428630)),
            };
    		ownMsgMenuItems[0].setIcon(2130837752);
		} else {
			ownMsgMenuItems = new PopupMenuItem[] {
	                new PopupMenuItem(getResources().getString(2131428629)),
	        };
			ownMsgMenuItems[0].setIcon(2130837751);
		}
    	
    	ownMsgMenu.setItems(ownMsgMenuItems);
    }
    
	/**
	 * Tapping again while the popup is open just dismisses it. Opening it also hides the keyboard.
	 * The menu is created with the current array and then refreshed.
	 */
	private void showOwnMsgMenu(final View anchorView) {
		boolean hasPopup = false;
		
    	if (ownMsgMenu == null) {
    	    ownMsgMenu = createMenu(ownMsgMenuItems, ownMsgMenuListener);
        }
    	refreshOwnMenuItems();
        
        if (ownMsgMenu.isShowing()) {
            hasPopup = true;
            ownMsgMenu.dismiss();
        }
        
        if (!hasPopup && anchorView != null) {
            ownMsgMenu.show(anchorView, 0.0F, 10.0F);
            PhoneBookUtils.hideSoftInput(activity);
        }
	}
    
    /**
     * Toggles the normal popup the same way. Its items come from the arrays built in initView and
     * refreshMenus.
     */
    private void showNormalMenu(final View anchorView) {
		boolean hasPopup = false;
		
    	if (normalMenu == null) {
    	    normalMenu = createMenu(normalMenuItems, normalMenuListener);
        }
        
        if (normalMenu.isShowing()) {
            hasPopup = true;
            normalMenu.dismiss();
        }
        
        if (!hasPopup && anchorView != null) {
            normalMenu.show(anchorView, 0.0F, 10.0F);

            PhoneBookUtils.hideSoftInput(activity);
        }
	}
    
    private void showPrivateMenu(final View anchorView) {
		boolean hasPopup = false;
		
    	if (privateMenu == null) {
    	    privateMenu = createMenu(privateMenuItems, privateMenuListener);
        }
        
        if (privateMenu.isShowing()) {
            hasPopup = true;
            privateMenu.dismiss();
        }
        
        if (!hasPopup && anchorView != null) {
            privateMenu.show(anchorView, 0.0F, 10.0F);

            PhoneBookUtils.hideSoftInput(activity);
        }
	}
 	
    private void showFavoriteMenu(final View anchorView) {
    	boolean hasPopup = false;
    	
    	if (favoriteMenu == null) {
    	    favoriteMenu = createMenu(favoriteMenuItems, favoriteMenuListener);
        }
    	
    	if (favoriteMenu.isShowing()) {
            hasPopup = true;
            favoriteMenu.dismiss();
        }
    	
    	if (!hasPopup && anchorView != null) {
    		favoriteMenu.show(anchorView, 0.0F, 10.0F);
    		PhoneBookUtils.hideSoftInput(activity);
    	}
	}
    
    /**
     * Dismisses whichever of the four popups are showing, skipping any that were never created.
     */
    private void dismissAllMenus() {
        if (favoriteMenu != null && favoriteMenu.isShowing()) {
            favoriteMenu.dismiss();
        }
        if (privateMenu != null && privateMenu.isShowing()) {
            privateMenu.dismiss();
        }
        if (normalMenu != null && normalMenu.isShowing()) {
            normalMenu.dismiss();
        }
        if (ownMsgMenu != null && ownMsgMenu.isShowing()) {
            ownMsgMenu.dismiss();
        }
    }

    /**
     * Skipped during a pending search jump and throttled by loadMoreShown. When older messages
     * exist, the header spinner shows and the list slides down from minus the header's measured
     * height to 0 over 300 ms. For example, a 48 px header starts 48 px up.
     */
    public boolean tryShowLoadMore() {
        boolean ret = false;
        if (conversation != null && getConvController() != null
                && (searchHighlight == null || jumpMsgId <= 0)) {
            if (!loadMoreShown) {
            	loadMoreShown = true;
                mHandler.postDelayed(new ResetLoadMoreTask(this), 1000);

                ret = getConvController().loadOlderMsgs(conversation.getId());

                if (ret) {
                    views.headerLoadingView.setVisibility(View.VISIBLE);
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    views.listHeader.measure(widthSpec, heightSpec);
                    Log.d("ConversationController", "mListHeader height=", views.listHeader.getMeasuredHeight());
                    TranslateAnimation showAnim = new TranslateAnimation(
                            0, 0, -views.listHeader.getMeasuredHeight(), 0);
                    showAnim.setInterpolator(new AccelerateInterpolator(1.3f));
                    showAnim.setDuration(300);
                    showAnim.setAnimationListener(new AnimationEndListener(this));
                    views.listView.startAnimation(showAnim);
                } else {
                    views.headerLoadingView.setVisibility(View.GONE);
                }
            }
        }
        
        return ret;
    }
    
    /**
     * The query runs on ThreadPool.EXECUTOR, and the footer loader shows only while newer
     * messages exist.
     */
    public boolean tryShowLoadMoreBottom() {
        boolean ret = false;
        
        if (searchHighlight == null || jumpMsgId <= 0) {
            // Unlike tryShowLoadMore, this dereferences conversation without a null check.
            ret = getConvController().hasNewerMsgs(conversation.getId());
            if (ret) {
            	views.footerLoadingView.setVisibility(View.VISIBLE);
                ThreadPool.EXECUTOR.execute(new QueryTask(this));
            } else {
            	views.footerLoadingView.setVisibility(View.GONE);
            }
        }
        
        return ret;
    }
    
    /**
     * After the base class is ready, the list is scrolled to its last message.
     */
    @Override
    protected void onReady() {
    	super.onReady();
        scrollToBottomLater();
    }
    
    /**
     * Before the first flush, tasks are only collected. After it, they are posted to the main
     * handler straight away.
     */
    private void runWhenReady(Runnable r) {
        if (handlersReady) {
            mHandler.post(r);
        } else {
            if (pendingRunnables == null) {
                pendingRunnables = new ArrayList<Runnable>(2);
            }
            pendingRunnables.add(r);
        }
    }
    
	/**
	 * Posts the queued tasks in order and empties the queue. handlersReady becomes true only if
	 * some runWhenReady call has queued a task, since the block is skipped while the list is null.
	 */
	synchronized final void flushPendingRunnables() {
		int i;
		
        if (pendingRunnables != null) {
        	int n = pendingRunnables.size();
        	for (i = 0; i < n; ++i) {
        		mHandler.post(pendingRunnables.get(i));
        	}
            pendingRunnables.clear();
            handlersReady = true;
        }
    }

    /**
     * Passes the height lost, for example 800 - 500 = 300 pixels when the input area range starts.
     */
    @Override
    public void onRangeStart(int startHeight, int endHeight) {
    	toggleSelectionMode_height(startHeight - endHeight);
    }

    @Override
	public void onRangeEnd(int startHeight, int endHeight) {
    	toggleSelectionMode_height(startHeight - endHeight);
	}
    
	/**
	 * Picks the normal, own-message or intercept controller from pbType. It passes a copy of
	 * msgItems because the list is cleared right after the call, along with the attachments and
	 * the per-date contact and URI maps.
	 */
	protected void sendMsgs(final List<String> recipients, final int simSlotIdx) {
		final ConversationController cc;
    	
    	if (InterceptDefine.isNormalPbType(pbType)) {
    		cc = ConvControllerProvider.getNormalController();
    	} else {
            switch (PbType.values()[pbType]) {
            case EOwnMsg:
                cc = OwnMsgEngine.getInstance();
                break;
            default:
            	cc = ConvControllerProvider.getInterceptController();
                break;
            }
    	}

    	if (cc != null) {
    		cc.sendMsgs(
                recipients,
                new ArrayList<MsgItem>(msgItems),
                simSlotIdx, conversation.getId(),
                new SendMultiCallback(this));
    	}
		
		msgItems.clear();
		attachmentItems.clear();
		
		contactIdsByDate.clear();
		uriByDate.clear();
		updateSelectionTitle_internal();
	}
	
    /**
     * With attachments pending, shows the discard prompt and returns true, so back and close wait
     * for ClearAttachmentsListener.
     */
    @Override
	protected boolean hasExtraPanel() {
		boolean has = false;
		
		if (attachmentItems.size() > 0) {
			DialogUtil.showAlertDialog(activity,
	                getString(2131427819),
	                getString(2131427820),
	                getString(2131427609),
	                getString(2131427821),
	                new ClearAttachmentsListener(this), true);
			has = true;
		}
	    
		return has;
	}

	/**
	 * Resets the input before closing, so the draft step on close finds nothing new to keep.
	 */
	final void clearAndClose() {
        clearAll();
        close(true);
	}
	
    /**
     * Shows the selected count, or a placeholder when there is none. The right text switches to
     * the all-selected label when the counts match, which also holds for an empty list with
     * nothing selected.
     */
    protected void updateSelectionTitle() {
        String title = null;
    	List<MsgItem> msgs = getSelectedMsgs();
    	
        if (msgs.size() > 0) {
            title = String.format(getString(2131427826), msgs.size());
        } else {
            title = getString(2131427825);
        }
        views.topBar.setTitle(title);
        
        String description = getString(2131428416);
        
        if (listAdapter.getMsgList().size() == msgs.size()) {
        	description = getString(2131428417);
		}
        
        views.topBar.setRightText(description);
    }
    
    /**
     * The event's message type is compared with the text type's ordinal to choose one of two retry
     * texts. RetryDialogListener handles the buttons.
     */
    private void showRetryDialog(int msgType) {
        DialogUtil.showAlertDialog(activity, null,
                getString(msgType == MsgType.EText.ordinal() ? 2131427835
                        : 2131427836),
                getString(2131427604),
                getString(2131427665),
                new RetryDialogListener(this), true);
    }

    /**
     * Closes through the base class only, skipping this class's menu dismissal, keyboard hiding
     * and draft cleanup. It is reached through the callSuperClose bridge.
     */
    private void superClose(boolean anim) {
        super.close(anim);
    }
}
