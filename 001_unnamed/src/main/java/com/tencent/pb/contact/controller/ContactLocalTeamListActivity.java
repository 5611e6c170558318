/*
 * Shows local teams, cloud groups or both, chosen by the intent extra group_data_type, through one
 * LocalTeamSelectHelper held in teamModel that the list adapter also reads. In normal mode a tap
 * opens a team's member list or a cloud group, and the top bar's right button opens a popup menu,
 * a guide or a picker, depending on dataType. In edit mode the rows become checkable and a bottom
 * bar appears, and every selection change rebuilds the title, both bars and the list. Contact and
 * cloud group events reload the model through tasks run on the UI thread. A pending scroll id kept
 * by CloudGroupManager is turned into a list position, retried every 300 ms through mHandler until
 * the row exists.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;
import com.tencent.pb.cloudgrp.controller.CloudGrpCreateGuideActivity;
import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.LocalTeamAbstract;
import com.tencent.pb.msg.controller.NewConversationActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PopupMenuWindow;
import unnamed.CloudGroupManager;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.StatReporter;
import unnamed.LocalTeamSelectHelper;
import unnamed.ToastUtil;
import unnamed.ScrollHandler;
import unnamed.LocalTeamItemClickListener;
import unnamed.LocalTeamItemLongClickListener;
import unnamed.CreateGroupType2Listener;
import unnamed.CreateGroupType0Listener;
import unnamed.CreateGroupType1Listener;
import unnamed.LocalTeamSendConfirmListener;
import unnamed.DeleteTeamListener;
import unnamed.ContactRefreshTask;
import unnamed.CloudGroupRefreshTask;
import unnamed.PopupItemClickListener;
import unnamed.LocalTeamListAdapter;

/**
 * onCreate must run initData before initViews, because the adapter, the empty view and the top bar
 * all read dataType and teamModel.
 */
public class ContactLocalTeamListActivity extends SuperContactLocalTeamListActivity implements View.OnClickListener {
    /**
     * True while rows are checkable; it changes only in setEditMode, and onPause, the back key and
     * the top bar's left button all set it back to false.
     */
    private boolean editMode;
    private TopBarView topBar;
    private BottomSelectTabView bottomTabView;
    /**
     * Loaded once, on the first buildSelectLabel call, and reused after that.
     */
    private String baseSelectLabel;
    private View emptyView;

    /**
     * The same array is given to addListener in onCreate and to removeListener in onDestroy, and
     * onTPFEvent compares against these names.
     */
    protected final String[] eventNames = {"contact_event", "cloud_grp_notify_event"};
    /**
     * Read from the intent as 1, 2 or 3; initData turns any other value into 1.
     */
    private int dataType;
    /**
     * List position still to scroll to, with -1 meaning none; checkPendingScroll sets it and
     * applyPendingSelection uses it once and resets it.
     */
    private int pendingSelection;
    /**
     * Created on the first showPopupMenu call and reused afterwards.
     */
    private PopupMenuWindow popupMenu;
    /**
     * Receives message 1000, which scheduleRefresh posts.
     */
    private Handler mHandler;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public ContactLocalTeamListActivity() {
        this.editMode = false;
        this.topBar = null;
        this.bottomTabView = null;
        this.baseSelectLabel = null;
        this.emptyView = null;
        this.dataType = 1;
        this.pendingSelection = -1;
        this.popupMenu = null;
        this.mHandler = new ScrollHandler(this);
        this.itemLongClickListener = new LocalTeamItemLongClickListener(this);
        this.itemClickListener = new LocalTeamItemClickListener(this);
    }

    // Accessors used by the helper classes in the unnamed package.
    public static void accessCheckPendingScroll(ContactLocalTeamListActivity activity) {
        activity.checkPendingScroll();
    }

    public static void accessToggleItemSelection(ContactLocalTeamListActivity activity, int position) {
        activity.toggleItemSelection(position);
    }

    public static void accessOpenGroupContact(ContactLocalTeamListActivity activity, GrpContactAbstract group) {
        activity.openGroupContact(group);
    }

    public static void accessOpenTeamMembers(ContactLocalTeamListActivity activity, String teamName, int teamId) {
        activity.openTeamMembers(teamName, teamId);
    }

