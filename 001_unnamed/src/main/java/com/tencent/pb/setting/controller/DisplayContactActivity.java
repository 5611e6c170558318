/*
 * Lets the user choose which contacts the phone book shows, with three fixed switch rows (all,
 * SIM, no-number) and one generated row per contact account inserted above the SIM row. The
 * account rows are built once, synchronously, in onCreate. A DisplayContactLoadTask then runs on
 * the app task executor and signals AccountHandler with message 1, which rebuilds the rows from
 * the refreshed ContactAccountManager list. The SIM and no-number switches write to the contact
 * config and refresh ContactEngine2; contact_event message 0 on the EventCenter updates the count
 * texts.
 */
package com.tencent.pb.setting.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.account.ContactAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CommonDialog;
import unnamed.AppRuntime;
import unnamed.ConfigFactory;
import unnamed.ContactAccountManager;
import unnamed.ContactEngine2;
import unnamed.BackListener;
import unnamed.DisplayContactItemClickListener;
import unnamed.DisplayContactLoadTask;
import unnamed.EventCenter;
import unnamed.ConfigKeys;
import unnamed.ServiceLocator;
import unnamed.EventListener2;

public class DisplayContactActivity extends SuperActivity implements EventListener2 {

  private String[] topics = {"contact_event"};
  private EventCenter eventCenter = null;
  private ConfigKeys settings;

  public List<ContactAccount> accounts;
  public ArrayList<DetaillistItem> detailItems;
  CommonDialog accountPanel = null;
  private DetaillistItem allContactsItem;
  private DetaillistItem simContactItem;
  private DetaillistItem noNumberContactItem;

  private ContactAccountManager accountManager;
  private ViewGroup container;
  private final Handler handler = new AccountHandler(this);

