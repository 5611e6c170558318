/*
 * An abstract base screen that shows contacts in a list with a letter index bar and a search bar.
 * When search is enabled, the search bar can switch between a contact source and a yellow-page
 * source on two tabs. onCreate runs the subclass init, builds the views, registers one shared
 * content observer and subscribes to event topics that onDestroy removes again. Typed text goes
 * through search(), which sets the searching state and posts a delayed query to a SearchHandler on
 * a background looper; that handler filters dataSource and posts a result task back to the UI
 * thread. refreshListView pushes dataSource state into the adapter, the index bar, the hint and
 * the empty views, while scrollToLetter and updateLetterForPosition map between list positions and
 * index marks.
 */
package com.tencent.pb.contact.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.SwitchTab;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.view.ContactLetterListView;
import com.tencent.pb.contact.view.ContactSearchListView;

import unnamed.ConfigFactory;
import unnamed.StatReporter;
import unnamed.ContactListAdapter2;
import unnamed.ListReadyTask;
import unnamed.ContactRefreshTask;
import unnamed.BindMobileTask;
import unnamed.ClearButtonListener;
import unnamed.ItemLongClickListener;
import unnamed.SuperContactItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.LetterTouchListener;
import unnamed.ScrollListener;
import unnamed.MessageHandler;
import unnamed.TabSwitchRunnable;
import unnamed.ContactChangeTask;
import unnamed.SearchResultTask;
import unnamed.WxAccountManager;
import unnamed.GeneralContactSearchList;
import unnamed.ContactListSelection;
import unnamed.LocalYellowPageSearchHelper;
import unnamed.AppRuntime;
import unnamed.ChangeObserverBase;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;

public abstract class SuperContactListActivity extends SuperActivity implements View.OnTouchListener, SwitchTab.OnTabChangedListener, EventListener2
{
  /**
   * The same array is passed to addEventListener in onCreate and removeEventListener in onDestroy,
   * so both act on one topic set; onTPFEvent reacts only to the first two.
   */
  private final String[] mEventTopics = { "contact_event", "topic_bind_mobile_change", "topic_talk_room" };
  /**
   * Created lazily by sendSearchMessage on the background looper and dropped in onStop, so the
   * first search after a stop builds a new one.
   */
  private Handler searchHandler;
  protected View placeholderView = null;
  /**
   * A list position that restoreSelection applies once; -1 means nothing is pending.
   */
  protected int pendingSelection = -1;
  /**
   * Length of the last query handed to sendSearchMessage; setting it to -1 makes the next search()
   * call send even when the length repeats.
   */
  public int lastSearchLength = 0;
  /**
   * When false, applyVisibility keeps the index bar gone whatever visibility it is asked for.
   */
  protected boolean letterEnabled = true;
  protected boolean suppressScroll = true;
  public SuperContactListActivity.HideTipTask refreshTask = new SuperContactListActivity.HideTipTask();
  public ListEmptyView emptyView = null;
  public int pendingCount;
  /**
   * String resource that refreshListView formats with the contact count for the search hint on tab
   * 0.
   */
  protected int contactCountStringId = 2131624259;
  public SearchBarView searchBar;
  /**
   * Set by refreshListView(true) and consumed by the next onResume, which jumps the list to the
   * top.
   */
  private boolean resetSelectionOnResume = false;
  /**
   * Set on each onResume and cleared by SearchHandler after its report.
   */
  protected boolean needsReport;
  private boolean searchPending;
  /**
   * Saved by activateSearch when the screen enters tab mode.
   */
  private int firstVisiblePosition = 0;
  public boolean resumed;
  protected boolean paused;
  protected boolean headerFlag = false;
  protected final int tabNone = -1;
  protected final int tabContacts = 0;
  /**
   * Read by initDataSource; modes 2 and 3 build the default source with its first flag set.
   */
  protected int listMode;
  protected final int tabGroups = 1;
  /**
   * -1 is the plain list, 0 the contact tab on defaultDataSource, 1 the tab on
   * yellowPageDataSource; set by activateSearch and onTabChanged.
   */
  public int currentTab = -1;
  public boolean isSearching;
  /**
   * Lets clearSearch reset the query even when isSearching is false.
   */
  protected boolean searchRequested = false;
  /**
   * The source the adapter and SearchHandler use; switchDataSource points it at defaultDataSource
   * or yellowPageDataSource.
   */
  public ContactListSelection dataSource;
  public GeneralContactSearchList defaultDataSource;
  public LocalYellowPageSearchHelper yellowPageDataSource;
  protected KeyboardListenRelativeLayout keyboardLayout;
  public SuperListView listView;
  protected View tabFooterView;
  /**
   * refreshListView shows the index bar only when the adapter holds more items than this;
   * setMinVisibleCount keeps it at zero or more.
   */
  private int minVisibleCount = 0;
  protected ContactSearchListView searchListView;
  public ContactLetterListView letterListView;
  protected TextView letterHintView;
  protected ContactListAdapter2 contactAdapter;
  protected View emptySearchView;
  protected View emptySearchHint;
  /**
   * Each listener gets this activity so it can call back into it; initViews attaches them to the
   * views.
   */
  private View.OnClickListener mOnClickListener = new ClearButtonListener(this);
  private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new SuperContactItemClickListener(this);
  private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
  private ContactLetterListView.OnTouchingLetterChangedListener letterTouchListener = new LetterTouchListener(this);
  private SuperListView.OnListScrollListener scrollListener = new ScrollListener(this);
  /**
   * Exposed to the helper classes through getHandler.
   */
  private final Handler mHandler = new MessageHandler(this);