    public static void accessStartConversation(ContactLocalTeamListActivity activity, ArrayList addresses) {
        activity.startConversation(addresses);
    }

    public static void accessSetEditMode(ContactLocalTeamListActivity activity, boolean editMode) {
        activity.setEditMode(editMode);
    }

    public static boolean accessIsEditMode(ContactLocalTeamListActivity activity) {
        return activity.editMode;
    }

    public static void accessRefreshList(ContactLocalTeamListActivity activity) {
        activity.refreshList();
    }

    public static void accessCreateGroupType0(ContactLocalTeamListActivity activity) {
        activity.createGroupType0();
    }

    public static void accessCreateGroupType1(ContactLocalTeamListActivity activity) {
        activity.createGroupType1();
    }

    public static void accessCreateGroupType2(ContactLocalTeamListActivity activity) {
        activity.createGroupType2();
    }

    public static void accessOpenCloudGroupGuide(ContactLocalTeamListActivity activity) {
        activity.openCloudGroupGuide();
    }

    public static PopupMenuWindow accessPopupMenu(ContactLocalTeamListActivity activity) {
        return activity.popupMenu;
    }

    public static LocalTeamSelectHelper accessTeamModel(ContactLocalTeamListActivity activity) {
        return activity.teamModel;
    }

    public static void accessDeleteTeams(ContactLocalTeamListActivity activity, List<ContactAbstract> items) {
        activity.deleteTeams(items);
    }

    /**
     * The right button of the local team list creates a team: a name is asked for, then its
     * members are picked.
     */
    private void handleDataType2Click() {
        this.showTeamPicker();
    }

    /**
     * Deletes the picked local teams and cloud groups, then leaves edit mode.
     */
    private void deleteTeams(List<ContactAbstract> items) {
        // Items are sorted only by runtime type; an item of neither type is skipped without a log,
        // unlike deleteSelectedTeams, which checks the contact type.
        ArrayList<Integer> teamIds = new ArrayList<Integer>();
        ArrayList<Long> groupIds = new ArrayList<Long>();
        for (ContactAbstract item : items) {
            if (item instanceof LocalTeamAbstract) {
                teamIds.add(((LocalTeamAbstract) item).getTeamId());
            } else if (item instanceof GrpContactAbstract) {
                groupIds.add(((GrpContactAbstract) item).getGroupId());
            }
        }
        // The engine gets one batch call, and only when at least one local team was picked.
        if (!teamIds.isEmpty()) {
            ContactEngine2.getInstance().deleteTeams(teamIds);
        }
        // Each cloud group is passed to the manager by itself, one call per id.
        for (Long groupId : groupIds) {
            CloudGroupManager.getInstance().deleteGrpInBackground(groupId);
        }
        // Selection is not cleared here; it is cleared the next time edit mode is entered. The two
        // reloads below refresh local teams and then group teams.
        this.setEditMode(false);
        this.clearChecked();
        this.clearCheckedAndUpdateBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, which reads dataType and teamModel.
        initData();
        initViews();
        ((EventCenter)ServiceLocator.getService("EventCenter")).addListener(this, this.eventNames);
        CloudGroupManager.getInstance().preload();
    }

    private void initData() {
        Intent localIntent = getIntent();
        if(localIntent != null) {
            this.dataType = localIntent.getIntExtra("group_data_type", 1);
        }

        // Maps dataType to the helper's mode: 1 to 3, 2 to 1, 3 to 2. An unknown value such as 7
        // gets mode 3 and is reset to 1, so every later branch on dataType treats it as type 1.
        switch(this.dataType) {
            case 1:
                this.teamModel = new LocalTeamSelectHelper(3);
                break;
            case 2:
                this.teamModel = new LocalTeamSelectHelper(1);
                break;
            case 3:
                this.teamModel = new LocalTeamSelectHelper(2);
                break;
            default:
                this.teamModel = new LocalTeamSelectHelper(3);
                this.dataType = 1;
                break;
        }

    }

    private void updateTitle() {
        int selectedCount = this.teamModel.getSelectedCount();
        String title;
        if(selectedCount > 0) {
            // With a selection the title is a format string filled with the count, e.g. 3 selected
            // fills in 3; with none it is a plain string.
            title = String.format(this.getString(2131427829), new Object[]{Integer.valueOf(selectedCount)});
        } else {
            title = this.getString(2131427827);
        }

        this.topBar.setTitle(title);
    }

