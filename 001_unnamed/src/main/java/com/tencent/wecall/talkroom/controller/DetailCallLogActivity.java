/*
 * Shows the detail page of one talk room's call history: the room's call-log entries, its member
 * grid, its name, an optional card for the room's play item, and a call button labelled by whether
 * the room is live. onCreate takes the group id from the intent, normalizes it, and derives the
 * call-log key "tr:" + groupId from it. It then builds the views, fills them in initData, and sets
 * up the popup menu. The isLoaded flag ties the lifecycle together: onPause clears it and onResume
 * calls refreshIfNeeded, which refills the existing adapters and views only when the flag is
 * clear. Call-log changes arrive through CallLogEngine between onStart and onStop, and talk-room
 * rename results arrive through the event center.
 */
package com.tencent.wecall.talkroom.controller;

import unnamed.PopupMenuWindow;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TalkroomGridview;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.List;

import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.GroupIdUtil;
import unnamed.CallLogAdapter;
import unnamed.ViewAllCallsClickListener;
import unnamed.CallLogDetailClickListener;
import unnamed.DeleteCallLogDialogListener;
import unnamed.TalkRoomClickListener;
import unnamed.CallLogItem;
import unnamed.CallLogItemClickListener;
import unnamed.CallLogEngine;
import unnamed.CallLogClearItemClickListener;
import unnamed.DetailCallLogInitTask;
import unnamed.WxAccountManager;
import unnamed.DialogUtil;
import unnamed.CallLogTitleClickListener;
import unnamed.DensityUtil;
import unnamed.EventCenter;
import unnamed.TalkRoomManager;
import unnamed.GroupNameCallback;
import unnamed.TalkRoomMember;
import unnamed.MultiPlayEngine;
import unnamed.PlayItem;
import unnamed.CallRecordItem;
import unnamed.VoiceGroupProto;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.TvGroupEngine;
import com.tencent.wecall.talkroom.model.TalkRoom;
import unnamed.TalkRoomMemberAdapter;
import unnamed.ToastUtil;

public class DetailCallLogActivity extends SuperActivity implements CallLogEngine.DataChangeListener {

    /**
     * Normalized by GroupIdUtil.toGroupId in onCreate and again in refreshIfNeeded; callLogKey is
     * always rebuilt from it, so a group id "g1" gives the key "tr:g1".
     */
    private String groupId;
    private String callLogKey;

    private TopBarView topBar;
    private SuperListView callLogListView;
    private CallLogAdapter callLogAdapter;

    private TalkroomGridview memberGridView;
    private TextView groupNameView;

    private TalkRoomMemberAdapter memberAdapter;
    private TextView callButton;
    // Set once the views hold current data; cleared in onPause so onResume reloads.
    private boolean isLoaded;
    private Button historyButton;

    private PopupMenuWindow popupWindow;

    private View playInfoView;
    private PhotoImageView playIconView;
    private TextView playTitleView, playTimeView, playSubtitleView;

    /**
     * Looked up through ServiceLocator in onCreate and registered for eventTopics there; onDestroy
     * unregisters with the same array.
     */
    private EventCenter eventCenter = null;
    private String[] eventTopics = {"talkroom_event"};

    /**
     * Created with the activity and used by onDataChanged to post reload work instead of running
     * it inside the listener callback.
     */
    private Handler handler = new Handler();

    /**
     * Static forwarder that lets other classes holding the activity reach the private
     * openMemberDetail.
     */
    public static void onMemberClick(DetailCallLogActivity detailCallLogActivity, TalkRoomMember memberInfo) {
        detailCallLogActivity
                .openMemberDetail(memberInfo);
    }