  private View.OnClickListener accountClickListener = new DisplayContactItemClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be assigned before restoreChecks and the switch listeners read or write it.
    settings = ConfigFactory.getInstance().getContactConfig();
    // initContent calls setContentView and looks up the rows and container, so it has to run
    // before initTopBar and before account rows are inserted.
    initContent();
    initTopBar();
    registerEventListener();
    reloadAccounts();
    // The task gets weak references to the handler and the activity, so a load that finishes after
    // the screen closes does not keep it alive.
    postLoadAccounts(new WeakReference<Handler>(handler),  new WeakReference<Activity>(this));
    restoreChecks();
    refreshSummaryCounts();
  }

  private void reloadAccounts() {
    accountManager = ContactAccountManager.getInstance();
    accountManager.load();
    loadAccountList();
  }

  /** The account list the load task refreshes off the UI thread. */
  public static ContactAccountManager getAccountLoader(DisplayContactActivity activity) {
    if (activity.accountManager == null) {
      activity.accountManager = ContactAccountManager.getInstance();
    }
    return activity.accountManager;
  }

  /** After the background load: the account rows are built again from the fresh list. */
  private void rebuildAccountRows() {
    // Old account rows are removed first; without this each rebuild would stack a second copy of
    // every row.
    if (detailItems != null) {
      for (DetaillistItem item : detailItems) {
        container.removeView(item);
      }
      detailItems.clear();
    }
    loadAccountList();
    refreshSummaryCounts();
    notifySettingMain();
  }

  private void initTopBar() {
    TopBarView topbar = (TopBarView) findViewById(R.id.top_bar);
    int titleLeftRes = R.drawable.theme_topbar_back_bg;
    topbar.setTopBarToStatus(1, titleLeftRes, -1, R.string.contact_account_display,
            new BackListener(this));
  }

  private void initContent() {
    setContentView(R.layout.displaycontact_activity);

    container = (ViewGroup) findViewById(R.id.container);
    allContactsItem = (DetaillistItem) findViewById(R.id.account_all_contacts);
    allContactsItem.getCheckedView().setOnClickListener(new ToggleListener(this, ToggleListener.ALL));
    simContactItem = (DetaillistItem) findViewById(R.id.account_sim_contact);
    simContactItem.getCheckedView().setOnClickListener(new ToggleListener(this, ToggleListener.SIM));
    noNumberContactItem = (DetaillistItem) findViewById(R.id.account_contact_without_number);
    noNumberContactItem.getCheckedView().setOnClickListener(new ToggleListener(this, ToggleListener.NO_NUMBER));
  }

  /**
   * 显示账号列表
   */
  private void loadAccountList() {
    // The rows show the manager's current list (loaded by reloadAccounts or the load task).
    accounts = getAccountLoader(this).getAccountList();
    // No accounts: nothing is added, and detailItems keeps its previous value (null on the first
    // load).
    if (accounts == null || accounts.size() == 0) return;
    int count = accounts.size();

    detailItems = new ArrayList<DetaillistItem>(count);

    // find where to add
    int where = 0;
    ViewGroup.LayoutParams lp = null;
    int height = 0;
    // Finds the SIM row's child index and borrows its layout params and the theme item height. If
    // no SIM row is found, where ends at the child count and rows are appended with null params
    // and height 0.
    for (int c = container.getChildCount(); where < c; where++) {
      View v = container.getChildAt(where);
      if (v.getId() == R.id.account_sim_contact) {
        lp = v.getLayoutParams();
        height = this.getResources().getDimensionPixelSize(R.dimen.theme_contact_item_height);
        break;
      }
    }

    for (int i = 0; i < count; i++) {
      ContactAccount account = accounts.get(i);
      if (account != null) {
        DetaillistItem item = new DetaillistItem(this, null);
        // The first account gets the fixed detail string as its title; later ones show their own
        // name.
        item.setTitleText( i == 0 ? getString(R.string.detail) : account.getName());
        item.setDetailText(account.getLabel() );
        item.setAccessoryType(2);
        // The tag carries the account's position in accounts for the shared accountClickListener.
        item.getCheckedView().setTag(Integer.valueOf(i));
        item.getCheckedView().setOnClickListener(accountClickListener);
        item.setChecked(account.isShow());
        item.setMinimumHeight(height);
        // Inserting at where + i keeps accounts in list order directly above the SIM row: with the
        // SIM row at index 2, three accounts go to 2, 3 and 4 and the SIM row moves to 5.
        container.addView(item, where + i, lp);

        detailItems.add(item);
      }
    }
  }

  private void onEmptyRefresh() {
  }

  private void notifySettingMain() {
    // Rerun after each rebuild and on resume so the marking sees the current set of children.
    SettingMainActivity.findAndMarkFirstItem(container);
  }

  private void toggleAllContacts(){
    // Only flips the switch; unlike the two toggles below, nothing is stored and no refresh is
    // started.
    allContactsItem.toggle();
  }
  private void toggleSimContacts(){
    simContactItem.toggle();
    // The new state is saved before ContactEngine2 refreshes, so the refresh can see it.
    settings.put("show_sim_contact", simContactItem.isChecked());
    ContactEngine2.getInstance().refresh();
  }
  private void toggleNoNumberContacts(){
    noNumberContactItem.toggle();
    settings.put("show_contact_without_number", noNumberContactItem.isChecked());
    ContactEngine2.getInstance().refresh();
  }

  @Override
  protected void onResume() {
    super.onResume();

    notifySettingMain();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventListener();
  }

  @Override
  protected Set<View> getReturnInvalidAreaView() {
    Set<View> set = new HashSet<>();
    set.add(allContactsItem);
    set.add(simContactItem);
    set.add(noNumberContactItem);
    return set;
  }

  private void restoreChecks() {
    // SIM contacts count as shown when the key was never written.
    simContactItem.setChecked(settings.get("show_sim_contact", true));

    noNumberContactItem.setChecked( settings.getBoolean("show_contact_without_number") );
  }

  private void refreshSummaryCounts(){
    if (simContactItem != null) {
      int count = ContactEngine2.getInstance().getSimContactCount();
      // Each count is formatted into R.string.contacts_sum using the application context's
      // resources.
      String info = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.contacts_sum,count);
      simContactItem.setInfoText(info , false);
    }
    if (noNumberContactItem != null) {
      int count = ContactEngine2.getInstance().getNoNumberContactCount();
      String info = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.contacts_sum,count);
      noNumberContactItem.setInfoText(info, false);
    }
  }

  private void registerEventListener() {
    if (eventCenter == null) {
      eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    }
    eventCenter.register(this, topics);
  }
  private void unregisterEventListener() {
    if (eventCenter != null) {
      eventCenter.unregister(topics, this);
    }
  }

  @Override
  public void onTPFEvent(String nameSpace, int msg, int retCode, int flag, Object data) {
    super.onTPFEvent(nameSpace, msg, retCode, flag, data);
    // Only message 0 of contact_event is handled, and it re-reads the SIM and no-number counts.
    if ("contact_event".equals(nameSpace)) {
      switch (msg) {
        case 0:
          refreshSummaryCounts();
          break;
      }
    }
  }

  private void postLoadAccounts(final WeakReference<Handler> handlerRef,
                                final WeakReference<Activity> activityRef) {
    AppRuntime.getTaskExecutor().post(new DisplayContactLoadTask(this, activityRef, handlerRef));
  }

  /** Message 1: the load task has refreshed the accounts. */
  static class AccountHandler extends Handler {
    private final WeakReference<DisplayContactActivity> ref;

    AccountHandler(DisplayContactActivity activity) {
      this.ref = new WeakReference<DisplayContactActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      DisplayContactActivity activity = ref.get();
      // A message that arrives after the activity is gone or finishing is dropped, so the views of
      // a closed screen are not rebuilt.
      if (activity == null || activity.isFinishing()) {
        return;
      }
      if (msg.what == 1) {
        activity.rebuildAccountRows();
      }
    }
  }

  /** The switches of the three fixed rows. */
  static class ToggleListener implements View.OnClickListener {
    /**
     * Row selectors fixed at construction; any other value makes onClick do nothing.
     */
    static final int ALL = 0;
    static final int SIM = 1;
    static final int NO_NUMBER = 2;
    private final DisplayContactActivity activity;
    private final int row;

    ToggleListener(DisplayContactActivity activity, int row) {
      this.activity = activity;
      this.row = row;
    }

    @Override
    public void onClick(View v) {
      switch (row) {
        case ALL:
          activity.toggleAllContacts();
          break;
        case SIM:
          activity.toggleSimContacts();
          break;
        case NO_NUMBER:
          activity.toggleNoNumberContacts();
          break;
        default:
          break;
      }
    }
  }
}
