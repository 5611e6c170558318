/*
 * Shows the call log as a list fragment that can switch between browse mode (editMode 1) and
 * multi-select edit mode (editMode 2). Lists come from CallLogEngine, as type 2 inside the
 * interceptor folder and type 0 elsewhere, and go into a CallLogListAdapter. Data-change callbacks
 * from the engine, resume and scroll requests become delayed messages on mHandler. onCreateView
 * builds the views and registers event-center listeners, onStart schedules a refresh and registers
 * with the engine, and onDestroy removes both registrations. Row clicks dial, open talk rooms or
 * open detail screens. In edit mode the bottom buttons delete, send SMS to, or black-list the
 * selected rows. A banner above the list is chosen from config flags on every resume.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pb.calllog.controller.CallLogListAdapter;
import com.tencent.pb.calllog.controller.CalllogIntercepterActivity;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.multi.controller.MultiGameActivity;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.pb.setting.controller.SettingInterceptActivity;
import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

import java.util.List;

/**
 * Receives view clicks, row clicks, row long clicks and engine data-change callbacks, and routes
 * each of them back into this instance. The editMode field decides how each handler reacts.
 */
public class CallLogListFragment extends KeyEventFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CallLogEngine.DataChangeListener {
    /**
     * The same array is passed to both register and unregister, so the fragment drops exactly the
     * topics it subscribed to.
     */
    private static final String[] eventTopics = {"topic_bind_mobile_change", "TOPIC_MULTI_PLAY", "topic_talk_room", "topic_dualsim_event"};
    /**
     * Static, so it is shared by every instance of this fragment. null means the value has not
     * been read yet. loadRedPointConf fills it lazily, and setRedPointConf overwrites it.
     */
    private static Boolean redPointConfCache = null;
    TopBarView topBar;
    private ListEmptyView emptyView;
    private SuperListView listView;
    private BottomSelectTabView bottomTabView;
    CallLogListAdapter adapter = null;
    CallLogEngine callLogManager = null;
    /**
     * Holds 1 in browse mode and 2 in selection mode. Only enterEditMode and exitEditMode assign
     * it, and updateTopBar reads it, so the value must be set before the top bar is refreshed.
     */
    private int editMode = 1;
    private View bannerView = null;
    private TextView bannerText = null;
    private CallLogHeaderView headerView = null;
    /**
     * Set when a row click starts a call. On the next resume it is turned into a delayed message
     * 10001, and scrollToTopIfPending clears it.
     */
    boolean pendingScrollToTop = false;
    /**
     * Read from the fragment arguments in initData before any view is built. It selects list type
     * 2 instead of 0, drops the header view, chooses the interceptor banner branch and shrinks the
     * popup menu to one item.
     */
    boolean fromInterceptorFolder = false;
    public PopupMenuWindow popupMenu = null;
    public PopupMenuWindow.MenuItem[] popupMenuItems = null;
    /**
     * This fragment sends messages 0 (data changed, after 50 ms), 1 (page selected on resume,
     * after 500 ms) and 10001 (pending scroll, after 200 ms) to this handler.
     */
    Handler mHandler = new CallLogFragmentHandler(this);
    /**
     * Recomputed in refreshBottomBar from the adapter. It decides whether the first bottom button
     * adds the selection to the black list or removes it.
     */
    private boolean showBlackListAction = false;
    private EventListener2 eventListener = new BindEventListener(this);