  /**
   * Static accessors let the helper classes reach private fields; each setter returns the value it
   * stored.
   */
  public static int setFirstVisiblePosition(SuperContactListActivity paramSuperContactListActivity, int paramInt)
  {
    paramSuperContactListActivity.firstVisiblePosition = paramInt;
    return paramInt;
  }

  public static long getCreateTime(SuperContactListActivity paramSuperContactListActivity)
  {
    return paramSuperContactListActivity.mCreateTime;
  }

  public static boolean setSearchPending(SuperContactListActivity paramSuperContactListActivity, boolean paramBoolean)
  {
    paramSuperContactListActivity.searchPending = paramBoolean;
    return paramBoolean;
  }

  public static Handler getHandler(SuperContactListActivity paramSuperContactListActivity)
  {
    return paramSuperContactListActivity.mHandler;
  }

  public static boolean isSearchPending(SuperContactListActivity paramSuperContactListActivity)
  {
    return paramSuperContactListActivity.searchPending;
  }

  public static int getFirstVisiblePosition(SuperContactListActivity paramSuperContactListActivity)
  {
    return paramSuperContactListActivity.firstVisiblePosition;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // init and initLayout run inside this sequence before initDataSource, so a subclass must set
    // listMode there for it to take effect.
    super.onCreate(paramBundle);
    init();
    initViews();
    // Only one observer exists for the process; calling this again while it is registered does
    // nothing.
    SuperContactListActivity.ContactDataObserver.setObserverRegistered(true);
    ((EventCenter)ServiceLocator.getService("EventCenter")).addEventListener(this, this.mEventTopics);
  }

