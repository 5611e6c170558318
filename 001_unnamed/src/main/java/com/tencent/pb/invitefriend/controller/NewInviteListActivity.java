/*
 * Shows the invite entries held by the invite data source in a ListView and acts on taps according
 * to each entry's integer status code. The actions are inviting, accepting, opening the contact or
 * saving it. A long press puts the adapter into a checkbox edit mode. While that mode is on, the
 * top and bottom bars show the checked count, and the back key leaves the mode. The activity
 * subscribes to five event topics in onCreate and unsubscribes in onDestroy. Each event reloads
 * the adapter on the UI thread, re-checks the empty placeholder and posts codes to the handler.
 * Static wrappers expose private state and bar updates to outside code that holds an activity
 * reference.
 */
package com.tencent.pb.invitefriend.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.invitefriend.view.NewInviteItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.ContactEngine2;
import unnamed.InviteListHandler;
import unnamed.InviteListClickListener;
import unnamed.InviteDeleteClickListener;
import unnamed.InviteListAdapter;
import unnamed.InviteNotifyController;
import unnamed.InviteFriendDao;
import unnamed.InviteDataSource;
import unnamed.InviteFriend;
import unnamed.InviteFriendEngine;
import unnamed.ShareAppEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.CallLogItem;

public class NewInviteListActivity extends SuperActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventListener2
{
    private static final String TAG = "tagorewang:NewInviteListActivity";

    private static final String TOPIC_INVITE_FRIEND_SEND = "TOPIC_INVITE_FRIEND_SEND";      // sending invitation.
    private static final String TOPIC_INVITE_FRIEND_LIST_REFRESH = "TOPIC_INVITE_FRIEND_LIST_REFRESH";
    private static final String TOPIC_INVITE_FRIEND_AGREE = "TOPIC_INVITE_FRIEND_AGREE";
    private static final String TOPIC_INVITE_FRIEND_DETELE = "TOPIC_INVITE_FRIEND_DETELE";
    private static final String TOPIC_INVITE_FRIEND_CHECK_NOFITICATION = "TOPIC_INVITE_FRIEND_CHECK_NOFITICATION";

    /**
     * The same array is passed to subscribe in onCreate and unsubscribe in onDestroy, so a topic
     * added here is both registered and released.
     */
    private static final String[] topicNames = new String[] {
            TOPIC_INVITE_FRIEND_SEND,
            TOPIC_INVITE_FRIEND_LIST_REFRESH,
            TOPIC_INVITE_FRIEND_AGREE,
            TOPIC_INVITE_FRIEND_DETELE,
            TOPIC_INVITE_FRIEND_CHECK_NOFITICATION,
    };

    /**
     * It is built with this activity and receives the codes 1000 from updateEmptyView, and 1001
     * and 1002 from onTPFEvent.
     */
    private Handler handler = new InviteListHandler(this);

    private TopBarView topBar;
    private BottomSelectTabView bottomBar;
    private ListView listView;
    private ListEmptyView emptyView;

    /**
     * Assigned in onCreate before initViews, which reads it to build the adapter; every later list
     * reload also goes through it.
     */
    private InviteDataSource inviteManager;
    private InviteListAdapter adapter;

    private View.OnClickListener topBarClickListener;

    /**
     * True only when every row is checked; updateTopBar recomputes it, resetTopBar clears it, and
     * setAllChecked can set it from outside.
     */
    private boolean allChecked = false;
    /**
     * Holds the last return value of adapter.setData; when it is true at exit from edit mode, the
     * list is reloaded once more before the mode ends.
     */
    private boolean needsRefresh = false;

    private View.OnClickListener bottomBarClickListener;

