/*
 * Runs a searchable contact list with a letter index bar, and a contacts tab (0) and a yellow-page
 * tab (1); currentTab starts at -1, meaning no tab, until showContactTab sets it to 0. Typed text
 * reaches onSearchTextChanged, which queues a delayed message on a handler bound to a background
 * looper; refreshListView then rebuilds the adapter, letter bar, hint and count header from
 * currentHelper. The listener, handler and task objects made in the constructor reach private
 * state only through the static accessors. changeSearchHelper swaps currentHelper between the
 * contact and yellow-page models and forces a new query. The activity subscribes to
 * "contact_event" in onCreate and unsubscribes in onDestroy with the same names.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactLetterListView;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.contact.view.ContactSearchListView;

import unnamed.StringUtils;
import unnamed.ContactListAdapter2;
import unnamed.ContactSearchLoadReporter;
import unnamed.ContactSearchClickListener;
import unnamed.YellowPageRefreshTask;
import unnamed.ContactSearchHandler;
import unnamed.ContactSearchScrollListener;
import unnamed.ContactSearchTextWatcher;
import unnamed.ContactSearchItemClickListener;
import unnamed.ContactSearchCallback;
import unnamed.ContactSearchRefreshTask;
import unnamed.SearchFilterCallback;
import unnamed.SearchQueryHandler;
import unnamed.WxAccountManager;
import unnamed.GeneralContactSearchList;
import unnamed.ContactListSelection;
import unnamed.LocalYellowPageSearchHelper;
import unnamed.AppRuntime;
import unnamed.ContactVoicePopup;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.CallLogItem;

public class ContactSearchActivity extends SuperActivity implements View.OnClickListener, View.OnTouchListener, EventListener2 {
    /**
     * The same array is passed to register and unregister, and onTPFEvent acts only on this name.
     */
    private static final String[] eventNames = {"contact_event"};
    /**
     * Doubles as the tab mode that resetHelper recognises; initTabMode selects it, so the
     * pick-mode helper is built at startup.
     */
    public final int contactPickCode = 100;
    /**
     * Created lazily by sendSearchQuery and set to null in onStop, so the next query after a stop
     * builds a new one.
     */
    private Handler searchHandler;
    /**
     * The active result model; refreshListView, scrollToLetter and the item click all read it, and
     * changeSearchHelper points it at contactHelper or yellowPageHelper.
     */
    public ContactListSelection currentHelper;
    private int scrollPosition = 0;
    public boolean resumed;
    /**
     * Holds the contact model so that changeSearchHelper can switch back to it after the
     * yellow-page tab.
     */
    public GeneralContactSearchList contactHelper;
    private ListEmptyView emptyListView = null;
    public boolean refreshPending;
    private View headerView = null;
    protected TextView countTextView = null;
    private ContactSearchListView searchListView;
    private TextView sectionTitleView;
    private View contactTabLayout;
    private View yellowPageTabLayout;
    private View recentTabLayout;
    private View smsTabLayout;
    private View contactTabButton;
    public LocalYellowPageSearchHelper yellowPageHelper;
    private View yellowPageTabButton;
    private View searchMaskView;
    private View closeButton = null;
    public SearchFilterCallback searchCallback = new SearchFilterCallback(this, null);
    private SuperListView listView;
    private ContactListAdapter2 resultAdapter;
    private TextWatcher textWatcher;
    private android.widget.AdapterView.OnItemClickListener itemClickListener;
    private ContactLetterListView.OnTouchingLetterChangedListener letterChangeListener;
    private SearchBarView searchBar;
    private View noResultView;
    protected final int tabNone = -1;
    protected final int tabContacts = 0;
    protected final int tabYellowPage = 1;
    /**
     * -1 for no tab chosen, 0 for contacts, 1 for yellow pages, matching tabNone, tabContacts and
     * tabYellowPage.
     */
    public int currentTab = -1;
    /**
     * Set by refreshListView(true) and consumed in onResume, which selects row 0 and clears it.
     */
    private boolean pendingScrollToTop = false;
    protected int tabMode;
    protected int countFormatResId = 2131427408;
    private ContactLetterListView letterListView;
    /**
     * When false, setViewVisibility ignores its arguments and only forces the letter bar to GONE.
     */
    protected boolean listAvailable = true;
    private boolean navigatedAway;
    protected int searchType;
    /**
     * Length of the last query sent; -1 never equals a real length, so the next
     * onSearchTextChanged always sends.
     */
    public int lastQueryLength = 0;
    private View tabBarLayout;
    private android.view.View.OnClickListener clickListener;
    /**
     * Written only by setSearching; while true the count header is hidden, the helper shows mobile
     * entries and the adapter uses display mode 101.
     */
    public boolean queryEmpty = false;

    /**
     * Built at construction, unlike searchHandler, so it exists before any listener asks for it
     * through getMessageHandler.
     */
    private final Handler messageHandler = new ContactSearchHandler(this);
    private SuperListView.OnListScrollListener scrollListener;
    private boolean onlineQueryStarted;
    public int countValue;

    /**
     * Each listener gets this activity, so all of them exist before setupContent attaches them to
     * views.
     */
    public ContactSearchActivity() {
        scrollListener = new ContactSearchScrollListener(this);
        textWatcher = new ContactSearchTextWatcher(this);
        itemClickListener = new ContactSearchItemClickListener(this);
        letterChangeListener = new ContactSearchCallback(this);
        clickListener = new ContactSearchClickListener(this);
    }

    // Accessors used by the listener and handler classes.
    public static long getCreateTime(ContactSearchActivity activity) {
        return activity.mCreateTime;
    }

    public static void selectPosition(ContactSearchActivity activity, int position) {
        activity.scrollToPosition(position);
    }

    public static void applyViewVisibility(ContactSearchActivity activity, View view, int visibility) {
        activity.setViewVisibility(view, visibility);
    }

    public static void updateSearching(ContactSearchActivity activity, boolean searching) {
        activity.setSearching(searching);
    }

    /**
     * Returns the stored value, so a caller can use it like an assignment expression;
     * setOnlineQueryStarted does the same.
     */
    public static int setScrollPosition(ContactSearchActivity activity, int position) {
        activity.scrollPosition = position;
        return position;
    }

    public static SearchBarView getSearchBar(ContactSearchActivity activity) {
        return activity.searchBar;
    }

    public static void refreshList(ContactSearchActivity activity, boolean scrollToTop) {
        activity.refreshListView(scrollToTop);
    }

    public static ContactLetterListView getLetterListView(ContactSearchActivity activity) {
        return activity.letterListView;
    }

    public static boolean setOnlineQueryStarted(ContactSearchActivity activity, boolean started) {
        activity.onlineQueryStarted = started;
        return started;
    }

    public static SuperListView getListView(ContactSearchActivity activity) {
        return activity.listView;
    }

    public static boolean isOnlineQueryStarted(ContactSearchActivity activity) {
        return activity.onlineQueryStarted;
    }

    public static Handler getMessageHandler(ContactSearchActivity activity) {
        return activity.messageHandler;
    }

    public static int getScrollPosition(ContactSearchActivity activity) {
        return activity.scrollPosition;
    }

    public static void setPendingRefresh(ContactSearchActivity activity, boolean pending) {
        activity.refreshPending = pending;
    }

    /**
     * Only drops the reference, so sendSearchQuery builds a fresh handler on the background looper
     * next time.
     */
    private void clearHandler() {
        if (searchHandler != null) {
            searchHandler = null;
        }
    }

    /**
     * A contact id of -1, or any tap on the yellow-page tab, sends a call-log item marked as
     * yellow page; otherwise only the id is passed. For example, id 42 on tab 0 puts 42 under
     * "action_contact_id". The detail screen is started with request code 4, and onActivityResult
     * does nothing with the result.
     */
    private void navigateToContactDetail(long contactId, ContactAbstract contact) {
        Intent intent = new Intent();
        intent.setClass(this, NewContactDetailActivity.class);
        String number = contact.getNumber();
        String name = contact.getName();
        if (contactId == -1 || currentTab == 1) {
            CallLogItem item = new CallLogItem();
            item.setNumber(number);
            item.setYellowPage(true);
            item.setName(name);
            intent.putExtra("extra_call_log_item", item.toExtraData());
            intent.putExtra("search_yellow_page", true);
        } else {
            intent.putExtra("action_contact_id", contactId);
        }
        Log.d("YellowPageDao", "jump navContactDetail contactId: ", contactId, " phoneNum: ", number, " name: ", name);
        startActivityForResult(intent, 4);
    }

    /**
     * Runs only if currentHelper is still null; setupContent calls initTabMode first, and that
     * already builds a helper through resetHelper, so this branch is skipped on the normal start
     * path.
     */
    private void initSearchHelper() {
        if (currentHelper == null) {
            // Search types 2 and 3 differ from the others only in the first constructor flag.
            if (searchType == 2 || searchType == 3) {
                currentHelper = new GeneralContactSearchList(true, false, false, false);
                currentHelper.setExcludedIds(null);
            } else {
                currentHelper = new GeneralContactSearchList(false, false, false, false);
                currentHelper.setExcludedIds(null);
            }
            contactHelper = (GeneralContactSearchList) currentHelper;
        }
    }

    private void initViews() {
        setupContent();
    }

    /**
     * Builds a helper only for pick mode (100); in any other mode it keeps currentHelper and just
     * recasts it into contactHelper.
     */
    private void resetHelper() {
        int mode = this.tabMode;
        if (mode == contactPickCode) {
            currentHelper = new GeneralContactSearchList(false, true, false, false);
            currentHelper.setShowAll(true);
            currentHelper.setShowLocal(false);
            currentHelper.setExcludedIds(null);
        }
        contactHelper = (GeneralContactSearchList) currentHelper;
    }

    @Override
    public void onTPFEvent(String eventName, int what, int extra, int funType, Object data) {
        // Events 0 and 14 refresh tab 1, and runOnUiThread makes the refresh run on the UI thread
        // whatever thread delivers the event.
        if ("contact_event".equals(eventName)) {
            switch (what) {
                case 0:
                case 14:
                    updateTabCount(1);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A view is changed only if its visibility differs from the request. For the letter bar, the
     * list's own scroll bar is turned on exactly when the bar is not VISIBLE (0), so only one
     * index shows at a time.
     */
    private void setViewVisibility(View view, int visibility) {
        boolean enabled = false;
        if (listAvailable) {
            int current;
            if (view != null) {
                current = view.getVisibility();
                if (current != visibility) {
                    view.setVisibility(visibility);
                    if (view.equals(letterListView)) {
                        if (listView != null) {
                            if (visibility != 0) {
                                enabled = true;
                            }
                            listView.setVerticalScrollBarEnabled(enabled);
                        }
                    }
                }
            }
        } else if (view == letterListView && letterListView.getVisibility() != 8) {
            letterListView.setVisibility(8);
            if (listView != null) {
                listView.setVerticalScrollBarEnabled(true);
            }
        }
    }

    /**
     * Does nothing until both the adapter and a helper exist. The local visibility starts as a
     * "show letters" flag (1) and is cleared when there are no rows, or when searching with
     * non-empty text; the bar is then set to GONE (8), otherwise VISIBLE (0). For example,
     * searching "ab" with 5 rows hides the bar, while empty text with rows shows it.
     */
    private void refreshListView(boolean scrollToTop) {
        int visibility = 1;
        int visibility2 = 0;
        if (resultAdapter != null) {
            if (currentHelper != null) {
                Log.d("ContactSearchActivity", "refreshListView:" + scrollToTop);
                String searchText = searchBar.getSearchEditText().getEditableText().toString();
                resultAdapter.setUseAltHeader(currentTab == 1);
                resultAdapter.setDisplayMode(queryEmpty ? 101 : 100);
                // The fourth argument is true only when the helper has no more results and no
                // footer rows; several arguments turn false on the yellow-page tab.
                letterListView.setfoucusLetterMode(currentHelper.getMinCount() != 0 && currentTab != 1, currentHelper.hasMobileChange(), shouldShowLetters(), (currentHelper.hasMore() || currentHelper.getFooterCount() != 0) ? false : true, currentTab == 1, resultAdapter.getContactCount() > 0);
                resultAdapter.setModel(currentHelper);
                boolean isSwitchEnable = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
                resultAdapter.setShowNewCount(isSwitchEnable);
                // The default hint stays when currentTab is -1; tab 0 formats the helper's letter
                // count into countFormatResId, and tab 1 uses its own string.
                String string = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427546);
                if (currentTab == 0) {
                    string = getString(countFormatResId, Integer.valueOf(currentHelper.getLetterCount()));
                } else if (currentTab == 1) {
                    string = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427547);
                }
                searchBar.getSearchEditText().setHint(string);
                // The scroll itself is not done here; onResume performs it the next time the
                // activity resumes.
                if (scrollToTop) {
                    pendingScrollToTop = true;
                }
                updateEmptyState();
                // The no-result view appears only while searching with an empty adapter.
                if (!queryEmpty || resultAdapter.getCount() >= 1) {
                    noResultView.setVisibility(8);
                } else {
                    noResultView.setVisibility(0);
                }
                if (resultAdapter == null || resultAdapter.getCount() <= 0 || (queryEmpty && searchText.length() != 0)) {
                    visibility = 0;
                }
                View view = letterListView;
                if (visibility == 0) {
                    visibility2 = 8;
                }
                setViewVisibility(view, visibility2);
                updateCountText();
            }
        }
    }

    /**
     * Rebuilds the helper only when the mode actually changes, so repeated calls with the same
     * mode keep the current model.
     */
    private void setTabMode(int mode) {
        if (tabMode != mode) {
            tabMode = mode;
            resetHelper();
        }
    }

    /**
     * Needs searchListView, which setupContent has already bound, because the close button is
     * looked up inside it; the final updateTabViews hides the tab bar while currentTab is -1.
     */
    private void bindViews() {
        tabBarLayout = findViewById(2131296634);
        contactTabLayout = findViewById(2131296636);
        yellowPageTabLayout = findViewById(2131296637);
        smsTabLayout = findViewById(2131296639);
        recentTabLayout = findViewById(2131296640);
        contactTabButton = findViewById(2131296635);
        contactTabButton.setOnClickListener(clickListener);
        yellowPageTabButton = findViewById(2131296638);
        yellowPageTabButton.setOnClickListener(clickListener);
        closeButton = searchListView.findViewById(2131296633);
        closeButton.setOnClickListener(this);
        updateTabViews();
    }

    /**
     * Acts only on a change of state. It relies on headerView already being inflated, which
     * setupContent does before any of its callers can run.
     */
    private void setSearching(boolean searching) {
        if (queryEmpty != searching) {
            queryEmpty = searching;
            if (currentHelper != null) {
                currentHelper.setShowMobile(queryEmpty);
            }
            if (queryEmpty) {
                headerView.setVisibility(8);
            } else {
                headerView.setVisibility(0);
            }
        }
    }

    private void updateTabCount(final int position) {
        runOnUiThread(new ContactSearchRefreshTask(this, position));
    }

    /**
     * The order matters. initTabMode runs before initSearchHelper so that the pick-mode helper
     * wins. The first refreshListView runs before the header is inflated, so updateCountText skips
     * it because countTextView is still null. bindViews must come before showSearchBar, which uses
     * closeButton.
     */
    protected void setupContent() {
        setContentView(2130903122);
        searchListView = (ContactSearchListView) findViewById(2131296498);
        listView = (SuperListView) findViewById(2131296406);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        sectionTitleView = searchListView.getSectionTitleView();
        letterListView = searchListView.getLetterListView();
        letterListView.setOnTouchingLetterChangedListener(letterChangeListener);
        searchBar = searchListView.getSearchBar();
        searchBar.getSearchEditText().addTextChangedListener(textWatcher);
        searchBar.getActionIcon().setOnClickListener(clickListener);
        noResultView = searchListView.getNoResultView();
        searchMaskView = searchListView.getSearchMaskView();
        searchMaskView.setOnTouchListener(this);
        searchBar.getSearchEditText().setOnTouchListener(this);
        resultAdapter = new ContactListAdapter2(this);
        initTabMode();
        initSearchHelper();
        initListView();
        refreshListView(false);
        headerView = LayoutInflater.from(this).inflate(2130903148, null);
        countTextView = (TextView) headerView.findViewById(R.id.doSearchNumber);
        listView.setHeaderDividersEnabled(false);
        listView.setAdapter(resultAdapter);
        listView.setHeaderDividersEnabled(false);
        listView.setAdapter(resultAdapter);
        // post queues the load reporter on the UI thread, so it runs after setupContent returns.
        listView.post(new ContactSearchLoadReporter(this));
        bindViews();
        showSearchBar();
    }

    public void updateLetterForPosition(int firstVisibleItem) {
        if (currentHelper != null) {
            if (firstVisibleItem < resultAdapter.getHeaderItemCount() + currentHelper.getSelectedCount()) {
                letterListView.setFocusLetter('\u9080');
                hideSectionTitle();
            } else if (firstVisibleItem < resultAdapter.getHeaderItemCount() + resultAdapter.getContactCount()) {
                letterListView.setFocusLetter('\u5e38');
                hideSectionTitle();
            } else if (currentHelper.isGroupEnabled() && firstVisibleItem < ((resultAdapter.getHeaderItemCount() + resultAdapter.getContactCount()) + currentHelper.getSelectedCount()) + currentHelper.getDisplayMode()) {
                letterListView.setFocusLetter('\u7ec4');
                hideSectionTitle();
            } else if (!currentHelper.isGroupEnabled() || firstVisibleItem >= (((resultAdapter.getHeaderItemCount() + resultAdapter.getContactCount()) + currentHelper.getSelectedCount()) + currentHelper.getDisplayMode()) + currentHelper.getMinCount()) {
                // The helper's letter is looked up by row minus contact count, not minus the
                // header item count.
                letterListView.setFocusLetter(currentHelper.getLetter(firstVisibleItem - resultAdapter.getContactCount()));
            } else {
                int letter = currentTab == 1 ? 94 : 9734;
                letterListView.setFocusLetter((char) letter);
                hideSectionTitle();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button wired in bindViews is handled here; it marks the activity as left
        // and finishes it.
        switch (view.getId()) {
            case 2131296633:
                navigatedAway = true;
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The mask touch clears focus, hides the mask and the keyboard, and consumes the event.
        // The other id opens the contacts tab but returns false, so that view still handles the
        // touch.
        switch (v.getId()) {
            case 2131296491:
                searchBar.getSearchEditText().clearFocus();
                searchMaskView.setVisibility(8);
                PhoneBookUtils.hideSoftInputFromView(searchBar.getSearchEditText());
                return true;
            case 2131296524:
                showContactTab();
                return false;
            default:
                return false;
        }
    }

    /**
     * navigatedAway is set only when search text exists. Only entries of type 1 open the detail
     * screen, and the list's id is passed as the contact id.
     */
    public void onContactItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchBar != null) {
            if (!StringUtils.isEmpty(searchBar.getSearchEditText().getText().toString())) {
                navigatedAway = true;
            }
        }
        ContactAbstract contact = currentHelper.getContact(position);
        if (contact != null) {
            if (contact.getType() == 1) {
                navigateToContactDetail(id, contact);
            }
        }
    }

    /**
     * A query is sent when the text length changes, or when the text is empty and a tab is chosen.
     * Setting lastQueryLength to -1 forces a send; the text watcher does so for each edit. A null
     * key skips querying but still updates the mask.
     */
    public void onSearchTextChanged(String key) {
        Log.d("YellowPageDao", "search key: ", key, "  mCurSearchTabIndex: ", Integer.valueOf(currentTab));
        if (key != null) {
            if (key.toString().length() > 0) {
                hideSectionTitle();
                setSearching(true);
            }
            // For example, with lastQueryLength 2, the key "abc" sends because 3 is not 2. An
            // empty key on tab 0 sends even when the last length was already 0.
            if ((key.toString().length() != lastQueryLength) || ((key.toString().length() == 0) && (currentTab != -1))) {
                lastQueryLength = key.toString().length();
                sendSearchQuery(key.toString());
            }
        }
        boolean focused = searchBar.getSearchEditText().isFocused();
        // The mask shows only while the text is empty, the edit box has focus and no tab is chosen
        // yet.
        if ((key == null || key.toString().length() <= 0) && focused && (currentTab == -1)) {
            searchMaskView.setVisibility(0);
        } else {
            searchMaskView.setVisibility(8);
        }
    }

    /**
     * Removing the pending message 3 keeps only the newest text queued. Non-empty text waits 200
     * ms, so typing "a", "ab", "abc" quickly sends one query for "abc", while an empty query runs
     * at once.
     */
    private void sendSearchQuery(String query) {
        if (searchHandler == null) {
            searchHandler = new SearchQueryHandler(this, AppRuntime.getBackgroundLooper());
        }
        searchHandler.removeMessages(3);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(3, query), query.length() == 0 ? 0 : 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the intent is read, because performClick needs
        // yellowPageTabButton from bindViews.
        initViews();
        // The dial pad's search box asks for the yellow-page tab ("tabIndex" 1).
        if (getIntent().getIntExtra("tabIndex", tabNone) == tabYellowPage) {
            yellowPageTabButton.performClick();
        }
        ((EventCenter) ServiceLocator.get("EventCenter")).register(this, eventNames);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((EventCenter) ServiceLocator.get("EventCenter")).unregister(eventNames, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Completes a scroll-to-top requested by refreshListView(true) while the activity was not
        // in front.
        if (pendingScrollToTop) {
            listView.setSelection(0);
            pendingScrollToTop = false;
        }
        // On the first resume this moves currentTab from -1 to 0; after that it only reshows the
        // mask when the text is empty.
        showContactTab();
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearHandler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    protected void initTabMode() {
        setTabMode(contactPickCode);
    }

    /**
     * The cast requires the list in the layout to be a ContactScrollListView, otherwise it throws
     * ClassCastException.
     */
    protected void initListView() {
        resultAdapter.setPinnedFirst(false);
        resultAdapter.setUseAltHeader(currentTab == 1);
        resultAdapter.setNameFirst(true);
        resultAdapter.setShowIndexLetters(true);
        resultAdapter.setUseWideRightPadding(true);
        boolean isSwitchEnable = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
        resultAdapter.setShowNewCount(isSwitchEnable);
        ((ContactScrollListView) listView).setFastScrollEnabled(true);
        listView.setPerformItemClickListener(resultAdapter);
    }

    /**
     * The tab setup runs once, while currentTab is -1. The empty query then sends even if
     * lastQueryLength is 0, because currentTab is now 0.
     */
    public void showContactTab() {
        if (currentTab == -1) {
            currentTab = 0;
            scrollPosition = listView.getFirstVisiblePosition();
            updateTabViews();
            setSearching(true);
            onSearchTextChanged("");
        }
        if (searchBar.getSearchEditText().getText().toString().length() < 1) {
            searchMaskView.setVisibility(0);
        }
    }

    protected void refreshYellowPage() {
        runOnUiThread(new YellowPageRefreshTask(this));
        Log.d("YellowPageDao", "contactlistActivity refreshYellowPage");
    }

    /**
     * Tab -1 hides the whole bar. Tab 0 shows the contact and recent layouts and makes the
     * yellow-page and sms layouts INVISIBLE (4). Tab 1 shows the yellow-page and sms layouts and
     * hides the contact and recent layouts.
     */
    public void updateTabViews() {
        int smsFlag = 1;
        boolean yellowPageVisible = true;
        int recentFlag = 8;
        tabBarLayout.setVisibility(currentTab == -1 ? 8 : 0);
        contactTabLayout.setVisibility(currentTab == 0 ? 0 : 4);
        View view = yellowPageTabLayout;
        if (currentTab == 0) {
            yellowPageVisible = false;
        }
        view.setVisibility(yellowPageVisible ? 0 : 4);
        View view2 = smsTabLayout;
        if (currentTab != 1) {
            smsFlag = 0;
        }
        view2.setVisibility(smsFlag != 0 ? 0 : 4);
        View view3 = recentTabLayout;
        if (currentTab != 1) {
            recentFlag = 0;
        }
        view3.setVisibility(recentFlag != 0 ? 4 : 0);
    }

    public void showSectionTitle() {
        // The floating title appears only alongside a VISIBLE letter bar.
        if (letterListView.getVisibility() == 0 && sectionTitleView != null) {
            sectionTitleView.setVisibility(0);
        }
    }

    public void clearSectionTitle() {
        hideSectionTitle();
    }

    private void hideSectionTitle() {
        if (sectionTitleView != null) {
            sectionTitleView.setVisibility(8);
        }
    }

    private void showSearchBar() {
        searchBar.setVisibility(0);
        closeButton.setVisibility(0);
        PhoneBookUtils.showSoftInput2(searchBar.getSearchEditText());
    }

    /**
     * Searching mode is on when text exists or the contacts tab is active. Each path resets
     * lastQueryLength to -1 before querying, so the current text is always resent. On the contact
     * path the first queued query is dropped by removeMessages if it is still waiting when the
     * second arrives.
     */
    public void changeSearchHelper(boolean isContact) {
        String searchText = "";
        if (searchBar != null) {
            searchText = searchBar.getSearchEditText().getText().toString();
        }
        boolean searching = searchText.length() > 0 || currentTab == 0;
        setSearching(searching);
        if (isContact) {
            currentHelper = contactHelper;
            if (searchBar != null) {
                // Voice input is offered only for contacts, and only when the account check
                // returns true.
                searchBar.setShowVoice(WxAccountManager.isAccountBound());
            }
            lastQueryLength = -1;
            onSearchTextChanged(searchText);
        } else {
            // The refresh is queued for the UI thread before the helper is switched.
            refreshYellowPage();
            currentHelper = yellowPageHelper;
            if (searchBar != null) {
                searchBar.setShowVoice(false);
            }
        }
        Log.d("YellowPageDao", "changeSearchHelper isContact: ", Boolean.valueOf(isContact), "  mSearchHelper: ", currentHelper);
        lastQueryLength = -1;
        onSearchTextChanged(searchText);
    }

    public void openSearchPage() {
        ContactVoicePopup.create(this, null).show();
    }

    /**
     * Runs only outside searching mode and once the header exists. The yellow-page tab formats the
     * helper's visible count and other tabs the letter count, each into a one-integer format
     * string.
     */
    private void updateCountText() {
        if (!queryEmpty) {
            if (countTextView != null) {
                String string;
                if (currentTab == 1) {
                    int visibleCount = yellowPageHelper.getVisibleCount();
                    string = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427419);
                    Object[] objArr = new Object[1];
                    objArr[0] = Integer.valueOf(visibleCount);
                    countTextView.setText(String.format(string, objArr));
                } else {
                    int letterCount = currentHelper.getLetterCount();
                    string = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427420);
                    Object[] objArr2 = new Object[1];
                    objArr2[0] = Integer.valueOf(letterCount);
                    countTextView.setText(String.format(string, objArr2));
                }
                headerView.setVisibility(0);
            }
        }
    }

    /**
     * Does nothing while emptyListView is null. Otherwise it swaps between the empty view and the
     * list with its letter bar.
     */
    private void updateEmptyState() {
        if (emptyListView != null) {
            if (isEmptyResult()) {
                emptyListView.setVisibility(0);
                listView.setVisibility(8);
                letterListView.setVisibility(8);
                return;
            }
            emptyListView.setVisibility(8);
            listView.setVisibility(0);
            letterListView.setVisibility(0);
        }
    }

    /**
     * An empty adapter counts as an empty result only outside searching mode; while searching, the
     * no-result view in refreshListView covers that case.
     */
    private boolean isEmptyResult() {
        return !queryEmpty && (resultAdapter == null || resultAdapter.getCount() < 1);
    }

    private boolean shouldShowLetters() {
        return !queryEmpty && currentTab != 1;
    }

    public void scrollToLetter(String curString) {
        if (this.listView != null) {
            if (this.currentHelper != null) {
                if (this.sectionTitleView != null) {
                    this.sectionTitleView.setText(curString);
                }
                char curChar = curString.charAt(0);
                // Computed for every touch but used only by the plain-letter branch.
                int letterPosition = this.currentHelper.getLetterPosition(curChar);
                if (String.valueOf('\u9080').equals(curString)) {
                    scrollToPosition(0);
                    hideSectionTitle();
                } else if (String.valueOf('\u514d').equals(curString)) {
                    scrollToPosition(this.listView.getHeaderViewsCount());
                    hideSectionTitle();
                } else if (String.valueOf('\u5e38').equals(curString)) {
                    scrollToPosition(this.listView.getHeaderViewsCount());
                    hideSectionTitle();
                } else if (String.valueOf('\u2606').equals(curString)
                        || String.valueOf('^').equals(curString)) {
                    scrollToPosition((this.listView.getHeaderViewsCount() + this.resultAdapter.getHeaderItemCount()) + this.resultAdapter.getContactCount()
                            + this.currentHelper.getSelectedCount() + this.currentHelper.getDisplayMode());
                    hideSectionTitle();
                } else if (String.valueOf('\u7ec4').equals(curString)) {
                    scrollToPosition((this.listView.getHeaderViewsCount() + this.resultAdapter.getHeaderItemCount()) + this.resultAdapter.getContactCount());
                    hideSectionTitle();
                } else if (String.valueOf('\u2727').equals(curString)) {
                    // This target is computed from the helper alone, without adding the list's
                    // header views.
                    scrollToPosition(this.currentHelper.getTotalCount() - this.currentHelper.getTailCount());
                    hideSectionTitle();
                } else {
                    scrollToPosition(letterPosition + this.listView.getHeaderViewsCount() + this.resultAdapter.getHeaderItemCount() + this.resultAdapter.getSectionOffset(true));
                }
            }
        }
    }

    /**
     * Ignored while the list is not bound yet.
     */
    private void scrollToPosition(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

}