    private void scheduleRefresh(int delay) {
        // Runs only while a scroll id is pending. Removing the earlier message 1000 before sending
        // leaves at most one queued; obtainMessage itself does not queue anything.
        if(CloudGroupManager.getInstance().getPendingScrollId() != -1L) {
            Message msg = this.mHandler.obtainMessage(1000);
            this.mHandler.removeMessages(1000);
            this.mHandler.sendMessageDelayed(msg, (long)delay);
        }
    }

    private void applyPendingSelection() {
        // Used once: the position is reset to -1 right after scrolling.
        if(this.pendingSelection != -1) {
            this.listView.setSelection(this.pendingSelection);
            this.pendingSelection = -1;
        }

    }

    private void checkPendingScroll() {
        long pendingId = CloudGroupManager.getInstance().getPendingScrollId();
        if(pendingId != -1L) {
            // The stored id is negated and cast to int before lookup, so a pending id of -5 looks
            // for the row with id 5.
            this.pendingSelection = this.teamModel.indexOfId((int)(-pendingId));
            if(this.pendingSelection != -1) {
                // Clearing the pending id first makes the scroll happen only once.
                CloudGroupManager.getInstance().setPendingScrollId(-1L);
                this.applyPendingSelection();
            } else {
                // The row is not in the model yet, so the check is tried again after 300 ms, and
                // this repeats while the id stays pending and unmatched.
                this.scheduleRefresh(300);
            }
        }

    }

    private void initViews() {
        this.setContentView(2130903131);
        this.topBar = (TopBarView)this.findViewById(2131624137);
        this.bottomTabView = (BottomSelectTabView)this.findViewById(2131624433);
        // listView, adapter, teamModel and appContext are inherited fields; this method fills the
        // first two.
        this.listView = (ListView)this.findViewById(2131624434);
        // Inflated before refreshList below, which sets this view's visibility.
        this.emptyView = this.inflateEmptyView(this.dataType);
        this.adapter = new LocalTeamListAdapter(this);
        this.adapter.setDataSource(this.teamModel);
        this.listView.setVerticalScrollBarEnabled(true);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);
        this.listView.setAdapter(this.adapter);
        // The red button starts with the label for a count of 0; updateEditBar replaces it as the
        // selection changes.
        this.bottomTabView.setButtonsImageAndListener(-1, -1, this.appContext.getString(2131427969), this.buildSelectLabel(0), this, this);
        this.bottomTabView.setRedButtonBackground(4);
        // Group headers are shown only for dataType 1.
        if(this.dataType == 1) {
            this.adapter.setShowGroupHeaders(true);
        } else {
            this.adapter.setShowGroupHeaders(false);
        }