    /**
     * Does nothing for a null member or for the signed-in account itself. A member who maps to a
     * stored contact opens that contact's detail page, passing the marked number only when it is
     * non-empty. Any other member opens the invite screen with this group id and the member's
     * uuid, name and phone.
     */
    private void openMemberDetail(TalkRoomMember memberInfo) {
        if (memberInfo == null || memberInfo.getUuid() == WxAccountManager.getAccountId()) {
            return;
        }

        ContactAbstract contact = ContactEngine2.getInstance().getContactById(memberInfo.getUuid());
        // A contact id of 0 is treated the same as no contact and falls through to the invite
        // screen.
        if (null != contact && 0 != contact.getContactId()) {
            Intent intent = new Intent(this, NewContactDetailActivity.class);
            String markedNumber = contact.getMarkedPhoneNumber(memberInfo.getUuid());

            intent.putExtra("action_contact_id", (long) contact.getContactId());
            if (!TextUtils.isEmpty(markedNumber)) {
                intent.putExtra("extra_marked_phone_number", markedNumber);
            }
            this.startActivity(intent);
        } else {
            Intent intent = TalkRoomInviteActivity.createIntent(this.groupId, memberInfo.getUuid(),
                    memberInfo.getName(), memberInfo.getPhone());
            this.startActivity(intent);
        }
    }

    public static void onDeleteCallLog(DetailCallLogActivity detailCallLogActivity) {
        detailCallLogActivity
                .showDeleteDialog();
    }

    /**
     * The confirmation message is formatted with the group name currently shown in groupNameView,
     * so it reflects whatever initData or refreshIfNeeded last wrote there. The confirm action is
     * handled by DeleteCallLogDialogListener, which is given this activity.
     */
    private void showDeleteDialog() {
        DialogUtil.showOkDialog(
                this,
                getString(2131427910),
                getString(2131427912, this.groupNameView
                        .getText().toString()),
                PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(2131427579),
                PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(2131427562),
                new DeleteCallLogDialogListener(this), true);
    }

    public static void onEditGroupName(DetailCallLogActivity detailCallLogActivity, String str) {
        detailCallLogActivity
                .showEditGroupNameDialog(str);
    }

    /**
     * The dialog is skipped entirely when the room id is unknown to TalkRoomManager. Otherwise it
     * opens prefilled with the room's display name, and the entered text goes to a
     * GroupNameCallback bound to this activity and room id.
     */
    private void showEditGroupNameDialog(String str) {
        String string = getString(2131428849);
        String string2 = getString(2131428850);

        TalkRoom talkRoom = TalkRoomManager.getInstance()
                .getTalkRoom(str);
        if (talkRoom != null) {
            DialogUtil.showInputDialogWithText(this, string, string2,
                    null, talkRoom.getDisplayRoomName(), -1, -1,
                    2131427579,
                    2131427814,
                    InputType.TYPE_CLASS_TEXT, false, new GroupNameCallback(
                            this, str), null);
        }
    }

    public static TalkRoomMemberAdapter getMemberAdapter(DetailCallLogActivity detailCallLogActivity) {
        return detailCallLogActivity.memberAdapter;
    }

    /**
     * Returns the value it stored so that a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setLoaded(DetailCallLogActivity detailCallLogActivity, boolean z) {
        detailCallLogActivity.isLoaded = z;
        return z;
    }

    /**
     * Must run before initData, which writes into every view looked up here. The top bar's left
     * button and right image are given fixed ids from R.id after the bar is configured.
     */
    private void initViews() {
        setContentView(2130903286);
        this.callLogListView = (SuperListView) findViewById(2131296372);

        this.topBar = (TopBarView) findViewById(2131296371);
        this.topBar.setTopBarToStatus(1, 2130838818,
                2130837813,
                2131427886,
                new CallLogTitleClickListener(this));
        this.topBar.getLeftButton().setId(R.id.backIcon);
        this.topBar.getRightImage().setId(R.id.action_title_right_button);

        this.memberGridView = (TalkroomGridview) findViewById(2131297294);
        this.memberGridView.setOnItemClickListener(new CallLogItemClickListener(this));
        this.groupNameView = (TextView) findViewById(2131297298);
        findViewById(2131297295).setOnClickListener(new CallLogDetailClickListener(this));
        this.callButton = (TextView) findViewById(2131296782);
        this.callButton.setOnClickListener(new TalkRoomClickListener(this));

        this.playInfoView = findViewById(2131297299);
        this.playIconView = (PhotoImageView) findViewById(2131297300);
        this.playTitleView = (TextView) findViewById(2131297301);
        this.playTimeView = (TextView) findViewById(2131297302);
        this.playSubtitleView = (TextView) findViewById(2131297303);
    }