  protected void initViews()
  {
    // Starts outside search mode so the first refreshListView uses the unsearched sort mode.
    this.isSearching = false;
    initLayout();
    this.keyboardLayout = ((KeyboardListenRelativeLayout)findViewById(2131231069));
    this.listView = ((SuperListView)findViewById(2131231468));
    this.listView.setVerticalScrollBarEnabled(false);
    this.listView.setOnScrollListener(this.scrollListener);
    this.listView.setOnItemClickListener(this.itemClickListener);
    this.listView.setOnItemLongClickListener(this.itemLongClickListener);
    this.searchListView = ((ContactSearchListView)findViewById(2131231399));
    // The letter hint, index bar and search bar all belong to searchListView, so it must be found
    // before them.
    this.letterHintView = this.searchListView.getLetterHintView();
    this.letterListView = this.searchListView.getLetterListView();
    this.letterListView.setOnTouchingLetterChangedListener(this.letterTouchListener);
    this.searchBar = this.searchListView.getSearchBar();
    this.searchBar.getSearchInput().addTextChangedListener(this.searchTextWatcher);
    this.searchBar.getVoiceIcon().setOnClickListener(this.mOnClickListener);
    this.emptySearchView = this.searchListView.getEmptySearchView();
    this.emptySearchHint = this.searchListView.getEmptySearchHint();
    // onTouch tells these two views apart by their ids.
    this.emptySearchHint.setOnTouchListener(this);
    this.searchBar.getSearchInput().setOnTouchListener(this);
    this.contactAdapter = new ContactListAdapter2(this);
    // The adapter exists before the hook runs, and initDataSource follows, so the hook can
    // configure the adapter before any data reaches it.
    setupAdapterHooks();
    initDataSource();
    setupSearchHooks();
    // Pushes the data model and settings into the adapter before setAdapter attaches it to the
    // list.
    refreshListView(false);
    this.listView.setHeaderDividersEnabled(false);
    this.listView.setAdapter(this.contactAdapter);
    // Runs later from the list's message queue, after this method and onCreate have returned.
    this.listView.post(new ListReadyTask(this));
    initFooter();
  }

  protected abstract void initLayout();

  protected void updateTabFooter()
  {
    // Visible (0) only in tab mode, gone (8) on the plain list; tabFooterView must already be set,
    // which initFooter does only when isSearchEnabled is true.
    this.tabFooterView.setVisibility(this.currentTab == -1 ? 8 : 0);
  }

  private void initFooter()
  {
    if (isSearchEnabled())
    {
      this.tabFooterView = findViewById(2131231787);
      updateTabFooter();
    }
  }

  protected void initDataSource()
  {
    // Builds the default source once; a subclass that sets dataSource earlier keeps its own, and
    // defaultDataSource then stays null.
    if (this.dataSource == null)
    {
      int i = this.listMode;
      if ((i == 2) || (i == 3))
      {
        this.dataSource = new GeneralContactSearchList(true, false, false, false);
        this.dataSource.setSelectedIds(null);
      }
      else
      {
        this.dataSource = new GeneralContactSearchList(false, false, false, false);
        this.dataSource.setSelectedIds(null);
      }
      this.defaultDataSource = ((GeneralContactSearchList)this.dataSource);
    }
  }

  protected void switchDataSource(boolean paramBoolean)
  {
    // True selects the contact source and lets the voice icon follow WxAccountManager; false
    // selects the yellow-page source with the voice icon hidden.
    if (paramBoolean)
    {
      this.dataSource = this.defaultDataSource;
      if (this.searchBar != null)
        this.searchBar.setShowVoice(WxAccountManager.isVoiceEnabled());
      this.lastSearchLength = -1;
      if (this.searchBar != null)
        search(this.searchBar.getSearchInput().getText().toString());
    }
    else
    {
      if (this.yellowPageDataSource == null)
      {
        this.yellowPageDataSource = new LocalYellowPageSearchHelper();
        // The yellow-page source is created and loaded on first use; later switches call the
        // onResumeSearch hook instead.
        this.yellowPageDataSource.loadContacts();
      }
      else
      {
        onResumeSearch();
      }
      this.dataSource = this.yellowPageDataSource;
      if (this.searchBar != null)
        this.searchBar.setShowVoice(false);
    }
    // The reset length forces the current text to be sent again, so the newly chosen source gets
    // filtered with it.
    this.lastSearchLength = -1;
    if (this.searchBar != null)
      search(this.searchBar.getSearchInput().getText().toString());
  }

  protected void onResumeSearch()
  {
  }

  public void showLetterHint()
  {
    // The hint bubble appears only while the index bar is visible (0).
    if (this.letterListView.getVisibility() != 0)
      return;
    if (this.letterHintView != null)
      this.letterHintView.setVisibility(0);
  }

  protected void hideLetterHint()
  {
    if (this.letterHintView != null)
      this.letterHintView.setVisibility(8);
  }

  /**
   * A hook that HideTipTask calls; by default it only hides the hint.
   */
  protected void resetLetterHint()
  {
    hideLetterHint();
  }

