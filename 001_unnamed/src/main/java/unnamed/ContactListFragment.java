/*
 * Shows the contact list in two switchable tabs (a local-contacts view and a call-contacts view),
 * with a letter index, empty-state screens, dismissible tip banners and a multi-select mode for
 * deleting or messaging contacts. onCreateView builds the views, then calls changeTab with the
 * persisted tab. changeTab rebuilds the data model (createDataModel), configures the adapter
 * (applyListState) and redraws through refreshList. Event-center callbacks and handler messages
 * are mostly handed to the UI thread as small Runnable tasks that call back into refreshList or
 * the tip refreshers. Selection state lives in two places: contactData tracks selected positions
 * and ids, and selectedNumbers holds the phone numbers to send to; enterOrExitSelectMode and
 * toggleSelection keep the two in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.SwitchTab;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
import com.tencent.pb.contact.controller.ContactSearchActivity;
import com.tencent.pb.contact.controller.FamilyContactsActivity;
import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.controller.SelectInviteContactActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactLetterListView;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Handles clicks for the top bar, bottom tab and tip banners itself through onClick, receives tab
 * switches from the SwitchTab widget through onTabChanged, and receives event-center callbacks
 * through onTPFEvent.
 */
@SuppressLint("ResourceAsColor")
public class ContactListFragment extends KeyEventFragment
        implements View.OnClickListener, SwitchTab.OnTabChangedListener, EventListener2 {

    /**
     * Topics registered with the event center in registerEventListeners and unregistered with this
     * same array. onTPFEvent compares against these exact strings, so a topic added here also
     * needs a branch there before it has any effect.
     */
    private static final String[] eventTopics = new String[]{
            "topic_wxacctount_expired_dealed", "TOPIC_CONTACTS_SYNC_OVER",
            "topic_refresh_net_only_tips", "contact_event",
            "topic_bind_mobile_change", "topic_bind_mobile_success", "topic_account_info",
            "cloud_grp_notify_event"
    };

    /**
     * Static cache filled lazily by allContactsTitle from resources on first use and shared by
     * every instance of the fragment.
     */
    private static String all_contact_title = null;
    private TopBarView topBar;
    ViewGroup authTipView;
    ViewGroup mergeTipView;
    ViewGroup bindTipView;
    protected ContactLetterListView letterListView;
    protected SuperListView contactListView;
    protected TextView letterHintView;
    protected ContactListAdapter2 contactAdapter;
    /**
     * Current data model, replaced on each tab change by createDataModel; searchList refers to the
     * same object. Most methods read selection, counts and letter positions from here rather than
     * from the adapter.
     */
    protected ContactListSelection contactData;
    /**
     * Phone numbers collected from selected contacts, in selection order. A contact with several
     * numbers adds each non-null one, and the same number can appear more than once if two
     * contacts share it. It stays null until select mode is first entered, and
     * updateSelectedNumbers ignores calls while it is null.
     */
    private ArrayList<String> selectedNumbers;
    boolean needsRefresh;
    /**
     * Reset to -1 by onOperationFinished after a successful delete.
     */
    protected int pendingAction;
    private BottomSelectTabView bottomTabView;
    protected boolean isRefreshing;
    /**
     * Values for currentTab. changeTab maps switch-tab index 0 to MODE_CONTACTS and any other
     * index to MODE_WECALL.
     */
    private final int MODE_WECALL = 100;
    private final int MODE_SHARE = 102;
    private final int MODE_SELECT = 103;
    private final int MODE_CONTACTS = 104;

    /**
     * When true, this turns off the contact-count footer, long-press selection, the auth and merge
     * banners, and the select-all title swap, and makes isSelectable false.
     */
    protected boolean isFreeMode = false;
    /**
     * Adapter position to jump to on the next scrollToTargetPosition call; -1 means nothing is
     * pending.
     */
    protected int scrollTargetPosition = -1;
    protected int selectionState = 0;
    /**
     * When false, setViewVisibilityAndScroll keeps the letter index hidden and re-enables the
     * normal scrollbar instead.
     */
    protected boolean letterListEnabled = true;
    /**
     * Cleared by scrollToPosition just before a programmatic jump, so the jump can be told apart
     * from a user scroll.
     */
    protected boolean letterSyncEnabled = true;
    protected ListEmptyView emptyView = null;
    protected int emptyTextResId = 2131624259;
    private boolean inSelectionMode;
    protected boolean pendingClearSelection = false;

    /**
     * Values for listMode. MODE_SEARCH turns on the adapter's search hint, switches the letter
     * index into search layout, and makes isSelectable false.
     */
    protected final int MODE_NONE = -1;
    protected final int MODE_NORMAL = 0;
    protected final int MODE_SEARCH = 1;

    protected int listMode = MODE_NONE;
    protected boolean isFirstLoad = false;
    protected GeneralContactSearchList searchList;
    protected TextView contactCountView = null;
    private View footerView = null;
    private ViewGroup rootView = null;

    private ImageButton authTipButton;
    private TextView authTipText;
    private TextView mergeTipTitle;
    private ImageButton mergeTipButton;
    private TextView mergeTipText;
    private TextView bindTipTitle;
    private ImageButton bindTipButton;
    private TextView bindTipText;

    /**
     * Starts as the contacts mode. changeTab decides whether to act by comparing
     * getCurrentTabIndex, not this field, so the two can disagree until the first successful
     * changeTab.
     */
    private int currentTab = MODE_CONTACTS;
    /**
     * One-shot flag consumed by onResume, which clears it before showing the welcome dialog so the
     * dialog appears once.
     */
    private boolean showWelcomeOnResume = false;
    private SwitchTab switchTab = null;
    private View contentView = null;

    /**
     * Guards requestSyncOnce. Once set it stays set for the life of the instance, whether or not a
     * sync was actually started.
     */
    boolean syncRequested = false;
    /**
     * Receives the delayed messages used here: 11 from onResume, 1000 from the group-creation
     * retry, 7 after a group send, and 8 after a free-mode selection.
     */
    Handler mHandler = new ContactListHandler(this);
    private View.OnClickListener retryClickListener = new RetrySyncClickListener(this);
    private View.OnClickListener authClickListener = new AuthClickListener(this);
    private ShareAppEngine.ShareClickCallback shareCallback = new InviteShareCallback(this);
    /**
     * Forwards to onListItemLongClick so subclasses can override the behaviour without replacing
     * the listener.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
            return onListItemLongClick(adapter, view, position, id);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            onListItemClick(adapter, view, position, id);
        }
    };

    protected ClearHintTask clearHintTask = new ClearHintTask();

    /**
     * Called while the finger moves over the letter index; each letter is passed to onLetterHint,
     * which updates the hint bubble and scrolls the list.
     */
    private ContactLetterListView.OnTouchingLetterChangedListener letterTouchListener =
            new ContactLetterListView.OnTouchingLetterChangedListener() {
                @Override
                public void updateLetterSelection(String letter) {
                    onLetterHint(letter);
                }
            };

    private SuperListView.OnListScrollListener scrollListener = new ContactListScrollListener(this);

    /**
     * Sets only the flag and the top bar. It does not touch the adapter, the bottom tab or the
     * selection, which enterOrExitSelectMode handles.
     */
    public void setSelectionMode(boolean bl) {
        this.inSelectionMode = bl;
        updateTopBar();
    }

    /**
     * topBar is null until onCreateView has run, so calls made before that do nothing. Selection
     * mode shows a back button with select-all text on the right; normal mode shows the
     * add-contact and search icons with the contacts title.
     */
    public void updateTopBar() {
        if (topBar == null) {
            return;
        }

        if (inSelectionMode) {
            String casel = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.select_all);
            topBar.setTopBarToStatus(1, R.drawable.top_back_button,
                    -1, null, casel, null, null, this);
        } else {
            String title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.contacts);
            topBar.setTopBarToStatus(1, -1,
                    -1, R.drawable.topbar_icon_add_contact_selector,
                    R.drawable.topbar_icon_search_selector, null, null, title, "", this);
        }
    }

    /**
     * The title counts selected ids. For example, three selected ids are formatted into
     * select_friend_title with 3, and no selection shows the plain title. topBar must already
     * exist.
     */
    public void updateTitle() {
        String title;
        if (contactData.getSelectedIds() != null && contactData.getSelectedIds().size() > 0) {
            title = String.format(getString(R.string.select_friend_title),
                    contactData.getSelectedIds().size());
        } else {
            title = getString(R.string.select_friend_title_nomber);
        }
        topBar.setTitle(title);
    }

    /**
     * Full switch between normal and multi-select mode. Entering hides the host's main tab and
     * shows the selection bottom tab. It also puts the adapter into multi-select, disables row
     * swiping, swaps the top bar, clears previous selections and numbers, and locks the tab
     * switch. Leaving reverses these steps. A repeated call with the same value returns at once.
     * If the views or model are missing, the mode flag is left untouched.
     */
    public void enterOrExitSelectMode(boolean enter) {
        if (inSelectionMode == enter) {
            return;
        }

        if (contactAdapter == null || contactListView == null || contactData == null) {
            return;
        }

        // Set only after the null checks, so a failed call leaves the old mode in place.
        inSelectionMode = enter;

        updateBottomTabVisibility(inSelectionMode);

        contactAdapter.setMultiSelect(inSelectionMode);

        ((ContactScrollListView) contactListView).setSwipeEnabled(!enter);

        setSelectionMode(enter);

        // The number list is reused and emptied rather than replaced, so a fresh selection never
        // carries numbers from an earlier one.
        if (inSelectionMode) {
            if (selectedNumbers == null) {
                selectedNumbers = new ArrayList<>();
            } else {
                selectedNumbers.clear();
            }
            contactData.clearSelection();
            // Disabling the tab switch stops a tab change mid-selection. onTabChanged also ignores
            // changes while in selection mode.
            switchTab.setEnabled(false);
        } else {
            switchTab.setEnabled(true);
        }

        contactAdapter.notifyDataSetChanged();

        // Re-enables the select-all button, in case it was disabled during selection.
        if (!enter) {
            topBar.setRightBtnEnable(true);
        }

        // Redraws so the letter index and empty view match the new mode.
        refreshList(false);

        ((ContactScrollListView) contactListView).setSwipeEnabled(!enter);
    }

    /**
     * Adds or removes each non-null number of the contact. For example, a contact with numbers {A,
     * null, B} adds A and B on select. On deselect, List.remove drops the first matching
     * occurrence of each, so a number shared with another selected contact stays once.
     */
    private void updateSelectedNumbers(boolean isSelect, ContactAbstract contact) {
        if (contact == null || contact.getPhoneNumbers() == null || selectedNumbers == null) {
            return;
        }
        String[] allNumbers = contact.getPhoneNumbers();
        for (int i = 0; i < allNumbers.length; i++) {
            String number = allNumbers[i];
            if (number != null) {
                if (isSelect) {
                    selectedNumbers.add(number);
                } else {
                    selectedNumbers.remove(number);
                }
            }
        }
    }

    /**
     * The host's main tab and this fragment's selection tab are shown as alternatives. The host
     * tab is toggled only when the fragment sits inside PhoneBookActivity, while bottomTabView is
     * toggled in every case.
     */
    private void updateBottomTabVisibility(boolean isVisible) {
        if (getActivity() != null && getActivity() instanceof PhoneBookActivity) {
            PhoneBookActivity activity = (PhoneBookActivity) getActivity();
            if (activity != null) {
                if (isVisible) {
                    activity.hideMainTab();
                } else {
                    activity.showMainTab();
                }
            }
        }

        if (isVisible) {
            bottomTabView.setVisibility(View.VISIBLE);
        } else {
            bottomTabView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the view tree, wires the list, letter index, footer, top bar, bottom tab, empty view
     * and tab switch, then picks the persisted tab and registers for events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (WxAccountManager.isSpeedTestEnabled()) {
            Log.d("speedtest", "ContactListFragment onCreateView() start=", System.currentTimeMillis());
        }

        // A rebuilt view always starts outside selection mode.
        inSelectionMode = false;
        // Start time, handed to ListShownLogTask so it can log how long the list took to appear.
        final long t0 = System.currentTimeMillis();
        rootView = (ViewGroup) inflater.inflate(R.layout.contact_list_container, null);
        contentView = rootView.findViewById(R.id.contact_list_content);
        ViewGroup root = (ViewGroup) contentView.findViewById(R.id.show_root);
        contactListView = (SuperListView) root.findViewById(R.id.list_view);
        contactListView.setVerticalScrollBarEnabled(false);
        contactListView.setOnScrollListener(scrollListener);
        contactListView.setOnItemClickListener(itemClickListener);
        contactListView.setOnItemLongClickListener(itemLongClickListener);

        letterHintView = (TextView) root.findViewById(R.id.letter_hint);
        letterListView = (ContactLetterListView) root.findViewById(R.id.letter_list);
        letterListView.setOnTouchingLetterChangedListener(letterTouchListener);
        contactAdapter = new ContactListAdapter2(getActivity());

        footerView = LayoutInflater.from(getActivity()).inflate(R
                .layout.contact_list_footer_item, null);
        contactCountView = (TextView) footerView
                .findViewById(R.id.contact_count_tv);
        // The footer holds the contact count and is added as non-selectable with no data object.
        // It is added before setAdapter, which older platform versions require.
        contactListView.addFooterView(footerView, null, false);
        contactListView.setHeaderDividersEnabled(false);
        contactListView.setAdapter(contactAdapter);

        // post queues the task on the UI thread, where it runs after the current work, once the
        // list is attached.
        contactListView.post(new ListShownLogTask(this, t0));

        topBar = (TopBarView) rootView.findViewById(R.id.topbar_contact);
        bottomTabView = (BottomSelectTabView) rootView.findViewById(R.id.select_contact_bottomtab);
        String allTitle;
        // Chooses the label for the second bottom-tab button; in select mode it uses the
        // all-contacts title with no count.
        if (currentTab == MODE_SELECT) {
            allTitle = allContactsTitle(0);
        } else {
            allTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.bottom_contact_tab);
        }
        bottomTabView.setButtonsImageAndListener(
                R.drawable.bottomtab_selected_icon_message_bg_selector,
                R.drawable.bottomtab_all_contacts_icon_bg_selector,
                PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.bottomtab_local_team),
                allTitle, this, this);
        bottomTabView.setRedButtonBackground(4);
        emptyView = (ListEmptyView) root.findViewById(R.id.empty_view);
        emptyView.setLinkText(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.reload),
                new ReloadClickListener(this));

        // switchTab must be assigned before changeTab runs, because changeTab calls setSelectedTab
        // on it.
        switchTab = (SwitchTab) rootView.findViewById(R.id.switch_tab);
        switchTab.setOnTabChangeListener(this);
        updateTopBar();
        // Reopens the tab persisted under show_defaut_contact_tab (0 if none). If the base class
        // already reports that index, changeTab returns without building a model.
        changeTab(ConfigFactory.getInstance().getContactConfig().getInt(
                "show_defaut_contact_tab", 0), "onCreateView()");
        // Paired with unregisterEventListeners in onDestroy.
        registerEventListeners();

        if (WxAccountManager.isSpeedTestEnabled()) {
            Log.d("speedtest", "ContactListFragment onCreateView() end=", System.currentTimeMillis());
        }

        return rootView;
    }

    /**
     * Pushes the current mode and model into the adapter and letter index, then updates the empty
     * view, index visibility and count footer. It does nothing beyond the summary switch until
     * both the adapter and the model exist.
     */
    protected void refreshList(boolean syncing) {
        applySyncSwitch();
        if (contactAdapter == null || contactData == null) {
            return;
        }
        contactAdapter.setShowSearchHint(listMode == MODE_SEARCH);
        // Sort mode 101 is used in free mode and 100 otherwise.
        contactAdapter.setSortMode(isFreeMode ? 101 : 100);
        // Focus-letter mode takes six flags. The first is true when a non-zero sort type is active
        // outside search. Then come member counts and whether rows are selectable. Next is a flag
        // set when the model is not sortable and nothing is selected. The last two mark search
        // mode and whether the adapter has grouped rows.
        letterListView.setfoucusLetterMode(contactData.getSortType() != 0 && listMode != MODE_SEARCH,
                contactData.hasMemberCount(), isSelectable(),
                !contactData.isSortable() && contactData.getSelectedCount() == 0, listMode == MODE_SEARCH,
                contactAdapter.getGroupedCount() > 0);
        contactAdapter.setData(contactData);
        boolean isShowNewRedBadge = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
        contactAdapter.setShowCallCount(isShowNewRedBadge);
        // The letter index is shown only when the adapter has at least one row.
        boolean isData = contactAdapter != null && contactAdapter.getCount() > 0;
        updateEmptyView();
        setViewVisibilityAndScroll(letterListView, isData ? View.VISIBLE : View.GONE);
        updateContactCount();
    }

    /**
     * Summaries are shown unless the data-config key "10025" is true.
     */
    private void applySyncSwitch() {
        if (contactAdapter == null) {
            return;
        }
        boolean shouldShowSummary = !ConfigFactory.getInstance().getDataConfig()
                .getBoolean("10025", false);
        contactAdapter.setShowSummary(shouldShowSummary);
    }

    /**
     * Skipped in free mode. For example, 42 contacts on the contacts tab format contacts_count
     * with 42; the other tab uses wecall_count.
     */
    private void updateContactCount() {
        if (isFreeMode) return;
        if (contactCountView != null) {
            int count = contactData.getContactCount();
            if (currentTab == MODE_CONTACTS) {
                contactCountView.setText(String.format(PhoneBookUtils
                        .APPLICATION_CONTEXT.getString(R.string.contacts_count), count));
            } else {
                contactCountView.setText(String.format(PhoneBookUtils
                        .APPLICATION_CONTEXT.getString(R.string.wecall_count), count));
            }
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The letter index and the list's own scrollbar are used as alternatives: a visible index
     * turns the scrollbar off and a hidden one turns it on. Views already in the requested state
     * are left alone. When the index is disabled, only a hide is ever applied.
     */
    private void setViewVisibilityAndScroll(View view, int visibility) {
        if (!letterListEnabled) {
            if (view == letterListView && letterListView.getVisibility() != View.GONE) {
                letterListView.setVisibility(View.GONE);
                if (contactListView != null) {
                    contactListView.setVerticalScrollBarEnabled(true);
                }
            }
            return;
        }
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            if (view.equals(letterListView)) {
                if (contactListView != null) {
                    contactListView.setVerticalScrollBarEnabled(visibility == View.VISIBLE ? false : true);
                }
            }
        }

    }

    /**
     * Builds a model configured for the current tab. The contacts tab gets a sortable, searchable,
     * read-only model with sort type 0 and no filter. The call tab gets an editable, filtered
     * model with no search and no preselected ids. Any other currentTab keeps the old model, which
     * is then also cast into searchList.
     */
    protected void createDataModel() {
        if (currentTab == MODE_CONTACTS) {
            contactData = new GeneralContactSearchList(false, false, false, false, true, false);
            contactData.setSortable(true);
            contactData.setSearchMode(true);
            contactData.setSortType(0);
            contactData.setFilterOn(false);
            contactData.setReadOnly(true);
        } else if (currentTab == MODE_WECALL) {
            contactData = new GeneralContactSearchList(false, true, false, false);
            contactData.setEditMode(true);
            contactData.setSearchMode(false);
            contactData.setLoading(false);
            contactData.setFilterOn(true);
            contactData.setSelectedIds(null);
        }
        searchList = (GeneralContactSearchList) contactData;
    }

    /**
     * Switches tabs only when the index differs from the base class's current one. It persists the
     * choice first, so the next onCreateView reopens this tab.
     */
    private void changeTab(int newTab, String where) {
        if (getCurrentTabIndex() == newTab) {
            return;
        }
        ConfigFactory.getInstance().getContactConfig().setInt(
                "show_defaut_contact_tab", newTab);

        setCurrentTabIndex(newTab);
        // Index 0 is the contacts tab and also clears the new-contact red point; any other index
        // becomes the call tab.
        if (newTab == 0) {
            currentTab = MODE_CONTACTS;
            switchTab.setSelectedTab(0);
            clearContactRedPointTag();
        } else {
            currentTab = MODE_WECALL;
            switchTab.setSelectedTab(1);
        }

        // Order matters: the model must exist before applyListState and refreshList read it, and
        // refreshAuthTip runs last because it checks the tab index just set.
        createDataModel();
        applyListState();
        refreshList(true);
        refreshAuthTip();
    }

    /**
     * Restores the expired-token banner, starts the CON1 timing and honours a tab index passed in
     * the launching intent.
     */
    @Override
    public void onStart() {
        if (WxAccountManager.isSpeedTestEnabled()) {
            Log.d("speedtest", "ContactListFragment onStart() start=", System.currentTimeMillis());
        }

        super.onStart();
        refreshWxTip();
        PerformanceLogUtil.begin("CON1");
        switchFragmentIfNeeded();

        if (WxAccountManager.isSpeedTestEnabled()) {
            Log.d("speedtest", "ContactListFragment onStart() end=", System.currentTimeMillis());
        }

    }

    /**
     * Reads the tab index from the host activity's intent. Only 0 and 1 are accepted. The extra is
     * removed straight away, so later onStart calls with the same intent do not switch again.
     */
    private void switchFragmentIfNeeded() {
        Log.d("ContactListActivity", "switchFragmentIfNeeded");
        if (getActivity() != null && getActivity() instanceof PhoneBookActivity) {
            Intent intent = ((PhoneBookActivity) getActivity()).getIntent();
            if (intent != null) {
                int index = intent.getIntExtra("EXTRA_CONTACT_FRAGMENT_TAB_INDEX", -1);
                if (index >= 0 && index < 2) {
                    intent.removeExtra("EXTRA_CONTACT_FRAGMENT_TAB_INDEX");

                    // Opening the contacts tab from the intent also cancels pending invite
                    // notifications.
                    if (index == 0) {
                        InviteNotifyController.getInstance().cancelNotifications();
                    }
                    // Reports which notification opened the screen: type 3 counts under one stat,
                    // types 6 and 7 under another, and other types are not counted.
                    if (intent.getBooleanExtra("start_by_notify", false)) {
                        int notifyId = intent.getIntExtra(
                                "extra_invite_notify_type", -1);
                        switch (notifyId) {
                            case 3:
                                StatReporter.reportCount(510, 8, 1);
                                break;

                            case 6:
                            case 7:
                                StatReporter.reportCount(481, 8, 1);
                                break;
                            default:
                                break;
                        }
                    }

                    changeTab(index, "switchFragmentIfNeeded()");
                    Log.d("ContactListActivity", "did switchFragmentIfNeeded");
                }
            }
        }
    }

    /**
     * One-shot switch requested through the NEED_SWITCH_TO_FREE_CONTACT_FRAGMENT config flag. The
     * flag is cleared before switching, so it acts once per request.
     */
    private void switchToFreeFragmentIfNeeded() {
        Log.d("PhoneBookActivity", "ContactListActivity", "switchToFreeFragmentIfNeeded");
        boolean switchToFreeFragment = ConfigFactory.getInstance().getContactConfig()
                .getBoolean("NEED_SWITCH_TO_FREE_CONTACT_FRAGMENT", false);

        Log.d("PhoneBookActivity", "ContactListActivity", "did switchToFreeFragmentIfNeeded", switchToFreeFragment);
        if (switchToFreeFragment) {
            ConfigFactory.getInstance().getContactConfig()
                    .setBoolean("NEED_SWITCH_TO_FREE_CONTACT_FRAGMENT", false);
            InviteNotifyController.getInstance().cancelNotifications();
            changeTab(0, "switchToFreeFragmentIfNeeded()");
        }
    }

    /**
     * Leaving selection mode on pause restores the host's main tab and the normal list before the
     * user comes back.
     */
    @Override
    public void onPause() {
        if (inSelectionMode) {
            enterOrExitSelectMode(false);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, using the same topic array.
        super.onDestroy();
        unregisterEventListeners();
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        ((EventCenter) ServiceLocator.getService("EventCenter")).register(
                this, eventTopics);
    }

    @Override
    protected void unregisterEventListeners() {
        super.unregisterEventListeners();
        ((EventCenter) ServiceLocator.getService("EventCenter")).unregister(
                eventTopics, this);
    }

    /**
     * Routes event-center topics to refreshes. Most branches post their work to the UI thread
     * through runOnUiThread. contact_event ids 0, 14, 16 and 20 refresh through runOnUiTab(1), and
     * id 9 runs ContactChangedTask. Bind-mobile topics refresh only when param0 is 0, and cloud
     * group events only for id 5.
     */
    @Override
    public void onTPFEvent(String topic, int eventID, int param0, int param1,
                           Object param2) {
        if ("topic_wxacctount_expired_dealed".equals(topic)) {
            refreshWxTip();
        } else if ("TOPIC_CONTACTS_SYNC_OVER".equals(topic)) {
            getActivity().runOnUiThread(new SyncOverTask(this));
        } else if ("topic_refresh_net_only_tips".equals(topic)) {
            getActivity().runOnUiThread(new MergeTipRefreshTask(this));
        } else if ("contact_event".equals(topic)) {
            switch (eventID) {
                case 0:
                case 20:
                case 14:
                    runOnUiTab(1);
                    break;
                case 9:
                    getActivity().runOnUiThread(new ContactChangedTask(this));
                    break;

                case 16:
                    runOnUiTab(1);
                    break;
            }
        } else if ("topic_bind_mobile_change".equals(topic)
                || "topic_bind_mobile_success".equals(topic)) {
            if (param0 == 0) {
                runOnUiTab(1);
            }
        } else if ("topic_account_info".equals(topic)) {
            runOnUiTab(1);
        } else if ("cloud_grp_notify_event".equals(topic)) {
            if (5 == eventID) {
                runOnUiTab(1);
            }
        }
    }

    /**
     * Consumes the pending position, so one request causes one jump.
     */
    protected void scrollToTargetPosition() {
        if (scrollTargetPosition == -1)
            return;
        contactListView.setSelection(scrollTargetPosition);
        scrollTargetPosition = -1;
    }

    /**
     * The tip refreshers run in this order because later banners yield to earlier ones.
     * refreshWxTip hides the merge and bind banners, refreshMergeTip backs off if the auth banner
     * is visible, and refreshAuthTip backs off if either of the others is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showWelcomeOnResume) {
            showWelcomeOnResume = false;
            showWelcomeDialog();
        }
        scrollToTargetPosition();
        updateTopBar();
        refreshWxTip();
        refreshMergeTip();
        refreshAuthTip();
        switchToFreeFragmentIfNeeded();
        if (getCurrentTabIndex() == 0) {
            clearContactRedPointTag();
        }
        // Queues message 11 to arrive 200 ms after resume.
        scheduleDelayedMessage();
    }

    /**
     * Removing before sending keeps at most one message 11 queued, so rapid resumes collapse into
     * one delivery.
     */
    private void scheduleDelayedMessage() {
        this.mHandler.removeMessages(11);
        this.mHandler.sendEmptyMessageDelayed(11, 200);
    }

    private void clearContactRedPointTag() {
        Log.d("ContactListActivity", "clearContactRedPointTag()... ");
        ConfigFactory.getInstance().getContactConfig().setBoolean("NEED_SHOW_CONTACT_NEW_POINT", false);
    }

    /**
     * Scrolls to a group just created through GroupContactEngine. The list stores it under the
     * negated group id; for example, group 7 is looked up as -7. If the row is not in the list
     * yet, a retry is scheduled after 500 ms; once found, the engine's id is reset to -1 so the
     * lookup stops.
     */
    final void handleCreateResult() {
        long id = GroupContactEngine.getInstance().getCurrentGrpId();
        if (id == -1) {
            return;
        }
        scrollTargetPosition = contactData.findPositionById(-id);
        if (scrollTargetPosition != -1) {
            GroupContactEngine.getInstance().setCurrentGrpId(-1);
            scrollToTargetPosition();
        } else {
            sendDelayedMessage(500);
        }
    }

    /**
     * Sends nothing once the pending group id is -1. Otherwise it replaces any queued 1000
     * message, so there is only one retry at a time.
     */
    private void sendDelayedMessage(int delay) {
        if (GroupContactEngine.getInstance().getCurrentGrpId() != -1) {
            Message msg = mHandler
                    .obtainMessage(1000);
            mHandler.removeMessages(1000);
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Grouping is enabled only on the contacts tab. Swiping is turned back on, since selection
     * mode turns it off.
     */
    protected void applyListState() {
        contactAdapter.setGroupingEnabled(currentTab == MODE_CONTACTS);
        contactAdapter.setShowSearchHint(listMode == MODE_SEARCH);
        contactAdapter.setShowSummary(true);
        contactAdapter.setUseWidePadding(true);
        contactAdapter.setShowGroupTitles(true);
        boolean isShowNewRedBadge = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
        contactAdapter.setShowCallCount(isShowNewRedBadge);
        ((ContactScrollListView) contactListView).setSwipeEnabled(true);
    }

    /**
     * Runs at most once per instance, and starts a background sync only when there are five or
     * fewer valid contacts. For example, 3 contacts start SyncOnceTask; 6 contacts start nothing,
     * and the flag still blocks later calls.
     */
    final void requestSyncOnce() {
        if (syncRequested) {
            return;
        }
        syncRequested = true;
        if (ContactEngine2.getInstance().getValidContactCount() <= 5) {
            ThreadPool.EXECUTOR.execute(new SyncOnceTask(this));
        }
    }

    /**
     * Routes clicks from the top bar, the bottom tab buttons and the banners, all of which
     * register this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                if (currentTab == MODE_SELECT) {
                    StatReporter.reportCount(285, 34, 1);
                }
                // Sends the selected numbers with an empty message. ignoreCount is false, so an
                // empty selection shows a toast.
                sendSelected("", false);
                break;
            case R.id.topbar_right_button:
                Intent intent = new Intent(getActivity(), ContactSearchActivity.class);
                intent.putExtra("popupAnimation", true);
                startActivity(intent);
                break;
            case R.id.right_btn:
                onBottomLeftClick();
                break;
            case R.id.topbar_left_btn:
                exitSelectMode();
                break;
            case R.id.topbar_right_left_button:
                ContactEngine2.startCreateContact(getActivity(), 20002);
                break;
            case R.id.at_my_box_bottom_line:
                contactListView.setSelection(0);
                break;
            case R.id.auth_tip_layout:
                reqAuthTokenAgain();
                break;
            case R.id.auth_tip_tv:
                openAgreementPage();
                break;
            case R.id.topbar_right_select_all_button:
                if (contactData != null) {
                    // Toggles: when everything is already selected, this clears the selection
                    // instead.
                    selectAll(!contactData.isAllSelected());
                }
                break;
            case R.id.topbar_standard:
                contactListView.setSelection(0);
                break;
            // Closing the merge banner also records the close in config, so the refreshes that
            // follow keep it hidden while the merge dialog is shown.
            case R.id.merge_tip_layout:
                if (mergeTipView != null) {
                    mergeTipView.setVisibility(View.GONE);
                }
                ConfigFactory.getInstance().getContactConfig().setBoolean("has_close_contact_merge_tips", true);
                showMergeTipsDialog();
                refreshMergeTip();
                refreshWxTip();
                break;
            default:
                break;
        }
    }

    /**
     * Stores merge-dialog state 2, sends the merge request, and then confirms to the user with a
     * single-button dialog.
     */
    final void confirmMergeContacts() {
        ConfigFactory.getInstance().getDataConfig().setInt(ConfigKeys.Data.MERGE_DIALOG_STATE, 2);
        ForeStageProxy.sendRequest(5, 3, null, null);
        StatReporter.reportCount(471, 8, 1);
        DialogUtil.showConfirmDialog(getActivity(),
                null, getString(R.string.contact_merge_tips_dialog_title), null,
                getString(R.string.ok), false, false,
                new MergeConfirmListener(this), null);
    }

    /**
     * A non-zero login type goes straight to the merge request. Login type 0 first offers an
     * import, showing the contact count cached on file for the current account.
     */
    private void showMergeTipsDialog() {
        if (WxAccountManager.getLoginType() != 0) {
            confirmMergeContacts();
        } else {
            int cnt = FileUtil.readIntFromFile(CacheFilePaths
                    .getContactSizeCachePath(WxAccountManager.getAccountId()));
            StatReporter.reportCount(469, 8, 1);
            DialogUtil.showConfirmDialog(getActivity(),
                    null, getString(R.string.contact_merge_wx_tips_dialog_msg, cnt),
                    getString(R.string.cancel), getString(R.string.import_wx_friend),
                    false, false,
                    new WxImportConfirmListener(this), null);
        }
    }

    protected void openBelnoNorSync() {
        startActivity(new Intent(getActivity(), BelnoNorSyncActivity.class));
    }

    final void showWelcomeDialog() {
        DialogUtil.showMessageDialog(getActivity(),
                null,
                PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.welcome_message), null, null, false);
        // Reports that the welcome message has been shown once the dialog is on screen.
        ForeStageProxy.reportWelcomeShown();
    }

    protected void openAgreementPage() {
        // Opens the agreement page in the in-app web view, titled with the expired-token string.
        Intent authIntent = new Intent(
                PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
        authIntent.putExtra("title_id",
                R.string.qq_wxacct_auth_token_expired_title);
        authIntent.putExtra("url",
                "http://phonebook.example/cgi-bin/readtemplate?t=agreement_default");
        startActivity(authIntent);
    }

    private void reqAuthTokenAgain() {
        WXTokenEngine.getSingleInstance().reqAuthTokenAgain();
    }

    /**
     * Sends the message to every collected number, then queues message 7 with obj false to arrive
     * one second later. Nothing happens when no numbers are collected.
     */
    final void sendSelectedContacts(String message) {
        if (selectedNumbers != null && selectedNumbers.size() > 0) {
            ConversationMsgEngine.getInstance().sendToNumbers(
                    getActivity(), selectedNumbers, message);

            Message msg = mHandler
                    .obtainMessage(7);
            msg.obj = false;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    private void onBottomLeftClick() {
        confirmDeleteSelected();
    }

    /**
     * Shows a progress message and runs the delete on the shared thread pool. The outcome is
     * reported back through onOperationFinished, which dismisses the dialog.
     */
    final void deleteContacts(List<Integer> itemIds) {
        if (itemIds == null) {
            return;
        }
        DialogUtil.showMessageDialog(getActivity(),
                null, getString(R.string.delete_wecalls_operation), "", null, false);
        ThreadPool.EXECUTOR.execute(new DeleteContactsTask(this, itemIds));
    }

    /**
     * On success it redraws, leaves selection mode and clears pendingAction. On failure the
     * OperationFailedTask is posted to the UI thread instead.
     */
    final void onOperationFinished(boolean successful, int messageId) {
        DialogUtil.dismissDialog();
        if (successful) {
            refreshList(false);
            enterOrExitSelectMode(false);
            pendingAction = -1;
        } else {
            getActivity().runOnUiThread(new OperationFailedTask(this));
        }
    }

    /**
     * Builds the delete warning from the selection size. Ten or more items use the count wording;
     * for example, 12 selected gives delete_friends_alert_count with 12. A logged-in account
     * appends an extra sentence. An empty selection only shows a toast.
     */
    private void confirmDeleteSelected() {
        List<Integer> list = contactData.getSelectedIdList();
        String alert;
        if (list != null && list.size() > 0) {
            final int checked = list.size();
            if (checked >= 10) {
                alert = getString(R.string.delete_friends_alert_count,
                        checked);
            } else {
                alert = getString(R.string.delete_friends_alert, checked);
            }
            if (WxAccountManager.isWxLoggedIn()) {
                alert += getString(R.string.delete_friends_alert_wx);
            }
        } else {
            ToastUtil.showMsg(R.string.no_item_selected, 0);
            return;
        }
        DialogUtil.showAlertDialog(
                getActivity(),
                getString(R.string.delete_friends), alert,
                getString(R.string.cancel), getString(R.string.delete),
                new DeleteConfirmListener(this, list), true);
    }

    /**
     * More than 100 numbers need confirmation through an action dialog; for example, 150 numbers
     * ask first, while 20 are sent directly. ignoreCount suppresses the empty-selection toast for
     * the onPhonesPicked path.
     */
    private void sendSelected(String message, boolean ignoreCount) {
        if (selectedNumbers != null && selectedNumbers.size() > 0) {

            if (selectedNumbers.size() > 100) {
                DialogUtil.showActionDialog(
                        getActivity(),
                        PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.send_group_msg_alert_title),
                        PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.send_group_msg_alert_top),
                        PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.send_group_msg_alert_action),
                        PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.send_group_msg_alert_confirm),
                        new GroupSendConfirmListener(this, message), true);
            } else {
                sendSelectedContacts(message);
            }
        } else if (!ignoreCount) {
            ToastUtil.showMsg(R.string.no_item_selected, 0);
        }
    }

    private boolean isWxInstalledAndNew() {
        boolean isWxInstalled = WXTokenEngine.getSingleInstance().isWXInstalled();
        int version = PhoneBookUtils.getWeixinVersionCode();
        // Requires the app to be installed and its version code to be strictly above 168.
        return isWxInstalled && version > 168;
    }

    /**
     * Requests a token only while not yet authorised.
     */
    final void reqWxAuthToken() {
        if (!WxAccountManager.isWxAuthorized()) {
            WXTokenEngine.getSingleInstance()
                    .reqToken();
        }
    }

    /**
     * Without authorisation, this offers a login dialog if a recent enough app is installed and an
     * install dialog otherwise. Both record the same stat and then stop. Only an authorised user
     * reaches the list, which is opened with group_data_type 3.
     */
    private void openLocalTeamList() {
        if (!WxAccountManager.isWxAuthorized()) {
            if (isWxInstalledAndNew()) {
                StatReporter.reportCount(934, 35, 1);
                DialogUtil.showAlertDialog(getActivity(),
                        null, getString(R.string.quake_wxacct_bind_by_import),
                        getString(R.string.cancel), getString(R.string.wechat_login_btn),
                        new WxBindConfirmListener(this), true);
            } else {
                StatReporter.reportCount(934, 35, 1);
                DialogUtil.showAlertDialog(getActivity(),
                        null, getString(R.string.quake_wxacct_install_wx_by_import),
                        null,
                        getString(R.string.btn_get),
                        new WxInstallConfirmListener(this), true);
            }
            return;
        }
        StatReporter.reportCount(314, 8, 1);
        Intent localTeamIntent = new Intent(getActivity(),
                ContactLocalTeamListActivity.class);
        localTeamIntent.putExtra("group_data_type", 3);
        startActivity(localTeamIntent);
    }

    private void openLocalTeamListFromTab() {
        // Data type 1 when the group member limit is 0, otherwise 2.
        int dataType = GroupContactEngine.getMaxMemberLimit() == 0 ? 1 : 2;
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                ContactLocalTeamListActivity.class);
        intent.putExtra("group_data_type",
                dataType);
        startActivity(intent);
        StatReporter.reportCount(282, 34, 1);
    }

    // 进入联系人详情
    /*
     * contactId == -1 黄页详情,号码，名字等信息从contact获取
     * contactId != -1 本地详情
     */
    private void openContactDetail(long contactId, ContactAbstract contact) {
        // contact must be non-null; every caller checks it before calling. The detail screen is
        // started for a result so this fragment learns when it closes.
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewContactDetailActivity.class);
        String phone = contact.getMainPhone();
        String name = contact.getDisplayName();
        if (contactId != -1) {
            intent.putExtra("action_contact_id",
                    contactId);
        } else {
            CallLogItem item = new CallLogItem();
            item.setPhone(phone);
            item.setMarked(true);
            item.setName(name);
            intent.putExtra("extra_call_log_item",
                    item.toByteArray());
            intent.putExtra("search_yellow_page", true);
        }
        Log.d("YellowPageDao", "jump navContactDetail contactId: ", contactId, " phoneNum: ", phone, " name: ", name);
        startActivityForResult(intent, 20004);
    }


    /**
     * In selection mode, a tap toggles only ordinary contact rows. Header and action types, and
     * the -10000 item, are left alone, while the title and bottom tab are refreshed in every case.
     * Outside selection mode, the tap is dispatched by item type to the screen for that row.
     */
    protected void onListItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (inSelectionMode) {
            ContactAbstract item = contactAdapter.getItemContact(position);
            if (item == null) {
                // A position without a contact shows a toast instead of toggling.
                ToastUtil.showMsg(2131624228, 0);
            } else if (item.getItemType() != 4
                    && item.getItemId() != -10000L
                    && item.getItemType() != 5
                    && item.getItemType() != 6
                    && item.getItemType() != 7
                    && item.getItemType() != 9
                    && item.getItemType() != 10
                    && item.getItemType() != 12
                    && item.getItemType() != 13) {
                toggleSelection(position, (int) id);
            }
            updateTitle();
            updateBottomTabState();
        } else {
            if (WxAccountManager.isSpeedTestEnabled()) {
                Log.d("speedtest", "ContactListFragment onClick():", System.currentTimeMillis());
            }
            ContactAbstract contact = contactData.getContact(position);
            if (contact != null && contact.getItemType() == 2) {
                if (contact.getItemId() == -10000L) {
                    openLocalTeamList();
                }
            } else if (contact != null && contact.getItemType() == 4) {
                if (!inSelectionMode) {
                    openLocalTeamListFromTab();
                }
            } else if (contact != null && contact.getItemType() == 1) {
                // Ordinary contacts pass the adapter row id as the contact id for the detail
                // screen.
                openContactDetail(id, contact);
            } else if (contact != null && contact.getItemType() == 5) {

            } else if (contact != null && contact.getItemType() == 6) {
                // The first tap, when recent invites exist, opens the invite-selection screen once
                // and clears the first-click flag. Later taps open the share chooser: type 3 when
                // the list counts as empty, otherwise type 2.
                boolean isFirstClick = ConfigFactory.getInstance().getCommonConfig()
                        .getBoolean("contact_voip_first_click_invite", true);
                List<ContactAbstract> inviteList = RecentSelectedManager
                        .getInstance().getContactInviteData();
                boolean isInvited = false;
                if (inviteList != null && inviteList.size() > 0) {
                    isInvited = true;
                }
                if (isFirstClick && isInvited) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SelectInviteContactActivity.class);
                    startActivity(intent);
                    ConfigFactory.getInstance().getCommonConfig().setBoolean("contact_voip_first_click_invite",
                            false);
                } else {
                    if (isListEmpty()) {
                        showInviteChooser(3);
                    } else {
                        showInviteChooser(2);
                    }
                }
            } else if (contact != null && contact.getItemType() == 7) {
                openNewInviteList();
            } else if (contact != null && contact.getItemType() == 9) {
                openMobileChangeList();
            } else if (contact != null && contact.getItemType() == 10) {
                openFamilyContacts();
            } else if (contact != null && contact.getItemType() == 12) {
                openCallRecords();
            } else if (contact != null && contact.getItemType() == 13) {
                openWebPage();
            }
        }
    }

    private void openCallRecords() {
        UnitySwitchManager.getInstance().openUnityFromChat(getActivity());
    }

    private void openMobileChangeList() {
        Log.d("ContactListActivity", "gotoMobileChangeActivity");
        Intent intent = MobileChangeNotifyListActivity.createIntent();
        startActivity(intent);
    }

    private void openFamilyContacts() {
        StatReporter.reportCount(813, 3, 1);
        Intent intent = FamilyContactsActivity.createIntent();
        startActivity(intent);
    }

    private void openWebPage() {
        FamilyContactEngine.WorkSubInfo subInfo = FamilyContactEngine.getInstance().getWorkSubInfo();
        if (subInfo != null && !TextUtils.isEmpty(subInfo.jumpUrl)) {
            Intent newIntent = new Intent();
            newIntent.setClass(getActivity(), PbWebView.class);
            newIntent.putExtra("url", subInfo.jumpUrl);
            newIntent.putExtra("title_id", R.string.family_contact_new_company);
            PermActivityUtil.startActivitySafely(newIntent, getActivity());
        }
    }

    private void openNewInviteList() {
        Log.d("ContactListActivity", "gotoNewInviteListActivity");
        Intent intent = NewInviteListActivity.createIntent();
        startActivity(intent);
    }

    /**
     * Updates the number list before the model, so the numbers come from the contact at this
     * position. A new selection in free mode with a real id also sends message 8 carrying that id,
     * 300 ms later.
     */
    private void toggleSelection(int position, int contactId) {
        boolean isSelected = contactData.isSelectedAt(position);
        ContactAbstract contact = contactData.getContact(position);
        if (!isSelected) {
            updateSelectedNumbers(true, contact);
            contactData.selectAt(position);
            if (contactId != -1 && isFreeMode) {
                Message msg = mHandler
                        .obtainMessage(8);
                msg.arg1 = contactId;
                mHandler.sendMessageDelayed(msg, 300);
            }
        } else {
            updateSelectedNumbers(false, contact);
            contactData.deselectAt(position);
        }
        refreshSelectionTitle();
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Routes to onSelectionChanged with the shared model.
     */
    public void refreshSelectionTitle() {
        onSelectionChanged(searchList);
    }

    /**
     * Skipped outside selection mode and in free mode. The right button offers cancel when
     * everything is selected and select-all otherwise.
     */
    public void onSelectionChanged(ContactListSelection model) {
        if (model == null || !inSelectionMode || isFreeMode) {
            return;
        }
        if (model.isAllSelected()) {
            topBar.setRightBtnText(getString(R.string.select_all_cancel));
        } else {
            topBar.setRightBtnText(getString(R.string.select_all));
        }
        updateSelectTabText();
    }

    /**
     * Only acts in select mode, where the tab shows the all-contacts title with the number of
     * selected ids.
     */
    private void updateSelectTabText() {
        if (currentTab == MODE_SELECT && bottomTabView != null) {
            Set<Integer> selectedCntact = contactData.getSelectedIds();
            int nSelNum = selectedCntact != null ? selectedCntact.size() : 0;
            String title = allContactsTitle(nSelNum);
            bottomTabView.setTabText(title);
        }
    }

    /**
     * Does nothing while the tab is hidden. For example, 3 selected ids show "label(3)" and enable
     * buttons 1 and 4; none selected shows the plain label and disables both.
     */
    public void updateBottomTabState() {
        if (bottomTabView.getVisibility() == View.GONE) {
            return;
        }
        int selectedItemCount = 0;
        boolean boo = false;
        if (contactData != null) {
            List<Integer> list = contactData.getSelectedIdList();
            if (list != null && list.size() != 0) {
                boo = true;
            }
            selectedItemCount = list != null ? list.size() : 0;
            String text;
            if (selectedItemCount > 0) {
                String selected;
                if (currentTab == MODE_SELECT) {
                    selected = getString(R.string.bottomtab_all_contacts);
                } else {
                    selected = getString(R.string.bottom_contact_tab);
                }
                text = String
                        .format("%s(%d)", selected, selectedItemCount);
            } else {
                if (currentTab == MODE_SELECT) {
                    text = getString(R.string.bottomtab_all_contacts);
                } else {
                    text = getString(R.string.bottom_contact_tab);
                }
            }

            bottomTabView.setTabText(text);
        }
        bottomTabView.setVisible(true, 1);
        bottomTabView.setVisible(true, 4);
        bottomTabView.setEnable(boo, 4);
        bottomTabView.setEnable(selectedItemCount >= 1, 1);
    }

    /**
     * The bind banner is used only on tab index 1, and once closed it stays closed through a
     * config flag. It appears only when there are no valid contacts but the SIM has some, and only
     * while neither the auth nor the merge banner is showing. For example, 0 contacts and 5 SIM
     * contacts qualify, while 3 contacts hide it.
     */
    private void refreshAuthTip() {
        bindTipView = (ViewGroup) rootView.findViewById(R.id.bind_tip_layout);
        if (getCurrentTabIndex() != 1) {
            bindTipView.setVisibility(View.GONE);
            return;
        }

        bindTipButton = (ImageButton) bindTipView.findViewById(R.id.left_button);
        bindTipTitle = (TextView) bindTipView.findViewById(R.id.bind_tip_title);
        bindTipText = (TextView) bindTipView
                .findViewById(R.id.bind_tip_tv);
        boolean hasClose = ConfigFactory.getInstance().getContactConfig()
                .getBoolean("has_close_contact_auth_tips", false);
        if (hasClose) {
            bindTipView.setVisibility(View.GONE);
            return;
        }
        int friendCount = ContactEngine2.getInstance().getValidContactCount();
        int simCount = ContactEngine2.getInstance().getSimContactCount();

        Log.d("ContactListActivity", "refreshAuthContactTip()... ",
                hasClose, friendCount, simCount);

        if (friendCount <= 0 && simCount > 0) {
            authTipView = (ViewGroup) contentView.findViewById(R.id.auth_tip_layout);
            if (authTipView.getVisibility() == View.VISIBLE) {
                bindTipView.setVisibility(View.GONE);
            } else {
                mergeTipView = (ViewGroup) contentView.findViewById(R.id.merge_tip_layout);
                if (mergeTipView.getVisibility() == View.VISIBLE) {
                    bindTipView.setVisibility(View.GONE);
                } else {
                    bindTipView.setVisibility(View.VISIBLE);
                    bindTipTitle.setText(R.string.no_wechat_contact_title);
                    StatReporter.reportCount(686, 8, 1);

                    if (bindTipButton != null) {
                        bindTipButton.setVisibility(View.VISIBLE);
                        // The close button both hides the banner and records the close, so later
                        // refreshes keep it hidden.
                        bindTipButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindTipView.setVisibility(View.GONE);
                                ConfigFactory.getInstance().getContactConfig()
                                        .setBoolean("has_close_contact_auth_tips", true);
                            }
                        });
                    }
                    if (bindTipText != null) {
                        bindTipText.setVisibility(View.VISIBLE);
                        bindTipText.setText(R.string.no_wechat_contact_content);
                        bindTipText.setPadding(0, 0,
                                PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                                        .getDimensionPixelSize(R.dimen.padding_plus_10px), 0);
                        // Tapping the text starts the token request, which is what the banner asks
                        // the user to do.
                        bindTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reqWxAuthToken();
                            }
                        });
                    }
                }
            }
        } else {
            if (bindTipView != null) {
                bindTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The expired-token banner has top priority. While the token is expired it hides the merge and
     * bind banners and shows itself, except in free mode. Its close button only hides it for now,
     * so the next refresh shows it again while the token is still expired.
     */
    private void refreshWxTip() {
        if (!WxAccountManager.isWxTokenExpired()) {
            if (authTipView != null) {
                authTipView.setVisibility(View.GONE);
            }
            return;
        }
        authTipView = (ViewGroup) rootView.findViewById(R.id.auth_tip_layout);
        authTipButton = (ImageButton) authTipView.findViewById(R.id.left_button);
        if (isFreeMode) {
            if (authTipView != null) {
                authTipView.setVisibility(View.GONE);
            }
            return;
        }
        mergeTipView = (ViewGroup) contentView.findViewById(R.id.merge_tip_layout);
        mergeTipView.setVisibility(View.GONE);
        bindTipView = (ViewGroup) rootView.findViewById(R.id.bind_tip_layout);
        bindTipView.setVisibility(View.GONE);
        authTipView.setVisibility(View.VISIBLE);
        authTipText = (TextView) authTipView
                .findViewById(R.id.bind_tip_tv);
        authTipText.setText(R.string.wx_contact_auth_tips_content);
        authTipText.setPadding(0, 0,
                PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                        .getDimensionPixelSize(R.dimen.padding_plus_10px), 0);
        authTipButton.setVisibility(View.VISIBLE);
        // The fragment's onClick handles a tap on the whole banner by requesting a new token; the
        // agreement page is opened from the auth_tip_tv id branch there.
        authTipView.setOnClickListener(this);
        if (authTipButton != null) {
            authTipButton.setVisibility(View.VISIBLE);
            authTipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authTipView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Decides whether the merge banner shows. A recorded close or a zero cached count hides it. A
     * running sync or a logged-out account returns early, keeping its current visibility. It is
     * shown for login type 0 when there are no local contacts or the merge has not succeeded. It
     * is also shown for login type 1 when local contacts exist.
     */
    final void refreshMergeTip() {
        mergeTipView = (ViewGroup) contentView.findViewById(R.id.merge_tip_layout);
        if (mergeTipView != null && isFreeMode) {
            mergeTipView.setVisibility(View.GONE);
            return;
        }
        if (isFreeMode) {
            mergeTipView.setVisibility(View.GONE);
            return;
        }
        boolean hasClosed = ConfigFactory.getInstance().getContactConfig().getBoolean("has_close_contact_merge_tips", false);
        boolean hasSuccMerge = ConfigFactory.getInstance().getContactConfig().getBoolean("has_contact_merge_succ", true);
        int wxCnt = FileUtil.readIntFromFile(CacheFilePaths
                .getContactSizeCachePath(WxAccountManager.getAccountId()));

        Log.w("ContactListActivity", "refreshNetContactOnly()... ",
                WxAccountManager.getLoginType(),
                WxAccountManager.hasLocalContacts(),
                wxCnt,
                ContactSyncToLocal.isRunning(), hasClosed, WxAccountManager.isWxLoggedIn(), hasSuccMerge);

        if (hasClosed) {
            mergeTipView.setVisibility(View.GONE);
            return;
        }
        if (ContactSyncToLocal.isRunning()) {
            return;
        }
        if (!WxAccountManager.isWxLoggedIn()) {
            return;
        }
        if (wxCnt <= 0) {
            mergeTipView.setVisibility(View.GONE);
            return;
        }
        if ((WxAccountManager.getLoginType() == 0 &&
                (!WxAccountManager.hasLocalContacts() || !hasSuccMerge)) ||
                (WxAccountManager.getLoginType() == 1 &&
                        WxAccountManager.hasLocalContacts())) {
            // Yields to a visible expired-token banner, and hides the bind banner when it takes
            // the slot itself.
            authTipView = (ViewGroup) contentView.findViewById(R.id.auth_tip_layout);
            if (authTipView.getVisibility() == View.VISIBLE) {
                mergeTipView.setVisibility(View.GONE);
                return;
            }
            bindTipView = (ViewGroup) rootView.findViewById(R.id.bind_tip_layout);
            bindTipView.setVisibility(View.GONE);
            mergeTipTitle = (TextView) mergeTipView.findViewById(R.id.bind_tip_title);
            mergeTipText = (TextView) mergeTipView.findViewById(R.id.bind_tip_tv);
            mergeTipButton = (ImageButton) mergeTipView.findViewById(R.id.left_button);
            if (mergeTipButton != null) {
                mergeTipButton.setVisibility(View.VISIBLE);
                mergeTipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mergeTipView.setVisibility(View.GONE);
                        ConfigFactory.getInstance().getContactConfig().setBoolean("has_close_contact_merge_tips", true);
                    }
                });
            }
            // Title, text and reported stat are chosen by login type.
            if (WxAccountManager.getLoginType() == 0) {
                mergeTipTitle.setText(2131624267);
                mergeTipText.setText(2131624266);
                StatReporter.reportString(1016, 8, "1");
            } else {
                mergeTipTitle.setText(2131624271);
                mergeTipText.setText(2131624270);
                StatReporter.reportString(1017, 8, "1");
            }
            mergeTipText.setPadding(0, 0,
                    PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                            .getDimensionPixelSize(R.dimen.padding_plus_10px), 0);
            mergeTipView.setVisibility(View.VISIBLE);
            // Tapping the banner body goes to onClick, which records the close and opens the merge
            // dialog.
            mergeTipView.setOnClickListener(this);
        } else {
            if (mergeTipView != null) {
                mergeTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false in free or selection mode so the normal click proceeds. Otherwise it returns
     * true, consuming the long press even on rows that cannot be selected. For a selectable row it
     * enters selection mode and toggles the row at the model position that getGroupOffset maps
     * this list position to.
     */
    protected boolean onListItemLongClick(AdapterView<?> parent, View view,
                                          int position, long id) {
        if (isFreeMode || inSelectionMode) {
            return false;
        }
        ContactAbstract contact = contactData.getContact(position);
        if (contact != null
                && contact.getItemType() != 4
                && (contact.getItemType() != 2 || contact
                .getItemId() != -10000L)
                && contact.getItemType() != 5
                && contact.getItemType() != 6
                && contact.getItemType() != 7
                && contact.getItemType() != 9
                && contact.getItemType() != 10
                && contact.getItemType() != 12
                && contact.getItemType() != 13) {
            int realPosition = contactData.getGroupOffset(position);
            enterOrExitSelectMode(true);
            toggleSelection(realPosition, -1);
            updateTitle();
            updateBottomTabState();
            return true;
        } else {
            return true;
        }
    }

    /**
     * For example, 0 gives the plain title and 5 gives "title(5)".
     */
    private String allContactsTitle(int count) {
        if (all_contact_title == null) {
            all_contact_title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.bottomtab_all_contacts);
        }
        if (count == 0) {
            return all_contact_title;
        } else {
            return String.format("%s(%d)", all_contact_title, count);
        }
    }

    /**
     * The tab argument goes into RefreshListTask; getActivity must be non-null when this is
     * called.
     */
    protected void runOnUiTab(final int tab) {
        getActivity().runOnUiThread(new RefreshListTask(this, tab));
    }

    /**
     * The contacts tab counts as empty when the account is logged out or has no bound mobile,
     * whatever rows exist. The call tab counts as empty outside free mode when it has no contacts
     * and no mobile-change entries; for example, 0 contacts with 2 changes is not empty. Any other
     * mode is never empty.
     */
    protected boolean isListEmpty() {
        if (currentTab == MODE_CONTACTS) {
            if (!WxAccountManager.isWxLoggedIn() || !WxAccountManager.isBindMobile()) {
                return true;
            }
        } else if (currentTab == MODE_WECALL) {
            int count = 0;
            if (contactData != null) {
                count = contactData.getContactCount();
            }
            if (!isFreeMode && count < 1 && ContactEngine2.getInstance().getMobileChangeCount() <= 0) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Swaps the list and index for the empty view and back. On the call tab the empty view is
     * filled by resetContactListView; on the contacts tab it is filled by resetWecallListView.
     */
    protected void updateEmptyView() {
        if (emptyView == null)
            return;
        if (isListEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
            if (currentTab == MODE_WECALL) {
                resetContactListView();
            } else if (currentTab == MODE_CONTACTS) {
                resetWecallListView();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no valid contacts, this shows a retry link when a mobile is bound and the generic empty
     * screen when none is. With contacts present, it shows the generic empty screen.
     */
    private void resetContactListView() {
        Log.d("ContactListActivity", "resetContactListView()...",
                ContactEngine2.getInstance().getValidContactCount());
        if (ContactEngine2.getInstance().getValidContactCount() <= 0) {
            emptyView.hideActionButton();
            if (TextCheckUtil.isTrimmedEmpty(WxAccountManager.getBindMobile())) {
                emptyView.setText(R.string.empty_contact);
                emptyView.setSubText(-1);
                emptyView.setImage(R.drawable.nodata_friend);
                emptyView.setImageViewVisible(true);
                PhoneBookUtils.setupEmptyView(getActivity(), emptyView,
                        R.string.empty_contact,
                        R.string.empty_contact, R.string.nodata_contact_wecall,
                        R.string.reload, false);
            } else {
                emptyView.setText(R.string.empty_contact);
                emptyView.setSubText(R.string.mobile_not_auth_id_tip);
                emptyView.setLinkText(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                        .getString(R.string.reload_overmind), retryClickListener);
            }
        } else {
            emptyView.hideActionButton();
            emptyView.setText(R.string.empty_contact);
            emptyView.setSubText(-1);
            emptyView.setImage(R.drawable.nodata_friend);
            emptyView.setImageViewVisible(true);
            PhoneBookUtils.setupEmptyView(getActivity(), emptyView,
                    R.string.empty_contact,
                    R.string.empty_contact, R.string.nodata_contact_wecall,
                    R.string.reload, false);
        }
    }

    /**
     * Clears both links first, so a link from an earlier state does not linger under the new text.
     */
    private void resetWecallListView() {
        updateTopBar();
        emptyView.hideLinkText();
        emptyView.hideLinkText2();
        Log.d("ContactListActivity", "resetWecallListView()...",
                ContactEngine2.getInstance().getValidContactCount(),
                WxAccountManager.isWxLoggedIn(), WxAccountManager.isBindMobile(), isListEmpty());
        if (ContactEngine2.getInstance().getValidContactCount() <= 0) {
            emptyView.hideActionButton();
            if (TextCheckUtil.isTrimmedEmpty(WxAccountManager.getBindMobile())) {
                emptyView.setText(R.string.reload);
                emptyView.setSubText(-1);
                emptyView.setImage(R.drawable.nodata_friend);
                emptyView.setImageViewVisible(true);
                emptyView.setLinkTextBackground(-1);
                PhoneBookUtils.setupEmptyView(getActivity(), emptyView,
                        R.string.empty_contact,
                        R.string.empty_contact, R.string.nodata_contact_wecall,
                        R.string.reload, false);
            } else {
                emptyView.setText(R.string.empty_contact);
                emptyView.setSubText(R.string.mobile_not_auth_id_tip);
                emptyView.setLinkText(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                        .getString(R.string.reload_overmind), retryClickListener);
            }
        } else {
            // Logged out: shows a login prompt with an icon button, plus a second link when no
            // mobile is bound.
            if (!WxAccountManager.isWxLoggedIn()) {
                emptyView.setImageViewVisible(false);
                emptyView.setText(R.string.import_wecalls_before_sync);
                emptyView.setImage(R.drawable.bg_warning_wx_login);
                emptyView.setImageViewVisible(true);
                emptyView.setLinkTextSize(16f);
                emptyView.setLinkTextWithIcon(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                        .getString(R.string.wx_login_import_wecall_button_title), authClickListener, R.drawable.btn_great);
                emptyView.setLinkTextBackground(R.drawable.bottom_layout_bg_selector);
                emptyView.setLinkTextPadding(PermActivityUtil.dip2px(18f), 0,
                        PermActivityUtil.dip2px(18f), 0);
                emptyView.setLinkTextColor(R.color.h6);
                if (!WxAccountManager.isBindMobile()) {
                    emptyView.setLinkText2Size(14);
                    emptyView.setLinkText2(getString(R.string.no_auth_id_tip), authClickListener);
                }
            } else {
                // Logged in without a bound mobile: shows the bind-number prompt and hides the
                // footer.
                if (!WxAccountManager.isBindMobile()) {
                    emptyView.setImageViewVisible(false);
                    emptyView.setText(R.string.input_num_tip);
                    emptyView.setSubText(2131626045);
                    emptyView.setImage(2131165995);
                    emptyView.setImageViewVisible(true);
                    emptyView.setLinkTextSize(16f);
                    emptyView.setLinkText(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                            .getString(R.string.input_num_button_title), authClickListener);
                    emptyView.setLinkTextBackground(R.drawable.bottom_layout_bg_selector);
                    emptyView.setLinkTextPadding(PermActivityUtil.dip2px(18f), 0,
                            PermActivityUtil.dip2px(18f), 0);
                    emptyView.setLinkTextColor(R.color.h6);
                    emptyView.hideFooterView();
                } else {
                    // Logged in with a bound mobile: repeats the empty check, which on the
                    // contacts tab depends only on login and binding.
                    if (isListEmpty()) {

                        String action = getString(
                                R.string.invite_friend_sms_tip);
                        emptyView.setSubText(-1);
                        emptyView.setLinkText(action, authClickListener);

                        List<ContactAbstract> inviteList = RecentSelectedManager
                                .getInstance().getContactInviteData();
                        boolean isInvited = false;
                        if (inviteList != null && inviteList.size() > 0) {
                            isInvited = true;
                        }
                        // With recent invites, the count replaces the subtext and the link opens
                        // InviteClickListener instead of the default invite action.
                        if (isInvited) {
                            String result = String.format(
                                    getString(R.string.recent_invite),
                                    inviteList.size());
                            emptyView.setSubText(result);
                            String invite = getString(R.string.want_to_invite);
                            emptyView.setLinkText(invite,
                                    new InviteClickListener(this));
                        }

                        emptyView.setImageViewVisible(false);
                        emptyView.setText(getString(R.string.empty_wecall_new_user));
                        emptyView.setImage(2131165995);
                        emptyView.setImageViewVisible(true);
                        emptyView.setLinkTextSize(16f);
                        emptyView.setLinkTextBackground(R.drawable.bottom_layout_bg_selector);
                        emptyView.setLinkTextPadding(PermActivityUtil.dip2px(18f), 0,
                                PermActivityUtil.dip2px(18f), 0);
                        emptyView.setLinkTextColor(R.color.h6);
                        emptyView.hideFooterView();
                    } else {
                        emptyView.hideActionButton();
                    }
                }
            }
        }
    }

    final void openSettingsPage() {
        PermActivityUtil.tryStartPermActivity(
                PhoneBookUtils.APPLICATION_CONTEXT, WxAccountManager.getBindMobile());
    }

    /**
     * Rows are not selectable in free mode, share mode, the contacts tab or search.
     */
    protected boolean isSelectable() {
        return !(isFreeMode || currentTab == MODE_SHARE
                || currentTab == MODE_CONTACTS || listMode == MODE_SEARCH);
    }

    /**
     * Selecting all rebuilds the number list from scratch, reading contacts from position 0 up to
     * getFooterCount, so repeated toggles never duplicate numbers. Clearing empties both the model
     * and the list. The bottom tab, adapter data and title are refreshed either way.
     */
    public void selectAll(boolean isSelectAllClick) {
        if (contactData != null) {
            if (isSelectAllClick) {
                topBar.setRightBtnText(getString(R.string.select_all_cancel));
                contactData.selectAll();
                if (selectedNumbers != null) {
                    selectedNumbers.clear();
                    for (int i = 0; i < contactData.getFooterCount(); i++) {
                        updateSelectedNumbers(true, contactData.getContact(i));
                    }

                }
            } else {
                topBar.setRightBtnText(getString(R.string.select_all));
                contactData.clearSelection();
                if (selectedNumbers != null) {
                    selectedNumbers.clear();
                }
            }

            updateSelectTabText();
            updateBottomTabState();
            contactAdapter.setData(contactData);
            updateTitle();
        }
    }

    /**
     * SMS (type 0) is always offered first. The chat option (type 1) and the moments option (type
     * 2) are added only when their config values are non-zero; for example, both zero leaves one
     * option. The type argument passes through to the chooser unchanged.
     */
    final void showInviteChooser(int type) {
        int wx_show_type = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Data.WX_SHOW_TYPE);
        int mom_show_type = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Data.MOMENTS_SHOW_TYPE);
        String wxStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.wechat_tab);
        String momStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.mms_tab);
        String msgStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.contact_list_footer_sms);
        List<Integer> infoTypes = new ArrayList<Integer>();
        List<String> infoTypeMsg = new ArrayList<String>();
        infoTypes.add(0);
        infoTypeMsg.add(msgStr);
        if (wx_show_type != 0) {
            infoTypes.add(1);
            infoTypeMsg.add(wxStr);
        }
        if (mom_show_type != 0) {
            infoTypes.add(2);
            infoTypeMsg.add(momStr);

        }
        Integer[] types = infoTypes.toArray(new Integer[infoTypes.size()]);
        String[] infos = infoTypeMsg.toArray(new String[infoTypeMsg.size()]);
        ShareAppEngine.getInstance().showShareChooser(getActivity(), shareCallback,
                true, null, types, infos, type);
    }

    private void exitSelectMode() {
        enterOrExitSelectMode(false);
    }

    /**
     * The first back press (repeat count 0) leaves selection mode and is consumed. Other keys,
     * held-back repeats and back outside selection mode return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (inSelectionMode) {
                    exitSelectMode();
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    protected void hideLetterHint() {
        if (letterHintView != null) {
            letterHintView.setVisibility(View.GONE);
        }
    }

    protected void onHintTimeout() {
        hideLetterHint();
    }

    /**
     * Ignored before the list exists.
     */
    protected void scrollToPosition(int position) {
        if (contactListView == null)
            return;
        letterSyncEnabled = false;
        contactListView.setSelection(position);
    }

    /**
     * Special index entries jump to fixed places: the top, the first row after headers, the
     * grouped block, the section after the selected and display-mode rows, or the member block
     * near the end. Other letters jump to their section. For example, section 10 with 1 header
     * view, header offset 2 and header count 3 gives position 16.
     */
    protected void onLetterHint(String s) {
        if (contactListView == null || contactData == null)
            return;
        if (letterHintView != null) {
            letterHintView.setText(s);
        }
        int sectionIndex = contactData.indexOfLetter(s.charAt(0));

        int headerCount = contactListView.getHeaderViewsCount();
        if (String.valueOf('\u9080').equals(s)) {
            scrollToPosition(0);
            hideLetterHint();
        } else if (String.valueOf('\u514d').equals(s)) {
            scrollToPosition(headerCount);
            hideLetterHint();
        } else if (String.valueOf('\u5e38').equals(s)) {
            scrollToPosition(headerCount);
            hideLetterHint();
        } else if (String.valueOf('\u2606').equals(s)
                || String.valueOf('^').equals(s)) {
            scrollToPosition(headerCount + contactAdapter.getHeaderOffset() + contactAdapter.getGroupedCount()
                    + contactData.getSelectedCount() + contactData.getDisplayMode());
            hideLetterHint();
        } else if (String.valueOf('\u7ec4').equals(s)) {
            scrollToPosition(headerCount + contactAdapter.getHeaderOffset() + contactAdapter.getGroupedCount());
            hideLetterHint();
        } else if (String.valueOf('\u2727').equals(s)) {
            scrollToPosition(contactData.getFooterCount() - contactData.getMemberCount());
            hideLetterHint();
        } else {
            scrollToPosition(sectionIndex + headerCount + contactAdapter.getHeaderOffset()
                    + contactAdapter.getHeaderCount(true));
        }
    }

    /**
     * The bubble is shown only while the letter index itself is visible.
     */
    protected void showLetterHint() {
        if (letterListView.getVisibility() != View.VISIBLE)
            return;
        if (letterHintView != null) {
            letterHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a list position back to the index entry to highlight, using the same cumulative bounds
     * as onLetterHint. For example, with header offset 2 and 1 selected, positions 0 and 1
     * highlight the first special entry. The next two bounds apply only in edit mode. Positions
     * past all bounds look up the letter after subtracting the grouped rows.
     */
    public void updateLetterForPosition(int position) {
        if (contactData == null) {
            return;
        }
        char letter;
        if (position < contactAdapter.getHeaderOffset()
                + contactData.getSelectedCount()) {
            letter = '\u9080';
            letterListView.setFocusLetter(letter);
            hideLetterHint();
        } else if (position < contactAdapter.getHeaderOffset()
                + contactAdapter.getGroupedCount()) {
            letter = '\u5e38';
            letterListView.setFocusLetter(letter);
            hideLetterHint();
        } else if (contactData.isEditMode()
                && position < contactAdapter.getHeaderOffset()
                + contactAdapter.getGroupedCount()
                + contactData.getSelectedCount() + contactData.getDisplayMode()) {
            letter = (listMode == MODE_SEARCH) ? '^' : '\u7ec4';
            letterListView.setFocusLetter(letter);
            hideLetterHint();
        } else if (contactData.isEditMode()
                && position < contactAdapter.getHeaderOffset()
                + contactAdapter.getGroupedCount()
                + contactData.getSelectedCount()
                + contactData.getDisplayMode()
                + contactData.getSortType()) {
            letter = '\u2606';
            letterListView.setFocusLetter(letter);
            hideLetterHint();
        } else {
            letter = contactData.getLetterAt(position
                    - contactAdapter.getGroupedCount());
            letterListView.setFocusLetter(letter);
        }
    }

    /**
     * Switches to tab 1, which rebuilds the model, before searching it for the new contact.
     */
    public void onContactCreated(long contactId) {
        changeTab(1, "handleResultCreate()");
        scrollTargetPosition = contactData.findPositionById(contactId);
        contactListView.setSelection(scrollTargetPosition);
    }

    /**
     * Replaces the number list with the picked numbers and sends the support link to them.
     * ignoreCount is true, so an empty pick shows no toast.
     */
    public void onPhonesPicked(ArrayList<String> list) {
        selectedNumbers = list;
        if (selectedNumbers == null)
            return;
        sendSelected(PhoneBookUtils.getSupportUrl(getActivity()), true);
    }

    /**
     * Ignored in selection mode. Each tab switch scrolls to the top. Opening tab 1 also resets the
     * bind count and refreshes friends remotely, and clears the new-friend tag when coming from
     * tab 0.
     */
    @Override
    public void onTabChanged(int oldTab, int newTab) {
        Log.d("ContactListActivity", "onTabChanged", oldTab, newTab);
        if (inSelectionMode) {
            return;
        }
        switch (newTab) {
            case 0:
                changeTab(0, "onTabChanged()");
                scrollToPosition(0);
                break;
            case 1:
                changeTab(1, "onTabChanged()");
                scrollToPosition(0);
                ContactEngine2.getInstance().resetWecallBindCount();
                ContactEngine2.getInstance().refreshFriendsRemote();
                if (oldTab == 0) {
                    ContactEngine2.getInstance().clearNewFriendTag2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runnable form of onHintTimeout, so hiding the letter hint can be queued or delayed.
     */
    final class ClearHintTask implements Runnable {
        private ClearHintTask() {
        }

        @Override
        public void run() {
            onHintTimeout();
        }
    }
}