    /**
     * Loads the call-log entries for callLogKey into a new adapter set to unfolded, then sizes the
     * history button from the result.
     */
    private void initData() {
        List<CallLogItem> callLogListByPhone = CallLogEngine.getInstance()
                .getCalllogListByPhone(this.callLogKey);

        this.callLogAdapter = new CallLogAdapter(this);
        this.callLogAdapter.setFolded(false);
        this.callLogAdapter.setItems(callLogListByPhone);

        this.historyButton = (Button) findViewById(2131297304);
        this.historyButton.setOnClickListener(new ViewAllCallsClickListener(this));

        // The button is shown (0) only when the adapter reports fewer rows than entries loaded;
        // otherwise it is hidden (8). For example, 12 entries with an adapter count of 5 show it,
        // and 3 entries with a count of 3 hide it.
        if (callLogListByPhone.size() > this.callLogAdapter.getCount()) {
            this.historyButton.setVisibility(0);
        } else {
            this.historyButton.setVisibility(8);
        }

        this.callLogListView.setAdapter(this.callLogAdapter);


        // Talking defaults to enabled and is replaced by the room's isVoiceRoom value only when
        // the room is found.
        this.memberAdapter = new TalkRoomMemberAdapter(this, 1);
        this.memberAdapter.setTalkingEnabled(true);
        TalkRoom one = TalkRoomManager.getInstance().getTalkRoom(
                this.groupId);

        // The play card starts hidden and becomes visible only when a play item is resolved below,
        // so a room without one never shows stale card content.
        this.playInfoView.setVisibility(View.GONE);
        if (one != null) {
            this.memberAdapter.setTalkingEnabled(one.isVoiceRoom());

            this.groupNameView.setText(one.getDisplayRoomName());

            VoiceGroupProto.AppDetails playInfo = one.getPlayItemInfo();
            // A play reference needs a positive item id; only then is the item looked up by id and
            // type in MultiPlayEngine.
            if(playInfo != null && playInfo.itemId > 0){
                PlayItem item = MultiPlayEngine.getInstance().getPlayItem(playInfo.itemId, playInfo.itemType);
                PlayItem itemForInvalid = MultiPlayEngine.getInstance().getPlayItem(playInfo.itemId, playInfo.itemType);

                boolean isInValid = false;
                if(itemForInvalid == null){
                    isInValid = true;
                }

                if(null != item){
                    this.playInfoView.setVisibility(View.VISIBLE);
                    this.playIconView.setContact(item.getSmallIconUrl());
                    this.playTitleView.setText(item.getTitle());
                    // Call-record items use the time row instead of the subtitle row and get a 66
                    // x 52 dp icon. Other items hide the time row and show their subtitle.
                    if(item instanceof CallRecordItem){
                        this.playTimeView.setVisibility(0);
                        this.playSubtitleView.setVisibility(8);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.playIconView.getLayoutParams();
                        lp.width = DensityUtil.dipToPx(66.0f);
                        lp.height = DensityUtil.dipToPx(52.0f);
                        this.playIconView.setLayoutParams(lp);
                        // A record whose end time is at or before TvGroupEngine's current time
                        // gets a fixed label, chosen by whether its type is 3. A record still
                        // running shows its date range.
                        if(isInValid || ((CallRecordItem)item).getEndTime() <= TvGroupEngine.getCurrentTime()){
                            this.playTimeView.setText(item.getType() == 3 ? 2131428549 : 2131428548);
                        }
                        else {
                            this.playTimeView.setText(((CallRecordItem)item).getDateRangeText());
                        }
                    }
                    else {
                        this.playTimeView.setVisibility(8);
                        this.playSubtitleView.setVisibility(0);
                        this.playSubtitleView.setText(item.getSubtitle());
                    }
                }
            }

        }

        // The call button text depends only on whether TalkRoomManager reports the group as live
        // at load time.
        if (TalkRoomManager.getInstance()
                .isTalkRoomLive(this.groupId)) {
            this.callButton.setText(2131428826);
        } else {
            this.callButton.setText(2131428827);
        }
        this.memberGridView.setAdapter(this.memberAdapter);

        // Runs after the call-log adapter holds its items, so the list height is computed from the
        // rows it will actually show.
        this.callLogListView.setListViewHeightBasedOnChildren();

        // Setting the flag here stops the onResume that follows onCreate from reloading the same
        // data a second time through refreshIfNeeded.
        this.isLoaded = true;
    }

