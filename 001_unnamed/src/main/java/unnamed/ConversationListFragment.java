/*
 * Shows the message conversation list and layers several modes on it: multi-selection with a
 * bottom action bar, a search bar over the list, a drop-down popup under the top bar, and a banner
 * or dialog that asks for the default SMS role, auto-start or SMS permissions. Data flows from the
 * conversation manager through reloadData, which carries selection over via restoreSelection and
 * then hands the list to applyConversationData to set the empty view and feed the adapter.
 * Event-center messages on two topics arrive in onTPFEvent and trigger reloads, scroll requests,
 * search results or banner checks. onResume drives refreshConversations, which posts delayed work
 * on mHandler and handles any pending launch intent. Selection state lives in the adapter's select
 * mode, and the popup, top bar and back key all consult it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.controller.InterceptMsgListActivity;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.controller.ArchiveConversationListActivity;
import com.tencent.pb.msg.controller.ConversationActivity;
import com.tencent.pb.msg.controller.FavoriteMsgListActivity;
import com.tencent.pb.msg.controller.InterceptConversationListActivity;
import com.tencent.pb.msg.controller.SuperConversationController;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.ScrollListView;
import com.tencent.pb.setting.controller.SettingMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with the event center under eventTopics, so onTPFEvent receives both topics; the
 * delete dialog calls back into this fragment as its listener.
 */
