/*
 * Shows the call log list and lets the user pick entries to delete or send messages to. The
 * activity registers as a CallLogEngine listener in onCreate and unregisters in onDestroy, and
 * each change callback only sends message 0 to CallLogListHandler. The selectMode field switches
 * between normal mode, where a row tap dials and an accessory tap opens a detail screen, and
 * select mode, where taps toggle selection, the parent's tab bar gives way to a bottom bar and the
 * top bar offers select all. Entering and leaving select mode reloads the adapter from the
 * engine's display list 0, and positions sent back to the engine index that same list.
 */
package com.tencent.pb.calllog.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.PhoneBookActivity;

import java.util.List;

import unnamed.CallLogClearListener;
import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.CallLogListHandler;
import unnamed.DialHelper;
import unnamed.DialogUtil;
import unnamed.IpDialingManager;
import unnamed.PhoneStateUtil;
import unnamed.ListReportTask;
import unnamed.ConversationMsgEngine;
import unnamed.RootShell;
import unnamed.StatReporter;

public class CallLogListActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
                                                                  AdapterView.OnItemLongClickListener, CallLogEngine.DataChangeListener {
	/**
	 * Display list 0 is the only list id this screen passes to the engine, for reading, deleting
	 * and phone lookup alike.
	 */
	private CallLogEngine callLogManager = CallLogEngine.getInstance();
	private CallLogListAdapter adapter;
	private SuperListView listView;
	private RelativeLayout emptyView;
	private TopBarView topBar;
	private BottomSelectTabView bottomBar;
	/*
	 * selectMode 1 : Normal mode 2 : Select mode
	 */
	private int selectMode = 1;
	private long createTime = 0;
	Handler handler = new CallLogListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("gray", "CallLogListActivity onCreate start");
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
		initViews();
		initCallLogManager();

		Log.e("gray", "CallLogListActivity onCreate end");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The engine is marked as showing only on rooted devices where the injector jar exists;
		// onPause always resets it to false.
		if (RootShell.isRooted() && RootInjectorEngine.getInstance().isJarExist()) {
			CallLogEngine.setShowing(true);
		}
		// Every resume clears missed-call state, starts an asynchronous refresh of extra info and
		// starts the clearing service, which onPause starts again.
		CallLogEngine.getInstance().clearMissedCall();
		CallLogEngine.getInstance().asyncRefreshExtraInfo();
		startClearMissedCallsService();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("click", "CallLogListActivity: onStop");
	}

	@Override
	protected void onPause() {
		Log.d("click", "CallLogListActivity: onPause");
		// Leaving the screen while selecting drops the selection and gives the tab bar back to the
		// parent before pausing.
		if (selectMode == 2) {
			exitSelectMode();
		}
		CallLogEngine.setShowing(false);
		startClearMissedCallsService();
		super.onPause();
	}

	private void initCallLogManager() {
		// Paired with unregisterCallLogManager in onDestroy.
		callLogManager.addListener(this, true);
	}

	private void unregisterCallLogManager() {
		callLogManager.removeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterCallLogManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("gray", "CallLogListActivity: onStart start");

		// The engine checks its display list on every start, and the list is then scrolled back to
		// the top.
		callLogManager.checkDisplayListChange();
		// Set selection position to 0
		if (null != listView) {
			listView.setSelection(0);
		}
		Log.e("gray", "CallLogListActivity: onStart end");
	}

	private void initViews() {
		setContentView(R.layout.calllog_layout_list);

		listView = (SuperListView) findViewById(R.id.callloglistview);
		adapter = new CallLogListAdapter(this, listView);
		adapter.setOnClickListener(this);

		bottomBar = (BottomSelectTabView) findViewById(R.id.calllog_list_bottom_bar);
		bottomBar.setButtonsImageAndListener(com.tencent.pb.R.drawable.common_tabbar_delete,
				com.tencent.pb.R.drawable.common_tabbar_sms,
				getResources().getString(com.tencent.pb.R.string.calllog_list_del),
				getResources().getString(com.tencent.pb.R.string.calllog_list_sms), this, this);

		topBar = (TopBarView) findViewById(R.id.calllog_list_top_bar);
		updateTopBar();

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// one blank header row: the adapter's swipe index counts it, as clicks use the adapter id
		listView.addHeaderView(new View(this), null, false);
		listView.setAdapter(adapter);

		emptyView = (RelativeLayout) findViewById(R.id.calllog_none_view);

		// Puts the bars and adapter into normal mode and loads the first data; it reads adapter,
		// topBar, bottomBar and emptyView, so it must stay after their lookups.
		exitSelectMode();

		// When this setting is on, the id of the first of up to two running tasks becomes the
		// engine's slot id; a SecurityException from getRunningTasks is logged and ignored.
		if (IssueSettings.bindRunningTaskSlot) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			try {
				List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(2);
				if (null != info && info.size() > 0) {
					ActivityManager.RunningTaskInfo runningTaskInfo = info.get(0);
					callLogManager.setSlotId(runningTaskInfo.id);
				}
			} catch (SecurityException e) {
				Log.w("CallLogListActivity", "security e=" + e);
			}
		}

		listView.post(new ListReportTask(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only a first, unrepeated back press in select mode is consumed, to leave that mode;
			// any other back press, including held repeats, returns false as unhandled.
			if (event.getRepeatCount() == 0 && selectMode == 2) {
				exitSelectMode();
				return true;
			} else {
				return false;
			}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void updateTopBar() {
		// Update view
		if (selectMode == 2) {
			topBar.setTopBarToStatus(2, com.tencent.pb.R.drawable.topbar_back_bt,
					com.tencent.pb.R.drawable.common_top_bar_select_all, com.tencent.pb.R.string.tab_calllog, this);
			topBar.getLeftButton().setId(R.id.btn_left);
			topBar.getRightImage().setId(R.id.btn_right);
			if (adapter.isAllSelected()) {
				topBar.setRightButtonImage(com.tencent.pb.R.drawable.common_top_bar_select_clean);
			} else {
				topBar.setRightButtonImage(com.tencent.pb.R.drawable.common_top_bar_select_all);
			}
		} else {
			topBar.setTopBarToStatus(1, -1, -1, com.tencent.pb.R.string.tab_calllog, this);
		}
	}

	private void updateEmptyView(boolean show) {
		if (!show) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDataChanged() {
		Log.d("CallLog", "StartNotify Self Get List: " + System.currentTimeMillis());
		// No view work happens in the callback; it only passes message 0 to the handler.
		handler.sendEmptyMessage(0);
	}

	private void callPhoneAt(int position) {
		List<CallLogItem> list = adapter.callLogListData;
		// A position at or past the list size, or a null item, is ignored: with 3 items, position
		// 3 does nothing.
		if (null != list && list.size() > position) {
			CallLogItem item = list.get(position);
			if (null != item) {
				// Each dial adds one to the call record click count before dialing.
				StatReporter.accumulateCount(ProtocolContacts.ActionID.CallRecordClick,
						ProtocolContacts.WapID.CALLRECORDONE_PAGE, 1);
				DialHelper.dial(this, false, item.getPhone());
			}
		}
	}

	private void openDetailAt(int position) {
		List<CallLogItem> list = adapter.callLogListData;
		if (null != list && list.size() > position) {
			CallLogItem item = list.get(position);
			if (null != item) {
				Intent intent = new Intent();
				// Items with a contact id of zero or below open StrangerCallLogActivity, the rest
				// ContactCallLogActivity; either way only the phone is passed, under
				// EXTRA_CALL_PHONE.
				if (item.getContactId() <= 0) {
					intent.setClass(this, StrangerCallLogActivity.class);
					intent.putExtra("EXTRA_CALL_PHONE", item.getPhone());
				} else {
					intent.setClass(this, ContactCallLogActivity.class);
					intent.putExtra("EXTRA_CALL_PHONE", item.getPhone());
				}
				startActivity(intent);
			}
		}
	}

	private void handleBottomAction(int id) {
		switch (id) {
		// Both id sets map to the same actions; deleting leaves select mode either at once or
		// through the confirmation dialog, while sending always leaves it after the message screen
		// starts.
		case R.id.first_button:
		case com.tencent.pb.R.id.bottom_left:
			deleteSelected();
			break;
		case R.id.third_button:
		case com.tencent.pb.R.id.bottom_right:
			sendSelected();
			exitSelectMode();
			break;
		default:
			return;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getSelectMode() == 2) {
			// The id, not the position, is passed on, since the position also counts the blank
			// header row.
			adapter.setItemClicked((int) id);
			refreshSelectionButtons();
		} else {
			callPhoneAt((int) id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press in normal mode selects that row before entering select mode; in select mode
		// it returns false, leaving the press unhandled.
		if (getSelectMode() == 1) {
			adapter.setItemClicked((int) id);
			refreshSelectionButtons();
			enterSelectMode();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_right:
			handleTopBarClick(v.getId(), v);
			break;
		case R.id.btn_middle:
		case R.id.top_bar_background: {
			listView.setSelection(0);
			break;
		}
		case R.id.first_button:
		case R.id.third_button:
		case R.id.bottom_left:
		case R.id.bottom_right:
			handleBottomAction(v.getId());
			break;
		case com.tencent.pb.calllog.view.CalllogListItem.ACCESSORYVIEW_ID:
		case R.id.layout_calllog_item_viewdetail_touch: {
			// The view's tag holds the row position; a tap on a view without a tag does nothing.
			if (v.getTag() != null) {
				int position = ((Integer) v.getTag()).intValue();
				// In select mode the tap toggles the row, and both bottom buttons are enabled only
				// while at least one row is selected; in normal mode it opens the detail screen.
				if (getSelectMode() == 2) {
					adapter.setItemClicked(position);
					if (!adapter.getSelectedCallLogItems().isEmpty()) {
						bottomBar.setEnable(true, 4);
						bottomBar.setEnable(true, 1);
					} else {
						bottomBar.setEnable(false, 4);
						bottomBar.setEnable(false, 1);
					}
				} else {
					openDetailAt(position);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	private void handleTopBarClick(int id, View view) {
		switch (id) {
		case R.id.btn_left:
			exitSelectMode();
			break;
		case R.id.btn_right:
			// The right button acts only in select mode; in normal mode a click on it does
			// nothing.
			if (selectMode == 2) {
				toggleSelectAll();
			}
			break;
		default:
			break;
		}
	}

	private void toggleSelectAll() {
		if (getSelectMode() == 2) {
			// If every row is already selected the tap clears them all, otherwise it selects every
			// row, and the icon switches to match.
			if (adapter.isAllSelected()) {
				topBar.setRightButtonImage(com.tencent.pb.R.drawable.common_top_bar_select_all);
				adapter.setOrCleanCallLogSelectAll(false);
			} else {
				topBar.setRightButtonImage(com.tencent.pb.R.drawable.common_top_bar_select_clean);
				adapter.setOrCleanCallLogSelectAll(true);
			}
			refreshSelectionButtons();
		}
	}

	private void refreshSelectionButtons() {
		// Both bottom buttons are enabled only with a non-empty selection, and the top image shows
		// clear only when every row is selected.
		if (!adapter.getSelectedCallLogItems().isEmpty()) {
			bottomBar.setEnable(true, 4);
			bottomBar.setEnable(true, 1);
		} else {
			bottomBar.setEnable(false, 4);
			bottomBar.setEnable(false, 1);
		}
		if (adapter.isAllSelected()) {
			topBar.setRightButtonImage(R.drawable.common_top_bar_select_clean);
		} else {
			topBar.setRightButtonImage(R.drawable.common_top_bar_select_all);
		}
	}

	public void enterSelectMode() {
		// The mode is set before updateTopBar, which reads it to lay out the bar for selecting.
		selectMode = 2;

		updateTopBar();

		adapter.setIsEdit(true);
		adapter.setData(callLogManager.getCallDisplayList(0));
		setBottomBarVisible(View.VISIBLE);
		showTopBar();
	}

	private void showTopBar() {
		topBar.setVisibility(View.VISIBLE);
	}

	private void ensureTopBarVisible() {
		topBar.setVisibility(View.VISIBLE);
	}

	private void setBottomBarVisible(int visibility) {
		PhoneBookActivity parent;
		// The parent must be a PhoneBookActivity or this cast throws; with no parent, neither the
		// tab bar nor the bottom bar changes.
		parent = (PhoneBookActivity) getParent();
		if (null != parent) {
			if (visibility == View.VISIBLE) {
				parent.hideTabBar();
			} else {
				parent.showTabBar();
			}
			bottomBar.setVisibility(visibility);
		}
	}

	public void exitSelectMode() {
		setBottomBarVisible(View.GONE);
		ensureTopBarVisible();

		// The mode is reset before updateTopBar so the bar takes its normal layout; the selection
		// is then cleared before edit mode is turned off and the data reloaded.
		selectMode = 1;

		updateTopBar();

		adapter.setOrCleanCallLogSelectAll(false);

		adapter.setIsEdit(false);
		List<CallLogItem> displayList = callLogManager.getCallDisplayList(0);
		adapter.setData(displayList);
		// A null or empty display list hides the list and shows the empty view instead.
		updateEmptyView((displayList == null) || (displayList.size() == 0));

	}

	private void startClearMissedCallsService() {
		// Nothing is started while the keyguard is restricted.
		if (PhoneStateUtil.isKeyguardRestricted()) {
			return;
		}
		Intent intent = new Intent("com.tencent.pb.intent.CLEAR_MISSED_CALLS");
		intent.setClass(this, MissedCallsNotifyService.class);
		startService(intent);
	}

	private void deleteSelected() {
		List<Integer> selected = adapter.getSelectedCallLogItems();
		if (selected == null || selected.isEmpty()) {
			return;
		}

		// Selecting every row asks for confirmation and leaves the delete to CallLogClearListener;
		// a partial selection, such as 3 of 10, is deleted at once and select mode ends.
		boolean deleteAllCalllogs = selected.size() == adapter.getCount();

		if (deleteAllCalllogs) {
			DialogUtil.showWarningDialog(this, getString(R.string.msg_conversation_delete_confirm_title),
					getString(R.string.calllog_delete_confirm), getString(R.string.cancel),
					getString(R.string.msg_conversation_delete), new CallLogClearListener(this, selected), true);
		} else {
			callLogManager.deleteCallLogsByIndex(selected, 0);
			exitSelectMode();
		}
	}

	private void sendSelected() {
		List<String> frontPageInfoList = callLogManager.getPhonesByIndex(adapter.getSelectedCallLogItems(), 0);
		if (null == frontPageInfoList) {
			return;
		}
		// Numbers the IP dialing manager recognizes lose their first five characters in place;
		// null entries are skipped but stay in the list given to the message screen.
		for (int i = 0; i < frontPageInfoList.size(); i++) {
			String phoneNumber = frontPageInfoList.get(i);
			if (null == phoneNumber) {
				continue;
			}
			if (IpDialingManager.getInstance().isIpNumber(phoneNumber)) {
				phoneNumber = phoneNumber.substring(5);
				frontPageInfoList.set(i, phoneNumber);
			}
		}
		ConversationMsgEngine.getInstance().startSendMsgActivity(this, frontPageInfoList, "", false);
	}

	public int getSelectMode() {
		return selectMode;
	}


	/**
	 * Static accessors give the helper handler, tasks and listeners the screen's state.
	 */
	public static long getCreateTime(CallLogListActivity activity) {
		return activity.createTime;
	}

	public static boolean isSelectMode(CallLogListActivity activity) {
		// A selectMode of 2 means select mode, as in the field's comment.
		return activity.selectMode == 2;
	}

	public static void deleteCallLogs(CallLogListActivity activity, List<Integer> positions) {
		// Deletes by the given positions from display list 0, the same call the partial delete
		// path makes.
		activity.callLogManager.deleteCallLogsByIndex(positions, 0);
	}
}