    @Override
    public void onStart() {
        // Speed-test timestamps at the start and end of onStart measure how long this method
        // takes.
        if (WxAccountManager.isSpeedTestLogEnabled()) {
            Log.d("speedtest", "CallLogListFragment onStart() start=", Long.valueOf(System.currentTimeMillis()));
        }
        super.onStart();
        // The refresh is scheduled before this fragment registers as a listener. The result
        // reaches onDataChanged once registration is done.
        this.callLogManager.scheduleRefresh();
        registerCallLogListener();
        PerformanceLogUtil.record("CAL1");
        if (WxAccountManager.isSpeedTestLogEnabled()) {
            Log.d("speedtest", "CallLogListFragment onStart() end=", Long.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open popup menu so it does not stay up over a fragment that is no longer
        // visible.
        dismissPopupMenu();
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        ((EventCenter) ServiceLocator.getService("EventCenter")).register(this.eventListener, eventTopics);
    }

    @Override
    protected void unregisterEventListeners() {
        super.unregisterEventListeners();
        ((EventCenter) ServiceLocator.getService("EventCenter")).unregister(eventTopics, this.eventListener);
    }

    /**
     * Chooses at most one banner. Outside the interceptor folder it is either the call-fail or
     * broadcast-history guide, or else the floating-window permission guide. Inside the folder it
     * is the interceptor guide. The banner is first set to GONE (8), and only a branch that wants
     * it calls setVisibility(0). Does nothing until onCreateView has assigned bannerView.
     */
    final void updateBanner() {
        if (this.bannerView == null) {
            return;
        }
        this.bannerView.setVisibility(8);
        if (!this.fromInterceptorFolder) {
            int fail_call_history_version = ConfigFactory.getInstance().getDialConfig().getInt("callfail_banner_guided", 0);
            boolean broadcast_history_guided_closed = ConfigFactory.getInstance().getDialConfig().getBoolean("callfail_banner_closed", false);
            int broadcast_history_guided_hidden = ConfigFactory.getInstance().getDialConfig().getInt("CALLLOG_HISTORY_BANNER_GUIDED_VERSION", 0);
            // True while the version key is still 0 or negative. Together with a non-empty adapter
            // this allows the broadcast guide; for example, 3 rows and version 0 give
            // can_show_broadcast = true.
            boolean broadcast_history_hidden = broadcast_history_guided_hidden <= 0;
            boolean can_show_broadcast = this.adapter != null && this.adapter.getCount() > 0 && broadcast_history_hidden;
            // When the broadcast feature is on and its guide has not been shown, the guide is
            // allowed even with an empty list.
            if (BroadcastHistoryManager.isEnabled() && !BroadcastHistoryManager.isGuideShown(getHostActivity())) {
                can_show_broadcast = true;
            }
            boolean promote_broadcast_history = false;
            // With the feature on and its guide already shown, the method returns with the banner
            // hidden. This also skips the floating-permission banner below.
            if (BroadcastHistoryManager.isEnabled()) {
                if (BroadcastHistoryManager.isGuideShown(getHostActivity())) {
                    this.bannerView.setVisibility(8);
                    return;
                }
                promote_broadcast_history = true;
            }
            // && binds tighter than ||, so this reads (version > 1 and not closed) or
            // can_show_broadcast or promote. Example: feature off, list empty,
            // callfail_banner_guided 2 and not closed gives true with can_show_broadcast false, so
            // the second text is shown.
            if (fail_call_history_version > 1 && !broadcast_history_guided_closed || can_show_broadcast || promote_broadcast_history) {
                if (!can_show_broadcast && BroadcastHistoryManager.isEnabled()) {
                    this.bannerView.setVisibility(8);
                    return;
                }
                TextView textView = (TextView) this.bannerView.findViewById(2131232000);
                // The title text depends on can_show_broadcast, and both the banner click listener
                // and the close-button listener receive the same flag.
                textView.setText(can_show_broadcast ? 2131624037 : 2131624042);
                this.bannerText.setText(2131624268);
                this.bannerView.setVisibility(0);
                this.bannerView.setOnClickListener(new GuideBannerClickListener(this, can_show_broadcast));
                View bannerCloseBtn = this.bannerView.findViewById(2131231998);
                bannerCloseBtn.setOnClickListener(new BannerCloseClickListener(this, can_show_broadcast));
                bannerCloseBtn.setVisibility(0);
                return;
            }
            // The permission banner appears only when neither the float-screen setting nor the
            // root injector reports that floating is available.
            boolean isFloatingAvailable = PhoneBookUtils.isFloatScreenEnabled() || RootInjectorEngine.getInstance().isInjected();
            if (!isFloatingAvailable) {
                TextView textView2 = (TextView) this.bannerView.findViewById(2131232000);
                textView2.setText(2131624615);
                this.bannerText.setText(2131624616);
                this.bannerView.setVisibility(0);
                this.bannerView.setOnClickListener(new PermissionGuideClickListener(this));
                View bannerCloseBtn2 = this.bannerView.findViewById(2131231998);
                bannerCloseBtn2.setOnClickListener(new DialogBannerCloseListener(this));
                bannerCloseBtn2.setVisibility(0);
                // The banner and its listeners are set up first and then hidden again if the user
                // closed this banner before.
                if (ConfigFactory.getInstance().getDialConfig().getBoolean("diallog_banner_closed", false)) {
                    hideBanner();
                    return;
                }
                return;
            }
            return;
        }
        // The interceptor-folder banner depends only on its own closed flag and on the saved
        // evil-number selection.
        boolean broadcast_inter_banner_closed = ConfigFactory.getInstance().getDialConfig().getBoolean("diallog_intercepter_banner_closed", false);
        if (!broadcast_inter_banner_closed) {
            List<Integer> selected_index = EvilNumberDao.readSelectedEvilList();
            // A null or empty selection means no category has been chosen yet, so the guide is
            // shown and stat 846 is counted.
            if (selected_index == null || selected_index.size() <= 0) {
                TextView textView3 = (TextView) this.bannerView.findViewById(2131232000);
                textView3.setText(2131624070);
                this.bannerText.setText(2131624618);
                this.bannerView.setVisibility(0);
                this.bannerView.setOnClickListener(new InterceptorGuideClickListener(this));
                View bannerCloseBtn3 = this.bannerView.findViewById(2131231998);
                bannerCloseBtn3.setOnClickListener(new InterceptorCloseClickListener(this));
                bannerCloseBtn3.setVisibility(0);
                StatReporter.reportCount(846, 6, 1);
                return;
            }
            // Once any selection exists, the closed flag is saved as true. Later calls then skip
            // reading the evil list.
            ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_intercepter_banner_closed", true);
        }
    }

    /**
     * Unlike updateBanner, this does not check bannerView for null, so it must only run after
     * onCreateView.
     */
    final void hideBanner() {
        this.bannerView.getMeasuredHeight();
        this.bannerView.setVisibility(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        CallLogEngine.getInstance().onActivityCheck();
        // Message 1 is sent only when this page is the selected one in its host.
        if (isPageSelected()) {
            this.mHandler.sendEmptyMessageDelayed(1, 500L);
        }
        // The banner, red point and empty view are rebuilt on every resume, so config changes made
        // on other screens show up when the user returns.
        sendPendingScrollMessage();
        updateBanner();
        if (this.topBar != null) {
            this.topBar.setRedPointVisible(shouldShowRedPoint());
        }
        if (this.fromInterceptorFolder) {
            this.emptyView.setImage(2131166039);
            this.emptyView.setText(2131624090);
            this.emptyView.hideLinkText();
        } else {
            PhoneBookUtils.setupEmptyView(getHostActivity(), this.emptyView, 2131624091, 2131624091, 2131624089, 2131624087, false);
        }
        // Checks READ_CALL_LOG on each resume, with null as the second argument.
        PermissionHelper.checkPermission(getContext(), null, "android.permission.READ_CALL_LOG");
    }

    @Override
    public void onPause() {
        // Leaving the page closes the popup and leaves edit mode, which also clears the selection,
        // so the fragment comes back in browse mode.
        dismissPopupMenu();
        if (this.editMode == 2) {
            exitEditMode();
        }
        CallLogEngine.setShowing(false);
        // The missed-call notification is cleared only when this page is the selected one.
        if (isPageSelected()) {
            clearMissedCallNotification();
        }
        super.onPause();
    }

    private void registerCallLogListener() {
        // The second argument to addListener is true. onDestroy removes this registration.
        this.callLogManager.addListener(this, true);
    }

    private void unregisterCallLogListener() {
        this.callLogManager.removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made by onStart and onCreateView.
        unregisterCallLogListener();
        unregisterEventListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (WxAccountManager.isSpeedTestLogEnabled()) {
            Log.d("speedtest", "CallLogListFragment onCreateView() start=", Long.valueOf(System.currentTimeMillis()));
        }
        // The start time is handed to ShowPageRunnable, which is posted to the list view's queue
        // and runs after the current UI work.
        long cl = System.currentTimeMillis();
        initData();
        this.callLogManager = CallLogEngine.getInstance();
        ViewGroup contentView = (ViewGroup) inflater.inflate(2131427358, null);
        this.headerView = this.fromInterceptorFolder ? null : new CallLogHeaderView(getHostActivity());
        this.listView = (SuperListView) contentView.findViewById(2131230913);
        this.adapter = new CallLogListAdapter(getHostActivity(), this.listView);
        this.adapter.setOnClickListener(this);
        this.bottomTabView = (BottomSelectTabView) contentView.findViewById(2131230908);
        // The three bottom buttons share this fragment as their listener, so their clicks arrive
        // in onClick.
        this.bottomTabView.setButtonsImageAndListener(2131165524, 2131165528, 2131165525, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131623955), PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624075), PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624072), this, this, this);
        this.bottomTabView.setRedButtonBackground(4);
        this.topBar = (TopBarView) contentView.findViewById(2131230912);
        updateTopBar();
        if (this.listView != null) {
            this.listView.setOnItemClickListener(this);
            this.listView.setOnItemLongClickListener(this);
            if (this.headerView != null) {
                this.listView.addHeaderView(this.headerView.getView());
            } else {
                View headerView = new View(getHostActivity());
                this.listView.addHeaderView(headerView);
            }
            this.listView.setAdapter(this.adapter);
            this.listView.setDividerHeight(0);
            this.listView.post(new ShowPageRunnable(this, cl));
        }
        this.emptyView = (ListEmptyView) contentView.findViewById(2131230909);
        if (this.fromInterceptorFolder) {
            this.emptyView.setImage(2131166039);
            this.emptyView.setText(2131624090);
            this.emptyView.hideLinkText();
        } else {
            PhoneBookUtils.setupEmptyView(getHostActivity(), this.emptyView, 2131624091, 2131624091, 2131624089, 2131624087, false);
        }
        // Puts the fragment into browse mode and loads the first list. This needs the adapter,
        // list, top bar, bottom tab view and empty view, all assigned above, because it calls
        // setEmptyViewVisible and updateTopBar.
        exitEditMode();
        this.bannerView = contentView.findViewById(2131230911);
        this.bannerText = (TextView) this.bannerView.findViewById(2131231997);
        int textPaddingRight = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(2131100225);
        this.bannerText.setPadding(0, 0, textPaddingRight, 0);
        // This listener is a default. updateBanner replaces it whenever it shows a banner.
        this.bannerView.setOnClickListener(this);
        PopupMenuWindow.MenuItem broadcastitem = new PopupMenuWindow.MenuItem(getString(2131625047));
        broadcastitem.setIconRes(2131165471);
        PopupMenuWindow.MenuItem contecItem = new PopupMenuWindow.MenuItem(getString(2131625037));
        contecItem.setIconRes(2131165469);
        PopupMenuWindow.MenuItem settingsItem = new PopupMenuWindow.MenuItem(getString(2131623998));
        settingsItem.setIconRes(2131165427);
        PopupMenuWindow.MenuItem interfaceItem = new PopupMenuWindow.MenuItem(getString(2131625400));
        interfaceItem.setIconRes(2131165489);
        // The interceptor folder gets one item. Elsewhere the menu gets two items, or three when
        // the settings menu is enabled. setPopupItemChecked indexes into this array.
        if (this.fromInterceptorFolder) {
            this.popupMenuItems = new PopupMenuWindow.MenuItem[]{interfaceItem};
        } else if (WxAccountManager.isSettingsMenuEnabled()) {
            this.popupMenuItems = new PopupMenuWindow.MenuItem[]{broadcastitem, contecItem, settingsItem};
        } else {
            this.popupMenuItems = new PopupMenuWindow.MenuItem[]{broadcastitem, contecItem};
        }
        this.popupMenu = new PopupMenuWindow(getHostActivity());
        this.popupMenu.setItemsAndRefresh(this.popupMenuItems, true);
        if (this.fromInterceptorFolder) {
            // The one-item interceptor menu is narrower: 150 dp instead of 190 dp.
            this.popupMenu.setWidthDp(150);
        } else {
            this.popupMenu.setWidthDp(190);
        }
        this.popupMenu.setOnItemClickListener(new CallLogPopupItemListener(this));
        // Registered here rather than in onStart; onDestroy unregisters.
        registerEventListeners();
        if (WxAccountManager.isSpeedTestLogEnabled()) {
            Log.d("speedtest", "CallLogListFragment onCreateView() end=", Long.valueOf(System.currentTimeMillis()));
        }
        return contentView;
    }