    /**
     * Built against the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to accept it.
     */
    public static Intent createIntent()
    {
        Intent intent = new Intent();
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewInviteListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * clickItem is the adapter position stored as the status icon's tag; only statuses 5 and 7
     * have a message, so any other status opens no dialog.
     */
    private void showWarnTip(int clickItem){
        InviteFriend invite = adapter.getItemAt(clickItem);
        if (invite == null) {
            Log.w(TAG, "showWarnTip null item data");
            return;
        }
        int status = invite.getStatus();
        String message = null;
        switch (status)
        {
        case 5:
        case 7:
            message = getString(2131427659);
            break;

        default:
            break;
        }
        if(message != null){
            DialogUtil.showOkDialogLite(this,null,message,getString(2131427661),null,null, true);
        }
    }

    /**
     * isWhole is true for a tap on the row and false for the action button. Example: status 3 via
     * the button accepts, but a row tap on status 3 returns early.
     */
    private void handleItemClick(int clickItem, boolean isWhole)
    {
        InviteFriend invite = adapter.getItemAt(clickItem);
        if (invite == null) {
            Log.w(TAG, "handleItemClick null item data");
            return;
        }
        int status = invite.getStatus();

        // A click on the whole row only reacts for the statuses 4 and 6.
        if (isWhole && 6 != status && 4 != status) {
            return;
        }

        // Statuses 5 and 7 go through doSaveContact, which calls the same agreeFriend as status 3
        // but without the dialog; unknown statuses do nothing.
        switch (status)
        {
        case 1:
            doInviteFriend(invite);
            break;
        case 3:
            doAcceptInvite(invite, status);
            break;
        case 4:
        case 6:
            doViewContact(invite);
            break;
        case 5:
        case 7:
            doSaveContact(invite, status);
            break;
        default:
            break;

        }
    }

    private void doInviteFriend(InviteFriend item)
    {
        Log.d(TAG, "doInviteFriend item: ", item);
        // Emergency report start.
        StatReporter.addCount(475, 8, 1);
        // Emergency report end.
        startActivity(NewInviteActivity.createIntentFromInvite(item));
    }

    private void doAcceptInvite(InviteFriend item, int oldStatus)
    {
        // The status before the change is passed to agreeFriend together with the entry id; the
        // extra counter is bumped only for entries from TYPE_RECEIVED2.
        Log.d(TAG, "doAcceptInvite item: ", item, " orig status: ", oldStatus);
        // Emergency Report Begin
        StatReporter.addCount(476, 8, 1);
        if (InviteFriendDao.TYPE_RECEIVED2 == item.getFriendSrc()) {
            StatReporter.addCount(605, 3, 1);
        }
        // Emergency report end
        DialogUtil.showTextDialogWithButton(this, null, getResources().getString(2131427649), null, null, false);
        inviteManager.agreeFriend(item.getId(), oldStatus);
    }

    /**
     * With a stored contact id the detail screen opens on that id. For id -1 it instead gets a
     * serialized call-log item built from name and number, plus the yellow-page search flag.
     */
    private void openContactDetail(ContactAbstract contactAbstract)
    {
        Intent intent = new Intent();
        intent.setClass(this, NewContactDetailActivity.class);
        String name = contactAbstract.getName();
        String number = contactAbstract.getPhoneNumber();
        long contactId = contactAbstract.getContactId();
        if (contactId != -1) {
            intent.putExtra("action_contact_id", contactId);
        } else {
            Log.d(TAG, "assert: WeChat ContactId cannot be -1");
            CallLogItem callLogItem = new CallLogItem();
            callLogItem.setContactName(name);
            callLogItem.setNumber(number);
            callLogItem.setBlocked(true);

            intent.putExtra("extra_call_log_item", callLogItem.toBytes());
            intent.putExtra("search_yellow_page", true);
        }

        startActivity(intent);
    }

    /**
     * Static wrappers here and below give callers outside the class access to private methods and
     * fields, given an activity reference.
     */
    public static void refreshEmptyView(NewInviteListActivity parent)
    {
        parent.updateEmptyView();
    }

    /**
     * With resetState true only the default bar is drawn. Otherwise the title shows the checked
     * count. Example: 3 of 5 checked sets allChecked false and formats the count title with 3; 5
     * of 5 sets it true.
     */
    private void updateTopBar(boolean resetState)
    {
        String title = null;
        if (resetState) {
            // Reset top.
            resetTopBar();
        }
        else {
            int checkedCount = adapter.getSelectedCount();
            // A negative count from the adapter is treated as 0, so the title and right-hand text
            // never see it.
            if (checkedCount < 0) {
                checkedCount = 0;
            }
            int totalCount = adapter.getCount();
            if (checkedCount == 0){
                allChecked = false;
                title = getString(2131427654);
            } else {
                if (totalCount == checkedCount){
                    allChecked = true;
                }else{
                    allChecked = false;
                }
                title = getString(2131427655,checkedCount);
            }
            // Also equal when both counts are 0, so an empty list with nothing checked gets the
            // same right-hand text as all checked.
            int rightTextId = checkedCount == totalCount ? 2131428308 : 2131428307;
            topBar.setTopBarToStatus(1, 2130838818,
                    getString(rightTextId), title, topBarClickListener);
        }
    }

    /**
     * The bar is hidden outside edit mode. Inside it, button 4 is enabled only when at least one
     * row is checked, and the third button text switches from a plain string to a count format.
     */
    private void updateBottomBar(boolean activeMode)
    {
        bottomBar.setVisibility(activeMode ? View.VISIBLE : View.GONE);
        if(activeMode){
            int checkedCount = adapter.getSelectedCount();
            if(checkedCount < 0){
                checkedCount = 0;
            }
            String btnCenterTitle = "";
            if(checkedCount == 0){
                btnCenterTitle = getString(2131427562);
            } else {
                btnCenterTitle = getString(2131427656,checkedCount);
            }
            bottomBar.setEnable(checkedCount != 0, 4);
            bottomBar.setThirdButtonText(btnCenterTitle);
        }
    }

    public static boolean onBackExitEditMode(NewInviteListActivity parent)
    {
        return parent.exitEditMode();
    }

    /**
     * Order matters: the adapter reads inviteManager, so initInviteManager must run first;
     * emptyView is assigned just before updateEmptyView reads it.
     */
    private void initViews()
    {
        setContentView(2130903234);

        initTopBar();

        listView = (ListView) findViewById(R.id.invite_list_view);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter starts from the current list; later data arrives through setData in
        // onTPFEvent and exitEditMode.
        adapter = new InviteListAdapter(this, inviteManager.getInviteFriendList());
        listView.setAdapter(adapter);

        bottomBar = (BottomSelectTabView) findViewById(R.id.invite_list_bottom_bar);
        initBottomBar();

        emptyView = (ListEmptyView) findViewById(R.id.invite_list_empty_view);
        updateEmptyView();
    }

    public static void setBottomBarState(NewInviteListActivity parent, boolean activeMode)
    {
        parent.updateBottomBar(activeMode);
    }

    public static boolean isAllChecked(NewInviteListActivity parent)
    {
        return parent.allChecked;
    }

    public static InviteListAdapter getAdapter(NewInviteListActivity parent)
    {
        return parent.adapter;
    }

    /**
     * The listener is created lazily, so repeated calls keep one instance, and then the default
     * bar is drawn.
     */
    private void initTopBar(){
        if (topBarClickListener == null) {
            topBarClickListener = new InviteListClickListener(this);
        }
        topBar = (TopBarView)findViewById(R.id.top_bar_view);
        resetTopBar();
    }

    public static InviteDataSource getInviteManager(NewInviteListActivity parent)
    {
        return parent.inviteManager;
    }

    /**
     * One lazily created listener serves both bottom buttons.
     */
    private void initBottomBar(){
        if(null == bottomBarClickListener){
            bottomBarClickListener = new InviteDeleteClickListener(this);
        }
        bottomBar.setButtonsImageAndListener(2130837812,2130837815, getResources().getString(2131427579),getResources().getString(2131427562),bottomBarClickListener,bottomBarClickListener);
    }

    /**
     * Draws the default bar with a fixed title; allChecked is cleared because the selection title
     * is no longer shown.
     */
    private void resetTopBar()
    {
        initTopBarView(R.id.top_bar_view, 2131428389);
        allChecked = false;
    }

    /**
     * Views may only be touched on the main thread, so off it the work is posted to the handler as
     * code 1000 instead.
     */
    private void updateEmptyView()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (isListEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // The activity is passed as click listener; onClick handles the empty view id by
                // opening the share dialog with request code 1000.
                emptyView.setLinkText(getString(2131427634), this);
            }
            else {
                emptyView.setVisibility(View.GONE);
            }
        }
        else {
            handler.sendEmptyMessage(1000);
        }
    }

    private boolean isListEmpty()
    {
        List<InviteFriend>  inviteList = inviteManager.getInviteFriendList();
        // A null list counts as empty.
        boolean empty = inviteList == null || inviteList.isEmpty();
        Log.d(TAG, "isListEmpty: ", empty);

        return empty;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Edit Mode
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void enterEditMode()
    {
        // Repeated calls leave the adapter unchanged.
        if (!adapter.isEditMode()) {
            adapter.setEditMode(true);
        }
    }

    /**
     * Returns true only when edit mode was active, so handleOnBackPressed reports the back key as
     * used. Outside edit mode nothing changes and false is returned.
     */
    private boolean exitEditMode()
    {
        boolean exit = false;
        if (adapter.isEditMode()) {
            if (needsRefresh) {
                // Update the ListView when exit the edit mode if necessary.
                Log.d(TAG, "exitEditMode and did update after");
                needsRefresh = adapter.setData(inviteManager.getInviteFriendList());
            }
            adapter.setEditMode(false);
            resetTopBar();
            updateTopBar(true);
            updateBottomBar(false);
            exit = true;
        }
        return  exit;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////



    private void onItemChecked()
    {
        // Runs after a checkbox change; both bars are redrawn from the adapter's selected count.
        Log.i(TAG, "handleItemChecked: ", adapter.getSelectedIds());
        updateTopBar(false);
        updateBottomBar(true);
    }

    /**
     * Enters edit mode and checks the pressed row in one step; returning true consumes the long
     * press, so no item click follows it.
     */
    private boolean handleLongClick(View view)
    {
        enterEditMode();
        NewInviteItemView.toggleCheckBox(view);
        updateTopBar(false);
        updateBottomBar(true);
        return true;
    }

    private void doViewContact(InviteFriend item)
    {
        Log.d(TAG, "doViewContact item: ", item);
        // Emergency report start.
        StatReporter.addCount(477, 8, 1);
        // Emergency report end.
        ContactEngine2 cm = ContactEngine2.getInstance();
        // The contact is looked up by area, phone and uuid; when none matches, a centered toast is
        // shown and no screen opens.
        ContactAbstract contact = cm.findContact(item.getArea(), item.getPhone(), item.getUuid());
        if (contact == null) {
            ToastUtil.showCenteredToast(getString(2131427644), Toast.LENGTH_SHORT);
        }
        else {
            openContactDetail(contact);
        }
    }

    private void doSaveContact(InviteFriend item, int oldStatus)
    {
        Log.d(TAG, "doSaveContact item: ", item, " orig status: ", oldStatus);
        // Emergency Report Begin
        StatReporter.addCount(479, 8, 1);
        // Emergency Report End
        inviteManager.agreeFriend(item.getId(), oldStatus);
    }

    /**
     * Returns its argument, so a caller can use the assignment inline.
     */
    public static boolean setAllChecked(NewInviteListActivity parent, boolean checked)
    {
        parent.allChecked = checked;
        return checked;
    }

    public static void setTopBarState(NewInviteListActivity parent, boolean resetState)
    {
        parent.updateTopBar(resetState);
    }

    private void initInviteManager()
    {
        inviteManager = InviteFriendEngine.getInstance();
    }

    @Override
    protected boolean handleOnBackPressed()
    {
        // Returns exitEditMode's result, true only when edit mode was actually left.
        return exitEditMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that onClick passes to showShareDialog.
        if (requestCode == 1000) {
            Log.d(TAG, "REQUEST_CODE_INVITE_CONTACT_BY_SMS result: ", resultCode);
            // Numbers are read only for RESULT_OK; any other non-cancel result leaves numbers
            // null, and nothing is sent.
            if (resultCode != RESULT_CANCELED) {
                ArrayList<String> numbers = null;
                if (resultCode == RESULT_OK) {
                    numbers = data.getStringArrayListExtra("contact_select_number");
                }
                if (numbers != null) {
                    String smsText = PhoneBookUtils.getSupportUrl(this);
                    ShareAppEngine.getInstance().sendShareList(this, numbers, smsText, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.invite_list_empty_view:
            ShareAppEngine.getInstance().showShareDialog(this, 1000);
            break;
        case R.id.invite_item_action_btn:
            // The row position comes from the Integer tag that NewInviteItemView.setPosition puts
            // on the button.
            int clickItem = ((Integer) v.getTag()).intValue();
            handleItemClick(clickItem, false);
            break;
        // The checkbox has already toggled itself when this runs, so only the bars need redrawing.
        case R.id.invite_item_checkbox:
            onItemChecked();
            break;
        case R.id.invite_item_status_icon:
            // Emergency report start.
            StatReporter.addCount(480, 8, 1);
            // Emergency report end.
            showWarnTip(((Integer)v.getTag()).intValue());
            break;
        default:
            break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Emergency report start.
        StatReporter.addCount(474, 8, 1);
        // Emergency report end.
        ((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, topicNames);
        initInviteManager();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ((EventCenter) ServiceLocator.getService("EventCenter")).unsubscribe(topicNames, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d(TAG, "onItemClick position: ", position);
        // In edit mode a row tap toggles its checkbox instead of running the status action.
        if (adapter.isEditMode()) {
            NewInviteItemView.toggleCheckBox(view);
            onItemChecked();
        }
        else {
            handleItemClick(position, true);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d(TAG, "onItemLongClick position: ", position);
        return handleLongClick(view);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Pending notifications are cleared while the list is shown, and the rows are redrawn to
        // show any change made while the activity was paused.
        InviteNotifyController.getInstance().cancelNotifications();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Mark all notifications as readed.
        Log.d(TAG, "onStop markAllRead");
        InviteNotifyController.getInstance().markAllReadAndRefresh();
    }


    /**
     * It can run off the main thread. The adapter reload is therefore posted with runOnUiThread,
     * and the empty view goes through updateEmptyView's thread check.
     */
    @Override
    public void onTPFEvent(String topic, int msgCode, int lastState, int curState, Object data)
    {
        Log.d(TAG, "onTPFEvent topic: ", topic, " msgCode: ", msgCode, " args: ", lastState, curState, data);
        // Code 1001 is posted for every topic, before any of the checks below.
        handler.sendEmptyMessage(1001);
        updateEmptyView();
        // Update the ListView no matter what editing mode, on the main thread that reads it.
        // The ListView will be updated on the exitEditMode too just in case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needsRefresh = adapter.setData(inviteManager.getInviteFriendList());
            }
        });

        // Code 1002 is posted only for an agree event whose old and new statuses are both 5 or 7,
        // e.g. 5 to 7, 7 to 5 or 7 to 7.
        if (TOPIC_INVITE_FRIEND_AGREE.equals(topic)
                && (7 == lastState || 5 == lastState)
                && (7 == curState || 5 == curState)
                ) {
            handler.sendEmptyMessage(1002);
        }

    }
}