public class ConversationListFragment extends KeyEventFragment
		implements ConversationDeleteDialog.OnConversationDeleteListener, EventListener2 {

	protected TopBarView topBar;
	View popupMenuView;
	/**
	 * Target of the enter and exit animations; dismissPopupMenu(true) only starts the exit
	 * animation here and leaves the menu and window up, so hiding them afterwards rests on the
	 * listener attached to popupExitAnimation in initViews.
	 */
	View popupArrow;
	private ImageView popupBadge;
	private Animation popupEnterAnimation;
	private Animation popupExitAnimation;
	protected BottomSelectTabView bottomTab;
	private View contentContainer;
	protected ScrollListView conversationListView;
	protected ConversationManager conversationController;
	protected ConversationAdapter conversationAdapter;
	protected ListEmptyView emptyView;
	View defaultSmsBanner;
	private TextView bannerTitle;
	private TextView bannerSubtitle;
	private ImageButton bannerCloseButton;
	View searchCancelView;
	TextView searchResultHint;
	protected SearchBarView searchBar;

	protected SuperListView superListView;
	public SuperConversationAdapter superAdapter;

	private EventCenter mEventCenter;

    /**
     * The same array is passed to both addEventListener and removeEventListener, so the topics
     * removed always match the ones registered.
     */
    private final static String[] eventTopics = new String[]{
            "msg_topic",
            "update_event"
    };

	/**
	 * -1 means nothing is pending; while it holds another value, events 256 and 352 skip their
	 * reload, and refreshConversations sends message 0 after 100 ms instead. reloadData(true)
	 * resets it to -1.
	 */
	private long pendingReloadId = -1;
	/**
	 * Set when a launch intent opens the archive list; it stops refreshConversations from clearing
	 * pendingReloadId on that pass and is reset at the end of every refreshConversations.
	 */
	private boolean openArchiveOnResume = false;
	/**
	 * Read from the "choose_msgconvlist" extra; when true, updateTopBar leaves the top bar
	 * untouched and the select-all text is never changed.
	 */
	private boolean chooseMode = false;
	/**
	 * Set by event 304 when arg1 is 1392; the next refreshConversations consumes it by selecting
	 * row 0.
	 */
	private boolean scrollToTopPending = false;
	private boolean popupShowing = false;
	private boolean searchMode = false;

	/**
	 * refreshConversations sets this and posts a task 500 ms later; while it is true, compose,
	 * search and settings clicks are ignored.
	 */
	boolean transitionPending = false;

	/**
	 * True when at least one conversation has a status other than 4; clearSearch uses it to decide
	 * whether to bring the empty view back.
	 */
	private boolean hasConversations = false;
	/**
	 * Set by markDefaultSmsPending and consumed once by maybeShowDefaultSmsPrompt on the next
	 * onResume.
	 */
	private boolean checkDefaultSmsPending = false;

	/**
	 * Posted 5000 ms after every refreshConversations.
	 */
	Runnable periodicRefresh = new brl(this);

	/**
	 * Added to the creating thread's message queue in onCreateView.
	 */
	private MessageQueue.IdleHandler idleHandler = new brz(this);

	private SuperConversationController.StatusListener conversationListener = new bsa(this);

    /**
     * Handles message 0 for a pending reload and message 10 for update events.
     */
    Handler mHandler = new bsb(this);
	/**
	 * Created lazily on the first showPopupMenu and reused afterwards.
	 */
	PopupWindow popupWindow = null;

	private View.OnTouchListener touchListener = new bqv(this);

	private AdapterView.OnItemClickListener itemClickListener = new bqw(this);

    /**
     * unblockSelected only removes an address from the blacklist when this is true and exactly one
     * conversation is selected.
     */
    boolean singleSelectMode = false;

	protected View.OnClickListener backClickListener = new bqx(this);

	private AdapterView.OnItemClickListener superItemClickListener = new brg(this);

	EditText searchEditText;
	protected View searchMaskView;

	private View.OnClickListener searchCancelClickListener = new brh(this);

	// The default SMS banner is only checked once per fragment instance
	private boolean firstBannerCheck = true;

	/**
	 * Order matters here: the intent flags go first because initViews reads chooseMode, and
	 * reloadData runs only after initViews has created emptyView and conversationAdapter, so the
	 * first list reaches the screen. The layout is inflated without a parent, so nothing is
	 * attached to container here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (WxAccountManager.isSpeedTestEnabled()) {
			Log.d("speedtest", "ConversationListFragment onCreateView() start=", System.currentTimeMillis());
		}
		readIntentFlags();
		conversationController =  ManagerProvider.forConversations();
		conversationController.preload();
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_conversationlist, null);
		initViews(root);
		reloadData(false);
		// isIdleHandlerEnabled always returns true, so the status listener and idle handler are
		// always installed; the listener is only actually added when the host is a
		// PhoneBookActivity.
		if (isIdleHandlerEnabled()) {
			registerConversationListener();
			Looper.myQueue().addIdleHandler(idleHandler);
		}
		if (WxAccountManager.isSpeedTestEnabled()) {
			Log.d("speedtest", "ConversationListFragment onCreateView() end=", System.currentTimeMillis());
		}

		return root;
	}

	@Override
	public void onStart() {
		if (WxAccountManager.isSpeedTestEnabled()) {
			Log.d("speedtest", "ConversationListFragment onStart() start=", System.currentTimeMillis());
		}
		super.onStart();
		// Looks up the event center at each start; if the service is not found, no events are
		// received and mEventCenter stays null, which onDestroy tolerates.
		registerEventListener();
		PerformanceLogUtil.logTimePoint("SMS1");
        if (WxAccountManager.isSpeedTestEnabled()) {
            Log.d("speedtest", "ConversationListFragment onStart() end=", System.currentTimeMillis());
        }
	}

	/**
	 * Each resume refreshes the list, clears message notifications, may show the auto-start prompt
	 * requested earlier, and checks for the READ_SMS permission.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshConversations();
		MsgNotificationHelper.clearNotifications();
		maybeShowDefaultSmsPrompt();
		PermissionHelper.checkPermission(getContext(), null, "android.permission.READ_SMS");
	}

	/**
	 * The pending flag is cleared before any check, so a request from markDefaultSmsPending is
	 * tried on exactly one resume even when it returns early. The dialog appears only when the
	 * auto-start guide is needed, a permission or the auto-start setting is missing, and the
	 * device is not MIUI with auto-start already on; stat 959 is reported before the MIUI test, so
	 * it counts cases where no dialog appears.
	 */
	private void maybeShowDefaultSmsPrompt() {
		if (checkDefaultSmsPending) {
			checkDefaultSmsPending = false;
			if (!PhoneBookUtils.isAutoStartGuideNeeded()) {
				return;
			}
			ArrayList<String> permissions = ActivityNavigator.getMissingPermissions(getActivity(), false);
			boolean autoStart = ActivityNavigator.needsAutoStartSetting();
			if (!permissions.isEmpty() || autoStart) {
				StatReporter.report(959, 1, 1);
			} else {
				return;
			}
			if (AppInitializer.isMiui() && AppInitializer
					.isAutoStartEnabled(getActivity())) {
				return;
			}
			String title = getString(R.string.enable_auto_start);
			String rightBtn = getString(R.string.enable_auto_start_content);
			String leftBtn = getString(R.string.cancel);
			DialogUtil.showTipDialog(getActivity(), -1, null,
					title, leftBtn, rightBtn,
					null, -1, false, new bql(this),
					null, null, false, null);
		}
	}

	/**
	 * The steps run in a fixed order: post the refresh, block transitions for 500 ms, consume the
	 * launch intent (which may set openArchiveOnResume), settle pendingReloadId, then update the
	 * top bar and banner, scroll, sync call logs and schedule periodicRefresh.
	 */
	private void refreshConversations() {
		postRefresh();
		transitionPending = true;
		mHandler.postDelayed(new bqz(this), 500);
		handleIntentRequest();
		// With a reload pending and an adapter present, message 0 fires after 100 ms; otherwise
		// the id is cleared unless this pass just sent the user to the archive list, in which case
		// it is kept for the return.
		if (pendingReloadId != -1 && conversationAdapter != null) {
			mHandler.sendEmptyMessageDelayed(0, 100);
		} else if (conversationAdapter != null && !openArchiveOnResume) {
			pendingReloadId = -1;
		}
		openArchiveOnResume = false;
		updateTopBar(false);
		checkDefaultSmsBanner();
		// Applied only on the resume after event 304 asked for it; the flag is cleared whether or
		// not the list view exists.
		if (scrollToTopPending) {
			ScrollListView conversationListView = this.conversationListView;
			if (conversationListView != null) {
				conversationListView.setSelection(0);
			}
		}
		scrollToTopPending = false;
		syncCallLogs();
		mHandler.postDelayed(periodicRefresh, 5000);
	}

	/**
	 * Adds the listener only when the host activity is a PhoneBookActivity whose controller is
	 * non-null; otherwise nothing is registered, and the matching unregister below is then a
	 * no-op.
	 */
	private void registerConversationListener() {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof PhoneBookActivity) {
			PhoneBookActivity conversationActivity = (PhoneBookActivity) context;
			if (conversationActivity != null && conversationActivity.getSuperConversationController() != null) {
				conversationActivity.getSuperConversationController().addStatusListener(conversationListener);
			}
		}
	}

	private void unregisterConversationListener() {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof PhoneBookActivity) {
			PhoneBookActivity conversationActivity = (PhoneBookActivity) context;
			if (conversationActivity != null && conversationActivity.getSuperConversationController() != null) {
				conversationActivity.getSuperConversationController().removeStatusListener(conversationListener);
			}
		}
	}

	/**
	 * Runs only when sync is enabled and a network is connected; the engine fills the empty list
	 * (with -1 as its second argument) and the whole list goes to the cache for syncing.
	 */
	private void syncCallLogs() {
        if (PhoneNumberCache.isSyncEnabled() && NetworkUtil.isNetworkConnected()) {
			ArrayList<SimpleCallLogInfoItem> needSyncItems = new ArrayList<>();
			ConversationMsgEngine.getInstance().collectCallLogItems(needSyncItems, -1);
			PhoneNumberCache.getInstance().syncCallLogs(needSyncItems);
		}
    }

    /**
     * Uses getActivity() without a null check, so it relies on being called from onCreateView
     * while attached; a missing intent or missing extras leave chooseMode false.
     */
    private void readIntentFlags() {
		Intent intent = getActivity().getIntent();
		if (intent == null) {
			return;
        }
        Bundle bundle = intent.getExtras();
		if (bundle != null) {
			chooseMode = bundle.getBoolean("choose_msgconvlist", false);
		}
	}

	/**
	 * Conversations with status 4 (the ones isBlacklisted reports) do not count as content. For
	 * example, a list of two status-4 entries shows the empty view, yet the adapter still receives
	 * both; an empty list also shows it.
	 */
	private void applyConversationData(List<Conversation> convs) {
		hasConversations = false;
		for (Conversation conv : convs) {
			if (conv.getStatus() != 4) {
				hasConversations = true;
				break;
			}
		}
		if (emptyView != null) {
			if (!hasConversations) {
				emptyView.setVisibility(View.VISIBLE);
				PhoneBookUtils.setupEmptyView(getActivity(), emptyView,
						R.string.empty_conversation_title,
						R.string.empty_conversation_title, R.string.empty_conversation_description, R.string.empty_conversation_button, false);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
		if (conversationAdapter != null) {
			conversationAdapter.setItems2(convs);
		}
	}

	@Override
	public void onStop() {
		// Dismissed without animation so the popup window is closed before the fragment stops.
		dismissPopupMenu(false);
		super.onStop();
	}

	@Override
	public void onPause() {
		// Selection mode is left first because dismissPopupMenu does nothing while selecting; this
		// order lets the popup close here.
		exitSelectionMode();
		dismissPopupMenu(false);
		if (conversationListView != null) {
			conversationListView.returnToNormal();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mEventCenter != null) {
			mEventCenter.removeEventListener(eventTopics, this);
		}
		unregisterConversationListener();
	}

	/**
	 * Does nothing during selection mode. The window fills the screen (-1 is MATCH_PARENT) and is
	 * focusable so it takes key events; window animation style 0 leaves the arrow animation as the
	 * only motion.
	 */
	private void showPopupMenu() {
		if (isNotSelectionMode()) {
			if (popupWindow == null) {
				popupWindow = new PopupWindow(popupMenuView, -1, -1,
						true);
				popupWindow.setAnimationStyle(0);
			}
			popupWindow.showAsDropDown(topBar);
			popupShowing = true;
			topBar.setMiddleBtnArrowUp(true, false);
			popupMenuView.setVisibility(View.VISIBLE);
			popupArrow.clearAnimation();
			popupArrow.startAnimation(popupEnterAnimation);
		}
	}

	/**
	 * Outside selection mode it always clears popupShowing and resets the title arrow. Passing
	 * false hides the menu and dismisses the window at once, while passing true only starts the
	 * exit animation.
	 */
	final void dismissPopupMenu(boolean anim) {
		if (isNotSelectionMode()) {
			popupShowing = false;
			topBar.setMiddleBtnArrowUp(false, false);
			if (!anim) {
				popupArrow.clearAnimation();
				popupMenuView.setVisibility(View.GONE);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				return;
			}
			popupArrow.clearAnimation();
			popupArrow.startAnimation(popupExitAnimation);
		}
	}

	private void registerEventListener() {
		mEventCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		if (mEventCenter != null) {
            mEventCenter.addEventListener(ConversationListFragment.this, eventTopics);
        }
	}

	/**
	 * The array has lastVisible - firstVisible + 1 slots and is filled from the last visible row
	 * downward. For example, with rows 3 to 6 visible it holds items 6, 5, 4, 3; a null item
	 * leaves its slot null.
	 */
	private void prefetchVisibleConversations(AbsListView view) {
		int firstVisible = view.getFirstVisiblePosition();
		int lastVisible = view.getLastVisiblePosition();
		Conversation[] convs = new Conversation[lastVisible - firstVisible + 1];
		for (int i = 0; i < convs.length; i++) {
			Conversation conv = conversationAdapter.getItem(lastVisible - i);
			if (conv != null) {
				convs[i] = conv;
			}
		}
		ConversationMsgEngine.getInstance()
				.prefetch(convs);
	}

	/**
	 * initSuperList runs first because it creates searchBar and searchEditText, which later code
	 * expects. The adapter's archive mode is set before setAdapter. The popup menu view is
	 * detached from the body layout so it can become the content of the PopupWindow, because a
	 * view may have only one parent.
	 */
	@SuppressLint("NewApi")
	protected void initViews(final ViewGroup root) {
		initSuperList(root);

		long startTime = System.currentTimeMillis();
		searchResultHint = (TextView) root
				.findViewById(R.id.search_conversation_hint);
		emptyView = (ListEmptyView) root
				.findViewById(R.id.empty_view);
		PhoneBookUtils.setupEmptyView(getActivity(), emptyView,
				R.string.empty_conversation_title,
				R.string.empty_conversation_title, R.string.empty_conversation_description, R.string.empty_conversation_button, false);
		conversationListView =  (ScrollListView) root
				.findViewById(R.id.conv_listview);
		conversationAdapter = new ConversationAdapter(getActivity(),
				conversationListView);
		conversationListView.setHeaderDividersEnabled(false);
		contentContainer = root.findViewById(R.id.conversation_container);
		updateAdapterMode(false);
		conversationListView.setAdapter(conversationAdapter);
		conversationListView.setOnItemClickListener(itemClickListener);
		conversationListView.setOnTouchListener(touchListener);
		conversationListView.setOnScrollListener(new bsc(this));
		conversationListView
				.setOnItemLongClickListener(new bsd(this));
		// startTime is taken before the list is built and handed to the posted task, so that task
		// runs with the moment this setup began.
		conversationListView.post(new bse(this, startTime));
		topBar = (TopBarView) root
				.findViewById(R.id.top_bar);
		topBar.setFront();
		// In choose mode the top bar keeps whatever the layout gives it.
		if (!chooseMode) {
			updateTopBar(false);
		}
		bottomTab = (BottomSelectTabView) root
				.findViewById(R.id.bottom_select_tab);

		bottomTab.setButtonsImageAndListener(
				R.drawable.vip_gray_icon,
				R.drawable.call_icon,
				R.drawable.logo,
				PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.mark_as_read),
				PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.tip_black),
				PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.tip_not_junk),
				backClickListener, backClickListener,
				backClickListener
				);
		// Starts with the bottom bar hidden; enterSelectionMode shows it.
		bottomTab.setRedButtonBackground(4);
		setBottomBarVisible(false);

		topBar.setOnTouchListener(touchListener);

        defaultSmsBanner = root
                .findViewById(R.id.defualt_sms_tip_banner);
		initDefaultSmsBanner();

		popupMenuView = root
				.findViewById(R.id.popup_menu_view);
		RelativeLayout body = (RelativeLayout) root
				.findViewById(R.id.body);
		body.removeView(popupMenuView);
		popupMenuView.setOnTouchListener(new bqm(this));
		View button = popupMenuView
				.findViewById(R.id.popup_menu_overlay);
		button.setOnClickListener(new bqn(this));
		popupMenuView.setOnKeyListener(new bqo(this));

		button = popupMenuView
				.findViewById(R.id.conversation_list_battle_btn);
		button.setOnClickListener(new bqp(this));

		popupBadge = (ImageView) popupMenuView
				.findViewById(R.id.conversation_list_popup_red_point);
		popupArrow = popupMenuView
				.findViewById(R.id.popup_animation_view);
		popupExitAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.topbar_arrow_drop);
		popupExitAnimation.setAnimationListener(new bqq(this));
		popupEnterAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.topbar_arrow_lift);
		popupEnterAnimation.setAnimationListener(new bqt(this));
	}

	/**
	 * Before initViews creates the adapter this reports false, so everything that gates on
	 * selection treats the list as in normal mode.
	 */
	protected boolean isInSelectionMode() {
		if (conversationAdapter == null) {
			return false;
		}
		return conversationAdapter.isSelectMode();
	}

	/**
	 * Normal mode shows the settings, title-arrow and compose buttons with the app name; selection
	 * mode shows cancel, "select all" and a title that counts the selection. Nothing changes in
	 * choose mode.
	 */
	protected void updateTopBar(boolean selectionMode) {
		if (!chooseMode) {
			if (!selectionMode) {
				topBar.setTopBarToStatus(1,
						-1,
						R.drawable.topbar_setting_btn_all,
						R.drawable.topbar_title_arrow,
						R.drawable.topbar_write_btn_all,
						PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.simple_app_name),
						backClickListener);
				// The settings button gets a red point when any of three sources reports something
				// new: the red-point manager, the popularize helper, or hasNewSettingPoint.
				topBar.setSettingRedPoint(SettingRedPointManager.getInstance().hasRedPoint()
						|| PopularizeRedPointHelper.hasRedPoint()
						|| hasNewSettingPoint());
				if (isNotSelectionMode()) {
					topBar.setMiddleBtnArrowUp(false, true);
				}
			} else {
				topBar.setTopBarToStatus(1,
						R.drawable.cancel_choose_button, -1, -1, -1, null,
						PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.select_all),
						PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.select_conversation_title),
						null, backClickListener);
				updateTitle();
				topBar.setTitleDrawable(-1);
			}
		}
	}

	/**
	 * True when the multi-process flag is set, the vote manager reports at least one new vote
	 * after a refresh, or the avatar-clicked flag has been stored as false; because that flag
	 * defaults to true, an unset flag never triggers the point.
	 */
	private boolean hasNewSettingPoint() {
		boolean hasNewPoint = ConfigFactory.getInstance().getMultiprocConfig().getBoolean("setting_item_new_point", false);
		VoteManager.getInstance().refresh();
		int newAvatarVoteCnt = VoteManager.getInstance().getNewVoteCount();
		boolean hasAvatarClicked = ConfigFactory.getInstance().getCommonConfig()
				.getBoolean("setting_has_avatar_clicked", true);
		Log.d("ConversationListActivity", "checkSettingItemNeedShowNewPoint()...",
				hasNewPoint,
				"newAvatarVoteCnt", newAvatarVoteCnt);
		return hasNewPoint
				|| newAvatarVoteCnt > 0 || !hasAvatarClicked;
	}

	private void clearSettingNewPoint() {
		ConfigFactory.getInstance().getMultiprocConfig().setBoolean("setting_item_new_point", false);
	}

	/**
	 * With 3 selected the title is the selected_conversation format filled with 3; with none it
	 * falls back to the plain selection title.
	 */
	protected void updateTitle() {
		List<Conversation> items = this.getSelectedItems();
		String text;
		if (items.size() > 0) {
			text = String.format(getString(R.string.selected_conversation),
					items.size());
		} else {
			text = getString(R.string.select_conversation_title);
		}
		topBar.setTitle(text);
	}

	private void setSearchEnabled(boolean enable) {
		searchBar.setEnabled(enable);
		searchBar.getSearchInput().setEnabled(enable);
	}

	private void setBottomBarVisible(boolean visible) {
		if (visible) {
			bottomTab.setVisibility(View.VISIBLE);
		} else {
			bottomTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Carries selection from the current adapter list onto the freshly loaded one. Items match by
	 * id, and blocked-type items must also have the same first address. Each matched item is
	 * removed from the working list, so one old selection marks at most one new conversation; the
	 * working list is a new copy, so the removals do not touch the adapter.
	 */
	private void restoreSelection(List<Conversation> convs) {
		if (isInSelectionMode()) {
			List<Conversation> selectedItems = getSelectedItems();
			if (selectedItems.size() > 0) {
				for (int k = 0; k < convs.size(); ++k) {
					Conversation curConv = convs.get(k);
					for (int j = 0; j < selectedItems.size(); ++j) {
						Conversation item = selectedItems.get(j);
						if (curConv.getId() == item.getId()
								&& (!item.isBlockedType()
								|| (item.isBlockedType() && StringUtils
										.isStringsEqual(item.getFirstAddress(),
												curConv.getFirstAddress())))) {
							curConv.setSelected(true);
							selectedItems.remove(j);
							break;
						}
					}
				}
			}
		}
		// The new list reaches the adapter only after selection has been copied onto it, so the
		// select-all text and bottom buttons are then computed from the new data.
		applyConversationData(convs);
		if (isInSelectionMode()) {
			updateSelectAllTitle();
			updateBottomButtons();
		}
	}

	final void hideSoftInput() {
		PhoneBookUtils.hideSoftInput(searchEditText);
	}

	/**
	 * Clears the activity's intent before acting on it, so the same launch request is not handled
	 * again on the next resume.
	 */
	private void handleIntentRequest() {
		if (getActivity() == null) {
			return;
		}
		Intent intent = getActivity().getIntent();
		if (intent == null) {
			return;
		}
		Log.d("launch", "doWithIntentRequest:" + getActivity().getIntent());
		getActivity().setIntent(null);
		openConversationFromIntent(intent);
	}

	/**
	 * A positive CONV_ID picks the intercept manager for intercept pb types and the contacts
	 * manager otherwise. An archived conversation reuses the incoming intent, with all its extras,
	 * to open the archive list and sets openArchiveOnResume; any other found or missing
	 * conversation goes to ConversationActivity. Without an id, "choose_pmsgconvlist" opens
	 * settings with an empty address.
	 */
	private void openConversationFromIntent(Intent intent) {
		Conversation conv;
		long convId = intent.getLongExtra("CONV_ID", -1);
		Log.d("launch", "negativeToConvFromScreenOrNotifycation:" + convId);
		int pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
		if (convId > 0) {
            if (InterceptDefine.isInterceptType(pbType)) {
                conv = ManagerProvider.forConversations().getConversation(convId);
            } else {
                conv = ManagerProvider.forContacts().getConversation(convId);
            }
            if (conv != null && ConversationMsgEngine.isArchived(conv)) {
				openArchiveOnResume = true;
				intent.setClass(getActivity(),
						ArchiveConversationListActivity.class);
			} else {
				intent.setClass(getActivity(),
                        ConversationActivity.class);
			}
			startActivity(intent);
		} else if (intent
				.getBooleanExtra("choose_pmsgconvlist", false)) {
			intent = new Intent(
					getActivity(),
					SettingMainActivity.class);
			intent.putExtra("CONV_ADDRESS", "");
			startActivity(intent);
		}
		// Writes -1 into whichever intent the variable now holds, which after the settings branch
		// is the new settings intent.
		intent.putExtra("CONV_ID", -1);
	}

	/**
	 * Each of these predicates returns false for null, so callers may pass conversations from
	 * lists without checking them.
	 */
	protected boolean isBlacklisted(Conversation conv) {
		return conv != null && conv.getStatus() == 4;
	}

	protected boolean isSecretItem(Conversation conv) {
		return conv != null && conv.isBlockedType();
	}

	protected boolean isAdItem(Conversation conv) {
		return conv != null && conv.isSuspiciousType();
	}

	protected boolean isServiceItem(Conversation conv) {
		return conv != null && conv.getStatus() == 5;
	}

	protected boolean isPrivateItem(Conversation conv) {
		return conv != null && conv.isPrivate();
	}

	protected boolean isGroupItem(Conversation conv) {
		return conv != null && conv.isGroup();
	}
	protected boolean isFoldedItem(Conversation conv) {
		return conv != null && conv.isMarketingType();
	}

	/**
	 * With a selection, buttons 4 and 1 are enabled and button 2 is turned off, then enabled again
	 * only if some selected conversation passes every type check. For example, selecting only a
	 * group conversation leaves button 2 disabled. With no selection the whole bar is set through
	 * setEnable(false, 7).
	 */
	final void updateBottomButtons() {
		List<Conversation> selectedItems = getSelectedItems();
		if (selectedItems.size() > 0) {
			bottomTab.setEnable(true, 2);
			bottomTab.setEnable(true, 4);
			bottomTab.setEnable(true, 1);
			bottomTab.setEnable(false, 2);
			Iterator<Conversation> iterator = selectedItems.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				Conversation conv = iterator.next();
				if (!isBlacklisted(conv) && !isServiceItem(conv)
						&& !isPrivateItem(conv)  && !isFoldedItem(conv)
						&& !isGroupItem(conv)
						&& !isAdItem(conv)
						&& !isSecretItem(conv)) {
					bottomTab.setEnable(true, 2);
					break;
				}
			}
		} else {
			bottomTab.setEnable(false, 7);
		}
		// selectedItems is never null here, so size is the selection count and the delete button
		// reads like "Delete(3)" for three items.
		int size = selectedItems != null ? selectedItems.size() : 0;
		String text;
		if (size > 0) {
			text = String.format("%s(%d)",getString(R.string.delete), size);
		} else {
			text = getString(R.string.delete);
		}
		bottomTab.setRedButtonText(text);
	}

	/**
	 * A tap while the popup is open only closes it, and a tap during the 500 ms transition window
	 * does nothing.
	 */
	final void onComposeClick() {
		if (popupShowing) {
			dismissPopupMenu(true);
		} else if (!transitionPending) {
			openCompose();
		}
	}

	final void onSearchClick() {
		if (popupShowing) {
			dismissPopupMenu(true);
		} else if (!transitionPending) {
			openSearchMode();
		}
	}

	final void onSettingsClick() {
		if (popupShowing) {
			dismissPopupMenu(true);
		} else if (!transitionPending) {
			openSettings();
			clearSettingNewPoint();
			PopularizeRedPointHelper.clearRedPoint();
		}
	}

	protected void openSettings() {
		Intent intent = new Intent();
		intent.putExtra("popupAnimation", true);
		intent.setClass(getActivity(),
				SettingMainActivity.class);
		startActivity(intent);

	}

	/**
	 * Collects selected conversations that the unread cache marks unread and passes them to
	 * markConversationsRead; no conversation is removed here. When a selected status-5
	 * conversation is present and the transfer is done, the engine's merge read state is reset
	 * first.
	 */
	protected void deleteSelected() {
		List<Conversation> convs = conversationAdapter.getItems2();
		List<Conversation> markReadConvs = new ArrayList<>();
		boolean isTransferDone = false;
		int last = convs.size() - 1;
		for (int i = last; i >= 0; --i) {
			Conversation conv = convs.get(i);
			if (conv.isSelected() && ConvUnreadCache.all().isUnread(conv.getId())) {
				markReadConvs.add(conv);
			}
			if (5 == conv.getStatus() && conv.isSelected()
					&& ConvUnreadCache.all().isTransferDone()) {
				isTransferDone = true;
			}
		}
		if (isTransferDone) {
			ConversationMsgEngine.getInstance().resetMergeReadState();
		}
		ConversationMsgEngine.getInstance()
				.markConversationsRead(markReadConvs);
	}

	/**
	 * Flags every item in the adapter's list and then notifies the adapter so the rows redraw.
	 */
	private void setAllSelected(boolean selected) {
		List<Conversation> convs = conversationAdapter.getItems2();
		for (int j = 0; j < convs.size(); ++j) {
			convs.get(j).setSelected(selected);
		}
		conversationAdapter.notifyDataSetChanged();
	}

	/**
	 * Inverts based on the current state, so a partial selection becomes a full one. The right
	 * text is updated only outside choose mode, while the title and buttons are always refreshed.
	 */
	final void toggleSelectAll() {
		boolean selectAll = !isAllSelected();
		setAllSelected(selectAll);
		if (!chooseMode) {
			if (selectAll) {
				topBar.setRightText(getString(R.string.deselect_all));
			} else {
				topBar.setRightText(getString(R.string.select_all));
			}
		}
		updateTitle();
		updateBottomButtons();
	}

	private void postRefresh() {
		mHandler.post(new bqy(this));
	}

	final void updateSelectAllTitle() {
		boolean isAllSelected = isAllSelected();
		if (!chooseMode) {
			if (isAllSelected) {
				topBar.setRightText(getString(R.string.deselect_all));
			} else {
				topBar.setRightText(getString(R.string.select_all));
			}
		}
	}

	/**
	 * An empty list counts as all selected, so showDeleteDialog passes true when there are no
	 * items.
	 */
	protected boolean isAllSelected() {
		List<Conversation> convs = conversationAdapter.getItems2();
		for (int m = 0; m < convs.size(); ++m) {
			if (!convs.get(m).isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clears every flag before marking the pressed conversation, so selection always starts with
	 * exactly one item. Horizontal scrolling and search are disabled while selecting, and a
	 * PhoneBookActivity host is notified.
	 */
	final void enterSelectionMode(Conversation selectedConv) {
		setAllSelected(false);
		selectedConv.setSelected(true);
		conversationAdapter.setSelectMode(true);
		conversationListView.setHorizontalScrollEnable(false);
		updateTopBar(true);
		setBottomBarVisible(true);
		setSearchEnabled(false);
		if (getActivity() != null && getActivity() instanceof PhoneBookActivity) {
			PhoneBookActivity conversationActivity = (PhoneBookActivity) getActivity();
			if (conversationActivity != null) {
				conversationActivity.onEnterSelectionMode();
			}
		}
		updateBottomButtons();
		updateSelectAllTitle();
	}

	/**
	 * Returns at once when not selecting. Item selected flags are left as they are; the next
	 * enterSelectionMode clears them.
	 */
	@Override
	public void exitSelectionMode() {
		if (!isInSelectionMode()) {
			return;
		}
		conversationAdapter.setSelectMode(false);
		conversationListView.setHorizontalScrollEnable(true);
		updateTopBar(false);
		setBottomBarVisible(false);
		setSearchEnabled(true);
		if (getActivity() != null && getActivity() instanceof PhoneBookActivity) {
			PhoneBookActivity conversationActivity = (PhoneBookActivity) getActivity();
			if (conversationActivity != null) {
				conversationActivity.onExitSelectionMode();
			}
		}
	}

	protected void openCompose() {
		conversationController.startCompose(getActivity(), null, null);
	}

	final void openFavorites() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FavoriteMsgListActivity.class);
		intent.putExtra("popupAnimation", true);
		startActivity(intent);
		StatReporter.report(292, 10, 1);
	}

	final void openArchive() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				ArchiveConversationListActivity.class);
		startActivity(intent);
	}

	private void openInterceptList(long convId) {
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				InterceptConversationListActivity.class);
		intent.putExtra("CONV_ID", convId);
		intent.putExtra("popupAnimation", true);
		startActivity(intent);
		StatReporter.report(293, 10, 1);
	}

	final void openInterceptMessages(long convId, String address) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), InterceptMsgListActivity.class);
		intent.putExtra("CONV_ADDRESS", address);
		intent.putExtra("CONV_ID", convId);
		startActivity(intent);
	}

	/**
	 * Walks the adapter list from the end, so the result holds the selected items in reverse
	 * order. A new list is built on each call.
	 */
	private List<Conversation> getSelectedItems() {
		List<Conversation> selectedItems = new ArrayList<>();
		List<Conversation> convs = conversationAdapter.getItems2();
		for (int i = convs.size() - 1; i >= 0; --i) {
			Conversation conv = convs.get(i);
			if (conv.isSelected()) {
				selectedItems.add(conv);
			}
		}
		return selectedItems;
	}

	protected void showDeleteDialog() {
		ConversationDeleteDialog.show(getActivity(),
				conversationController, conversationAdapter, this,
                isAllSelected());
	}

	/**
	 * Always leaves selection mode, whether or not an address was removed.
	 */
	final void unblockSelected() {
        if (singleSelectMode) {
            List<Conversation> selectItems = getSelectedItems();
            if (selectItems != null && selectItems.size() == 1 && selectItems.get(0) != null) {
                ContactCache.getInstance().removeFromBlacklist(selectItems.get(0).getFirstAddress());
                ToastUtil.showToast(R.string.remove_black_success);
            }
        }
		exitSelectionMode();
	}

	final void showClearDialog() {
		DialogUtil.showConfirmDialog(getActivity(),
				getString(R.string.tip_black),
				getString(R.string.tip_black_confirm_message),
				getString(R.string.cancel),
				getString(R.string.tip_black),
				new bra(this), true);
	}

	/**
	 * Only selected conversations that pass all six type checks contribute their addresses;
	 * blocked-type ones add addresses but are left out of the junk list. At 5 or more addresses a
	 * stat is reported with the count. Selection mode ends before the junk request, and the
	 * loading message and request run only when at least one conversation qualifies.
	 */
	final void blockSelected() {
		StatReporter.report(204, 10, 1);
		List<Conversation> convs = conversationAdapter.getItems2();
		List<Conversation> blockedConvs = new ArrayList<>();
		List<String> addrs = new ArrayList<>();
		for (int i = convs.size() - 1; i >= 0; --i) {
			Conversation conv = convs.get(i);
			if (conv.isSelected() && !isBlacklisted(conv) && !isServiceItem(conv)
					&& !isGroupItem(conv)
					&& !isAdItem(conv)
					&& !isPrivateItem(conv)
					&& !isFoldedItem(conv)) {
				addrs.addAll(conv.getAddresses());
				if (!isSecretItem(conv)) {
					blockedConvs.add(conv);
				}
			}
		}
		if (addrs.size() >= 5) {
			Log.d("blacklist", addrs.size());
			StatReporter.reportString(896, 11, addrs.size() + "");
		}
		ContactCache.getInstance().addToBlacklist(addrs);
		exitSelectionMode();
		if (blockedConvs.size() > 0) {
			showLoadingMessage(R.string.marking);
			MsgEngine.getInstance().junkConvs(blockedConvs,
					new brc(this));
		}
	}

	/**
	 * A null list from the manager leaves the screen as it is; only an event-driven reload clears
	 * pendingReloadId.
	 */
	protected void reloadData(boolean fromEvent) {
		List<Conversation> convs = this.getConversationList();
		if (convs == null) {
			return;
		}
		restoreSelection(convs);
		if (fromEvent) {
			pendingReloadId = -1;
		}
	}

	/**
	 * A non-positive id is logged but the conversation is still opened with it. A non-null draft
	 * also sets "usedraft".
	 */
	final void openConversation(long conversationId, int pbType, String draft) {
		if (conversationId <= 0) {
			Log.d("ConversationListActivity", "ConvWithConvID error =" + conversationId);
		}
		final Intent intent = new Intent();
		intent.setClass(getActivity(), ConversationActivity.class);
		intent.putExtra("CONV_ID", conversationId);
		if (draft != null) {
			intent.putExtra("draft", draft);
			intent.putExtra("usedraft", true);
		}
		intent.putExtra("pb_type", pbType);
		jumpToConversation(intent);
	}

	/**
	 * Unless usesSeparateActivity is overridden, the intent goes to the hosting PhoneBookActivity;
	 * any other host drops it silently.
	 */
	protected void jumpToConversation(final Intent intent) {
		if (WxAccountManager.isSpeedTestEnabled()) {
			Log.d("speedtest", "jumpConversationByID onClick():", System.currentTimeMillis());
		}
		if (!usesSeparateActivity()) {
			FragmentActivity context = getActivity();
			if (context != null && context instanceof PhoneBookActivity) {
				PhoneBookActivity conversationActivity = (PhoneBookActivity) context;
				conversationActivity.openConversation(intent);
			}
		} else {
			startActivity(intent);
		}
	}

	protected boolean usesSeparateActivity() {
		return false;
	}

	/**
	 * On msg_topic: 256 and 352 reload unless a reload is pending, 304 with arg1 1392 requests a
	 * scroll to top, 336 delivers search results, 337 runs a full refresh, and 2049 rechecks the
	 * banner. On update_event, 0 queues handler message 10.
	 */
	@Override
	public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj) {
		if ("msg_topic".equals(topic)) {
			switch(what) {
			case 256:
			case 352:
				if (this.pendingReloadId == -1) {
					Log.v("setData", "Conversation onTPFEvent msgCode: ", what);
					this.reloadData(false);
				}
				break;
			case 304:
				if (arg1 == 1392) {
					scrollToTopPending = true;
				}
				break;
			case 336:
				// A non-empty result hides the no-result hint. An empty one shows the hint and
				// hides the empty view so only the hint is visible.
				if (obj != null) {
					List<ChatMessage> messages = (List<ChatMessage>) obj;
					onSearchResults(messages);
					if (messages.isEmpty()) {
						searchResultHint.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						break;
					} else {
						searchResultHint.setVisibility(View.GONE);
					}
				}
				break;
			case 337:
				this.refreshConversations();
				break;
			case 2049:
				checkDefaultSmsBanner();
				break;
			default:
				break;
			}
		} else if ("update_event".equals(topic)) {
            switch (what) {
			case 0:
				// Removing any queued message 10 before sending collapses a burst of update events
				// into one pending message.
				mHandler.removeMessages(10);
				mHandler.sendEmptyMessage(10);
				break;
			default:
				break;
            }
		}
	}

	/**
	 * The super list starts hidden and shares the list's touch listener. The search bar's voice
	 * icon is taken as the cancel button and given the cancel listener, and the bar stays hidden
	 * until openSearchMode.
	 */
	protected void initSuperList(ViewGroup root) {
		superListView = (SuperListView) root
				.findViewById(R.id.super_list_view);
		superAdapter = new SuperConversationAdapter(getActivity());
		superListView.setAdapter(superAdapter);
		superListView.setOnItemClickListener(superItemClickListener);
		superListView.setOnTouchListener(touchListener);
		superListView.setVisibility(View.GONE);

		searchBar = (SearchBarView) root
				.findViewById(R.id.conversation_list_search_bar);
		searchBar.setOnBackBtnClickListener(backClickListener);
		searchBar.setShowVoice(false);
		searchCancelView = searchBar.getVoiceIcon();
		searchCancelView.setOnClickListener(searchCancelClickListener);
		searchEditText = searchBar.getSearchInput();
		searchEditText.setHint(R.string.search_title_bar_hint);
		searchEditText.addTextChangedListener(new brd(this));
		searchMaskView = root
				.findViewById(R.id.search_mask_view);
		searchMaskView.setOnTouchListener(new bre(this));
		searchBar.setVisibility(View.GONE);
	}

	protected void filterConversations(String filter) {
		conversationController.search(filter);
	}

	/**
	 * Does nothing before initSuperList has set searchEditText. The empty view returns only when
	 * the last data had no conversations other than status 4.
	 */
	final void clearSearch() {
		if (searchEditText != null) {
			searchEditText.clearFocus();
			searchEditText.setText("");
			hideSoftInput();
			searchMaskView.setVisibility(View.GONE);
			searchResultHint.setVisibility(View.GONE);
			if (!hasConversations) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Event callbacks may arrive off the UI thread, so the results are handed to runOnUiThread;
	 * getActivity() is used without a null check.
	 */
	final void onSearchResults(final List<ChatMessage> messages) {
        FragmentActivity mainActivity = getActivity();
		mainActivity.runOnUiThread(new brf(this, messages));
	}

	protected List<Conversation> getConversationList() {
		return conversationController.getConversations();
	}

	protected void updateAdapterMode(boolean archiveMode) {
		conversationAdapter.setArchiveMode(archiveMode);
	}

	private void initDefaultSmsBanner() {
        bannerTitle = (TextView) defaultSmsBanner
				.findViewById(R.id.default_sms_tip_banner_title);
        bannerSubtitle = (TextView) defaultSmsBanner
				.findViewById(R.id.default_sms_tip_banner_subtitle);
        // Only the right padding is set, from a dimension resource; the other three sides are set
        // to 0.
        bannerSubtitle.setPadding(
				0,
				0,
				getResources().getDimensionPixelSize(
						R.dimen.default_sms_tip_banner_subtitle_paddingright), 0);
		bannerCloseButton = (ImageButton) defaultSmsBanner
				.findViewById(R.id.default_sms_tip_banner_close_button);
	}

    final void showRootPermissionDialog() {
        RootInjectorEngine.showGuideDialog(
                getActivity(),
                -1,
                -1,
                R.string.permission_root_title,
                R.string.permission_no_root_fail,
                R.drawable.icon_root_no,
                R.string.permission_has_root_success,
                R.drawable.icon_root_yes,
                new bri(this),
                null);
        // Setting this static flag changes the branch checkDefaultSmsBanner takes, because the
        // MIUI branch there tests it.
        ConversationMsgEngine.shouldNotify = true;
    }


	/**
	 * Runs at most once per fragment because the flag is cleared first. On Android 4.4+, when this
	 * app is not the default SMS app and the default is not a particular package, it prompts for
	 * the default role. Otherwise, unless the MIUI condition below holds, it tries the auto-start
	 * banner and then the permission banner. When that condition holds it falls through to the
	 * default-SMS tip at the end.
	 */
	private void checkDefaultSmsBanner() {
		if (!firstBannerCheck) {
			return;
		}
		firstBannerCheck = false;
		if (PhoneBookUtils.isSDKVersionMoreOrEqual4_4() && !PhoneBookUtils.isDefaultSmsApp()
				&& !PhoneBookUtils.getDefaultSmsPackage().equals("com.tencent.qqpimsecure")) {
			// The "sms_default_pop_tip_dialog" flag selects the form of the prompt: false shows a
			// modal dialog, true shows the inline banner with a close button.
			if (!ConfigFactory.getInstance().getMsgConfig()
					.getBoolean("sms_default_pop_tip_dialog", false)) {
				String title = getString(R.string.sms_default_tip_notify);
				String rightBtn = getString(R.string.enable_now);
				String leftBtn = getString(R.string.cancel);
                StatReporter.report(948, 10, 1);
				DialogUtil.showTipDialog(
						getActivity(),
						-1,
						null,
						title,
						leftBtn,
						rightBtn, null,
						-1,
						false, new brj(this), null,
						null,
						false,
						null);
			} else {
				bannerTitle.setText(R.string.sms_default_tip_notify);
				bannerSubtitle.setText(R.string.enable_now);
				defaultSmsBanner.setVisibility(View.VISIBLE);
				defaultSmsBanner.setOnClickListener(new brk(this));
				if (bannerCloseButton != null) {
					bannerCloseButton.setVisibility(View.VISIBLE);
					bannerCloseButton.setOnClickListener(new brm(this));
				}
			}
			return;
		}
        // The fall-through is taken only on devices with the MIUI flags where shouldNotify is
        // false, "SMS_BROADCAST_GUID" is unset and root injection is absent; every other device
        // takes this block.
        if (!((IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) && (!ConversationMsgEngine.shouldNotify
                && !ConfigFactory.getInstance().getMsgConfig()
                .getBoolean("SMS_BROADCAST_GUID", false) && !RootInjectorEngine
                .getInstance().isInjected()))) {
			if (shouldShowAutoStartBanner()
                    && !ConfigFactory.getInstance().getMsgConfig()
                    .getBoolean("sms_show_auto_start_for_default_sms", false)) {
				StatReporter.report(961, 1, 1);
				bannerTitle.setText(R.string.enable_auto_start);
				bannerSubtitle.setText(R.string.enable_auto_start_content);
				defaultSmsBanner.setVisibility(View.VISIBLE);
				defaultSmsBanner.setOnClickListener(new brs(this));
				if (bannerCloseButton != null) {
					bannerCloseButton.setVisibility(View.VISIBLE);
					bannerCloseButton.setOnClickListener(new brt(this));
				}
				return;
			}
			// -1, the default, hides the banner. On MIUI without SMS read permission, and if the
			// user has not closed the yellow bar, it is forced to 0 so a prompt appears.
			int defaultBanner = ConfigFactory.getInstance().getMsgConfig()
					.getInt("SMS_AUTH_BANNER", -1);
			if (AppInitializer.isMiui() && !AppInitializer.hasSmsReadPermission(getContext()) &&
					!ConfigFactory.getInstance().getMsgConfig()
							.getBoolean("is_user_clicked_close_btn_of_read_sms_yellow_bar_in_miui", false)) {
				defaultBanner = 0;
			}
			if (defaultBanner >= 0) {
				boolean hasPermActivity = PermActivityUtil.hasPermComponentNames();
				int tipNotifyText;
				// Compares the stored value with the ordinal of the message type EText to choose
				// between the two tip texts; hasPermActivity chooses the button text.
				if (defaultBanner == MsgItem.MsgType.EText.ordinal()) {
					tipNotifyText = R.string.sms_protect_service_tip_notify;
				} else {
					tipNotifyText = R.string.sms_access_service_tip_notify;
				}
				int buttonText = hasPermActivity ?
						R.string.permission_setting_now : R.string.enable_permission_now;

				boolean isShowTEST = ConfigFactory.getInstance().getMsgConfig()
						.getBoolean("sms_default_pop_tip_dialog", false);
				// The dialog path returns without showing anything when MIUI already grants SMS
				// read permission.
				if (!isShowTEST) {
					if (AppInitializer
							.isMiui() && AppInitializer
							.hasSmsReadPermission(
									getActivity())) {
						return;
					}
					StatReporter.report(948, 10, 1);
					String title = getString(tipNotifyText);
					String rightBtn = getString(buttonText);
					String leftBtn = getString(R.string.cancel);
					DialogUtil.showTipDialog(
							getActivity(),
							-1,
							null,
							title,
							leftBtn,
							rightBtn,
							null,
							-1,
							false,
							new brw(this, hasPermActivity),
							null,
							null,
							false,
							null);
				} else {
					bannerTitle.setText(tipNotifyText);
					bannerSubtitle.setText(buttonText);
					defaultSmsBanner.setVisibility(View.VISIBLE);
					// The banner is made visible first and then hidden again when MIUI already
					// grants SMS read permission, so no click handlers are attached in that case.
					if (AppInitializer.isMiui() && AppInitializer
							.hasSmsReadPermission(
									getActivity())) {
						defaultSmsBanner.setVisibility(View.GONE);
						return;
					}
					defaultSmsBanner.setOnClickListener(new brx(this, hasPermActivity));
					if (bannerCloseButton != null) {
						bannerCloseButton.setVisibility(View.VISIBLE);
						bannerCloseButton.setOnClickListener(new bry(this));
					}
				}
			} else {
				defaultSmsBanner.setVisibility(View.GONE);
			}
			return;
		}
		boolean shouldShowDefaultSmsTipDialog = ConfigFactory.getInstance()
				.getMsgConfig().getBoolean("sms_default_pop_tip_dialog", false);
		if (!shouldShowDefaultSmsTipDialog) {
			String title = getString(R.string.default_sms_tip_notify);
			String rightBtn = getString(R.string.set_default_sms_now);
			String leftBtn = getString(R.string.cancel);
			StatReporter.report(948, 10, 1);
			DialogUtil.showTipDialog(
					getActivity(),
					-1,
					null,
					title,
					leftBtn,
					rightBtn,
					null,
					-1,
					false,
					new brn(this),
					null,
					null,
					false,
					null);
		} else {
			bannerTitle
					.setText(R.string.default_sms_tip_notify);
			bannerSubtitle.setText(
					R.string.set_default_sms_now);
			defaultSmsBanner.setVisibility(View.VISIBLE);
			defaultSmsBanner.setOnClickListener(new bro(this));
			if (bannerCloseButton != null) {
				bannerCloseButton.setVisibility(View.VISIBLE);
				bannerCloseButton.setOnClickListener(new brp(this));
			}
		}
	}

	/**
	 * Stores the current time, which starts the one-week wait in shouldShowAutoStartBanner, and
	 * clears the flag that would otherwise suppress the auto-start banner.
	 */
	final void markDefaultSmsPending() {
		checkDefaultSmsPending = true;
		ConfigFactory.getInstance()
				.getMsgConfig().setLong("sms_set_default_sms_timestame",
						System.currentTimeMillis());
        ConfigFactory.getInstance()
                .getMsgConfig().setBoolean("sms_show_auto_start_for_default_sms", false);
	}

	/**
	 * Missing permissions take priority: they are copied to an array for the permission activity,
	 * and the guide starts when startPermActivity returns true. Only when none are missing is the
	 * auto-start setting opened, if needed.
	 */
	final void requestSmsPermissions() {
		ArrayList<String> permissions = ActivityNavigator.getMissingPermissions(getActivity(), false);
		if (!permissions.isEmpty()) {
			String[] permissionsArray = new String[permissions.size()];
			permissions.toArray(permissionsArray);
			if (PermActivityUtil.startPermActivity(getActivity(),
					false, permissionsArray)) {
				ActivityNavigator.startPermissionGuide(getActivity(), 2, 2);
			}
		} else if (ActivityNavigator.needsAutoStartSetting()) {
			ActivityNavigator.openAutoStartSetting(getActivity());
		}
	}

	/**
	 * False until a timestamp exists and a week has passed, where 1000*60*60*24*7 = 604,800,000 ms
	 * fits in an int. For example, a timestamp from 3 days ago returns false and one from 8 days
	 * ago goes on to the remaining checks. It then needs the guide to be needed, auto-start not
	 * yet working, and a permission or the auto-start setting still missing.
	 */
	private boolean shouldShowAutoStartBanner() {
        long time = ConfigFactory.getInstance().getMsgConfig()
                .getLong("sms_set_default_sms_timestame", 0L);
		if (time == 0) return false;
		if (System.currentTimeMillis() - time < 1000 * 60 * 60 * 24 * 7/*one week*/) return false;
		if (!PhoneBookUtils.isAutoStartGuideNeeded())  return false;
		boolean isAutoStartReceiveBootAction = ConfigFactory.getInstance()
				.getMultiprocConfig().getBoolean("auto_start_boot_received", false);
		// MIUI asks the system whether auto-start is enabled; other devices rely on the stored
		// flag that a boot broadcast was received.
		boolean isAutoStartSuccess = AppInitializer.isMiui() ?
				AppInitializer.isAutoStartEnabled(getActivity()) :
					isAutoStartReceiveBootAction;
		if (isAutoStartSuccess) {
            return false;
        }
		ArrayList<String> permissions = ActivityNavigator.getMissingPermissions(getActivity(), false);
		boolean autoStart = ActivityNavigator.needsAutoStartSetting();
		if (!permissions.isEmpty() || autoStart) {
			return true;
		}
		return false;
	}

	/**
	 * Ignored in selection mode; otherwise it toggles the popup. On opening, the badge shows only
	 * when the engine's top conversation is marked unread.
	 */
	final void onPopupButtonClick(View view) {
		if (!isNotSelectionMode()) {
			return;
		}
		if (!popupShowing) {
			showPopupMenu();
			boolean showRedPoint = false;
			Conversation conv = ConversationMsgEngine.getInstance()
					.getTopConversation(true);
			if (conv != null) {
				showRedPoint = ConvUnreadCache.all().isUnread(conv.getId());
			}
			popupBadge
					.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
		} else {
			dismissPopupMenu(true);
		}
	}

	protected boolean isNotSelectionMode() {
		return !isInSelectionMode();
	}

	/**
	 * The top bar is hidden, so the content container's top margin drops to 0; exitSearchMode
	 * restores it to the top bar height.
	 */
	public void openSearchMode() {
		searchMode = true;
		searchMaskView.setVisibility(View.VISIBLE);
		searchBar.setVisibility(View.VISIBLE);
		searchBar.requestFocus();
		searchBar.requestInputFocus();
		topBar.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer
				.getLayoutParams();
		params.setMargins(params.leftMargin, 0, params.rightMargin,
				params.bottomMargin);
		contentContainer.setLayoutParams(params);
		PhoneBookUtils.showSoftInput(searchEditText);
	}

	public void exitSearchMode() {
		searchMode = false;
		searchMaskView.setVisibility(View.GONE);
		searchBar.setVisibility(View.GONE);
		topBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer
				.getLayoutParams();
		params.setMargins(params.leftMargin,
				(int) getResources().getDimension(R.dimen.topbar_height),
				params.rightMargin, params.bottomMargin);
		contentContainer.setLayoutParams(params);
		PhoneBookUtils.hideSoftInput(searchEditText);
	}

	/**
	 * Key code 4 is KEYCODE_BACK. Back is handled in priority order: leave selection mode (first
	 * press only, not repeats), then leave search mode after clearing any text or focus, then
	 * close the popup. Anything else returns false so the host can handle it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			if (event.getRepeatCount() == 0 && isInSelectionMode()) {
				exitSelectionMode();
				return true;
			} else if (searchMode) {
				String textToSearch = searchEditText.getText().toString();
				if ((textToSearch != null && textToSearch.length() > 0) || searchEditText.isFocused()) {
					searchEditText.setText("");
					searchEditText.clearFocus();
					hideSoftInput();
				}
				exitSearchMode();
				return true;
			} else if (popupShowing) {
				dismissPopupMenu(true);
				return true;
			}
		}

		return false;
	}

	/**
	 * Always returns true, so onCreateView always registers the idle handler and listener.
	 */
	private boolean isIdleHandlerEnabled() {
		return true;
	}

	/**
	 * Empty overrides: blockSelected calls showLoadingMessage, but nothing is shown from this
	 * class.
	 */
	@Override
	public void showLoadingMessage(int resId) {

	}

	@Override
	public void onDataChanged() {

	}

	/**
	 * An empty hook that subclasses may override.
	 */
	protected void onResultCode(int resultCode) {

	}

}