    /**
     * fromInterceptorFolder stays false when no arguments were passed.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            this.fromInterceptorFolder = args.getBoolean("extra_call_log_item_from_intercepter_folder", false);
        }
        if (this.fromInterceptorFolder) {
            // The interceptor folder view schedules an extra refresh before the engine instance is
            // stored.
            CallLogEngine.getInstance().scheduleRefresh();
        }
    }

    /**
     * Does nothing before onCreateView or inside the interceptor folder, where the menu has only
     * one item.
     */
    private void checkPopupItems() {
        if (this.popupMenu == null || this.popupMenuItems == null) {
            return;
        }
        boolean is_local_multi_only = this.fromInterceptorFolder;
        if (is_local_multi_only) {
            return;
        }
        setPopupItemChecked(1, MultiActivityListUtil.isRedPointShown(1));
        setPopupItemChecked(1, false);
        // Item 2 is checked from the common config, which defaults to true when the key is absent.
        boolean hasReadPoint = ConfigFactory.getInstance().getCommonConfig().getBoolean("calllog_list_menu_argrp_readpoint", true);
        setPopupItemChecked(2, hasReadPoint);
    }

    /**
     * In edit mode the right-hand text is one of two strings, chosen by whether every row is
     * selected. This is the same rule toggleSelectAll and refreshBottomBar apply.
     */
    private void updateTopBar() {
        if (this.editMode == 2) {
            this.topBar.setTopBarToStatus(1, 2131166826, -1, -1, -1, null, getString(2131624031), null, null, this);
            if (this.adapter.isAllSelected()) {
                this.topBar.setRightText(getString(2131624032));
            } else {
                this.topBar.setRightText(getString(2131624031));
            }
            updateSelectionTitle();
        } else {
            // The action icon is the interceptor icon inside the folder, a second icon when
            // DebugConfig.featureEnabled is set, and -1 otherwise.
            int action1Icon = this.fromInterceptorFolder ? 2131165526 : DebugConfig.featureEnabled ? 2131165563 : -1;
            this.topBar.setTopBarToStatus(1, this.fromInterceptorFolder ? 2131166826 : -1, -1, -1, action1Icon, null, null,
                    PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(this.fromInterceptorFolder ? 2131624069 : 2131625666), null,
                    this);
        }
        // Recomputed after every top-bar change, because edit mode alone forces the red point off.
        this.topBar.setRedPointVisible(shouldShowRedPoint());
    }