        // Builds the normal-mode top bar, which also assigns the ids that onClick checks.
        this.updateTopBar(false);
        this.refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules a scroll check after 300 ms, so a scroll id set while the screen
        // was away is still acted on.
        this.scheduleRefresh(300);
    }

    @Override
    public void onPause() {
        // Leaving edit mode here makes the screen return in normal mode.
        if (this.editMode == true) {
            this.setEditMode(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((EventCenter)ServiceLocator.getService("EventCenter")).removeListener(this.eventNames, this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Reports a stat, then collects the members' phone numbers of the selection and opens
            // a new conversation with them.
            case 2131624050:
                StatReporter.report(283, 34, 1);
                this.deleteSelectedTeams();
                return;
            case 2131624052:
                // Asks for confirmation before deleting the selection.
                this.confirmDelete();
                return;
            case 2131624293:
            case 2131624298:
                // Scrolls the list back to the top.
                this.listView.setSelection(0);
                return;
            case 2131624295:
            // updateTopBar gives the left button this id in both modes; in edit mode it only
            // leaves edit mode, otherwise it closes the screen.
            case 2131624296:
                if(this.editMode) {
                    this.setEditMode(false);
                    return;
                }

                this.finish();
                return;
            // updateTopBar gives the right image and right text these ids. In edit mode they
            // toggle select all; outside it the action depends on dataType.
            case 2131624302:
            case 2131624305:
                if(this.editMode) {
                    if(this.teamModel != null) {
                        if(this.teamModel.isAllSelected()) {
                            this.teamModel.clearSelection();
                        } else {
                            // updateEditBar below sets the right button text again from the new
                            // selection state.
                            this.topBar.setRightButtonText(this.getString(2131428417));
                            this.teamModel.selectAll();
                        }

                        this.updateTitle();
                        this.updateEditBar();
                        this.refreshList();
                    }
                    return;
                }

                if(this.dataType == 3) {
                    this.openCloudGroupGuide();
                } else if(this.dataType == 2) {
                    this.handleDataType2Click();
                } else {
                    this.showPopupMenu(v);
                }
            // The dataType branch above falls through to default, which does nothing.
            default:
        }
    }

    private void setTabVisible(boolean visible) {
        if(this.bottomTabView != null) {
            if(visible) {
                this.bottomTabView.setVisibility(0);
            } else {
                this.bottomTabView.setVisibility(8);
            }
        }

    }

    private void toggleItemSelection(int position) {
        if(this.teamModel != null) {
            // Flips the row's selected state, then updates the title, the edit bars and the list
            // so they match.
            if(!this.teamModel.isSelectedAt(position)) {
                this.teamModel.selectAt(position);
            } else {
                this.teamModel.deselectAt(position);
            }

            this.updateTitle();
            this.updateEditBar();
            this.refreshList();
        }
    }

    /**
     * Edit mode shows a text right button; normal mode shows a title and a right icon chosen by
     * dataType.
     */
    private void updateTopBar(boolean inEditMode) {
        int noIcon = -1;
        int rightIcon = -1;
        int leftIcon = 2130839085;
        if(this.topBar != null) {
            if(inEditMode) {
                this.topBar.setTopBarToStatus(1, leftIcon, -1, null, this.getString(2131428416), null, null, this);
            } else {
                String title = "";
                if(this.dataType == 3) {
                    title = this.getString(2131428858);
                    // For dataType 3 the right icon appears only once the model has items, so
                    // clearCheckedAndUpdateBar calls this again after group data reloads.
                    if(this.teamModel != null && this.teamModel.getCount() != 0) {
                        rightIcon = 2130837876;
                    }
                } else if(this.dataType == 2) {
                    title = this.getString(2131428431);
                    rightIcon = 2130837876;
                } else if(this.dataType == 1) {
                    title = this.getString(2131428453);
                    rightIcon = 2130837839;
                } else {
                    leftIcon = noIcon;
                }

                this.topBar.setTopBarToStatus(1, leftIcon, rightIcon, title, this);
                this.topBar.setRightBtnEnable(true);
            }
            // Ids are set again after every status change, in both modes, so onClick can always
            // tell the top bar buttons apart.
            this.topBar.getLeftButton().setId(2131624295);
            this.topBar.getRightImage().setId(2131624302);
            this.topBar.getRightText().setId(2131624305);
        }

    }

    private void setEditMode(boolean editMode) {
        // Does nothing when the mode does not change or before initViews has set the adapter and
        // list, so an early call is ignored.
        if(this.editMode != editMode && this.adapter != null && this.listView != null && this.teamModel != null) {
            this.editMode = editMode;
            this.updateTopBar(editMode);
            this.setTabVisible(this.editMode);
            if(editMode) {
                // The adapter gets check mode 102 in edit mode and 100 otherwise, and entering
                // edit mode always starts with an empty selection.
                this.adapter.setCheckMode(102);
                this.teamModel.clearSelection();
            } else {
                this.adapter.setCheckMode(100);
            }

            this.refreshList();
        }

    }

    private void updateEditBar() {
        // Does nothing outside edit mode.
        if(this.teamModel != null && this.editMode) {
            if(this.teamModel.isAllSelected()) {
                this.topBar.setRightButtonText(this.getString(2131428417));
            } else {
                this.topBar.setRightButtonText(this.getString(2131428416));
            }

            int selectedCount = this.teamModel.getSelectedCount();
            this.bottomTabView.setRedButtonText(this.buildSelectLabel(selectedCount));
            // Bottom button 4 is enabled only when something is selected. Button 1 is enabled only
            // when a selected item has members, so one empty team selected enables 4 but not 1.
            if(selectedCount > 0) {
                this.bottomTabView.setEnable(true, 4);
            } else {
                this.bottomTabView.setEnable(false, 4);
            }

            if(this.hasMembersInSelection()) {
                this.bottomTabView.setEnable(true, 1);
            } else {
                this.bottomTabView.setEnable(false, 1);
            }
        }

    }

    private String buildSelectLabel(int count) {
        if(this.baseSelectLabel == null) {
            this.baseSelectLabel = this.appContext.getString(2131428433);
        }

        // A count of 0 returns the plain label; a count of 3 returns the label followed by "(3)".
        return count == 0?this.baseSelectLabel:String.format("%s(%d)", new Object[]{this.baseSelectLabel, Integer.valueOf(count)});
    }

    public void refreshList() {
        // The adapter is notified first; then either the list or the empty view is shown, and a
        // null model counts as empty.
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        if(this.teamModel != null && this.teamModel.getCount() != 0) {
            this.emptyView.setVisibility(8);
            this.listView.setVisibility(0);
        } else {
            this.emptyView.setVisibility(0);
            this.listView.setVisibility(8);
        }

    }

    /**
     * Despite its name, this method deletes nothing. Type 4 items that are LocalTeamAbstract give
     * team ids, type 2 items that are GrpContactAbstract give group ids, and other types are only
     * logged.
     */
    private void deleteSelectedTeams() {
        List selectedItems = this.teamModel.getSelectedContacts();
        ArrayList teamIds = new ArrayList();
        ArrayList groupIds = new ArrayList();
        Iterator itemIterator = selectedItems.iterator();

        ContactAbstract item;
        while(itemIterator.hasNext()) {
            item = (ContactAbstract)itemIterator.next();
            if(item != null) {
                if(item.getContactType() == 4) {
                    LocalTeamAbstract team;
                    if(item instanceof LocalTeamAbstract) {
                        team = (LocalTeamAbstract)item;
                        if(team != null) {
                            teamIds.add(Integer.valueOf(team.getTeamId()));
                        }
                    }
                } else if(item.getContactType() == 2) {
                    GrpContactAbstract group;
                    if(item instanceof GrpContactAbstract) {
                        group = (GrpContactAbstract)item;
                        if(group != null) {
                            groupIds.add(Long.valueOf(group.getGroupId()));
                        }
                    }
                } else {
                    Log.w("ContactLocalTeamListActivity", "deleteTeam: errorType=" + item.getContactType() + ", id=" + item.getContactId());
                }
            }
        }

        if(selectedItems != null && selectedItems.size() != 0) {
            // 100 is only the starting capacity; the list grows past it as numbers are added.
            ArrayList addresses = new ArrayList(100);
            Iterator idIterator = teamIds.iterator();

            int teamId;
            while(idIterator.hasNext()) {
                teamId = ((Integer)idIterator.next()).intValue();
                ArrayList teamPhones = ContactEngine2.getInstance().getTeamMemberPhones(teamId);
                if(teamPhones != null) {
                    addresses.addAll(teamPhones);
                }
            }

            idIterator = groupIds.iterator();

            while(idIterator.hasNext()) {
                long groupId = ((Long)idIterator.next()).longValue();
                List groupPhones = CloudGroupManager.getInstance().getGroupMemberPhones(groupId);
                if(groupPhones != null) {
                    addresses.addAll(groupPhones);
                }
            }

            // More than 100 numbers, e.g. 60 from a team plus 50 from a group, gives 110 and shows
            // a warning dialog whose listener holds the list; 100 or fewer opens the conversation
            // at once.
            if(addresses.size() > 100) {
                DialogUtil.showWarningDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427953), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427950), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427952), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427951), new LocalTeamSendConfirmListener(this, addresses), true);
            } else {
                this.startConversation(addresses);
            }
        } else {
            // The same toast is shown as when deleting with nothing selected.
            ToastUtil.show(2131428438, 0);
        }
    }

    private void startConversation(ArrayList<String> addresses) {
        // A null list is ignored; otherwise the addresses are passed under MSG_ADDRESS_LIST.
        if(addresses != null) {
            Intent intent = new Intent();
            intent.setClass(this, NewConversationActivity.class);
            intent.putStringArrayListExtra("MSG_ADDRESS_LIST", addresses);
            intent.addFlags(268435456);
            this.startActivity(intent);
        }

    }

    private void confirmDelete() {
        List selectedItems = this.teamModel.getSelectedContacts();
        // The dialog message is filled with the number of selected items, and the listener is
        // given this activity and the same list.
        if(selectedItems != null && selectedItems.size() != 0) {
            DialogUtil.showDialog(this, this.appContext.getString(2131428439), this.appContext.getString(2131428440, new Object[]{Integer.valueOf(selectedItems.size())}), this.appContext.getString(2131427604), this.appContext.getString(2131427586), new DeleteTeamListener(this, selectedItems), true);
        } else {
            ToastUtil.show(2131428438, 0);
        }

    }

    private void openTeamMembers(String teamName, int teamId) {
        Intent intent = new Intent();
        // The member screen receives the team name and id as extras.
        intent.setClass(this, ContactTeamMemberListActivity.class);
        intent.putExtra("extra_team_name", teamName);
        intent.putExtra("extra_team_id", teamId);
        this.startActivity(intent);
    }

    private void openGroupContact(GrpContactAbstract group) {
        // A null group and group id -10000 are ignored.
        if(group != null && group.getGroupId() != -10000L) {
            this.navigateToGroup(group.getGroupId());
        }

    }

    private void navigateToGroup(long groupId) {
        // The stat and the log line are recorded on every call, but the screen opens only when the
        // id is not -1.
        StatReporter.report(573, 35, 1);
        Log.d("cloud", "nav to group, groupId =" + groupId);
        if(groupId != -1L) {
            Intent intent = new Intent();
            intent.setClass(this, CloudGrpContactListActivity.class);
            intent.putExtra("extra_group_id", groupId);
            this.startActivity(intent);
        }

    }

    private void openCloudGroupGuide() {
        Intent intent = new Intent(this, CloudGrpCreateGuideActivity.class);
        this.startActivity(intent);
    }

    private void launchCreateGroup(int createType) {
        // The three createGroupType methods pass 0, 1 and 2 as the create type; popupAnimation is
        // always true.
        Intent intent = new Intent(this, CloudGroupCreateFirstActivity.class);
        intent.putExtra("extra_group_create_type", createType);
        intent.putExtra("popupAnimation", true);
        this.startActivity(intent);
    }

    private void createGroupType0() {
        this.launchCreateGroup(0);
    }

    private void createGroupType1() {
        this.launchCreateGroup(1);
    }

    private void createGroupType2() {
        this.launchCreateGroup(2);
    }

    public void clearChecked() {
        // Reloads the local team data in the model, then refreshes the list.
        this.teamModel.reloadLocalTeam();
        this.refreshList();
    }

    public void clearCheckedAndUpdateBar() {
        this.teamModel.reloadGroupTeam();
        this.refreshList();
        // The dataType 3 top bar shows its right icon based on the count, so it is rebuilt after
        // the reload.
        if(this.dataType == 3) {
            this.updateTopBar(this.editMode);
        }

    }

    @Override
    protected void onTeamSelected(String teamName, boolean checked, int teamId) {
        // The checked flag is ignored; this always opens the team's member list.
        this.openTeamMembers(teamName, teamId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // In edit mode, only the first press of key code 4 (repeat count 0) is consumed and leaves
        // edit mode; any other key goes to the default handling.
        if ((keyCode == 4) && (event.getRepeatCount() == 0) && (this.editMode))
        {
            setEditMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true at the first selected group with memberCount above 0, or local team with team
     * member count above 0. A null model, an empty selection, or only empty or null items give
     * false.
     */
    public boolean hasMembersInSelection() {
        boolean hasMembers = false;
        if(this.teamModel == null) {
            hasMembers = false;
        } else {
            List selectedItems = this.teamModel.getSelectedContacts();
            if(selectedItems != null && selectedItems.size() != 0) {
                Iterator itemIterator = selectedItems.iterator();

                while(itemIterator.hasNext()) {
                    ContactAbstract item = (ContactAbstract)itemIterator.next();
                    if(item == null) {
                        continue;
                    }

                    if(item.getContactType() == 2) {
                        if(item instanceof GrpContactAbstract) {
                            GrpContactAbstract group = (GrpContactAbstract)item;
                            if(group != null && group.getMemberCount() > 0) {
                                return true;
                            }
                        }
                    } else if(item.getContactType() == 4 && item instanceof LocalTeamAbstract) {
                        LocalTeamAbstract team = (LocalTeamAbstract)item;
                        if(team != null && team.getTeamMemberCount() > 0) {
                            return true;
                        }
                    }
                }
                hasMembers = false;
            } else {
                hasMembers = false;
            }
        }

        return hasMembers;
    }

    @Override
    public void onTPFEvent(String eventName, int eventType, int arg1, int arg2, Object data) {
        // The superclass handles the event first. Contact event types 0, 5 and 6 and cloud group
        // types 3 and 5 post a refresh task to the UI thread; all other types are ignored.
        super.onTPFEvent(eventName, eventType, arg1, arg2, data);
        if("contact_event".equals(eventName)) {
            switch(eventType) {
                case 0:
                case 5:
                case 6:
                    this.runOnUiThread(new ContactRefreshTask(this));
                default:
                    break;
            }
        } else if("cloud_grp_notify_event".equals(eventName)) {
            switch(eventType) {
                case 3:
                case 5:
                    this.runOnUiThread(new CloudGroupRefreshTask(this));
                default:
                    break;
            }
        }

    }

    /**
     * The parameter is not used; the dataType field decides which stub is inflated. A ViewStub can
     * be inflated only once, and initViews calls this once.
     */
    private View inflateEmptyView(int type) {
        View emptyLayout;
        if(this.dataType == 3) {
            // The empty view for dataType 3 has three create buttons, each wired to its own
            // listener that starts a different group create type.
            ViewStub stub = (ViewStub)this.findViewById(2131624432);
            View inflated = stub.inflate();
            View createType0Button = inflated.findViewById(2131624177);
            View createType1Button = inflated.findViewById(2131624179);
            View createType2Button = inflated.findViewById(2131624180);
            createType0Button.setOnClickListener(new CreateGroupType0Listener(this));
            createType1Button.setOnClickListener(new CreateGroupType1Listener(this));
            createType2Button.setOnClickListener(new CreateGroupType2Listener(this));
            emptyLayout = inflated;
        } else {
            View inflated = ((ViewStub)this.findViewById(2131624431)).inflate();
            emptyLayout = inflated;
        }

        return emptyLayout;
    }

    private void showPopupMenu(View anchor) {
        // Items and the click listener are set again on every call, even when the menu was already
        // built.
        this.initPopupMenu();
        // Toggles the menu: a second tap closes it. A null anchor while the menu is closed does
        // nothing.
        if(this.popupMenu.isShowing()) {
            this.popupMenu.dismiss();
        } else if(anchor != null) {
            // Anchored with an offset of 0 and 10.
            this.popupMenu.show(anchor, 0.0F, 10.0F);
        }

    }

    private void initPopupMenu() {
        if(this.popupMenu == null) {
            this.popupMenu = new PopupMenuWindow(this);
        }

        PopupMenuWindow.MenuItem[] items = this.buildPopupItems();
        this.popupMenu.setItems(items);
        this.popupMenu.setOnItemClickListener(new PopupItemClickListener(this));
    }

    private PopupMenuWindow.MenuItem[] buildPopupItems() {
        // Icons are set by index, so item 0 and item 1 each get their own icon in the order they
        // are created.
        PopupMenuWindow.MenuItem[] items = new PopupMenuWindow.MenuItem[]{new PopupMenuWindow.MenuItem(this.getResources().getString(2131428455)), new PopupMenuWindow.MenuItem(this.getResources().getString(2131428454))};
        items[0].setIconResource(2130837774);
        items[1].setIconResource(2130837741);
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        Log.d("menu_debug", "onCreateOptionsMenu ", this.getClass().getName());
        // For dataType 1 one item with an empty title is added so the options menu has something
        // to open; other types use the superclass menu.
        if(this.dataType == 1) {
            menu.add("");
            handled = true;
        } else {
            handled = super.onCreateOptionsMenu(menu);
        }

        return handled;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // For dataType 1 the popup is shown at the top bar's right button instead. Returning false
        // keeps the system options menu from opening.
        if(this.dataType == 1 && this.topBar != null) {
            View anchor = this.topBar.getRightButton();
            this.showPopupMenu(anchor);
        }

        return false;
    }


}
