/*
 * Shows a contact list for one cloud group, or the wecall list, on top of
 * SuperContactListActivity, and lets the user enter a multi-select mode to message, delete or
 * regroup the selected entries. The mode field drives the top bar, footers, empty view, bottom tab
 * and back-key handling. It defaults to modeCloudGroup and is switched to modeWecall in init when
 * the launching intent carries extra_wecall_type. Selection is tracked in two places that must
 * move together: the data source's selected ids and selectedNumbers, the phone numbers of the
 * selected rows. toggleItemSelection, selectAllItems and setSelectMode keep these two in step.
 * Slow work, delayed steps and dialog answers go to helper listener, task and handler classes,
 * which call back in through the static access methods, while results from launched screens return
 * to onActivityResult keyed by request codes 1 to 5.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.LocalTeamAbstract;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.CallLogItem;
import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import unnamed.ContactEngine2;
import unnamed.ConversationMsgEngine;
import unnamed.DeleteContactsConfirmListener;
import unnamed.DeleteContactsTask;
import unnamed.DialogUtil;
import unnamed.EmptyGroupLinkClickListener;
import unnamed.EmptyViewLinkClickListener;
import unnamed.GeneralContactSearchList;
import unnamed.ContactRefreshTask;
import unnamed.GroupMemberListHandler;
import unnamed.GroupMenuItemClickListener;
import unnamed.GroupNameInputListener;
import unnamed.CloudGroupManager;
import unnamed.NotifyOptionClickListener;
import unnamed.PopupMenuWindow;
import unnamed.RemoveConfirmListener;
import unnamed.SoundVibrator;
import unnamed.RingtoneSelectListener;
import unnamed.RingtoneUtils;
import unnamed.SendMessageConfirmListener;
import unnamed.SetRingtoneTask;
import unnamed.ShareAppEngine;
import unnamed.ShareChoiceCallback;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TabSwitchRunnable;
import unnamed.TeamMenuItemClickListener;
import unnamed.TeamMessageConfirmListener;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.WecallLinkClickListener;
import unnamed.YellowPageRefreshRunnable;

public class ContactGroupMemberListActivity extends SuperContactListActivity
        implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this screen; getTitleText loads it from
     * resources on first use and reuses it afterwards.
     */
    private static String memberTitle;

    private TopBarView topBar; // 顶部标题栏
    /**
     * Set when the user leaves the screen in a way that should reset the search (item click with a
     * blank search box, the back button, or a detail result code of 65535); onResume then clears
     * the search once and resets it.
     */
    private boolean pendingRefresh;
    // 在多选的时候才需要进行保存所有多选联系人的电话号
    private ArrayList<String> selectedNumbers;
    private BottomSelectTabView bottomTab;
    /**
     * Changed at runtime only through setSelectMode, which also flips the footer, tab bars,
     * adapter and swipe state, so assign it through that method to keep the views consistent.
     */
    private boolean inSelectMode;
    private View clearFooterView;

    /**
     * Mode values compared against mode; they are compile-time constants, which lets
     * updateEmptyState use them as switch case labels.
     */
    private final int modeLocalTeam = 100;
    private final int modeCloudGroup = 102;
    private final int modeTeamSelect = 103;
    private final int modeWecall = 104;
    /**
     * Defaults to modeCloudGroup; init is the only shown place that changes it, setting modeWecall
     * when the intent has the wecall extra.
     */
    private int mode = modeCloudGroup;

    private PopupMenuWindow popupMenu = null;
    private View addFooterView = null;

    /**
     * Read from extra_group_id in init, with -1 meaning no group; it is handed to the data source
     * as the team filter and used for cloud group lookups, sharing and adding members.
     */
    private long groupId = -1;
    /**
     * Derived from teamKey by ContactEngine2.getTeamIdByName; buildMenuItems, openTeamSelectList
     * and openMessageToMembers recompute it before use, and onActivityResult relies on the last
     * computed value.
     */
    private int localTeamId = -1;

    /**
     * Name of the local team, set by helper classes through setTeamKey; it is shown as the title
     * in team-select mode and resolved to localTeamId on demand.
     */
    private String teamKey = null;

    /**
     * Set by a normal item click so that the following onPause does not clear the search while the
     * user is only opening an item; onPause resets it on every call.
     */
    private boolean suppressSearchHint = false;

    /**
     * Receives delayed messages posted here: what 1000 retries group navigation, what 7 is posted
     * one second after opening the send-message screen, and what 8 carries a row position to
     * reselect after a search is cleared.
     */
    private Handler mHandler = new GroupMemberListHandler(this);
    /**
     * Shared by the wecall empty-view prompts built in setupPhoneBindView, whatever state they
     * show.
     */
    private View.OnClickListener bindClickListener = new WecallLinkClickListener(this);
    /**
     * Attached to the cloud group empty view's link in updateEmptyState.
     */
    private View.OnClickListener retryClickListener = new EmptyGroupLinkClickListener(this);
    /**
     * Receives the option picked in the share chooser opened by showChoiceDialog.
     */
    private ShareAppEngine.ShareClickCallback choiceListener = new ShareChoiceCallback(this);

    // Accessors used by the listener, handler and task classes of this screen.

    public static int getLocalTeamId(ContactGroupMemberListActivity activity) {
        return activity.localTeamId;
    }

    /**
     * Returns the value it stored so callers can assign and use it in one expression; setTeamKey
     * follows the same pattern.
     */
    public static int setLocalTeamId(ContactGroupMemberListActivity activity, int localTeamId) {
        activity.localTeamId = localTeamId;
        return localTeamId;
    }

    public static void accessShowRingtoneSelector(ContactGroupMemberListActivity activity,
            SingleSelectItem item) {
        activity.showRingtoneSelector(item);
    }

    public static void accessShowGroupNameDialog(ContactGroupMemberListActivity activity, String message) {
        activity.showGroupNameDialog(message);
    }

    public static void accessOpenConversation(ContactGroupMemberListActivity activity,
            ArrayList<String> phones) {
        activity.openConversation(phones);
    }

    public static void accessAddMembers(ContactGroupMemberListActivity activity, List<Integer> ids) {
        activity.addMembers(ids);
    }

    public static void accessSetSelectMode(ContactGroupMemberListActivity activity, boolean selectMode) {
        activity.setSelectMode(selectMode);
    }

    public static void accessOnBatchDeleteResult(ContactGroupMemberListActivity activity, boolean result,
            int code) {
        activity.onBatchDeleteResult(result, code);
    }

    public static void accessOpenTeamSelectList(ContactGroupMemberListActivity activity) {
        activity.openTeamSelectList();
    }

    public static void accessShowChoiceDialog(ContactGroupMemberListActivity activity, int shareData) {
        activity.showChoiceDialog(shareData);
    }

    public static void accessNotifyTeamByNames(ContactGroupMemberListActivity activity, String infomation) {
        activity.notifyTeamByNames(infomation);
    }

    public static void accessShareCloudGroupToWx(ContactGroupMemberListActivity activity, boolean showToast) {
        activity.shareCloudGroupToWx(showToast);
    }

    public static String setTeamKey(ContactGroupMemberListActivity activity, String teamKey) {
        activity.teamKey = teamKey;
        return teamKey;
    }

    public static void accessOpenMessageToMembers(ContactGroupMemberListActivity activity) {
        activity.openMessageToMembers();
    }

    public static void accessSelectAllItems(ContactGroupMemberListActivity activity, boolean selectedAll) {
        activity.selectAllItems(selectedAll);
    }

    public static void accessOpenSharePicker(ContactGroupMemberListActivity activity) {
        activity.openSharePicker();
    }

    public static void accessShowDeleteResultToast(ContactGroupMemberListActivity activity, boolean result) {
        activity.showDeleteResultToast(result);
    }

    public static void accessShowRemoveConfirm(ContactGroupMemberListActivity activity) {
        activity.showRemoveConfirm();
    }

    public static PopupMenuWindow getPopupMenu(ContactGroupMemberListActivity activity) {
        return activity.popupMenu;
    }

    public static void accessOpenCreateCloudGroup(ContactGroupMemberListActivity activity) {
        activity.openCreateCloudGroup();
    }

    public static void accessHandlePendingGroup(ContactGroupMemberListActivity activity) {
        activity.handlePendingGroup();
    }

    public static boolean isInSelectMode(ContactGroupMemberListActivity activity) {
        return activity.inSelectMode;
    }

    public static Handler getHandler(ContactGroupMemberListActivity activity) {
        return activity.mHandler;
    }

    public static String getTeamKey(ContactGroupMemberListActivity activity) {
        return activity.teamKey;
    }

    public static void accessGotoWXPermitAndBindMobileView(ContactGroupMemberListActivity activity) {
        activity.gotoWXPermitAndBindMobileView();
    }

    public static int getMode(ContactGroupMemberListActivity activity) {
        return activity.mode;
    }

    /**
     * Only cloud group mode has an add footer, so the request is ignored in every other mode.
     */
    private void updateAddFooter(boolean toshow) {
        if (mode == modeCloudGroup) {
            setAddFooterVisible(toshow);
        }
    }

    /**
     * addFooterView stays null unless inflateAddFooter ran, which setupFooters does only in cloud
     * group mode.
     */
    private void setAddFooterVisible(boolean toShow) {
        if (addFooterView != null) {
            if (!toShow) {
                addFooterView.setVisibility(View.GONE);
            } else {
                addFooterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the footer layout, keeps the inner clickable view and routes its clicks to onClick,
     * where its id shares the branch that reports a stat and opens the options dialog.
     */
    private void inflateAddFooter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(2131427377, null, false);
        addFooterView = root.findViewById(2131230755);
        addFooterView.setOnClickListener(this);
        listView.addFooterView(root);
    }

    /**
     * Local team counterpart of inflateAddFooter; the inflated root is appended to the list and
     * the inner view gets this activity as its click handler.
     */
    private void inflateClearFooter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(2131427419, null, false);
        clearFooterView = root.findViewById(2131231038);
        clearFooterView.setOnClickListener(this);
        listView.addFooterView(root);
    }

    /**
     * 设置footer的显示
     */
    private void setupFooters() {
        // Called from setupAdapterHooks, so the footers are added once while the list is being set
        // up; at most one of the two footers is added for a given mode.
        if (mode == modeLocalTeam) {
            inflateClearFooter();
        }
        if (mode == modeCloudGroup) {
            inflateAddFooter();
        }
    }

    @Override
    public void onSearchActivated() {
        // onCreate calls this right after super.onCreate; topBar is assigned in initView, so the
        // guard covers any call made before the layout exists.
        if (topBar == null) {
            return;
        }
        String title = "";
        // Select mode uses one fixed bar layout, with the same icon on both sides and the
        // select-all text on the right, whatever the mode.
        if (inSelectMode) {
            String rightText = getResources().getString(2131624031);
            topBar.setTopBarToStatus(1, 2131165538, 2131165538, getString(2131624102), rightText, "",
                    null, this);
            return;
        }
        String subTitle = "";
        String rightText;
        int leftIcon;
        int rightIcon;
        // For a cloud group the title comes from the live group record; if the group is not found
        // the title stays empty, and the subtitle is filled only when a member description exists.
        if (mode == modeCloudGroup) {
            GrpContactAbstract grp = CloudGroupManager.getInstance().getGrpById(groupId);
            if (grp != null) {
                title = grp.getDisplayName();
                String memberDesc = grp.getMemberDesc();
                if (memberDesc != null) {
                    subTitle = getString(2131624203, memberDesc);
                }
            }
            rightText = null;
            leftIcon = 2131166826;
            rightIcon = 2131165526;
        } else if (mode == modeTeamSelect) {
            title = teamKey;
            rightText = null;
            leftIcon = 2131166826;
            rightIcon = 2131165526;
        } else if (mode == modeLocalTeam) {
            title = getResources().getString(2131625667);
            // The left icon is hidden (-1) when search is disabled or no tab is active (currentTab
            // == -1); otherwise the same left icon as the other modes is shown.
            leftIcon = !isSearchEnabled() || currentTab == -1 ? -1 : 2131166826;
            rightIcon = 2131165563;
            rightText = null;
        } else if (mode == modeWecall) {
            title = getResources().getString(2131624625);
            // The right-hand text appears only once the account is logged in and has a bound
            // mobile number, matching the point where setupPhoneBindView stops showing the bind
            // prompt.
            if (WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile()) {
                rightText = getResources().getString(2131626048);
            } else {
                rightText = null;
            }
            leftIcon = 2131166826;
            rightIcon = -1;
        } else {
            rightText = null;
            leftIcon = -1;
            rightIcon = -1;
        }
        topBar.setTopBarToStatus(1, leftIcon, rightIcon, null, rightText, title, subTitle, this);
    }

    /**
     * With selected ids the title is a format string filled with the count, for example 3 selected
     * gives that string with 3; with none or a null set it falls back to the plain title string.
     */
    private void refreshTitle() {
        String result = dataSource.getSelectedIds() != null
                && dataSource.getSelectedIds().size() > 0 ? String.format(
                getString(2131624263), dataSource.getSelectedIds().size())
                : getString(2131624262);
        topBar.setTitle(result);
    }

    /**
     * Both branches load the same items from buildMenuItems and differ only in the click listener
     * attached.
     */
    private void showPopupMenu() {
        if (mode == modeTeamSelect) {
            setupTeamMenu();
        } else {
            setupGroupMenu();
        }
    }

    /**
     * Recomputes localTeamId from teamKey as a side effect. A team with at least one member gets
     * five items; otherwise only the first, fourth and fifth of those items are offered, with the
     * same icons.
     */
    private PopupMenuWindow.MenuItem[] buildMenuItems() {
        localTeamId = ContactEngine2.getInstance().getTeamIdByName(teamKey);
        LocalTeamAbstract currentLocalTeam = ContactEngine2.getInstance().getTeamById(localTeamId);
        if (currentLocalTeam != null && currentLocalTeam.getMemberCount() > 0) {
            PopupMenuWindow.MenuItem[] items = {
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624843)),
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624850)),
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624849)),
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624848)),
                    new PopupMenuWindow.MenuItem(getResources().getString(2131624845))};
            items[0].setIconRes(2131165431);
            items[1].setIconRes(2131165486);
            items[2].setIconRes(2131165483);
            items[3].setIconRes(2131165456);
            items[4].setIconRes(2131165453);
            return items;
        }
        PopupMenuWindow.MenuItem[] items = {
                new PopupMenuWindow.MenuItem(getResources().getString(2131624843)),
                new PopupMenuWindow.MenuItem(getResources().getString(2131624848)),
                new PopupMenuWindow.MenuItem(getResources().getString(2131624845))};
        items[0].setIconRes(2131165431);
        items[1].setIconRes(2131165456);
        items[2].setIconRes(2131165453);
        return items;
    }

    private void setupTeamMenu() {
        // The popup is created lazily and then reused, with its items and listener replaced on
        // every call.
        if (popupMenu == null) {
            popupMenu = new PopupMenuWindow(this);
        }
        PopupMenuWindow.MenuItem[] items = buildMenuItems();
        popupMenu.setItems(items);
        popupMenu.setOnItemClickListener(new TeamMenuItemClickListener(this));
    }

    private void setupGroupMenu() {
        if (popupMenu == null) {
            popupMenu = new PopupMenuWindow(this);
        }
        PopupMenuWindow.MenuItem[] items = buildMenuItems();
        popupMenu.setItems(items);
        popupMenu.setOnItemClickListener(new GroupMenuItemClickListener(this));
    }

    /**
     * The menu is rebuilt before the visibility check, so a reopened menu reflects the current
     * team. A visible menu is dismissed; otherwise it is shown 10 units below v, and a null v only
     * allows dismissing.
     */
    private void togglePopupMenu(View v) {
        showPopupMenu();
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else if (v != null) {
            popupMenu.showBelow(v, 0.0F, 10.0F);
        }
    }

    /**
     * Does nothing when the mode is unchanged or the adapter, list or data source is not ready
     * yet, so early calls are dropped rather than queued. Entering select mode hides the add
     * footer, swaps the main tabs for the select tab, disables row swiping, rebuilds the top bar
     * and starts with an empty selection in both selectedNumbers and the data source.
     */
    private void setSelectMode(boolean selectMode) {
        if (inSelectMode != selectMode && contactAdapter != null && listView != null
                && dataSource != null) {
            inSelectMode = selectMode;
            updateAddFooter(!inSelectMode);
            setTabBarVisible(inSelectMode);
            contactAdapter.setSelectMode(inSelectMode);
            ((ContactScrollListView) listView).setSwipeEnabled(!selectMode);
            onSearchActivated();
            // selectedNumbers is created on first entry and reused afterwards; until then
            // updateSelectedNumbers ignores all calls.
            if (inSelectMode) {
                if (selectedNumbers == null) {
                    selectedNumbers = new ArrayList<String>();
                } else {
                    selectedNumbers.clear();
                }
                dataSource.clearSelection();
            }
            contactAdapter.notifyDataSetChanged();
            // Leaving select mode re-enables the right button, which onTabModeChanged may have
            // disabled while selecting.
            if (!selectMode) {
                topBar.setRightBtnEnable(true);
            }
            refreshListView(false);
            ((ContactScrollListView) listView).setSwipeEnabled(!selectMode);
        }
    }

    /**
     * Adds or removes each non-null number of the row. ArrayList.remove drops only the first equal
     * entry, so if two selected contacts share a number it is stored twice and unselecting one of
     * them leaves one copy behind.
     */
    private void updateSelectedNumbers(boolean createNumbers, ContactAbstract selectedItem) {
        if ((selectedItem == null) || (selectedItem.getPhoneNumbers() == null) || (selectedNumbers == null)) {
            return;
        }
        String[] selectedItemNumbers = selectedItem.getPhoneNumbers();
        String number = null;
        for (int i = 0; i < selectedItemNumbers.length; i++) {
            number = selectedItemNumbers[i];
            if (number == null) {
                continue;
            }

            if (createNumbers) {
                selectedNumbers.add(number);
            } else {
                selectedNumbers.remove(number);
            }
        }
    }

    @Override
    public boolean isEnableRightSlideGesture() {
        // The right-slide back gesture is refused while a list row is being swiped, so the two
        // gestures do not both act on one touch.
        if (listView instanceof ContactScrollListView) {
            return !((ContactScrollListView) listView).isSwiping();
        }
        return super.isEnableRightSlideGesture();
    }

    @Override
    protected void initLayout() {
        // The layout must be set before initView, which looks up the top bar, bottom tab and empty
        // view in it.
        setContentView(2131427415);
        initView();
    }

    /**
     * When hosted inside PhoneBookActivity the parent's main tabs are hidden while the select tab
     * is shown and restored when it is hidden; outside that parent only the local select tab
     * changes.
     */
    private void setTabBarVisible(boolean visible) {
        // hide the tab
        if (getParent() != null && (getParent() instanceof PhoneBookActivity)) {
            PhoneBookActivity parent = (PhoneBookActivity) getParent();
            if (parent != null) {
                if (visible) {
                    parent.hideMainTabs();
                } else {
                    parent.showMainTabs();
                }
            }
        }

        // show/hide the select tab
        if (visible) {
            bottomTab.setVisibility(View.VISIBLE);
        } else {
            bottomTab.setVisibility(View.GONE);
        }
    }

    private void initView() {
        topBar = (TopBarView) findViewById(2131231055);
        setMemberListBarIds(topBar);
        bottomTab = (BottomSelectTabView) findViewById(2131231042);
        // In team-select mode the operate button starts with the member title from
        // getTitleText(0); updateTabCount later adds the selected count.
        String s = this.mode == modeTeamSelect ? getTitleText(0)
                : getResources().getString(2131624072);
        // Both button listeners are this activity, so their clicks are resolved by view id in
        // onClick.
        bottomTab.setButtonsImageAndListener(2131165525, 2131165528,
                getResources().getString(2131624075), s, this, this);
        bottomTab.setRedButtonBackground(4);

        emptyView = (ListEmptyView) findViewById(2131231043);
        emptyView.setLinkText(getResources().getString(2131624288),
                new EmptyViewLinkClickListener(this));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The bar is built after super.onCreate, whose setup assigns topBar through initLayout; a
        // cloud group sync is then requested whenever the account is logged in.
        super.onCreate(savedInstanceState);
        onSearchActivated();
        CloudGroupManager.getInstance().syncGrpsIfLoggedIn();
    }

    @Override
    public void onStart() {
        super.onStart();
        PerformanceLogUtil.mark("CON1");
    }

    @Override
    public void onPause() {
        // Select mode is dropped on pause so the screen does not come back half-selected with the
        // main tabs hidden.
        if (inSelectMode) {
            setSelectMode(false);
        }

        // In local team mode an active search with a blank input is cleared when leaving, unless
        // the pause came from tapping an item (suppressSearchHint).
        if (isSearching && (mode == modeLocalTeam) && (searchBar != null) && !suppressSearchHint
                && StringUtils.isTrimmedEmpty(searchBar.getSearchInput().getText().toString())) {
            clearSearch();
        }
        suppressSearchHint = false;
        SoundVibrator.getInstance().releaseTone();
        super.onPause();
    }

    @Override
    protected void onTpfTab(int id) {
        // The id is ignored; only team-select mode reacts, by switching to tab 1.
        if (mode == modeTeamSelect) {
            onTabSwitch(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the search at most once per pendingRefresh before restoreSelection scrolls to any
        // pending row set by onActivityResult or handlePendingGroup.
        if (pendingRefresh) {
            clearSearch();
            pendingRefresh = false;
        }
        restoreSelection();
        onSearchActivated();
    }

    /**
     * The data source appears to key group rows by the negated group id, so group 42 is looked up
     * as -42. If the row exists the pending id is cleared and the list scrolls to it; if not,
     * navigation is retried in 500 ms, and the retries continue while the manager still holds a
     * current group id.
     */
    private void handlePendingGroup() {
        long groupId = CloudGroupManager.getInstance().getCurrentGrpId();
        if (groupId == -1) {
            return;
        }
        pendingSelection = dataSource.findPositionById(-groupId);
        if (pendingSelection != -1) {
            CloudGroupManager.getInstance().setCurrentGrpId(-1);
            restoreSelection();
        } else {
            scheduleGroupNav(500);
        }
    }

    /**
     * Removing queued 1000 messages before sending keeps at most one retry pending, however often
     * this is called.
     */
    private void scheduleGroupNav(int delayTime) {
        if (CloudGroupManager.getInstance().getCurrentGrpId() != -1) {
            Message msg = mHandler.obtainMessage(1000);
            mHandler.removeMessages(1000);
            mHandler.sendMessageDelayed(msg, delayTime);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onPreSearch() {
        // Runs only when search is enabled and a tab is active; it returns to the plain list by
        // setting currentTab to -1 and restoring the default data source.
        if (isSearchEnabled() && currentTab != -1) {
            searchRequested = true;
            currentTab = -1;
            // currentTab is already -1 here, so the voice button depends only on login state and
            // the mode not being wecall or cloud group.
            searchBar.setShowVoice(WxAccountManager.isLoggedIn() && mode != modeWecall
                    && mode != modeCloudGroup && currentTab != 1);
            onSearchActivated();
            updateTabFooter();
            dataSource = defaultDataSource;
            if (mode == modeLocalTeam) {
                // In local team mode the restored data source also drops any leftover filter text.
                dataSource.setFilterText(null);
            }
            PhoneBookUtils.hideSoftInput(searchBar.getSearchInput());

            Log.d("YellowPageDao", "ContactGroupMemberListActivity resetTabToNormal");
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed in priority order: leave select mode (first press only, not key
        // repeats), close a tab search, close an ongoing search, then finish in cloud group,
        // team-select or wecall mode. Local team mode returns false without passing the key to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0 && inSelectMode) {
                setSelectMode(false);
                return true;
            }

            if (isSearchEnabled() && currentTab != -1) {
                clearSearch();
                return true;
            }
            if (isSearching) {
                clearSearch();
                return true;
            }

            if (mode == modeCloudGroup) {
                finish();
                return true;
            }

            if (mode == modeTeamSelect) {
                finish();
                return true;
            }

            if (mode == modeWecall) {
                finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setupSearchHooks() {
        super.setupSearchHooks();
        // The adapter is configured for wecall rows only in wecall mode and for sub-tab rows only
        // while tab 1 is active.
        contactAdapter.setWecallMode(mode == modeWecall);
        contactAdapter.setInSubTab(currentTab == 1);
        contactAdapter.setShowSummary(true);
        contactAdapter.setShowAvatar(true);
        contactAdapter.setShowSectionHeader(true);
        // The new-friend red badge is off unless the named switch is turned on.
        boolean showRedBadge = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
        contactAdapter.setShowNewRedBadge(showRedBadge);
        ((ContactScrollListView) listView).setSwipeEnabled(true);

        // Hidden rather than removed, so the search bar keeps its place; refreshListView and
        // setupAdapterHooks hide it further by mode.
        searchBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The add footer and a second view share this branch: report a stat and offer the
            // notify options.
            case 2131230755:
            case 2131231453:
                StatReporter.report(303, 35, 1);
                showOptionsDialog();
                break;
            case 2131230832:
                if (this.mode == modeTeamSelect) {
                    StatReporter.report(285, 34, 1);
                }
                // Sends to the current selectedNumbers with no extra text; an empty selection
                // shows a toast because isServerTouched is false.
                runWithLimitCheck("", false);
                break;
            case 2131230835:
                onBottomAction();
                break;
            case 2131230863:
                // Flags the search for reset on the next resume, then either closes an active tab
                // search or finishes the screen in cloud group, team-select and wecall modes.
                pendingRefresh = true;
                PhoneBookUtils.hideSoftInput(searchBar.getSearchInput());
                if (isSearchEnabled() && currentTab != -1) {
                    clearSearch();
                    return;
                }
                if (mode == modeCloudGroup || mode == modeTeamSelect || mode == modeWecall) {
                    finish();
                }
                break;
            case 2131230864:
            // Either view scrolls the list back to the first row.
            case 2131230986:
                listView.setSelection(0);
                break;
            case 2131230876:
                // In cloud group and team-select modes the right button toggles the popup menu; in
                // the normal modes only local team mode reacts, by starting contact creation.
                if (!isNormalMode()) {
                    togglePopupMenu(view);
                    break;
                }
                if (mode == modeLocalTeam) {
                    ContactEngine2.startCreateContact(this, 1);
                }
                break;
            case 2131231041:
                reAuthToken();
                break;
            case 2131231981:
                setSelectMode(false);
                break;
            case 2131231982:
                // In wecall mode the select-all button opens the share chooser with shareData 2
                // instead of selecting rows.
                if (mode == modeWecall) {
                    showChoiceDialog(2);
                    break;
                }
                if (dataSource != null) {
                    // Toggles between selecting every row and clearing the selection, based on
                    // whether all are already selected.
                    selectAllItems(!dataSource.isAllSelected());
                }
                break;
            case 2131232051:
                openAgreementPage();
                break;
            default:
                break;
        }
    }

    /**
     * More than 100 numbers first shows a confirmation whose listener carries teamKy; 100 or fewer
     * go straight to notifyTeamByNames, so 101 numbers prompt and 100 do not. An empty selection
     * shows a toast only when isServerTouched is false.
     */
    private void runWithLimitCheck(String teamKy, boolean isServerTouched) {
        if ((selectedNumbers != null) && (selectedNumbers.size() > 0)) {
            if (modeCloudGroup == mode) {
                StatReporter.report(311, 35, 1);
            }
            if (selectedNumbers.size() > 100) {
                DialogUtil.showAlertDialog(this,
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993),
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990),
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992),
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991),
                        new SendMessageConfirmListener(this, teamKy), true);
            } else {
                notifyTeamByNames(teamKy);
            }
        } else if (!isServerTouched) {
            ToastUtil.show(2131624229, 0);
        }
    }

    /**
     * The page address is formatted from PhoneBookUtils.getDomain() and passed with a title
     * resource id to the in-app web view.
     */
    protected void openAgreementPage() {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
        intent.putExtra("title_id", 2131625609);
        String url = String.format("http://%s/cgi-bin/readtemplate?t=dianhua_agreement_default",
                PhoneBookUtils.getDomain());
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Normal means neither cloud group nor team-select mode, so local team and wecall modes count
     * as normal.
     */
    public boolean isNormalMode() {
        return (mode != modeCloudGroup) && (mode != modeTeamSelect);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("jdoe", "onCreateOptionsMenu ", this.getClass().getName());
        if (!isNormalMode()) {
            // In the non-normal modes a placeholder item is added so the system menu key still
            // reaches onMenuOpened, which then shows the custom popup.
            menu.add("");
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        Log.d("jdoe", "onMenuOpened ", this.getClass().getName());
        if (!isNormalMode()) {
            if (topBar != null) {
                // 显示标准弹出界面
                togglePopupMenu(topBar.getRightBtnView());
            }
            // 不再执行android popupmeunu展示了
            return false;
        } else {
            return super.onMenuOpened(featureId, menu);
        }
    }

    // 重新请求登录授权
    private void reAuthToken() {
        WXTokenEngine engine = WXTokenEngine.getSingleInstance();
        engine.reqAuthTokenAgain();
    }

    // 发送消息给所选的成员
    private void notifyTeamByNames(String infomation) {
        // After opening the send screen with the selected numbers and the extra text, what 7 with
        // obj false is posted to the handler one second later; with no selection nothing happens.
        if ((selectedNumbers != null) && (selectedNumbers.size() > 0)) {
            ConversationMsgEngine.getInstance().startSendMsgActivity(
                    ContactGroupMemberListActivity.this, selectedNumbers, infomation, false);
            Message msg = mHandler.obtainMessage(7);
            msg.obj = false;
            mHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    private void onBottomAction() {
        // Cloud group and wecall modes ignore the bottom action; team-select mode updates the team
        // from the selection without asking, and local team mode asks for confirmation before
        // deleting.
        if (mode != modeCloudGroup && mode != modeWecall) {
            if (mode == modeTeamSelect) {
                StatReporter.report(284, 34, 1);
                deleteSelectedMembers();
            } else {
                confirmDeleteMembers();
            }
        }
    }

    /**
     * Ids with no matching contact are dropped, and the set removes duplicate contacts, so the
     * result can be smaller than ids.
     */
    private HashSet<ContactAbstract> toContactSet(ArrayList<Integer> ids) {
        HashSet<ContactAbstract> contacts = new HashSet<ContactAbstract>();
        for (Integer id : ids) {
            ContactAbstract contact = ContactEngine2.getInstance().getContactById(id);
            if (contact != null) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * Resolves the selected ids to contacts and passes them to setTeamMembers for localTeamId.
     * Select mode is left only when at least one contact resolved, so a selection with no
     * resolvable contacts keeps the screen selecting.
     */
    private void deleteSelectedMembers() {
        ArrayList<Integer> ids = dataSource.getSelectedIdList();
        if (ids == null) {
            return;
        }
        HashSet<ContactAbstract> contacts = toContactSet(ids);
        int size = contacts.size();
        if (size > 0) {
            ContactEngine2.getInstance().setTeamMembers(localTeamId, contacts);
            setSelectMode(false);
        }
    }

    /**
     * Despite its name this deletes the contacts and the cloud groups with these ids. Small
     * batches run on the UI thread: under 500 ids when logged in, under 5 when not, so a
     * logged-out user deleting 5 contacts goes through the background path.
     */
    private void addMembers(final List<Integer> ids) {
        if (ids == null) {
            return;
        }
        int count = ids.size();
        if ((WxAccountManager.isLoggedIn() && count < 500)
                || (!WxAccountManager.isLoggedIn() && count < 5)) {
            boolean deleted = ContactEngine2.getInstance().batchDeleteContacts2(ids);
            CloudGroupManager.getInstance().deleteGrps(ids);
            // The list and select mode are reset only when the contact deletion reports success;
            // the group deletion runs either way.
            if (deleted) {
                refreshListView(false);
                setSelectMode(false);
                pendingCount = -1;
            }
            return;
        }
        // large batches are deleted off the UI thread
        DialogUtil.showProgressDialog(this, null, getString(2131624227), "", null, false);
        ThreadPool.EXECUTOR.execute(new DeleteContactsTask(this, ids));
    }

    /**
     * Runs after the background delete; the progress dialog is dismissed first in both outcomes,
     * and the code argument does not affect the result.
     */
    private void onBatchDeleteResult(boolean result, int code) {
        DialogUtil.dismissProgressDialog();
        if (result) {
            refreshListView(false);
            setSelectMode(false);
            pendingCount = -1;
        } else {
            ToastUtil.showMessage(2131624236);
        }
    }

    /**
     * Nothing selected shows a toast instead of a dialog. Ten or more ids use one message format
     * and fewer use another, both filled with the count; logged-in users get an extra line
     * appended. The ids travel with DeleteContactsConfirmListener.
     */
    private void confirmDeleteMembers() {
        final List<Integer> ids = dataSource.getSelectedIdList();
        if (ids == null || ids.size() <= 0) {
            ToastUtil.show(2131624229, 0);
            return;
        }
        int count = ids.size();
        String content;
        if (count >= 10) {
            content = getString(2131624224, count);
        } else {
            content = getString(2131624225, count);
        }
        if (WxAccountManager.isLoggedIn()) {
            content += getString(2131624258);
        }
        DialogUtil.showConfirmDialog(this, getString(2131624226),
                content, getString(2131624102),
                getString(2131624413),
                new DeleteContactsConfirmListener(this, ids), true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Request 1 records the returned contact's row as pendingSelection, which onResume's
            // restoreSelection then scrolls to.
            case 1: {
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    break;
                }
                ContactDetail contact = (ContactDetail) bundle.getSerializable("action_contact_detail");
                if (contact == null) {
                    break;
                }
                pendingSelection = dataSource.findPositionById(contact.getId());
                break;
            }
            // Request 2 is the team member picker: the returned ids replace the members of
            // localTeamId, but only when at least one id resolves to a contact.
            case 2: {
                if (resultCode != RESULT_OK) {
                    break;
                }
                ArrayList<Integer> ids = data.getIntegerArrayListExtra("contact_select_contact");
                if (ids == null) {
                    break;
                }
                HashSet<ContactAbstract> contacts = toContactSet(ids);
                int size = contacts.size();
                if (size > 0) {
                    ContactEngine2.getInstance().replaceTeamMembers(localTeamId, contacts);
                    refreshListView(false);
                }
                break;
            }
            // Request 3 is the number picker. Cancel stops; OK replaces selectedNumbers with the
            // returned list, or stops if it is missing; any other result code keeps the earlier
            // selection. Sending then uses the support URL as text and passes isServerTouched
            // true, so an empty selection shows no toast.
            case 3: {
                if (resultCode == RESULT_CANCELED) {
                    break;
                }
                if (resultCode == RESULT_OK) {
                    selectedNumbers = data.getStringArrayListExtra("contact_select_number");
                    if (null == selectedNumbers) {
                        break;
                    }
                }
                runWithLimitCheck(PhoneBookUtils.getSupportUrl(this), true);
                break;
            }
            // Request 4 is the contact detail screen; result code 65535 marks the search for reset
            // on the next resume.
            case 4: {
                if (resultCode == 65535) {
                    pendingRefresh = true;
                }
                break;
            }
            // Request 5 adds the returned business card's name and addresses to the current cloud
            // group; a missing intent or card is ignored.
            case 5: {
                if (data != null) {
                    BusinessCard bc = data.getParcelableExtra("extra_result_businesscard");
                    if (bc != null)
                        CloudGroupManager.getInstance().addGrpMembers(groupId, bc.getName(),
                                bc.getAddressList(), null, false);
                }
                break;
            }
        }
    }

    /**
     * Offers three fixed options under one title; the chosen index is handled by
     * NotifyOptionClickListener.
     */
    private void showOptionsDialog() {
        String[] items = null;
        List<String> listItemsList = new ArrayList<String>();
        String string1 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624133);
        String string2 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624132);
        String string3 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624131);
        listItemsList.add(string1);
        listItemsList.add(string2);
        listItemsList.add(string3);
        items = listItemsList.toArray(new String[listItemsList.size()]);
        // show the dialog
        DialogUtil.showListDialog(this,
                PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624134), items,
                new NotifyOptionClickListener(this));
    }

    /**
     * 微信分享圈子
     */
    private void shareCloudGroupToWx(boolean showToast) {
        // Shares the current groupId; the showToast argument is not passed on.
        WXTokenEngine.getSingleInstance().shareCloudGrp2WX(groupId, false, "", null);
    }

    /**
     * Resolves the team from teamKey and stops if it does not exist. Its current members are
     * passed as the preselected ids, and the picker's answer returns as request code 2.
     */
    private void openTeamSelectList() {
        localTeamId = ContactEngine2.getInstance().getTeamIdByName(teamKey);

        ArrayList<Integer> teamIds = ContactEngine2.getInstance()
                .getTeamContactIds(localTeamId);
        LocalTeamAbstract currentLocalTeam = ContactEngine2.getInstance()
                .getTeamById(localTeamId);

        if (currentLocalTeam == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 4);

        intent.putExtra("extra_team_name", currentLocalTeam.mName);

        if (teamIds != null) {
            intent.putExtra("contact_select_contact", teamIds);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * A null message opens no dialog; the entered name is handled by GroupNameInputListener, which
     * also receives the original message.
     */
    private void showGroupNameDialog(final String message) {
        if (message == null) {
            return;
        }
        DialogUtil.showInputDialog(this, getResources().getString(2131624764),
                null, message, 20,
                -1, 2131624102, 2131625169,
                -1, true,
                new GroupNameInputListener(this, message), null);
    }

    /**
     * 发送消息给当前分组的所有成员
     */
    private void openMessageToMembers() {
        // Messages every number of the team resolved from teamKey; more than 100 numbers first
        // asks for confirmation through TeamMessageConfirmListener, the same threshold used by
        // runWithLimitCheck.
        localTeamId = ContactEngine2.getInstance().getTeamIdByName(teamKey);
        ArrayList<String> phones = ContactEngine2.getInstance()
                .getTeamPhones(localTeamId);

        if (phones.size() > 100) {
            DialogUtil.showAlertDialog(this,
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991),
                    new TeamMessageConfirmListener(this, phones), true);
        } else {
            openConversation(phones);
        }
    }

    /**
     * A null list opens nothing; the numbers go to the new conversation screen as MSG_ADDRESS_LIST
     * in a new task.
     */
    private void openConversation(ArrayList<String> phones) {
        if (phones == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, NewConversationActivity.class);
        intent.putStringArrayListExtra("MSG_ADDRESS_LIST", phones);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the ringtone selector with no current selection; the choice arrives through
     * RingtoneSelectListener.
     */
    private void openSharePicker() {
        RingtoneUtils.showRingtoneSelector(
                null,
                ContactGroupMemberListActivity.this,
                ContactGroupMemberListActivity.this.getResources(),
                new RingtoneSelectListener(this));
    }

    /**
     * A null item is logged and dropped. Otherwise a progress dialog is shown and SetRingtoneTask
     * applies the ringtone on the thread pool, so the dialog must be dismissed by whoever reports
     * the task's result.
     */
    private void showRingtoneSelector(final SingleSelectItem selectedRingtoneItem) {
        if (selectedRingtoneItem == null) {
            Log.w("RingUtils",
                    "showRingtoneSelector error: selectedRingtoneItem is null");
            return;
        }
        DialogUtil.showProgressDialog(ContactGroupMemberListActivity.this,
                null,
                getString(2131624774),
                "", null, false);
        ThreadPool.EXECUTOR.execute(new SetRingtoneTask(this, selectedRingtoneItem));
    }

    /**
     * Dismisses the progress dialog first, then shows the success or failure toast.
     */
    private void showDeleteResultToast(final boolean result) {
        DialogUtil.dismissProgressDialog();
        if (result) {
            ToastUtil.show(2131624773, 0);
        } else {
            ToastUtil.show(2131624772, 0);
        }
    }

    private void showRemoveConfirm() {
        DialogUtil.showConfirmDialog(this, getString(2131624760),
                getString(2131624761),
                getString(2131624102),
                getString(2131624413), new RemoveConfirmListener(this), true);
    }

    private void openLocalTeamList() {
        // The stat is reported before the screen is opened, with group_data_type 3.
        StatReporter.report(314, 8, 1);

        Intent intent = new Intent(this, ContactLocalTeamListActivity.class);
        intent.putExtra("group_data_type", 3);
        startActivity(intent);
    }

    /**
     * The data type sent to the team list depends on the cloud group member limit: 1 when the
     * limit is zero, 2 otherwise.
     */
    private void openLocalTeamListByType() {
        int type;
        if (CloudGroupManager.getMaxMemberLimit() == 0) {
            type = 1;
        } else {
            type = 2;
        }
        Intent intent = new Intent();
        intent.setClass(this, ContactLocalTeamListActivity.class);
        intent.putExtra("group_data_type", type);
        startActivity(intent);
        StatReporter.report(282, 34, 1);
    }

    /**
     * The stat and log run even for groupId -1, which then opens nothing; a valid id opens a new
     * instance of this screen in cloud group mode for that group.
     */
    private void openGroupDetail(long groupId) {
        StatReporter.report(302, 8, 1);
        Log.d("cloud", "nav to group, groupId =" + groupId);

        if (groupId == -1) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ContactGroupMemberListActivity.class);
        intent.putExtra("extra_group_id", groupId);

        startActivity(intent);
    }

    /**
     * init checks only that extra_wecall_type is present, so its value 0 does not matter; the new
     * instance runs in wecall mode.
     */
    private void openWecallMembers() {
        Intent intent = new Intent();
        intent.setClass(this, ContactGroupMemberListActivity.class);
        intent.putExtra("extra_wecall_type", 0);
        startActivity(intent);
    }

    /**
     * 打开联系人详情；没有联系人id（-1）时按号码和名字打开。
     */
    private void openContactDetail(long conactId, ContactAbstract ca) {
        // ca must not be null because its number and name are read before the id check.
        Intent intent = new Intent();
        intent.setClass(this, NewContactDetailActivity.class);
        String phoneNumber = ca.getMainPhoneNumber();
        String name = ca.getDisplayName();
        // With a real contact id only that id is sent; with -1 a marked CallLogItem built from the
        // number and name is serialized and yellow page search is requested. The result returns as
        // request code 4.
        if (conactId != -1) {
            intent.putExtra("action_contact_id", conactId);
        } else {
            CallLogItem row = new CallLogItem();
            row.setPhone(phoneNumber);
            row.setMarked(true);
            row.setName(name);
            intent.putExtra("extra_call_log_item", row.toByteArray());
            intent.putExtra("search_yellow_page", true);
        }

        Log.d("YellowPageDao", "jump navContactDetail contactId: ", conactId,
                " phoneNum: ", phoneNumber, " name: ", name);

        startActivityForResult(intent, 4);
    }

    private void openCreateCloudGroup() {
        // Opens the first step of cloud group creation for a result with request code 1001.
        Intent intent = new Intent();
        intent.setClass(this, CloudGroupCreateFirstActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onTabModeChanged(boolean newTabMode) {
        // The right button is disabled only while selecting inside tab mode, and the add footer
        // shows only when neither select mode nor tab mode is active.
        refreshSelectionUi();
        topBar.setRightBtnEnable(!(inSelectMode && newTabMode));
        updateAddFooter(!inSelectMode && !newTabMode);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // In select mode, rows of data type 4 or 5 and rows with group id -10000 cannot be
        // toggled. A null row shows a toast, and the title and bottom tab are refreshed in every
        // case.
        if (inSelectMode) {
            ContactAbstract info = contactAdapter.getContactItem(position);
            if (info != null) {
                if (info.getDataType() != 4
                        && info.getGroupId() != -10000L
                        && info.getDataType() != 5) {
                    toggleItemSelection(position, (int) id);
                }
            } else {
                ToastUtil.show(2131624228, 0);
            }
            // Update title bar
            refreshTitle();
            // Update bottom tab
            updateBottomTab();
        } else {
            // The following onPause must not clear the search because the user is only leaving to
            // open the tapped item.
            suppressSearchHint = true;
            // With a blank search box the search is reset on return through pendingRefresh.
            if ((searchBar != null)
                    && StringUtils.isTrimmedEmpty(searchBar.getSearchInput().getText()
                    .toString())) {
                pendingRefresh = true;
            }
            // 判断选择了哪一项，并且跳转那个项
            ContactAbstract info = dataSource.getContact(position);
            // Data type 2 opens a group, with group id -10000 opening the local team list instead;
            // type 4 opens the team list chosen by member limit, type 1 a contact detail, and type
            // 5 the wecall list.
            if (info != null && info.getDataType() == 2) {
                if (info.getGroupId() == -10000L) {
                    openLocalTeamList();
                } else {
                    openGroupDetail(info.getGroupId());
                }
            } else if (info != null && info.getDataType() == 4) {
                if (!inSelectMode) {
                    openLocalTeamListByType();
                }
            } else if (info != null && info.getDataType() == 1) {
                openContactDetail(id, info);
            } else if (info != null && info.getDataType() == 5) {
                openWecallMembers();
            }
        }
    }

    /**
     * deleted holds whether the row is already selected, so true means this tap unselects it. The
     * phone numbers are updated before the data source so both stay aligned.
     */
    private void toggleItemSelection(int position, final int innerPos) {
        boolean deleted = dataSource.isSelectedAt(position);
        final ContactAbstract selectedItem = dataSource.getContact(position);
        if (!deleted) {
            updateSelectedNumbers(true, selectedItem);
            // add to selected
            dataSource.selectAt(position);
            // When selecting from search results the search is cleared and what 8 is posted 300 ms
            // later with innerPos, so the row can be reselected in the full list; long press
            // passes -1 and skips this.
            if (innerPos != -1 && isSearching) {
                clearSearch();
                // re-select the item at its position in the full list once the search is cleared
                Message msg = mHandler.obtainMessage(8);
                msg.arg1 = innerPos;
                mHandler.sendMessageDelayed(msg, 300L);
            }

        } else {
            updateSelectedNumbers(false, selectedItem);
            // cancel from selected
            dataSource.deselectAt(position);
        }
        refreshSelectionUi();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * The right button text follows the all-selected state and the team-select count is refreshed,
     * but only in select mode and not while searching.
     */
    private void refreshSelectionUi() {
        if (dataSource != null) {
            // Update appearance: check label and status bar text
            if (inSelectMode && !isSearching) {
                if (dataSource.isAllSelected()) {
                    topBar.setRightBtnText(getString(2131624032));
                } else {
                    topBar.setRightBtnText(getString(2131624031));
                }
                updateTabCount();
            }
        }
    }

    /**
     * Only team-select mode shows a count here: for example 3 selected ids give the member title
     * followed by "(3)", and none gives the plain title.
     */
    private void updateTabCount() {
        if (mode == modeTeamSelect && this.bottomTab != null) {
            int size = 0;
            Set<Integer> checkList = this.dataSource.getSelectedIds();
            if (checkList != null) {
                size = checkList.size();
            }
            this.bottomTab.setOperateText(getTitleText(size));
        }
    }

    private void updateBottomTab() {
        // A hidden bottom tab is left untouched, so counts and enabled states are updated only
        // while it is visible.
        if (bottomTab.getVisibility() == View.GONE) {
            return;
        }
        boolean hasSelected = false;
        boolean hasSyncData = false;
        int selectedCount = 0;
        if (dataSource != null) {
            List<Integer> ids = dataSource.getSelectedIdList();
            if (ids != null && ids.size() != 0) {
                hasSelected = true;
            }
            final boolean isAll = dataSource.isAllSelected();
            // Button 1 is enabled only for a partial selection: with 2 of 5 rows selected both
            // buttons 1 and 4 are enabled, while with all 5 selected only button 4 stays enabled.
            hasSyncData = !isAll && hasSelected;
            if (ids != null) {
                selectedCount = ids.size();
            }
            // A positive count becomes "label(n)", for example the label followed by "(2)"; with
            // no selection the bare label is shown. Team-select mode uses the member label, other
            // modes the default one.
            String txt1 = selectedCount > 0 ? String.format("%s(%d)", mode == modeTeamSelect ?
                    getString(2131624768)
                    : getString(2131624072), selectedCount)
                    : mode == modeTeamSelect ? getString(2131624768)
                            : getString(2131624072);
            bottomTab.setOperateText(txt1);
        }
        // Button 4 is hidden in wecall mode and shown in every other mode.
        if (mode == modeCloudGroup) {
            bottomTab.setVisible(true, 4);
        } else if (mode == modeWecall) {
            bottomTab.setVisible(false, 4);
        } else {
            bottomTab.setVisible(true, 4);
        }

        bottomTab.setEnable(hasSelected, 4);
        bottomTab.setEnable(hasSyncData, 1);
    }

    @Override
    protected void setupAdapterHooks() {
        // The data source is restricted to groupId and stored as defaultDataSource so onPreSearch
        // can switch back to it after a tab search replaced it.
        dataSource = new GeneralContactSearchList(false, false, true, false);
        dataSource.setTeamId(groupId);
        searchBar.setVisibility(View.GONE);
        defaultDataSource = (GeneralContactSearchList) dataSource;
        setupFooters();
    }

    @Override
    protected void init() {
        // A missing group id leaves groupId at -1; mode becomes wecall when the extra is present,
        // whatever its value.
        groupId = getIntent().getLongExtra("extra_group_id", -1);
        if (getIntent().hasExtra("extra_wecall_type")) {
            mode = modeWecall;
        }
        pendingRefresh = false;
        inSelectMode = false;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Wecall mode and tab 1 consume the long press without entering select mode; searching or
        // already selecting returns false so the event is not consumed.
        if (mode == modeWecall) {
            return true;
        }
        if (currentTab == 1) {
            return true;
        }
        if (isSearching || inSelectMode) {
            // 搜索内容的时候，就屏蔽长按事件
            return false;
        }

        ContactAbstract info = dataSource.getContact(position);

        // Rows of data type 4 or 5 and the type-2 row with group id -10000 cannot start a
        // selection.
        if (info != null && info.getDataType() != 4
                && (info.getDataType() != 2 || info.getGroupId() != -10000L)
                && info.getDataType() != 5) {

            // The clicked position is mapped through getGroupOffset before toggling, and select
            // mode is entered first so selectedNumbers exists when the row's numbers are added.
            int realPosition = dataSource.getGroupOffset(position);
            setSelectMode(true);
            toggleItemSelection(realPosition, -1);
            refreshTitle();
            updateBottomTab();
            return true;
        }
        return false;
    }

    /**
     * A count of 0 returns the plain member title; 4 returns the title followed by "(4)".
     */
    private String getTitleText(int count) {
        if (memberTitle == null) {
            memberTitle = getResources().getString(2131624768);
        }
        if (count == 0) {
            return memberTitle;
        } else {
            return String.format("%s(%d)", memberTitle, count);
        }
    }

    @Override
    protected void onTabSwitch(int tab) {
        // Posted to the UI thread because tab switches can be triggered from event callbacks such
        // as onTPFEvent.
        runOnUiThread(new TabSwitchRunnable(this, tab));
    }

    @Override
    protected boolean isListEmpty() {
        // Wecall mode counts as empty until the account is logged in with a bound mobile number,
        // so the bind prompt is shown in place of the list.
        if (mode == modeWecall) {
            if (WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile()) {
                return super.isListEmpty();
            }
            return true;
        } else if (mode == modeLocalTeam) {
            int count = 0;
            if (dataSource != null) {
                count = dataSource.getContactCount();
            }
            // Local team mode is empty only outside search and when there are no contacts, no
            // cloud groups and no local teams at all.
            return !isSearching && count < 1
                    && CloudGroupManager.getInstance().getGrpCount() < 1
                    && ContactEngine2.getInstance().getTeamCount() < 1;
        } else {
            return super.isListEmpty();
        }
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
        // Each mode configures its own empty view after the base class updates it; wecall
        // delegates to setupPhoneBindView, which picks among the login and binding prompts.
        if (isListEmpty()) {
            switch (mode) {
                case modeLocalTeam: {
                    emptyView.hideActionButton();
                    emptyView.showLinkText();
                    break;
                }
                case modeCloudGroup: {
                    emptyView.hideActionButton();
                    emptyView.setImage(2131166038);
                    emptyView.setText(2131624163);
                    emptyView.setLinkText(
                            getResources().getString(2131624127),
                            retryClickListener);
                    emptyView.hideFooterView();
                    break;
                }
                case modeTeamSelect: {
                    emptyView.hideActionButton();
                    emptyView.hideLinkText();
                    break;
                }
                case modeWecall: {
                    setupPhoneBindView();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshListView(final boolean clearSearch) {
        // The red badge is updated before the base refresh so the rebuilt list sees the current
        // badge state.
        updateRedBadge();
        super.refreshListView(clearSearch);
        String hint = null;
        // Team-select and cloud group modes hide the search bar after every refresh; wecall and
        // local team mode with no active tab put the contact count into the search hint.
        if (mode == modeTeamSelect) {
            searchBar.setVisibility(View.GONE);
        }
        if (mode == modeCloudGroup) {
            searchBar.setVisibility(View.GONE);
        } else if (mode == modeWecall) {
            setupPhoneBindView();
            if ((searchBar != null) && (dataSource != null)) {
                hint = getString(contactCountStringId, dataSource.getContactCount());
                searchBar.getSearchInput().setHint(hint);
            }
        } else if ((mode == modeLocalTeam) && (currentTab == -1)) {
            if ((searchBar != null) && (dataSource != null)) {
                hint = getString(contactCountStringId, dataSource.getContactCount());
                searchBar.getSearchInput().setHint(hint);
            }
        }
    }

    /**
     * onSearchActivated runs first so the top bar's right text matches the login and binding
     * state. Not logged in shows a login prompt with a background link; logged in without a mobile
     * shows the bind link; bound but empty shows the empty prompt; otherwise only the action
     * button is hidden.
     */
    private void setupPhoneBindView() {
        onSearchActivated();
        emptyView.hideLinkText();
        emptyView.hideLinkText2();
        if (!WxAccountManager.isLoggedIn()) {
            emptyView.setImageViewVisible(false);
            emptyView.setText(2131626057);
            emptyView.setLinkTextSize(18.0F);
            emptyView.setLinkTextWithBackground(getResources().getString(2131626065),
                    bindClickListener, 2131166002);
        } else {
            if (!WxAccountManager.isBindMobile()) {
                emptyView.setImageViewVisible(false);
                emptyView.setText(2131626046);
                emptyView.setLinkText(getResources().getString(2131626044),
                        bindClickListener);
                emptyView.hideFooterView();
            } else if (isListEmpty()) {
                emptyView.setImageViewVisible(false);
                emptyView.setText(2131626050);
                emptyView.setLinkText(getResources().getString(2131626048),
                        bindClickListener);
                emptyView.hideFooterView();
            } else {
                emptyView.hideActionButton();
            }
        }
    }

    @Override
    protected boolean shouldShowGroupLetters() {
        // Section letters are shown only outside search, and not in cloud group mode, wecall mode
        // or tab 1.
        boolean show = !this.isSearching;
        if (show) {
            if (mode == modeCloudGroup
                    || mode == modeWecall
                    || currentTab == 1) {
                show = false;
            }
        }
        return show;
    }

    private void selectAllItems(boolean selectedAll) {
        if (dataSource != null) {
            // Selecting all rebuilds selectedNumbers from scratch from the rows at indices below
            // dataSource.getFooterCount(); clearing empties it. In both cases the counts, bottom
            // tab, adapter data and title are refreshed afterwards.
            if (selectedAll) {
                topBar.setRightBtnText(getString(2131624032));
                dataSource.selectAll();
                if (selectedNumbers != null) {
                    selectedNumbers.clear();
                    for (int i = 0; i < dataSource.getFooterCount(); i++) {
                        ContactAbstract selectedItem = dataSource.getContact(i);
                        updateSelectedNumbers(true, selectedItem);
                    }
                }
            } else {
                topBar.setRightBtnText(getString(2131624031));
                dataSource.clearSelection();
                if (selectedNumbers != null) {
                    selectedNumbers.clear();
                }
            }
            updateTabCount();
            updateBottomTab();
            contactAdapter.setDataSource(dataSource);
            refreshTitle();
        }
    }

    /**
     * 刷新黄页列表
     */
    @Override
    protected void onResumeSearch() {
        // Posted to the UI thread so the refresh runnable can touch the list views.
        runOnUiThread(new YellowPageRefreshRunnable(this));
        Log.d("YellowPageDao", "ContactGroupMemberListActivity refreshYellowPage");
    }

    private void showChoiceDialog(int shareData) {
        // Option 0 is always offered first; options 1 and 2 are added only when their config
        // values are non-zero. The share and title lists are filled in the same order so their
        // indexes match, so with both configs at 0 only option 0 is shown.
        final int configOption = ConfigFactory.getInstance().getDataConfig()
                .getInt(ConfigKeys.Key.SHARE_ADDR_ITEM);
        final int configOptionWithlink = ConfigFactory.getInstance().getDataConfig()
                .getInt(ConfigKeys.Key.SHARE_WX_ITEM);

        String maybeTitle0 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
        String maybeTitle1 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625570);
        String maybeTitle3 = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131626051);

        List<Integer> mOptionListShare = new ArrayList<Integer>();
        List<String> mOptionListTitle = new ArrayList<String>();

        mOptionListShare.add(0);
        mOptionListTitle.add(maybeTitle3);

        if (configOption != 0) {
            mOptionListShare.add(1);
            mOptionListTitle.add(maybeTitle0);
        }
        if (configOptionWithlink != 0) {
            mOptionListShare.add(2);
            mOptionListTitle.add(maybeTitle1);
        }
        Integer[] shareListArray = mOptionListShare.toArray(new Integer[mOptionListShare.size()]);
        String[] titleListArray = mOptionListTitle.toArray(new String[mOptionListTitle.size()]);
        // shareData is passed through unchanged to the chooser, which reports the pick to
        // choiceListener.
        ShareAppEngine.getInstance().showShareChooser(this, choiceListener, true, null,
                shareListArray, titleListArray, shareData);
    }

    private void postYellowPageRefresh() {
        // Posts ContactRefreshTask to the UI thread; onTPFEvent uses it for group events outside
        // local team mode.
        runOnUiThread(new ContactRefreshTask(this));
    }

    @Override
    public void onTPFEvent(String id, int what, int arg1, int arg2, Object result) {
        // Only cloud group events are handled here: what 3 returns cloud group mode to tab 0, and
        // what 5 switches local team mode to tab 1 while other modes refresh the list.
        super.onTPFEvent(id, what, arg1, arg2, result);
        if ("cloud_grp_notify_event".equals(id)) {
            if (what == 3) {
                if (mode == modeCloudGroup) {
                    onTabSwitch(0);
                }
            } else if (what == 5) {
                if (mode == modeLocalTeam) {
                    onTabSwitch(1);
                } else {
                    postYellowPageRefresh();
                }
            }
        }
    }

    @Override
    public Set<View> getReturnInvalidAreaView() {
        // Returns null, so no view is registered as an area that ignores the return gesture.
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