    /**
     * Returns false if the feature flag is off, the fragment is in edit mode, it is inside the
     * interceptor folder, or red point 1 is not shown. Only when all four checks pass does it use
     * the cached config value.
     */
    final boolean shouldShowRedPoint() {
        if (!DebugConfig.featureEnabled) {
            return false;
        }
        if (this.editMode == 2) {
            return false;
        }
        if (this.fromInterceptorFolder) {
            return false;
        }
        if (hasNoMultiTalk()) {
            return false;
        }
        return loadRedPointConf();
    }

    private boolean hasNoMultiTalk() {
        boolean has_multi_talk = MultiActivityListUtil.isRedPointShown(1);
        return !has_multi_talk;
    }

    /**
     * The first call reads the config key, with a default of true if red point 1 or red point 0 is
     * shown. The answer is then cached in the static field and not read again until
     * setRedPointConf changes it. For example, key absent and red point 1 shown caches true.
     */
    private static boolean loadRedPointConf() {
        if (redPointConfCache == null) {
            boolean defaultShow = MultiActivityListUtil.isRedPointShown(1) || MultiActivityListUtil.isRedPointShown(0);
            redPointConfCache = Boolean.valueOf(ConfigFactory.getInstance().getConfig().getBoolean("calllog_list_top_bar_red_point_conf", defaultShow));
        }
        return redPointConfCache.booleanValue();
    }

    /**
     * Updates the cache and the stored key together, so a later loadRedPointConf returns the same
     * value as the config.
     */
    public static void setRedPointConf(boolean flag) {
        redPointConfCache = Boolean.valueOf(flag);
        ConfigFactory.getInstance().getConfig().setBoolean("calllog_list_top_bar_red_point_conf", flag);
    }

    /**
     * With 3 rows selected, the format string receives 3. With none selected, a plain title
     * without a count is used.
     */
    private void updateSelectionTitle() {
        int selectNum = this.adapter.getSelectedCallLogItems().size();
        String title = selectNum > 0 ? String.format(getString(2131624074), Integer.valueOf(selectNum)) : getString(2131624073);
        this.topBar.setTitle(title);
    }

    /**
     * The flag is cleared before scrolling, so each pending request scrolls at most once.
     */
    final void scrollToTopIfPending() {
        if (this.pendingScrollToTop) {
            this.pendingScrollToTop = false;
            this.listView.setSelection(0);
        }
    }

    /**
     * obtainMessage does not put anything in the queue, so removeMessages only drops an older
     * queued 10001. Repeated resumes within 200 ms therefore leave a single pending scroll.
     */
    private void sendPendingScrollMessage() {
        if (this.pendingScrollToTop) {
            Message msg = this.mHandler.obtainMessage(10001);
            this.mHandler.removeMessages(10001);
            this.mHandler.sendMessageDelayed(msg, 200L);
        }
    }