  protected void restoreSelection()
  {
    int i = this.pendingSelection;
    if (i == -1)
      return;
    this.listView.setSelection(i);
    this.pendingSelection = -1;
  }

  @Override
  public void onTabChanged(int paramInt1, int paramInt2)
  {
    // Only the new tab index matters; indexes other than 0 and 1 are ignored.
    switch (paramInt2)
    {
    default:
      break;
    case 0:
      this.currentTab = 0;
      updateTabFooter();
      switchDataSource(true);
      break;
    case 1:
      this.currentTab = 1;
      updateTabFooter();
      switchDataSource(false);
    }
  }

  public void applyVisibility(View paramView, int paramInt)
  {
    if (!this.letterEnabled)
    {
      // With letters disabled the index bar is forced gone and the scroll bar is turned on,
      // whatever paramInt asks for.
      if ((paramView == this.letterListView) && (this.letterListView.getVisibility() != 8))
      {
        this.letterListView.setVisibility(8);
        if (this.listView != null)
          this.listView.setVerticalScrollBarEnabled(true);
      }
      if (this.contactAdapter != null)
        this.contactAdapter.setUseWidePadding(false);
      return;
    }
    // Acts only on a real change. For the index bar, the scroll bar shows exactly when the bar is
    // not visible, and wide padding is used exactly when it is: for example, paramInt 8 turns the
    // scroll bar on and the padding narrow.
    if ((paramView != null) && (paramView.getVisibility() != paramInt))
    {
      paramView.setVisibility(paramInt);
      if ((paramView.equals(this.letterListView)) && (this.listView != null))
      {
        this.listView.setVerticalScrollBarEnabled(paramInt != 0);
        if (this.contactAdapter != null)
          this.contactAdapter.setUseWidePadding(paramInt == 0);
      }
    }
  }

  public void clearSearch()
  {
    // The hook runs before any state changes, even when nothing is cleared.
    onPreSearch();
    if ((this.searchRequested) || ((this.isSearching) && (this.searchBar != null)))
    {
      this.searchRequested = false;
      this.lastSearchLength = -1;
      String str = this.searchBar.getSearchInput().getText().toString();
      // A non-empty field is emptied and left to the text watcher to search; an already empty
      // field is searched directly.
      if ((str != null) && (str.length() != 0))
        this.searchBar.getSearchInput().setText("");
      else
        search("");
    }
  }

  public void search(String paramString)
  {
    Log.v("YellowPageDao", new Object[] { "search key: ", paramString, "  mCurSearchTabIndex: ", Integer.valueOf(this.currentTab) });
    if (paramString != null)
    {
      // An empty query on the plain list or on tab 1 leaves search mode. Any other query,
      // including an empty one on tab 0, counts as searching, so tab 0 lists everything while the
      // field is empty.
      if ((paramString.toString().length() == 0) && ((this.currentTab == -1) || (this.currentTab == 1)))
      {
        this.isSearching = false;
        if (this.dataSource != null)
          this.dataSource.setShowAll(false);
      }
      else
      {
        hideLetterHint();
        this.isSearching = true;
        if (this.dataSource != null)
          this.dataSource.setShowAll(true);
      }
      // A query is sent only when its length changes, or when it is empty while a tab is active.
      // Callers that must resend set lastSearchLength to -1 first; the text watcher does so for
      // each edit.
      if ((paramString.toString().length() != this.lastSearchLength) || ((paramString.toString().length() == 0) && (this.currentTab != -1)))
      {
        this.lastSearchLength = paramString.toString().length();
        sendSearchMessage(paramString.toString());
      }
    }
    // This runs even for a null query, and the hint shows only when the field is focused, the
    // query is empty and no tab is active.
    boolean bool = this.searchBar.getSearchInput().isFocused();
    if (((paramString != null) && (paramString.toString().length() > 0)) || (!bool) || (this.currentTab != -1))
      this.emptySearchHint.setVisibility(8);
    else
      this.emptySearchHint.setVisibility(0);
  }

  public void scrollToPosition(int paramInt)
  {
    if (this.listView == null)
      return;
    // Cleared before each programmatic jump.
    this.suppressScroll = false;
    this.listView.setSelection(paramInt);
  }