    /**
     * Builds a single-item popup menu that reuses the delete dialog's title string. Item clicks go
     * to CallLogClearItemClickListener; onMenuOpened toggles the popup's visibility.
     */
    private void initPopupMenu() {
        this.popupWindow = new PopupMenuWindow(this);
        PopupMenuWindow.MenuItem[] searchResultItemArr = new PopupMenuWindow.MenuItem[1];
        PopupMenuWindow.MenuItem searchResultItem = new PopupMenuWindow.MenuItem(getString(2131427910));
        searchResultItem.setIcon(2130837740);
        searchResultItemArr[0] = searchResultItem;
        this.popupWindow.setItems(searchResultItemArr);
        this.popupWindow.setOnItemClickListener(new CallLogClearItemClickListener(this));
    }

    private void registerCallLogListener() {
        CallLogEngine.getInstance().addListener(this, false);
    }

    private void unregisterCallLogListener() {
        CallLogEngine.getInstance().removeListener(this);
    }

    /**
     * Static accessors that let collaborating classes read the private group id and call-log key.
     */
    public static String getGroupId(DetailCallLogActivity detailCallLogActivity) {
        return detailCallLogActivity.groupId;
    }

    public static String getCallLogKey(DetailCallLogActivity detailCallLogActivity) {
        return detailCallLogActivity.callLogKey;
    }

    /**
     * Static entry point for reloading; it only does work while isLoaded is false.
     */
    public static void onReload(DetailCallLogActivity detailCallLogActivity) {
        detailCallLogActivity.refreshIfNeeded();
    }

    /**
     * Repeats initData's loading using the adapters initData created, so it must not run before
     * onCreate has finished. Unlike initData, it leaves the play icon's size and the grid's
     * adapter as they are. The group id is normalized again and the key rebuilt before the entries
     * are queried.
     */
    private void refreshIfNeeded() {
        if (!this.isLoaded) {
            this.groupId = GroupIdUtil.toGroupId(this.groupId);
            this.callLogKey = "tr:" + this.groupId;

            List<CallLogItem> callLogListByPhone = CallLogEngine.getInstance()
                    .getCalllogListByPhone(this.callLogKey);

            this.callLogAdapter.setItems(callLogListByPhone);

            if (callLogListByPhone.size() > this.callLogAdapter.getCount()) {
                this.historyButton.setVisibility(0);
            } else {
                this.historyButton.setVisibility(8);
            }

            TalkRoom one = TalkRoomManager.getInstance().getTalkRoom(
                    this.groupId);

            // The play card is hidden again before re-evaluation, so a play item removed since the
            // last load disappears.
            this.playInfoView.setVisibility(View.GONE);
            if (one != null) {
                this.memberAdapter.setTalkingEnabled(one.isVoiceRoom());
                this.groupNameView.setText(one.getDisplayRoomName());

                VoiceGroupProto.AppDetails playInfo = one.getPlayItemInfo();
                if(playInfo != null && playInfo.itemId > 0){
                    PlayItem item = MultiPlayEngine.getInstance().getPlayItem(playInfo.itemId, playInfo.itemType);
                    PlayItem itemForInvalid = MultiPlayEngine.getInstance().getPlayItem(playInfo.itemId, playInfo.itemType);

                    boolean isInValid = false;
                    if(itemForInvalid == null){
                        isInValid = true;
                    }

                    if(null != item){
                        this.playInfoView.setVisibility(View.VISIBLE);
                        this.playIconView.setContact(item.getSmallIconUrl());
                        this.playTitleView.setText(item.getTitle());
                        if(item instanceof CallRecordItem){
                            this.playTimeView.setVisibility(0);
                            this.playSubtitleView.setVisibility(8);
                            if(isInValid || ((CallRecordItem)item).getEndTime() <= TvGroupEngine.getCurrentTime()){
                                this.playTimeView.setText(item.getType() == 3 ? 2131428549 : 2131428548);
                            }
                            else {
                                this.playTimeView.setText(((CallRecordItem)item).getDateRangeText());
                            }
                        }
                        else {
                            this.playTimeView.setVisibility(8);
                            this.playSubtitleView.setVisibility(0);
                            this.playSubtitleView.setText(item.getSubtitle());
                        }
                    }
                }

            }
            if (TalkRoomManager.getInstance()
                    .isTalkRoomLive(this.groupId)) {
                this.callButton.setText(2131428826);
            } else {
                this.callButton.setText(2131428827);
            }

            // The height is recomputed because setItems may have changed the number of rows.
            this.callLogListView.setListViewHeightBasedOnChildren();
            this.isLoaded = true;
        }
    }