    /** Reloads the shown list for the current folder. */
    final void reloadList() {
        // Uses type 2 inside the interceptor folder and 0 elsewhere, then shows the empty view
        // only when the adapter has no rows.
        this.adapter.setData(this.callLogManager.getCallDisplayList(this.fromInterceptorFolder ? 2 : 0));
        setEmptyViewVisible(this.adapter.isEmpty());
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE.
     */
    final void setEmptyViewVisible(boolean isEmpty) {
        if (!isEmpty) {
            this.emptyView.setVisibility(8);
        } else {
            this.emptyView.setVisibility(0);
        }
    }

    @Override
    public void onDataChanged() {
        Log.d("CallLog", "StartNotify Self Get List: " + System.currentTimeMillis());
        this.mHandler.removeMessages(0);
        this.mHandler.sendEmptyMessageDelayed(0, 50L);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getEditMode() == 2) {
            this.adapter.setItemClicked((int) id);
            refreshBottomBar();
            return;
        }
        // getItem may return null. A null item falls through to onItemClickNormal, which does its
        // own bounds and null checks.
        CallLogItem titem = this.adapter.getItem((int) id);
        // Type 4661 is the entry of the interceptor folder
        if (titem != null && titem.getType() == 4661) {
            openInterceptorActivity();
        } else {
            onItemClickNormal((int) id);
        }
    }