  public void scrollToLetter(String paramString)
  {
    if ((this.listView == null) || (this.dataSource == null))
      return;
    if (this.letterHintView != null)
      this.letterHintView.setText(paramString);
    // The index is looked up for every mark, but only ordinary letters use it.
    int i = this.dataSource.indexOfLetter(paramString.charAt(0));
    // The special marks jump to fixed regions: list top, after the list headers, after the grouped
    // rows, after the adapter's headers, or a position from the footer and member counts. Each
    // also hides the bubble, so it stays up only for letters.
    if (String.valueOf('邀').equals(paramString))
    {
      scrollToPosition(0);
      hideLetterHint();
    }
    else if (String.valueOf('免').equals(paramString))
    {
      scrollToPosition(this.listView.getHeaderViewsCount());
      hideLetterHint();
    }
    else if (String.valueOf('常').equals(paramString))
    {
      scrollToPosition(this.listView.getHeaderViewsCount());
      hideLetterHint();
    }
    else if ((String.valueOf('☆').equals(paramString)) || (String.valueOf('^').equals(paramString)))
    {
      scrollToPosition(this.listView.getHeaderViewsCount() + this.contactAdapter.getHeaderOffset() + this.contactAdapter.getGroupedCount() + this.dataSource.getDisplayMode());
      hideLetterHint();
    }
    else if (String.valueOf('组').equals(paramString))
    {
      scrollToPosition(this.listView.getHeaderViewsCount() + this.contactAdapter.getHeaderOffset() + this.contactAdapter.getHeaderCount(false));
      hideLetterHint();
    }
    else if (String.valueOf('✧').equals(paramString))
    {
      // This target counts only from the data source and is not offset by the list's header views.
      scrollToPosition(this.dataSource.getFooterCount() - this.dataSource.getMemberCount());
      hideLetterHint();
    }
    else
    {
      // A letter's list position is its index in the data plus all rows above the letters; for
      // example, 1 header view, header offset 2, header count 3 and index 10 give position 16.
      scrollToPosition(i + this.listView.getHeaderViewsCount() + this.contactAdapter.getHeaderOffset() + this.contactAdapter.getHeaderCount(true));
    }
  }

  /**
   * The reverse of scrollToLetter: it tests the regions top down and marks the first one that
   * holds the position in the index bar.
   */
  public void updateLetterForPosition(int paramInt)
  {
    if (this.dataSource == null)
      return;
    // With header offset 2 and grouped count 3, positions 0–1 get the first mark and positions 2–4
    // the second; everything below goes to the edit-mode checks or the letter lookup.
    if (paramInt < this.contactAdapter.getHeaderOffset())
    {
      this.letterListView.setCurrentLetter('免');
      hideLetterHint();
      return;
    }
    if (paramInt < this.contactAdapter.getHeaderOffset() + this.contactAdapter.getGroupedCount())
    {
      this.letterListView.setCurrentLetter('常');
      hideLetterHint();
      return;
    }
    // The filter and sort regions exist only in edit mode; the filter region's mark depends on
    // whether tab 1 is active.
    if ((this.dataSource.isEditMode()) && (paramInt < this.contactAdapter.getHeaderOffset() + this.contactAdapter.getGroupedCount() + this.dataSource.getFilterType()))
    {
      char c;
      if (this.currentTab == 1)
        c = '^';
      else
        c = '☆';
      this.letterListView.setCurrentLetter(c);
      hideLetterHint();
      return;
    }
    if ((this.dataSource.isEditMode()) && (paramInt < this.contactAdapter.getHeaderOffset() + this.contactAdapter.getGroupedCount() + this.dataSource.getFilterType() + this.dataSource.getSortType()))
    {
      this.letterListView.setCurrentLetter('组');
      hideLetterHint();
      return;
    }
    char letter;
    // Positions past the adapter's header count map back into the data by removing the grouped
    // rows; earlier ones get the group mark.
    if (paramInt >= this.contactAdapter.getHeaderCount(this.headerFlag))
      letter = this.dataSource.getLetterAt(paramInt - this.contactAdapter.getGroupedCount());
    else
      letter = '组';
    this.letterListView.setCurrentLetter(letter);
  }