    public static PopupMenuWindow getPopupWindow(DetailCallLogActivity detailCallLogActivity) {
        return detailCallLogActivity.popupWindow;
    }

    /**
     * Posts DetailCallLogInitTask to the activity's handler, so the reload work runs there rather
     * than directly inside CallLogEngine's notification.
     */
    @Override
    public void onDataChanged() {
        this.handler.post(new DetailCallLogInitTask(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intent must carry extras, because getExtras() is dereferenced without a check; the
        // "EXTRA_CALL_PHONE" value is used as the raw group id.
        this.groupId = getIntent().getExtras().getString("EXTRA_CALL_PHONE");
        this.groupId = GroupIdUtil.toGroupId(this.groupId);

        this.callLogKey = "tr:" + this.groupId;

        this.eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        // Registration comes before the views are built, and onDestroy undoes it.
        this.eventCenter.register(this, this.eventTopics);

        initViews();
        initData();
        initPopupMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An empty item makes the options menu openable, so that onMenuOpened fires and can show
        // the custom popup.
        menu.add("");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventCenter.unregister(this.eventTopics, this);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        // Each menu-key press toggles the popup, anchored under the top-bar view with a 10-pixel
        // vertical offset. Returning false stops the system menu from appearing.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            this.popupWindow.show(this.topBar.findViewById(2131296537),
                    0.0f, 10.0f);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here makes the next onResume reload everything through
        // refreshIfNeeded.
        this.isLoaded = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop; changes made while the page is
        // stopped are picked up by the reload on resume.
        registerCallLogListener();
        PerformanceLogUtil.recordEvent("CAL2");
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterCallLogListener();
    }

    @Override
    public void onTPFEvent(String sourceId, int what, int arg1, int arg2,
                           Object obj) {
        super.onTPFEvent(sourceId, what, arg1, arg2, obj);

        // Only "talkroom_event" events are handled, and of those only type 1.
        if (!"talkroom_event".contentEquals(sourceId)) {
            return;
        }
        switch (what) {
            case 1:
                // Type 1 events for other groups or with a non-String payload only dismiss the
                // dialog. For this group, arg1 == 0 with room info present applies the name from
                // the room's cached record; any other result shows a failure toast. The dialog is
                // dismissed in both cases.
                if (obj != null && (obj instanceof String)
                        && obj.equals(this.groupId)) {
                    String groupId = (String) obj;

                    TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(this.groupId);
                    VoiceGroupProto.CacheRecord groupRecord = talkRoom != null ? talkRoom.getRoomInfo() : null;
                    if (arg1 == 0 && !StringUtils.isEmpty(groupId)
                            && groupId.contentEquals(this.groupId)
                            && groupRecord != null) {
                        TalkRoomManager.getInstance().setTalkRoomName(this.groupId, groupRecord.name);
                    } else {
                        ToastUtil.showToast(2131428847);
                    }
                    DialogUtil.dismissDialog();
                } else {
                    DialogUtil.dismissDialog();
                }
                break;
        }
    }
}
