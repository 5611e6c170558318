/*
 * Shows the members of one contact team as a list that has a normal browsing mode and a
 * multi-select mode for messaging chosen members or removing them. init reads the team id, group
 * id and name from the launching intent, and setupAdapterHooks builds a GeneralContactSearchList
 * limited to that team. initView binds the top bar, the bottom select tab and the empty view.
 * Clicks and long presses go through setSelectionMode and toggleItemSelection, which keep the data
 * source's selected ids, the selectedNumbers phone list, the title and the bottom buttons in step.
 * Helper listener, handler and runnable classes built with this activity reach its private
 * operations through the static accessors at the end.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CloudGroupManager;
import unnamed.DialogUtil;
import unnamed.PopupMenuWindow;
import unnamed.PopupMenuWindow.MenuItem;
import unnamed.RingtoneUtils;
import unnamed.CallStatsRecorder;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.TeamMemberItemClickListener;
import unnamed.DeleteTeamDialogListener;
import unnamed.TabSwitchRunnable;
import unnamed.YellowPageRefreshRunnable;
import unnamed.EmptyViewLinkClickListener;
import unnamed.ContactRefreshTask;
import unnamed.TeamMemberMessageHandler;
import unnamed.SendSelectedClickListener;
import unnamed.RenameTeamInputCallback;
import unnamed.SendToTeamClickListener;
import unnamed.RingtoneSelectedListener;
import unnamed.SaveRingtoneRunnable;
import unnamed.ContactEngine2;
import unnamed.GeneralContactSearchList;
import unnamed.FavoriteManager;
import unnamed.ConversationMsgEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.CallLogItem;

// 团队成员列表界面
public class ContactTeamMemberListActivity extends SuperContactListActivity implements View.OnClickListener
{
  /**
   * Zero-length key array; the same instance is passed to both EventCenter.register and
   * EventCenter.unregister so the two calls match.
   */
  private static final String[] emptyKeys = new String[0];
  /**
   * Created lazily by createPopupMenu and then reused; its items and click listener are set again
   * on every toggle.
   */
  private PopupMenuWindow popupMenu          = null;
  private TopBarView       topBar;

  private BottomSelectTabView bottomTab;
  /**
   * isNotTeamMode is defined as listMode2 != 103, and many branches below compare listMode2 with
   * this default value.
   */
  private final int       defaultListMode = 103;
  private int             listMode2            = defaultListMode;
  // extra data for activity
  private long      groupId            = -1;
  /**
   * Stays -1 when the intent has no extra_team_id; it is the key for every ContactEngine2 team
   * lookup and for the data source filter.
   */
  private int       teamId             = -1;
  private String teamName;
  /**
   * Set before leaving the screen (back click, item click with an empty search box, request code 4
   * result); onResume then clears the search once and resets it.
   */
  private boolean needsRefresh;
  /**
   * Phone numbers of the selected contacts, in selection order. Duplicates are kept: a number
   * shared by two selected contacts appears twice, and deselecting one of them removes only one
   * copy.
   */
  private ArrayList<String> selectedNumbers;
  // variable control selected mode
  private boolean selectionMode;
  /**
   * Receives the what codes 1000, 7 and 8 that schedulePendingCheck, sendSelected and
   * toggleItemSelection post with delays.
   */
  private Handler mHandler = new TeamMemberMessageHandler(this);
  /**
   * Static, so the first instance that calls getTeamTitle fills it and every later instance in the
   * process reuses that string.
   */
  private static String teamTitleCache = null;
  
  /**
   * Rebuilds the top bar from selectionMode and listMode2. It is called again whenever either of
   * these or teamName changes.
   */
  @Override
  public void onSearchActivated()
  {
    // topBar is bound by initView, so calls that come before the layout is set return without
    // effect.
    if (topBar == null) {
      return;
    }
    String titleString = "";
    int leftResourceId = -1;
    int rightResourceId = -1;
    if (selectionMode) {
      String allSelectStr = getResources().getString(2131624031);
      // Selection mode: text buttons on both sides and an empty title, with the select-all label
      // on the right that refreshSelectionState later swaps.
      topBar.setTopBarToStatus(
          1,
          2131165538, 
          2131165538,
          getString(2131624102),
          allSelectStr, 
          "", 
          null,
          this);
    } else {
      // Outside selection mode the title and both icons are set only when listMode2 is 103;
      // otherwise the -1 resource ids and the empty title are passed.
      if(listMode2 == 103)
      {
        titleString = teamName;
        leftResourceId = 2131166826;
        rightResourceId = 2131165526;
      }
      topBar.setTopBarToStatus(1,
          leftResourceId, rightResourceId, null, null, titleString, 
          "", this);
    }
  }
  
  private void updateTitle() {
    // Header title
    String title = null;
    // With three ids selected, the title is the 2131624263 format string filled with 3. With none
    // selected, or a null set, the title is the plain string.
    if(dataSource.getSelectedIds() != null && dataSource.getSelectedIds().size() > 0)
    {
      title = String.format(this.getString(2131624263), Integer.valueOf(dataSource.getSelectedIds().size()));
    }
    else
    {
      title = this.getString(2131624262);
    }
    topBar.setTitle(title);
  }
  
  private void preparePopupMenu() {
    createPopupMenu();
  }

  private MenuItem[] buildPopupItems() {
    MenuItem[] items = null;
    // A team that is missing (null) is treated as one without team ids and gets the short menu.
    LocalTeamAbstract ta = ContactEngine2.getInstance().getTeamById(teamId);
    boolean isMicroWeiTeamInfo = false;
    if(ta != null)
    {
      if(ta.getTeamIdCount() > 0)
      {
        isMicroWeiTeamInfo = true;
      }
    }
    // A team with at least one team id gets five entries, and any other team gets three. The same
    // entry has a different index in each layout: the 2131624848 entry is index 3 in the long menu
    // but index 1 in the short one.
    if (isMicroWeiTeamInfo) {
      items = new MenuItem[5];
      items[0] = new MenuItem(getResources().getString(2131624843));
      items[1] = new MenuItem(getResources().getString(2131624850));
      items[2] = new MenuItem(getResources().getString(2131624849));
      items[3] = new MenuItem(getResources().getString(2131624848));
      items[4] = new MenuItem(getResources().getString(2131624845));
      items[0].setIconRes(2131165431);
      items[1].setIconRes(2131165486);
      items[2].setIconRes(2131165483);
      items[3].setIconRes(2131165456);
      items[4].setIconRes(2131165453);
    } else {
      items = new MenuItem[3];
      items[0] = new MenuItem(getResources().getString(2131624843));
      items[1] = new MenuItem(getResources().getString(2131624848));
      items[2] = new MenuItem(getResources().getString(2131624845));
      items[0].setIconRes(2131165431);
      items[1].setIconRes(2131165456);
      items[2].setIconRes(2131165453);
    }
    return items;
  }
  
  private void createPopupMenu() {
    if (popupMenu == null) {
      popupMenu = new PopupMenuWindow(this);
    }
    // Items are rebuilt on each call, so the menu reflects the team's current team-id count every
    // time it opens.
    MenuItem[] items = buildPopupItems();
    popupMenu.setItems(items);
    popupMenu.setOnItemClickListener(new TeamMemberItemClickListener(this));
  }

  private void togglePopupMenu(View v) {
    // create and show popup menu
    preparePopupMenu();
    // A second toggle closes an open menu. A null anchor rebuilds the items but shows nothing.
    if (popupMenu.isShowing()) {
      popupMenu.dismiss();
    } else if (v != null) {
      // Drops the menu 10 units below the anchor view with no horizontal offset.
      popupMenu.showAsDropDown(v, 0.0F, 10.0F);
    }
  }

  /**
   * 改为多选模式
   * @param: newMode false为正常列表模式，true为选择模式
   */
  private void setSelectionMode(boolean newMode) {
    // Returns when the mode would not change or before the adapter, list and data source exist, so
    // repeated calls do nothing.
    if (selectionMode == newMode || contactAdapter == null || listView == null || dataSource == null) {
      return;
    }
    // The flag is assigned first because updateParentTabs, onSearchActivated and the adapter all
    // read the new mode.
    selectionMode = newMode;
    updateParentTabs(selectionMode);
    // Locks the search bar while selecting and unlocks it on return to normal mode.
    setBottomTabEnabled(!newMode);
    contactAdapter.setCheckable(selectionMode);
    
    ((ContactScrollListView) listView).setSwipeEnabled(!selectionMode);
    
    // Redraws the top bar for the new mode. It must come after the flag change above.
    onSearchActivated();
    
    // data prepare
    if (selectionMode) {
      // Entering selection mode starts from an empty phone list and an empty data-source
      // selection. Leaving keeps the old values until the next entry.
      if (selectedNumbers == null) {
        selectedNumbers = new ArrayList<String>();
      } else {
        selectedNumbers.clear();
      }
      dataSource.clearSelection();  
    }
    contactAdapter.notifyDataSetChanged();
    
    // Leaving selection mode re-enables the right button, which onTabModeChanged may have
    // disabled.
    if(!selectionMode)
    {
      topBar.setRightBtnEnable(true);
    }
    
    refreshListView(false);
    ((ContactScrollListView) listView).setSwipeEnabled(!selectionMode);
  }

  private void updateSelectedNumbers(boolean selected, ContactAbstract item) {
    // Returns when there is no item, no number array or no list. Null entries inside the array are
    // skipped one by one.
    if (item == null || item.getPhoneNumbers() == null || selectedNumbers == null) {
      return;
    }
    String[] numbers = item.getPhoneNumbers();
    for (int i = 0; i < numbers.length; i++) {
      String n = numbers[i];
      if (n != null) {
        if (selected) {
          selectedNumbers.add(n);
        } else {
          selectedNumbers.remove(n);
        }
      }
    }
  }

  /**
   * While a row is being swiped, the right-slide back gesture is turned off so the two gestures
   * don't compete.
   */
  @Override
  public boolean isEnableRightSlideGesture() {
    if (listView instanceof ContactScrollListView) {
      return !((ContactScrollListView) listView).isSwiping();
    } else {
      return super.isEnableRightSlideGesture();
    }
  }

  /** 初始化主界面，加载布局 */
  @Override
  protected void initLayout() {
    // initView must run after setContentView because it looks up views in this layout.
    setContentView(2131427415);
    initView();
  }
  
  
  /**
   * Shows or hides the parent's tabs and the bottom panel for selection mode.
   */
  private void updateParentTabs(boolean show) {
      // Only a PhoneBookActivity host has a tab bar to toggle. With any other parent, or none,
      // only bottomTab changes.
      if (getParent() != null && getParent() instanceof PhoneBookActivity) {
          PhoneBookActivity pba = (PhoneBookActivity) getParent();
          if (pba != null) {
              if (show) {
                  pba.hideTabBar();
              } else {
                  pba.showTabBar();
              }
          }
      }
      // Despite the parameter name, true hides the host tab bar and shows bottomTab, and false
      // does the reverse.
      if(show)
      {
        bottomTab.setVisibility(View.VISIBLE);
      }else{
        bottomTab.setVisibility(View.GONE);
      }
      
  }
  
  /**
   * Enables or disables the search bar, its edit text and voice input. setSelectionMode passes
   * !newMode here.
   */
  private void setBottomTabEnabled(boolean enabled) {
    searchBar.setEnabled(enabled);
    searchBar.getEditText().setEnabled(enabled);
    searchBar.setVoiceEnabled(enabled);
  }


  private void initView() {
    topBar = (TopBarView) findViewById(2131231055);
    setMemberListBarIds(topBar);

    bottomTab = (BottomSelectTabView)findViewById(2131231042);
    
    String tabTeamInAdd = "";
    // The initial red-button label is the cached team title with no count, which
    // updateSelectedCount later extends with a count.
    tabTeamInAdd = listMode2 == 103 ? getTeamTitle(0) : getResources().getString(2131624072);
    bottomTab.setButtonsImageAndListener(2131165525, 
        2131165528, 
        getResources().getString(2131624075), 
        tabTeamInAdd, 
        this, 
        this);
    bottomTab.setRedButtonBackground(4);
    
    emptyView = (ListEmptyView) findViewById(2131231043);
    // A click on the empty view's link goes to EmptyViewLinkClickListener.
    emptyView.setLinkText(getResources().getString(2131624288), new EmptyViewLinkClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Draws the top bar once the base class has finished creating the screen.
    onSearchActivated();
    
    // register for contact events
    registerEvents();
  }

  @Override
  public void onStart() {
    super.onStart();
    PerformanceLogUtil.record("CON1");
  }

  @Override
  public void onPause() {
    // Pausing drops any selection, so the screen comes back in normal list mode.
    if(selectionMode){
      setSelectionMode(false);
    }
    CallStatsRecorder.getInstance().pause();
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * 界面析构时取消事件监听
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the EventCenter registration made in onCreate, using the same empty key array.
    unregisterEvents();
  }
  
  private void registerEvents() {
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    eventCenter.register(this, emptyKeys);
  }
  
  private void unregisterEvents() {
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    eventCenter.unregister(emptyKeys, this);
  }
  
  @Override
  protected void onTpfTab(int tab) {
    // Routes through onTabSwitch, which posts TabSwitchRunnable to the UI thread.
    if(listMode2 == 103) {
      onTabSwitch(1);
    }
  }
  
  /**
   * Events can arrive on any thread, so the refresh task is posted to the UI thread rather than
   * run here.
   */
  private void postRefresh() {

    // posted to make sure it's called in ui thread
    runOnUiThread(new ContactRefreshTask(this));
  }

  @Override
  public void onTPFEvent(String category, int type, int int1, int int2, Object obj) {
    super.onTPFEvent(category, type, int1, int2, obj);
    // Contact events of type 0 and type 5 both cause a refresh. Other categories and types get
    // only the base class handling.
    if ("contact_event".equals(category)) {
      if (type == 0) {
        postRefresh();
      } else if (type == 5) {
        postRefresh();
      }
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // needsRefresh is consumed here, so the search reset happens once per trip away from the
    // screen.
    if(needsRefresh)
    {
      clearSearch();
      needsRefresh = false;
    }
    // Restores the list selection, which onActivityResult or checkPendingContact may have changed
    // through pendingSelection.
    restoreSelection();
    onSearchActivated();
  }
  
  private void checkPendingContact() {
    // request to nav contact
    long grpId = CloudGroupManager.getInstance().getCurrentGrpId();
    
    // CloudGroupManager reports -1 when no group is waiting to be shown.
    if(grpId == -1 ) {
      return;  // no pending request
    }
    // List ids for groups are looked up by the negated group id: a pending group 42 is searched as
    // id -42.
    pendingSelection = dataSource.findPositionById(-grpId);
    // When the group is found, the request is cleared to -1 so it is not handled again. When it is
    // not found, the check is retried 500 ms later, because the list may not be loaded yet.
    if(pendingSelection != -1) {
      // index found
      CloudGroupManager.getInstance().setCurrentGrpId(-1L);
      restoreSelection();
    }else{
      // not found, may still need wait list update
      schedulePendingCheck(500);
    }
    
  }
  
  private void schedulePendingCheck(int delaytime) {
    long grpId = CloudGroupManager.getInstance().getCurrentGrpId();
    // Nothing is scheduled once the pending group id has been cleared.
    if (grpId != -1 ) {
      Message msg = mHandler.obtainMessage(1000);
      
      // Removing queued what-1000 messages before sending keeps at most one pending check. The new
      // message is not queued yet, so it is not removed.
      mHandler.removeMessages(1000);
      mHandler.sendMessageDelayed(msg, delaytime);
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    return super.onTouchEvent(event);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Log.d("gyz","onCreateOptionsMenu ",getClass().getName());
    // In team mode a blank item is added so that the menu key reaches onMenuOpened.
    if (!isNotTeamMode()) {
      menu.add("");
      return true;
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    Log.d("gyz","onMenuOpened ",getClass().getName());
    // In team mode the custom popup is toggled at the top bar's left button, and false is returned
    // so the system menu stays closed.
    if (!isNotTeamMode()) {
      if (topBar != null) {
        togglePopupMenu(topBar.getLeftButton());
      }
      return false;
    }
    
    return super.onMenuOpened(featureId, menu);
  }

  @Override
  public void onPreSearch() {
    // reset to normal mode to support search
    if(!isSearchEnabled() || currentTab == -1)
    {
      // Returns when search is off or the list is already on tab -1, so a second call does
      // nothing.
      return;
    }
    
    searchRequested = true;
    currentTab = -1;
    this.onSearchActivated();
    updateTabFooter();
    // Switches back to the data source saved by setupAdapterHooks.
    this.dataSource = this.defaultDataSource;
    PhoneBookUtils.hideSoftInputFromView(searchBar.getEditText());
    Log.d("YellowPageDao", "contactlistActivity resetTabToNormal");
  }
  
  @Override
  public void onNewIntent(Intent intent) {
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is handled in this order: leave selection mode (first press only, not key repeats),
    // clear the search tab, clear an active search, then finish in mode 103. Each step consumes
    // the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getRepeatCount() == 0 && selectionMode) {
        setSelectionMode(false);
        // don't pass event to parent class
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
      if (listMode2 == 103)
      {
        finish();
        return true;
      } else {
        // Returning false outside mode 103 lets the key fall through unhandled.
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void setupSearchHooks() {
    super.setupSearchHooks();
    // persist selectable
    contactAdapter.setFirstTabMode(currentTab == 1);
    // Rows show a photo, a section header and a number. The new-member badge depends on a file
    // switch that defaults to off.
    contactAdapter.setShowPhoto(true);
    contactAdapter.setShowSection(true);
    contactAdapter.setShowNumber(true);
    
    boolean canShowMarked = FileUtil.isSwitchEnable("enabel_friend_list_new_red_badge", false);
    contactAdapter.setShowNewBadge(canShowMarked);
    
    // others
    ((ContactScrollListView) listView).setSwipeEnabled(true);
  }
  
  @Override
  public void onClick(View v) {
    // Dispatches on view id. Ids shared by two views run the same branch.
    switch (v.getId()) {
      case 2131230863:
        // Marks a refresh for the next onResume, hides the keyboard, then clears the search tab or
        // finishes the screen.
        needsRefresh = true;
        PhoneBookUtils.hideSoftInputFromView(searchBar.getEditText());
        
        if (isSearchEnabled() && currentTab != -1)
        {
          clearSearch();
        }else{
          if(listMode2 == 103) {
            finish();
          }
        }
      
      break;
      case 2131230832:
        if(listMode2 == 103) {
          StatReporter.report(285, 34, 1);
        }
        // Sends to the current selection with empty content. isFromMenu is false, so an empty
        // selection shows a toast.
        confirmSendToMembers("", false);
        break;
      case 2131230835:
        onRemoveClick();
        break;
      case 2131231981:
        setSelectionMode(false);
        break;
      case 2131231982:
        if(dataSource != null) {
          // The button works as a toggle: it selects everything unless everything is already
          // selected, in which case it clears the selection.
          selectAllItems(!dataSource.isAllSelected());
        }
        break;
      case 2131230864:
      // Both ids scroll the list back to its first row.
      case 2131230986:
      // jump to view to the top of the listview
      listView.setSelection(0);
      break;
      case 2131230876:
          if(!isNotTeamMode()) {
            togglePopupMenu(v);
          }
        break;
      case 2131231041:
        reAuthorize();
        break;
      case 2131232051:
        openAgreement();
        break;
      // Both ids report the same stat and share the group to WeChat.
      case 2131230755:
      case 2131231453:
        StatReporter.report(303, 35, 1);
        shareGroupToWeixin(false);
        break;
      default:
        break;
    }
  }

  private void confirmSendToMembers(String content, boolean isFromMenu) {
    
    // An empty selection does nothing further. The toast appears only for a direct button press,
    // not for the menu path.
    if(selectedNumbers == null || selectedNumbers.size() <= 0)
    {
      if(!isFromMenu)
      {
      ToastUtil.show(2131624229, Toast.LENGTH_SHORT);
      }
    }
    else if(selectedNumbers.size() > 100)
    {
      // More than 100 numbers asks for confirmation first: 101 numbers opens the dialog, while 100
      // are sent directly. SendSelectedClickListener carries the content through to the send.
      DialogUtil.showChoiceDialog(this, 
                                 PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993), 
                                 PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990), 
                                 PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992), 
                                 PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991), 
                                 new SendSelectedClickListener(this, content), 
                                 true);
    }
    else
    {
      sendSelected(content);
    }
  }
  
  protected void openAgreement() {
    // The page title resource id and the URL built from the app's domain are passed as extras to
    // PbWebView.
    Intent agreement = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
    agreement.putExtra("title_id", 2131625609);
      agreement.putExtra("url", String.format("http://%s/cgi-bin/readtemplate?t=dianhua_agreement_default", PhoneBookUtils.getDomain()));
      startActivity(agreement);
  }
  
  public boolean isNotTeamMode() {
    return listMode2 != 103;
  }

  /**
   * 重新授权
   */
  private void reAuthorize() {
    // Asks WXTokenEngine to request the auth token again.
    WXTokenEngine.getSingleInstance().reqAuthTokenAgain();
  }

  /**
   * 发送信息
   */
  private void sendSelected(String content) {
    // Returns when there is nothing selected to send.
    if (selectedNumbers == null || selectedNumbers.size() <= 0) {
      return;
    }
    ConversationMsgEngine.getInstance().startSendMsgActivity(this, selectedNumbers, content, false);
    // One second after starting the send screen, a what-7 message with a Boolean false payload is
    // posted to mHandler.
    Message msg = mHandler.obtainMessage(7);
    msg.obj = Boolean.valueOf(false);
    mHandler.sendMessageDelayed(msg, 1000);
  }

  /**
   *  点击【移出】按钮
   */
  private void onRemoveClick() {
    // Removal applies only when listMode2 is 103, and a stat is reported before the removal.
    if (listMode2 == 103) {
      StatReporter.report(284, 34, 1);
      removeSelectedFromTeam();
    }
  }

  /**
   *  将ID列表转换为通讯录对象集合
   */
  private HashSet<ContactAbstract> toContactSet(ArrayList<Integer> ids) {
    // Ids that ContactEngine2 cannot resolve are skipped, so the set can be smaller than the id
    // list.
    HashSet<ContactAbstract> contacts = new HashSet<ContactAbstract>();
    // Contacts are collected in a HashSet, so duplicates merge under ContactAbstract's equality.
    ContactAbstract contact = null;
    for (Integer id : ids) {
      contact = ContactEngine2.getInstance().getContactById(id);
      if (contact != null) {
        contacts.add(contact);
      }
    }
    return contacts;
  }

  /**
   * 移出团队成员
   */
  private void removeSelectedFromTeam() {
    ArrayList<Integer> ids = dataSource.getSelectedIdList();
    // A null id list ends the call. An empty one gives an empty set and changes nothing.
    if (ids == null) {
      return;
    }
    HashSet<ContactAbstract> contacts = toContactSet(ids);
    // The selected contacts go to setTeamMembers for this team. Selection mode ends only when at
    // least one id resolved; otherwise the screen stays in selection mode.
    if (contacts.size() > 0) {
      ContactEngine2.getInstance().setTeamMembers(teamId, contacts);
      this.setSelectionMode(false);
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 expects a serialized ContactDetail in the result extras. Its position becomes
    // pendingSelection, which can be -1 when the contact is no longer listed.
    if (requestCode == 1) {// 详情页
      if(resultCode == RESULT_OK)
      {
        if(data != null)
        {
          Bundle bundle = data.getExtras();
          if(bundle != null)
          {
            ContactDetail contact = (ContactDetail) bundle.getSerializable("action_contact_detail");
            if(contact == null)
            {
              return;
            }
            int position = dataSource.findPositionById(contact.getId());
            pendingSelection = position;
          }
        }
      }
    } else if (requestCode == 2) {// 团队加成员页
      // Request code 2 comes from openAddMemberPicker. The returned ids become the team's member
      // set through replaceTeamMembers, and the list is redrawn without keeping the scroll
      // position.
      if (resultCode == RESULT_OK) {
        ArrayList<Integer> data2 = data.getIntegerArrayListExtra("contact_select_contact");
        if (data2 == null) {
          return;
        }
        
        HashSet<ContactAbstract> contacts = toContactSet(data2);  
        if (contacts.size() > 0) {
          ContactEngine2 cm = ContactEngine2.getInstance();
          cm.replaceTeamMembers(teamId, contacts);
          this.refreshListView(false);
        }
      }
    } else if (requestCode == 3) {
      // For request code 3, result 0 (canceled) does nothing. RESULT_OK replaces selectedNumbers
      // with the returned list. Any other result keeps the existing list. In both of the latter
      // cases the numbers are sent with the support URL as content.
      if (resultCode == 0) {
        return;
      } else {
        if (resultCode == RESULT_OK) {
          selectedNumbers = data.getStringArrayListExtra("contact_select_number");
          if (selectedNumbers == null) {
            return;
          }
        }
        // isFromMenu is true here, so an empty list ends silently without a toast.
        confirmSendToMembers(PhoneBookUtils.getSupportUrl(this), true);
        return;
      }
    } else if (requestCode == 4) {
      // Request code 4 comes from openContactDetail, and only result 0xffff (65535) marks the list
      // for a refresh on resume.
      if (resultCode == 0xffff) {
        needsRefresh = true;
      }
    }
  }
  
  private void shareGroupToWeixin(boolean fast) {
      // Shares groupId, the value read from extra_group_id, through WXTokenEngine.
      WXTokenEngine.getSingleInstance().shareCloudGrp2WX(groupId, false, "", null);
  }
  
  /**
   * 普通团队进入添加成员页
   */
  private void openAddMemberPicker(){
    // The current member ids are passed as the preselected set, and the picker's answer comes back
    // as request code 2.
    ArrayList<Integer> idSet = ContactEngine2.getInstance().getTeamContactIds(teamId);
    LocalTeamAbstract ta = ContactEngine2.getInstance().getTeamById(teamId);
    // Returns before building the intent when the team no longer exists.
    if(ta == null) return;
    Intent add = new Intent();
    add.setClass(this, ContactSelectListActivity.class);
    add.putExtra("contact_select_type", 4);
    add.putExtra("extra_edit_team_member", true);
    add.putExtra("extra_team_name", ta.mName);
    if(idSet != null )
    {
      add.putExtra("contact_select_contact", idSet);
    }
    startActivityForResult(add, 2);
  }

  /**
   * 普通团队显示重命名对话框
   */
  private void showRenameDialog(String defaultName){
    // A null name returns without showing the dialog. RenameTeamInputCallback receives the
    // original name along with the user's input.
    if(null == defaultName){
      return;
    }
    DialogUtil.showInputDialog(this,
        getResources().getString(2131624764),
        null,
        defaultName,
        20,
        -1,
        2131624102,
        2131625169,
        -1,
        true,
        new RenameTeamInputCallback(this, defaultName), null);
  }

  private void sendMessageToTeam() {
    // Collects every phone number of the team, not just the selected ones.
    ArrayList<String> phones = ContactEngine2.getInstance().getTeamPhones(teamId);
    // Uses the same threshold of more than 100 numbers as confirmSendToMembers before asking for
    // confirmation.
    if (phones.size() > 100) {
      DialogUtil.showChoiceDialog(this,
          PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993),
          PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990),
          PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992),
          PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991), 
          new SendToTeamClickListener(this, phones), 
          true);
    } else {
      openNewConversation(phones);
    }

  }

  private void openNewConversation(ArrayList<String> phones) {
    // Null returns without starting an activity. An empty list still opens the conversation
    // screen.
    if (phones == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(this, NewConversationActivity.class);
    intent.putStringArrayListExtra("MSG_ADDRESS_LIST", phones);
    // NEW_TASK is added because this method can also be reached from helper listener classes
    // through the static accessor.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
  
  /**
   * 从手机里面获取自定义铃声，供用户选择
   */
  private void loadRingtones() {
    // The chosen ringtone comes back through RingtoneSelectedListener, which can pass it to
    // applyRingtone.
    RingtoneUtils.showRingtoneSelector(null, this, this.getResources(), new RingtoneSelectedListener(this));
  }

  /**
   * 自定义团队铃声操作
   */
  private void applyRingtone(SingleSelectItem selectedItem) {
    // A null choice is logged and dropped before any dialog is shown.
    if (selectedItem == null) {
      Log.w("RingUtils", "showRingtoneSelector error: selectedRingtoneItem is null");
      return;
    }
    final SingleSelectItem selectedRingtoneItem = selectedItem;
    // The progress dialog is shown before the save runs on ThreadPool.EXECUTOR. onRingtoneSaved
    // closes it with cancelDialog and shows a toast for success or failure.
    DialogUtil.showProgressDialog(this, null, this.getString(2131624774), "", null, false);
    ThreadPool.EXECUTOR.execute(new SaveRingtoneRunnable(this, selectedRingtoneItem));
  }

  /**
   * 保存铃声调用
   */
  private void onRingtoneSaved(boolean result){
    DialogUtil.cancelDialog();
    if(result){
      ToastUtil.show(2131624773, Toast.LENGTH_SHORT);
    }else{
      ToastUtil.show(2131624772, Toast.LENGTH_SHORT);
    }
  }

  private void showConfirmDialog() {
    // DeleteTeamDialogListener handles the buttons of this confirmation dialog.
    DialogUtil.showAlertDialog(this,
        getString(2131624760),
        getString(2131624761),
        this.getString(2131624102),
        this.getString(2131624413),
        new DeleteTeamDialogListener(this),
        true);
  }
  
  private void openLocalTeamList() {
    StatReporter.report(314, 8, 1);
    Intent teamList = new Intent(this, ContactLocalTeamListActivity.class);
    // Opens the local team list with group_data_type 3.
    teamList.putExtra("group_data_type", 3);
    startActivity(teamList);
  }

  private void openTeamListByType() {
      int dataType = 2;
      // Uses data type 2, or 1 when CloudGroupManager's member limit is 0.
      if(CloudGroupManager.getMaxMemberLimit() == 0) {
          dataType = 1;
      }
      
      Intent intentLocal = new Intent();
      intentLocal.setClass(this, ContactLocalTeamListActivity.class);
      intentLocal.putExtra("group_data_type", dataType);
      startActivity(intentLocal);
      
      StatReporter.report(282, 34, 1);
  }
  
  private void openContactDetail(long id, ContactAbstract contact) {
    Intent contactDetail = new Intent();
    contactDetail.setClass(this, NewContactDetailActivity.class);
    String number = contact.getPhoneNumber();
    String yellowPageName = contact.getDisplayName();
    CallLogItem cli = null;
    // A real id is passed as it is. id -1 means no stored contact, so a marked CallLogItem is
    // built from the row's number and display name and sent as bytes with the yellow-page flag.
    if(id != -1)
    {
      contactDetail.putExtra("action_contact_id", id);
    }
    else
    {
      cli = new CallLogItem();
      cli.setPhone(number);
      cli.setMarked(true);
      cli.setName(yellowPageName);
      contactDetail.putExtra("extra_call_log_item", cli.toByteArray());
      contactDetail.putExtra("search_yellow_page", true);
    }
    Log.d("YellowPageDao", "jump navContactDetail contactId: ", id, " phoneNum: ", number, " name: ", yellowPageName);
    // Request code 4 leads to the 0xffff refresh check in onActivityResult.
    startActivityForResult(contactDetail, 4);
  }
  
  @Override
  protected void onTabModeChanged(boolean editMode) {
    this.refreshSelectionState();
    // The right button is disabled only when the list is in selection mode and the tab reports
    // edit mode; every other case enables it.
    if(selectionMode && (editMode == true))
    {
      topBar.setRightBtnEnable(false);
    }
    else
    {
      topBar.setRightBtnEnable(true);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(selectionMode) {
        // Selection mode reads the row through the adapter, while normal mode below reads it
        // through dataSource.
        ContactAbstract contact = contactAdapter.getItemContact(position);
        if (contact != null ) {
          int contactType =contact.getType();
          // Rows of type 4 or 5, and the entry with group id -10000, cannot be selected. Clicking
          // them only refreshes the title and buttons.
          if(contactType == 4 ||
              contact.getGroupId() == -10000L || contactType == 5){
            // do nothing
          } else {
            toggleItemSelection(position, (int)id);
          }
        } else {
          // A click on a row with no contact shows a toast instead of selecting.
          ToastUtil.show(2131624228, Toast.LENGTH_SHORT);
        }
        updateTitle();
        updateBottomButtons();
    } else {
      // A click made with an empty search box marks the list for a search reset when the screen
      // resumes.
      if(searchBar != null && StringUtils.isTrimmedEmpty(searchBar.getEditText().getText().toString())) {
        needsRefresh = true;
      }
      ContactAbstract contact = dataSource.getContact(position);
      // A type 2 row opens the local team list only when its group id is -10000; other groups of
      // that type do nothing.
      if(contact != null && contact.getType() == 2) {
        if(contact.getGroupId() == -10000L) {
          openLocalTeamList();
        }
      }else if(contact != null && contact.getType() == 4) {
          if(!selectionMode) {
              openTeamListByType();
          }
      } else if(contact != null && contact.getType() == 1) {
          // Type 1 rows open the contact detail, passing the list id so a row with id -1 uses the
          // call-log path.
          openContactDetail(id, contact);
      } else if (contact != null) {
          contact.getType();
      }
    }
  }
  
  
  private void toggleItemSelection(int position, int id) {
    // Numbers are updated before the selection changes, while the row is still at this position.
    boolean isSelected = dataSource.isSelectedAt(position);
    ContactAbstract item = dataSource.getContact(position);
    

    if (!isSelected) {
      updateSelectedNumbers(true, item);
      dataSource.selectAt(position);
      // A real id during a search clears the search, then posts what 8 with that id 300 ms later.
      // Long presses pass -1 and skip this step.
      if(id != -1)
      {
        // when is searching, clear search box, post a delayed message to make item checked
        if(isSearching)
        {
          clearSearch();
          Message msg = mHandler.obtainMessage(8, id, 0);
          mHandler.sendMessageDelayed(msg, 300);
        }
      }
    } else {
      updateSelectedNumbers(false, item);
      dataSource.deselectAt(position);
    }
    // Updates the select-all label and the count, then redraws the rows.
    refreshSelectionState();
    contactAdapter.notifyDataSetChanged();
  }
  
  private void refreshSelectionState() {
    // update title btn when in mutil selection mode
    if (dataSource != null &&  selectionMode && !isSearching) {
        if (dataSource.isAllSelected()) {
          topBar.setRightButtonText(getString(2131624032));
        } else {
          topBar.setRightButtonText(getString(2131624031));
        }
        updateSelectedCount();
    }
  }
  
  private void updateSelectedCount() {
    if(listMode2 == 103 && bottomTab != null) {
      Set<Integer> selectedIds = dataSource.getSelectedIds();
      // A null id set counts as 0, which gives the plain team title.
      int selectedCount = (selectedIds != null) ? selectedIds.size() : 0;
      
      bottomTab.setRedButtonText(getTeamTitle(selectedCount));
    }
  }
  
  private void updateBottomButtons() {
    // Returns while bottomTab is hidden, which is the case outside selection mode.
    if (bottomTab.getVisibility() == View.GONE) {
      return;
    }
    // buttons
    boolean canRegister = false;
    boolean teamBtnEnabled = false;
    if (dataSource != null) {
      List<Integer>  selectedList = dataSource.getSelectedIdList();
      // The team button is enabled when at least one row is selected.
      teamBtnEnabled = (selectedList != null && selectedList.size() != 0);
      
      // Button 1 additionally requires that no selected id is negative, so picking any group row
      // disables it.
      canRegister = dataSource.hasNegativeSelectedId() ? false : teamBtnEnabled;
      
      String tabTeamInAdd = "";
      int selectedNumber = (selectedList != null) ? selectedList.size() : 0;
      if(selectedNumber > 0) {
        // With 2 rows selected in mode 103, the label is the 2131624768 string followed by "(2)".
        tabTeamInAdd = String.format("%s(%d)", 
            listMode2 == 103 ? getString(2131624768) : getString(2131624072),
                selectedNumber);
      } else {
        tabTeamInAdd = listMode2 == 103 ? getString(2131624768) : getString(2131624072);
      }
      bottomTab.setRedButtonText(tabTeamInAdd);
    }
    // Slot 4 is made visible and slot 4 (the team button) and slot 1 are enabled separately, in
    // that order.
    bottomTab.setVisible(true, 4);
    bottomTab.setEnable(teamBtnEnabled, 4);
    bottomTab.setEnable(canRegister, 1);
    
  }

  @Override
  protected void setupAdapterHooks() {
    // Builds the list source with these four flags and limits it to teamId, which init has already
    // set.
    dataSource = new GeneralContactSearchList(false, false, false, true);
    dataSource.setTeamId(teamId);
    searchBar.setVisibility(View.GONE);
    // Keeps the original source so onPreSearch can switch back to it after a search has replaced
    // dataSource.
    defaultDataSource = (GeneralContactSearchList) dataSource;
  }
  
  @Override
  protected void init() {
    // Missing extras leave both ids at -1 and the name null.
    groupId = getIntent().getLongExtra("extra_group_id", -1);
    teamId = getIntent().getIntExtra("extra_team_id", -1);
    teamName = getIntent().getStringExtra("extra_team_name");
    needsRefresh = false;
    selectionMode = false;
    
  }
   
  @Override
  protected boolean shouldShowGroupLetters() {
    return false;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // On tab 1 the long press is consumed with no other effect.
    if(currentTab == 1) {
      return true;
    }
    
    // show selected bar
    if (!isSearching && !selectionMode) {
      ContactAbstract contact = dataSource.getContact(position);
      // Uses the same eligibility rule as onItemClick: types 4 and 5 and the -10000 group entry
      // can't start a selection.
      if(contact != null && contact.getType() != 4 && !(contact.getType() == 2 && contact.getGroupId() == -10000L) && contact.getType() != 5 ) {
          // The position is mapped through getGroupOffset before it is selected, and -1 is passed
          // as the id so no search clearing happens.
          int id2 = dataSource.getGroupOffset(position);
          
          setSelectionMode(true);
          toggleItemSelection(id2, -1);
          updateTitle();
          updateBottomButtons();
      } else {
        return false;
      }
      
      // Returning true consumes the long press, so the normal click handler does not also run.
      return true;
    } else {
      return false;
    }
  }
  
  private String getTeamTitle(int selectedNumber) {
      if (teamTitleCache == null) {
          teamTitleCache = getResources().getString(2131624768);
      }
      // 0 returns the cached label; 3 returns the label followed by "(3)".
      if (selectedNumber == 0) {
          return teamTitleCache;
      } else {
          return String.format("%s(%d)", teamTitleCache, selectedNumber);
      }
  }
  
  @Override
  protected void onTabSwitch(int position) {
    runOnUiThread(new TabSwitchRunnable(this, position));
  }
  
  @Override
  public void updateEmptyState() { 
    super.updateEmptyState();
    
    if (isListEmpty() ) {
      // In mode 103 an empty list hides the empty view's action button and link.
      if(listMode2 == 103)
      {
        emptyView.hideActionButton();
        emptyView.hideLinkText();
      }
    }
  }

  @Override
  public void refreshListView(boolean keepScroll) {
    // The red badge is updated before the base class redraws the list.
    updateRedBadge();
    super.refreshListView(keepScroll);
      if(listMode2 == 103)
          {
          // The search bar is hidden again after each refresh in mode 103, as setupAdapterHooks
          // does on setup.
          searchBar.setVisibility(View.GONE);
        }
  }

   
  private void selectAllItems(boolean isCheckedAll) {
    if (dataSource != null) {
      if (isCheckedAll) {
        topBar.setRightButtonText(getString(2131624032));
        dataSource.selectAll();
        // After selectAll, selectedNumbers is rebuilt from scratch using the contacts at indices 0
        // up to getFooterCount() - 1. It is left alone if it was never created.
        if(selectedNumbers != null ) {
          selectedNumbers.clear();
          for (int i = 0; i < dataSource.getFooterCount(); i++){
            updateSelectedNumbers(true, dataSource.getContact(i));
          }
        }
      } else {
        topBar.setRightButtonText(getString(2131624031));
        dataSource.clearSelection();
        if(selectedNumbers != null) {
          selectedNumbers.clear();
        }
      }
      // The count, bottom buttons and title are refreshed, and the adapter is given the data
      // source again so the checkboxes redraw.
      updateSelectedCount();
      updateBottomButtons();
      contactAdapter.setDataSource(dataSource);
      updateTitle();
    }
  }

  @Override
  protected void onResumeSearch() {
    // The yellow-page refresh is posted to the UI thread.
    runOnUiThread(new YellowPageRefreshRunnable(this));
    Log.d("YellowPageDao", "contactlistActivity refreshYellowPage");
  }

  @Override
  public Set<View> getReturnInvalidAreaView() {
    return null;
  }

  // Accessors used by the listener, handler and task classes of this screen.

  public static int getTeamId(ContactTeamMemberListActivity activity) {
    return activity.teamId;
  }

  public static void setContactTeamName(ContactTeamMemberListActivity activity, String name) {
    activity.teamName = name;
    // Redraws the top bar straight away so the new name shows as the title.
    activity.onSearchActivated();
  }

  public static PopupMenuWindow getPopupMenu(ContactTeamMemberListActivity activity) {
    return activity.popupMenu;
  }

  public static void accessOpenAddMemberPicker(ContactTeamMemberListActivity activity) {
    activity.openAddMemberPicker();
  }

  public static void accessSendMessageToTeam(ContactTeamMemberListActivity activity) {
    activity.sendMessageToTeam();
  }

  public static void accessLoadRingtones(ContactTeamMemberListActivity activity) {
    activity.loadRingtones();
  }

  public static void accessShowRenameDialog(ContactTeamMemberListActivity activity, String name) {
    activity.showRenameDialog(name);
  }

  public static void accessShowConfirmDialog(ContactTeamMemberListActivity activity) {
    activity.showConfirmDialog();
  }

  public static void accessApplyRingtone(ContactTeamMemberListActivity activity, SingleSelectItem item) {
    activity.applyRingtone(item);
  }

  public static void accessOnRingtoneSaved(ContactTeamMemberListActivity activity, boolean result) {
    activity.onRingtoneSaved(result);
  }

  public static void accessSendSelected(ContactTeamMemberListActivity activity, String content) {
    activity.sendSelected(content);
  }

  public static void accessOpenNewConversation(ContactTeamMemberListActivity activity,
      ArrayList<String> phones) {
    activity.openNewConversation(phones);
  }

  public static void accessSetSelectionMode(ContactTeamMemberListActivity activity, boolean mode) {
    activity.setSelectionMode(mode);
  }

  public static void accessCheckPendingContact(ContactTeamMemberListActivity activity) {
    activity.checkPendingContact();
  }
}