  public void onPreSearch()
  {
  }

  private void resetSearchHandler()
  {
    // Dropping the reference makes the next sendSearchMessage create a new handler.
    if (this.searchHandler != null)
      this.searchHandler = null;
  }

  private void sendSearchMessage(String paramString)
  {
    if (this.searchHandler == null)
      this.searchHandler = new SearchHandler(AppRuntime.getBackgroundLooper());
    // Any query still waiting is removed, so only the latest one runs; typing "a" then "ab" within
    // 200 ms sends only "ab" to handleMessage.
    this.searchHandler.removeMessages(3);
    Message localMessage = this.searchHandler.obtainMessage(3, paramString);
    // an empty query runs at once, typed text is debounced
    int i = paramString.length() == 0 ? 0 : 200;
    this.searchHandler.sendMessageDelayed(localMessage, i);
  }

  protected void updateEmptyState()
  {
    // Does nothing unless a subclass set emptyView. An empty list hides the list, search bar and
    // index bar behind it.
    if (this.emptyView != null)
    {
      if (isListEmpty())
      {
        this.emptyView.setVisibility(0);
        this.listView.setVisibility(8);
        this.searchBar.setVisibility(8);
        this.letterListView.setVisibility(8);
        return;
      }
      this.emptyView.setVisibility(8);
      this.listView.setVisibility(0);
      this.searchBar.setVisibility(0);
      this.letterListView.setVisibility(0);
    }
  }

  protected void setMinVisibleCount(int paramInt)
  {
    // Negative values are clamped to 0, so any non-empty adapter can show the index bar.
    if (paramInt < 0)
      paramInt = 0;
    this.minVisibleCount = paramInt;
  }

  public void refreshListView(boolean paramBoolean)
  {
    if ((this.contactAdapter == null) || (this.dataSource == null))
      return;
    boolean showLetters = true;
    Log.v("SuperContactListActivity", "refreshListView:" + paramBoolean);
    // Read here so the visibility test at the end uses the field's current text.
    String str = this.searchBar.getSearchInput().getEditableText().toString();
    this.contactAdapter.setShowSearchHint(this.currentTab == 1);
    // Sort mode 101 while searching, 100 otherwise.
    this.contactAdapter.setSortMode(this.isSearching ? 101 : 100);
    this.letterListView.setfoucusLetterMode((this.dataSource.getFilterType() != 0) && (this.currentTab != 1), this.dataSource.hasMemberCount(), shouldShowGroupLetters(), (!this.dataSource.isSortable()) && (this.dataSource.isShowHeader()), this.currentTab == 1, this.contactAdapter.getGroupedCount() > 0);
    this.contactAdapter.setDataModel(this.dataSource);
    boolean bool = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
    this.contactAdapter.setShowCallCount(bool);
    // The default hint is for the plain list; tab 0 shows the contact count and tab 1 its own
    // text.
    String hint = getString(2131625384);
    if (this.currentTab == 0)
      hint = getString(this.contactCountStringId, Integer.valueOf(this.dataSource.getContactCount()));
    else if (this.currentTab == 1)
      hint = getString(2131626082);
    this.searchBar.getSearchInput().setHint(hint);
    // The jump to the top is deferred to the next onResume rather than done now.
    if (paramBoolean)
      this.resetSelectionOnResume = true;
    updateEmptyState();
    if ((this.isSearching) && (this.contactAdapter.getCount() < 1))
      this.emptySearchView.setVisibility(0);
    else
      this.emptySearchView.setVisibility(8);
    // The adapter is refreshed and the index bar shown only when it holds more than
    // minVisibleCount items and no non-empty query is active. For example, with 5 contacts and
    // "ab" typed, the bar is hidden and this method does not notify the adapter.
    if ((this.contactAdapter != null) && (this.contactAdapter.getModelCount() > this.minVisibleCount) && ((!this.isSearching) || (str.length() == 0)))
    {
      this.contactAdapter.setUseWidePadding(true);
      this.contactAdapter.notifyDataSetChanged();
    }
    else
    {
      showLetters = false;
    }
    applyVisibility(this.letterListView, showLetters ? 0 : 8);
  }