    /**
     * Counts stat 845 and then starts the interceptor activity from the host activity.
     */
    private void openInterceptorActivity() {
        StatReporter.reportCount(845, 6, 1);
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), CalllogIntercepterActivity.class);
        getHostActivity().startActivity(intent);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.getItem((int) id);
        if (getEditMode() == 1) {
            this.adapter.setItemClicked((int) id);
            refreshBottomBar();
            enterEditMode();
            return true;
        }
        try {
            if (TalkRoomManager.debugMode) {
                CallLogItem roomItem = this.adapter.getItem((int) id);
                if (roomItem.isTalkRoomRecord()) {
                    String freq = roomItem.getTalkRoomId();
                    String groupId = GroupIdUtil.toGroupId(freq);
                    // When toGroupId returns the same string, only groupId is shown; otherwise
                    // both the group id and the original value are shown.
                    String info = groupId.equals(freq) ? "groupId: " + groupId : String.format("groupId: %1$s, tmpId: %2$s", groupId, freq);
                    ToastUtil.showText(info, 0);
                    // android.content.ClipboardManager needs API 11 or later, so the copy happens
                    // only on those versions. The toast is shown on every version.
                    if (Build.VERSION.SDK_INT >= 11) {
                        ClipboardManager cm = (ClipboardManager) getHostActivity().getSystemService("clipboard");
                        cm.setText(info);
                    }
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Calls MultiPlayEngine.getInstance only so the engine instance exists before a menu item is
     * chosen.
     */
    private void preload() {
        MultiPlayEngine.getInstance();
        Log.v("fragment", "did preload");
    }

    /**
     * Returns true after starting either the authorisation check or the bind-mobile screen. It
     * returns false only when the account is authorised and bound, which means the caller may go
     * on.
     */
    final boolean checkAuthAndBind() {
        if (!WxAccountManager.isAuthed()) {
            PhoneBookUtils.checkWxBindMobile(getHostActivity());
            return true;
        } else if (!WxAccountManager.isBindMobile()) {
            PhoneBookUtils.startBindMobileActivity(getHostActivity(), 0, true, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1314:
                if (v.getTag() != null) {
                    int pos = ((Integer) v.getTag()).intValue();
                    if (getEditMode() == 2) {
                        this.adapter.setItemClicked(pos);
                        // Only the buttons at indexes 4 and 1 are switched here, based on whether
                        // any row is still selected. refreshBottomBar is not called on this path.
                        if (!this.adapter.getSelectedCallLogItems().isEmpty()) {
                            this.bottomTabView.setEnable(true, 4);
                            this.bottomTabView.setEnable(true, 1);
                            break;
                        } else {
                            this.bottomTabView.setEnable(false, 4);
                            this.bottomTabView.setEnable(false, 1);
                            break;
                        }
                    } else {
                        openItemDetail(pos);
                        break;
                    }
                } else {
                    openInterceptorActivity();
                    break;
                }
            case 2131230832:
            case 2131230833:
            case 2131230835:
                onBottomButtonClick(v.getId());
                break;
            case 2131230863:
            case 2131231981:
            case 2131231982:
                onTopBarAction(v.getId(), v);
                break;
            // Both ids scroll the list back to its first row.
            case 2131230864:
            case 2131230986:
                if (this.listView != null) {
                    this.listView.setSelection(0);
                }
                break;
            // Toggles the popup menu. Inside the interceptor folder it is shown without checking
            // items or preloading, and the break skips the red-point reset. Elsewhere, after a
            // show or a dismiss, red point 0 and the stored config are cleared, so
            // shouldShowRedPoint returns false from then on.
            case 2131230878:
                if (this.popupMenu == null) {
                    break;
                }
                if (this.popupMenu.isShowing()) {
                    this.popupMenu.dismiss();
                } else {
                    if (this.fromInterceptorFolder) {
                        // Anchored under the clicked view with offsets 0 and 10.
                        this.popupMenu.showAsDropDown(v, 0.0f, 10.0f);
                        break;
                    }
                    checkPopupItems();
                    this.popupMenu.showAsDropDown(v, 0.0f, 10.0f);
                    preload();
                }
                MultiActivityListUtil.setRedPointShown(0, false);
                setRedPointConf(false);
                this.topBar.setRedPointVisible(shouldShowRedPoint());
                break;
            default:
                break;
        }
    }

    private void dismissPopupMenu() {
        if (this.popupMenu == null) {
            return;
        }
        if (this.popupMenu.isShowing()) {
            this.popupMenu.dismiss();
        }
    }

    /**
     * The two left-hand ids leave edit mode when editing and finish the host activity otherwise.
     * The right-hand id toggles select-all only in edit mode.
     */
    private void onTopBarAction(int actionId, View anchorView) {
        switch (actionId) {
            case 2131230863:
            case 2131231981:
                if (this.editMode == 2) {
                    exitEditMode();
                    return;
                } else {
                    getHostActivity().finish();
                    return;
                }
            case 2131231982:
                if (this.editMode == 2) {
                    toggleSelectAll();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Flips between all selected and none selected, sets the matching right-hand text, then
     * refreshes the bottom bar so its counts and enabled buttons follow.
     */
    private void toggleSelectAll() {
        if (getEditMode() != 2) {
            return;
        }
        if (this.adapter.isAllSelected()) {
            this.topBar.setRightText(getString(2131624031));
            this.adapter.setOrCleanCallLogSelectAll(false);
        } else {
            this.topBar.setRightText(getString(2131624032));
            this.adapter.setOrCleanCallLogSelectAll(true);
        }
        refreshBottomBar();
    }

    /**
     * With 3 rows selected the third button reads label(3), button 4 is enabled, and buttons 1 and
     * 2 follow the adapter's black-list and SMS checks. With none selected all three are disabled
     * and the label loses its count. Finally the first button's icon and text are swapped to match
     * showBlackListAction.
     */
    private void refreshBottomBar() {
        this.showBlackListAction = !this.adapter.shouldAddBlackList();
        if (!this.adapter.getSelectedCallLogItems().isEmpty()) {
            this.bottomTabView.setEnable(true, 4);
            this.bottomTabView.setEnable(this.adapter.enableBlackList(), 1);
            this.bottomTabView.setEnable(this.adapter.enableSms(), 2);
            String leftBtnRightBtnTxt = new StringBuilder(getString(2131624072)).append("(").append(this.adapter.getSelectedCount()).append(")").toString();
            this.bottomTabView.setThirdButtonText(leftBtnRightBtnTxt);
        } else {
            this.bottomTabView.setEnable(false, 4);
            this.bottomTabView.setEnable(false, 1);
            this.bottomTabView.setEnable(false, 2);
            this.bottomTabView.setThirdButtonText(getString(2131624072));
        }
        if (this.adapter.isAllSelected()) {
            this.topBar.setRightText(getString(2131624032));
        } else {
            this.topBar.setRightText(getString(2131624031));
        }
        updateSelectionTitle();
        if (this.showBlackListAction) {
            this.bottomTabView.setButtonsImageAndListener(2131165527, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625354), this);
        } else {
            this.bottomTabView.setButtonsImageAndListener(2131165524, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131623955), this);
        }
    }

    /**
     * Returns false at once for a non-null row that is not a talk room. For a talk-room row, or a
     * null item, it also returns false if the account is authorised and bound. Otherwise it starts
     * the bind check, logs both states and returns true, which makes callers stop.
     */
    private boolean checkAuthForItem(CallLogItem titem) {
        if (titem != null && !titem.isTalkRoomRecord()) {
            return false;
        }
        if (WxAccountManager.isAuthed() && WxAccountManager.isBindMobile()) {
            return false;
        }
        PhoneBookUtils.checkWxBindMobile(getHostActivity());
        Log.w("CallLogList", "calllog select MULTI_TALK isAuthed: ", Boolean.valueOf(WxAccountManager.isAuthed()), " isBindMobile: ", Boolean.valueOf(WxAccountManager.isBindMobile()));
        return true;
    }

    /**
     * Each case returns. Special numbers go to the special VoIP call with a tone and skip stat 16.
     * Next comes the auth check. An unauthorised account, or a row with uuid 0 or less that is not
     * a talk room, is dialled through the SIM-choice dialer. Only after that does
     * pendingScrollToTop get set.
     */
    private void onItemClickNormal(int position) {
        List<CallLogItem> calllogitems = this.adapter.callLogListData;
        if (calllogitems == null) {
            return;
        }
        if (calllogitems.size() <= position) {
            return;
        }
        CallLogItem item = calllogitems.get(position);
        if (item == null) {
            return;
        }
        if (item.isSpecialNumber()) {
            SpecialVoipEngine.startSpecialVoipWithPhone(item.getPhone());
            SpecialVoipEngine.playToneSound(884, 3);
            return;
        }
        StatReporter.reportCount(16, 6, 1);
        if (checkAuthForItem(item)) {
            return;
        }
        if (!WxAccountManager.isAuthed() || (item.getUuid() <= 0 && !item.isTalkRoomRecord())) {
            StatReporter.reportCount(940, 6, 1);
            CallNumberHelper.dialWithSimChoice(getHostActivity(), false, item.getPhone(), null, false, false, false, false);
            return;
        }
        // Set before any call starts, so the list returns to the top when the user comes back.
        this.pendingScrollToTop = true;
        if (!item.isTalkRoomRecord()) {
            // The flag is true only for a synced row when callLogSwitch is 0 (its default is 1).
            // It picks stat 941 instead of 942, and the same expression is passed to
            // startContactCall.
            StatReporter.reportCount(item.isSynced() && ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.DataKeys.callLogSwitch, 1) == 0 ? 941 : 942, 6, 1);
            VoipEngineHolder.getVoipEngine().startContactCall(getHostActivity(), item.getPhone(), item.isSynced() && ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.DataKeys.callLogSwitch, 1) == 0);
            return;
        }
        // A secure record requires a login first, and the click is dropped if ensureLoggedIn
        // returns false.
        if (item.isSecureRecord() && !WxTalkRpcManager.getInstance().ensureLoggedIn(getHostActivity())) {
            return;
        }
        // An active room never opens a new room. An inactive room opens a new one unless this
        // row's member room id equals the current group id. For example, inactive, member, and ids
        // equal gives false, so the current room is reused.
        boolean enterNewRoom = false;
        if (!item.isTalkRoomActive()) {
            if (item.isTalkRoomMember()) {
                String last_call_id = item.getTalkRoomId();
                TalkRoomEngine.getInstance();
                if (!StringUtils.equals(last_call_id, TalkRoomEngine.getCurrentGroupId())) {
                    enterNewRoom = true;
                }
            } else {
                enterNewRoom = true;
            }
        }
        VoipEngineHolder.getAudioManager().openTalkRoom(getHostActivity(), item.getTalkRoomId(), enterNewRoom);
        // A scroll is requested only when an existing room is reused, not when a new room is
        // entered.
        this.pendingScrollToTop = !enterNewRoom;
        if (item.isTalkRoomActive()) {
            SingleVoipEngine.reportStat(831);
        } else {
            StatReporter.reportCount(597, 3, TalkRoomManager.getInstance().getRoomType(item.getTalkRoomId()));
        }
    }

    /**
     * Active talk rooms and ordinary rows open the contact detail screen with the item serialised
     * by toByteArray. Inactive talk rooms open the talk-room detail screen with the room id. Every
     * path passes the folder flag, and the voice is marked read after the activity starts.
     */
    private void openItemDetail(int position) {
        List<CallLogItem> calllogitems = this.adapter.callLogListData;
        if (calllogitems == null) {
            return;
        }
        if (calllogitems.size() <= position) {
            return;
        }
        if (WxAccountManager.isSpeedTestLogEnabled()) {
            Log.d("speedtest", "CallLogListFragment onCallLogItemViewDetailClicked():", Long.valueOf(System.currentTimeMillis()));
        }
        CallLogItem item = calllogitems.get(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        if (item.isTalkRoomRecord()) {
            if (checkAuthForItem(item)) {
                return;
            }
            if (item.isTalkRoomActive()) {
                intent.setClass(getHostActivity(), NewContactDetailActivity.class);
                intent.putExtra("extra_call_log_item", item.toByteArray());
            } else {
                intent.setClass(getHostActivity(), DetailCallLogActivity.class);
                intent.putExtra("EXTRA_CALL_PHONE", item.getTalkRoomId());
            }
        } else {
            intent.setClass(getHostActivity(), NewContactDetailActivity.class);
            intent.putExtra("extra_call_log_item", item.toByteArray());
        }
        intent.putExtra("extra_call_log_item_from_intercepter_folder", this.fromInterceptorFolder);
        startActivity(intent);
        CallLogEngine.getInstance().markVoiceRead(item);
    }

    /**
     * The first button adds to or removes from the black list depending on showBlackListAction.
     * SMS leaves edit mode right away. Delete leaves edit mode itself, either directly or through
     * its dialog listeners.
     */
    private void onBottomButtonClick(int id) {
        switch (id) {
            case 2131230832:
                if (this.showBlackListAction) {
                    addToBlackList();
                    return;
                } else {
                    removeFromBlackList();
                    return;
                }
            case 2131230833:
                sendSmsToSelected();
                exitEditMode();
                return;
            case 2131230835:
                deleteSelectedItems();
                return;
            default:
                return;
        }
    }

    /**
     * editMode is set before updateTopBar so the edit layout is chosen. Passing 0 to
     * setBottomBarVisible shows this bar and hides the host's tabs. The cast requires the list
     * view to be a ContactScrollListView.
     */
    public void enterEditMode() {
        this.editMode = 2;
        this.adapter.setIsEdit(true);
        if (this.headerView != null) {
            this.headerView.setIsEdit(true);
        }
        updateTopBar();
        List<CallLogItem> tList = this.callLogManager.getCallDisplayList(this.fromInterceptorFolder ? 2 : 0);
        this.adapter.setData(tList);
        setBottomBarVisible(0);
        showTopBar();
        ((ContactScrollListView) this.listView).setSwipeEnabled(false);
    }

    private void showTopBar() {
        this.topBar.setVisibility(0);
    }

    private void showTopBarVisible() {
        this.topBar.setVisibility(0);
    }

    /**
     * The host tabs are hidden when this bar is visible (0) and shown otherwise, but only if the
     * host is a PhoneBookActivity. The local bar always gets the given visibility.
     */
    private void setBottomBarVisible(int visible) {
        if (getHostActivity() != null && (getHostActivity() instanceof PhoneBookActivity)) {
            PhoneBookActivity activity = (PhoneBookActivity) getHostActivity();
            if (visible == 0) {
                activity.hideBottomTabs();
            } else {
                activity.showBottomTabs();
            }
        }
        this.bottomTabView.setVisibility(visible);
    }

    /**
     * editMode is set to 1 before updateTopBar. The selection is cleared before the list is
     * reloaded, then the empty view and row swiping are restored.
     */
    public void exitEditMode() {
        setBottomBarVisible(8);
        showTopBarVisible();
        this.editMode = 1;
        this.adapter.setIsEdit(false);
        if (this.headerView != null) {
            this.headerView.setIsEdit(false);
        }
        updateTopBar();
        this.adapter.setOrCleanCallLogSelectAll(false);
        int type = this.fromInterceptorFolder ? 2 : 0;
        List<CallLogItem> tList = this.callLogManager.getCallDisplayList(type);
        this.adapter.setData(tList);
        setEmptyViewVisible(this.adapter.isEmpty());
        ((ContactScrollListView) this.listView).setSwipeEnabled(true);
    }

    /**
     * The clear intent is sent to MissedCallsNotifyService only when there are missed calls, the
     * keyguard does not restrict it and a host activity exists. Any exception is logged and not
     * rethrown.
     */
    final void clearMissedCallNotification() {
        try {
            if (CallLogEngine.getInstance().getMissedCallCount() > 0 && !PhoneStateUtil.isKeyguardRestricted() && getHostActivity() != null) {
                Intent intent = new Intent("com.tencent.pb.intent.CLEAR_MISSED_CALLS");
                intent.setClass(getHostActivity(), MissedCallsNotifyService.class);
                getHostActivity().startService(intent);
            }
        } catch (Exception e) {
            Log.w("CallLogList", "clearMissedNote ", e);
        }
    }

    /**
     * Nothing happens with no selection. Selecting everything, or selecting the interceptor-folder
     * entry, first asks for confirmation through a dialog listener. Any other selection is deleted
     * by index at once and edit mode ends.
     */
    private void deleteSelectedItems() {
        if (this.adapter.getSelectedCount() <= 0) {
            return;
        }
        if (this.adapter.isAllSelected()) {
            DialogUtil.showConfirmDialog(getHostActivity(), getString(2131624415), getString(2131624053), getString(2131624102), getString(2131624927), new CallLogDeleteDialogListener(this), true);
        } else if (this.adapter.isIntercepterFolderSelected()) {
            DialogUtil.showConfirmDialog(getHostActivity(), null, getString(2131624416), getString(2131624102), getString(2131624413), new CallLogDeleteConfirmListener(this), true);
        } else {
            int type = this.fromInterceptorFolder ? 2 : 0;
            this.callLogManager.deleteCallLogsByIndex(this.adapter.getSelectedCallLogItems(), type);
            exitEditMode();
        }
    }

    /**
     * Phone numbers are taken only from rows that allow SMS. IP-dial numbers lose their first five
     * characters; for example, a 16-character number becomes 11 characters. The list returned by
     * the engine is changed in place. More than 100 numbers opens a choice dialog; otherwise the
     * numbers are forwarded with empty text.
     */
    private void sendSmsToSelected() {
        CallLogEngine callLogManager = this.callLogManager;
        List<Integer> selectedList = this.adapter.getSelectedEnabledSmsCallLogItems();
        int type = this.fromInterceptorFolder ? 2 : 0;
        List<String> numbers = callLogManager.getPhonesByIndex(selectedList, type);
        if (numbers == null) {
            return;
        }
        for (int i = 0; i < numbers.size(); i++) {
            String phone = numbers.get(i);
            if (phone != null && IpDialingManager.getInstance().isIpNumber(phone)) {
                numbers.set(i, phone.substring(5));
            }
        }
        if (numbers.size() > 100) {
            DialogUtil.showChoiceDialog(getHostActivity(), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991), new ItemsDialogListener(this, numbers), true);
        } else {
            ConversationMsgEngine.getInstance().forwardMessage(getHostActivity(), numbers, "");
        }
    }

    /**
     * A null or empty number list returns while still in edit mode. Otherwise each number is added
     * one at a time, a toast is shown and edit mode ends.
     */
    private void addToBlackList() {
        if (!this.showBlackListAction) {
            return;
        }
        int type = this.fromInterceptorFolder ? 2 : 0;
        List<String> numbers = this.callLogManager.getPhonesByIndex(this.adapter.getSelectedEnabledBlackListCallLogItems(), type);
        if (numbers == null) {
            return;
        }
        if (numbers.isEmpty()) {
            return;
        }
        for (String phone : numbers) {
            BlackListManager.getInstance().addToBlackList(phone);
        }
        ToastUtil.showTextRes(2131625355);
        exitEditMode();
    }

    /**
     * Stat 199 is counted before any checks, even when nothing is removed. Five or more numbers
     * also log and report the count as text. The toast depends on the boolean result of
     * removeBlackNumbers, and edit mode ends either way.
     */
    private void removeFromBlackList() {
        StatReporter.reportCount(199, 6, 1);
        int type = this.fromInterceptorFolder ? 2 : 0;
        List<String> numbers = this.callLogManager.getPhonesByIndex(this.adapter.getSelectedEnabledBlackListCallLogItems(), type);
        if (numbers == null) {
            return;
        }
        if (numbers.isEmpty()) {
            return;
        }
        if (numbers != null && numbers.size() >= 5) {
            Log.d("blacklist", Integer.valueOf(numbers.size()));
            StatReporter.reportText(896, 6, "" + numbers.size());
        }
        if (BlackListManager.getInstance().removeBlackNumbers(numbers)) {
            ToastUtil.showTextRes(2131623963);
        } else {
            ToastUtil.showTextRes(2131623962);
        }
        exitEditMode();
    }

    public int getEditMode() {
        return this.editMode;
    }

    /**
     * Any exception, such as an index past the end of the current menu array, is ignored, so
     * callers may pass indexes beyond a shorter menu.
     */
    final void setPopupItemChecked(int index, boolean checked) {
        try {
            this.popupMenuItems[index].setChecked(checked);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return false;
        }
        if (event.getRepeatCount() == 0 && this.editMode == 2) {
            exitEditMode();
            return true;
        }
        return false;
    }

    final void openSettingInterceptActivity() {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), SettingInterceptActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
            case 1001:
                if (resultCode != -1) {
                    return;
                }
                switch (requestCode) {
                    case 1000:
                        ContactEngine2.startShareSelect(getHostActivity(), 20001, new int[0], getString(2131624715), getString(2131624716), null, 0, -1);
                        StatReporter.reportCount(591, 3, 1);
                        return;
                    case 1001:
                        startActivity(MultiGameActivity.createIntent());
                        return;
                    default:
                        return;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }
}