  protected void updateRedBadge()
  {
    if (this.contactAdapter == null)
      return;
    // The summary shows unless the config value "10025" is true; a missing value counts as false,
    // so the summary shows.
    boolean bool = !ConfigFactory.getInstance().getDataConfig().getBoolean("10025", false);
    this.contactAdapter.setShowSummary(bool);
  }

  protected boolean shouldShowGroupLetters()
  {
    // A hook passed to the index bar's mode; false by default.
    return false;
  }

  protected boolean isListEmpty()
  {
    // The list never counts as empty while searching, so the empty view cannot replace search
    // results; a missing adapter counts as empty.
    if (!this.isSearching)
    {
      ContactListAdapter2 localContactListAdapter2 = this.contactAdapter;
      if ((localContactListAdapter2 == null) || (localContactListAdapter2.getCount() < 1))
        return true;
    }
    return false;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.paused = false;
    // Re-arms the single report that SearchHandler sends for the next query.
    this.needsReport = true;
    this.resumed = true;
    if (this.resetSelectionOnResume)
    {
      this.listView.setSelection(0);
      this.resetSelectionOnResume = false;
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Hidden so no letter bubble is left over when the screen returns.
    hideLetterHint();
    this.paused = true;
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Later queries get a new handler through sendSearchMessage.
    resetSearchHandler();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    ((EventCenter)ServiceLocator.getService("EventCenter")).removeEventListener(this.mEventTopics, this);
  }

  public abstract void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong);

  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    return false;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returning false on the first id lets the touched view still take the event after search mode
    // starts; the other id drops focus and the keyboard and consumes the touch.
    switch (paramView.getId())
    {
    default:
      return false;
    case 2131231184:
      activateSearch();
      return false;
    case 2131231053:
    }
    this.searchBar.getSearchInput().clearFocus();
    this.emptySearchHint.setVisibility(8);
    PhoneBookUtils.hideSoftInputFromView(this.searchBar.getSearchInput());
    return true;
  }

  public void onSearchActivated()
  {
  }

  public void onSearchStateChanged(boolean paramBoolean)
  {
  }

  /**
   * False keeps the screen on the plain list with no tabs; subclasses return true to enable tab
   * mode.
   */
  public boolean isSearchEnabled()
  {
    return false;
  }

  public boolean dismissSearchFocus()
  {
    if (this.searchBar.getSearchInput().isFocused())
    {
      this.searchBar.getSearchInput().clearFocus();
      this.emptySearchHint.setVisibility(8);
      PhoneBookUtils.hideSoftInput(this);
    }
    // Always false, so onKeyDown still passes the back key on after focus is dropped.
    return false;
  }

  public void activateSearch()
  {
    // Only the first activation from the plain list enters tab 0, saves the scroll position and
    // sends an empty query, which lists everything on tab 0.
    if ((isSearchEnabled()) && (this.currentTab == -1))
    {
      this.currentTab = 0;
      this.firstVisiblePosition = this.listView.getFirstVisiblePosition();
      updateTabFooter();
      onSearchActivated();
      search("");
    }
    // The empty-field hint is shown on every activation, even when the screen is already in tab
    // mode.
    if (this.searchBar.getSearchInput().getText().toString().length() < 1)
      this.emptySearchHint.setVisibility(0);
  }

  protected void onTabModeChanged(boolean paramBoolean)
  {
  }

  protected void onTabSwitch(int paramInt)
  {
    // Posted to the UI thread so callers such as onTPFEvent need not be on it.
    runOnUiThread(new TabSwitchRunnable(this, paramInt));
  }

  protected void onTpfTab(int paramInt)
  {
  }

  protected void setupAdapterHooks()
  {
  }

  public void onDataChanged()
  {
  }

  protected void setupSearchHooks()
  {
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key; focus is dropped but the key is not consumed.
    if (paramInt == 4)
      dismissSearchFocus();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    super.onTPFEvent(paramString, paramInt1, paramInt2, paramInt3, paramObject);
    if ("contact_event".equals(paramString))
    {
      // On contact_event, code 0 switches to tab 1, 6 calls onTpfTab, 9 refreshes on the UI
      // thread, and other codes are ignored.
      switch (paramInt1)
      {
      default:
        return;
      case 0:
        onTabSwitch(1);
        return;
      case 6:
        onTpfTab(1);
        return;
      case 9:
      }
      runOnUiThread(new ContactRefreshTask(this));
      return;
    }
    // A bind change acts only when the second argument is 0; other topics, including the talk-room
    // topic, fall through.
    if (("topic_bind_mobile_change".equals(paramString)) && (paramInt2 == 0))
    {
      runOnUiThread(new BindMobileTask(this));
      return;
    }
  }

  protected abstract void init();

  /**
   * Observes contact changes for the whole process: one static instance, with mObserved guarding
   * against registering twice.
   */
  public static class ContactDataObserver extends ChangeObserverBase
  {
    private static SuperContactListActivity.ContactDataObserver instance;
    private boolean mObserved = false;

    public ContactDataObserver()
    {
      this.mDataId = 43;
    }

    public static void setObserverRegistered(boolean paramBoolean)
    {
      // True creates the instance on first use and registers it once; false unregisters only an
      // instance that exists.
      if (paramBoolean)
      {
        if (instance == null)
          instance = new SuperContactListActivity.ContactDataObserver();
        if (!instance.mObserved)
        {
          ChangeObserverBase.registerContentObserver(instance);
          instance.mObserved = true;
        }
      }
      else if (instance != null)
      {
        ChangeObserverBase.unregisterContentObserver(instance);
        instance.mObserved = false;
      }
    }

    @Override
    public void onChange(boolean paramBoolean)
    {
      // Posted to the main looper so ContactChangeTask runs on the UI thread whichever thread
      // delivers the change.
      new Handler(Looper.getMainLooper()).post(new ContactChangeTask(this));
    }
  }

  /**
   * Runs on the background looper: it applies the query to dataSource and posts the result back to
   * the UI thread.
   */
  public class SearchHandler extends Handler
  {
    public SearchHandler(Looper paramLooper)
    {
      super(paramLooper);
    }

    public SuperContactListActivity getActivity()
    {
      return SuperContactListActivity.this;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      // Messages with other codes, and messages arriving while there is no data source, are
      // ignored.
      if ((paramMessage.what == 3) && (SuperContactListActivity.this.dataSource != null))
      {
        String str = paramMessage.obj.toString();
        SuperContactListActivity.this.dataSource.setFilterText(str);
        // Sortable only for an empty query on the plain list when the header count is negative, or
        // on tab 1 outside search mode; for example, tab 1 with isSearching false makes the list
        // sortable.
        SuperContactListActivity.this.dataSource.setSortable(((SuperContactListActivity.this.dataSource.getHeaderCount() < 0) && (str != null) && (str.length() == 0) && (SuperContactListActivity.this.currentTab == -1)) || ((SuperContactListActivity.this.currentTab == 1) && (!SuperContactListActivity.this.isSearching)));
        SuperContactListActivity.this.runOnUiThread(new SearchResultTask(this, str));
        // report only the first search after each resume
        if (SuperContactListActivity.this.needsReport)
        {
          SuperContactListActivity.this.needsReport = false;
          StatReporter.report(20, 8, 1);
          if (SuperContactListActivity.this.dataSource != null)
            SuperContactListActivity.this.dataSource.isSelectMode();
        }
      }
    }
  }

  /**
   * The team and group member lists: the bar's back and more images and its cancel and select-all
   * texts carry the ids that their onClick acts on.
   */
  static void setMemberListBarIds(TopBarView topBar)
  {
    topBar.getLeftImage().setId(2131230863);
    topBar.getRightImage().setId(2131230876);
    topBar.getLeftText().setId(2131231981);
    topBar.getRightText().setId(2131231982);
  }

  public final class HideTipTask
    implements Runnable
  {
    private HideTipTask()
    {
    }

    @Override
    public void run()
    {
      // Going through resetLetterHint lets a subclass override what this task does.
      SuperContactListActivity.this.resetLetterHint();
    }
  }
}
