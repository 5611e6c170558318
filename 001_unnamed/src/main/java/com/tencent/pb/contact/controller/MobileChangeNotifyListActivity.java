/*
 * Shows the mobile-number change list that ContactEngine2 holds and lets the user act on each
 * entry. initViews binds one adapter to that list, and a contact_event with code 16 from the
 * EventCenter reloads it on the UI thread unless edit mode is on. onDestroy unregisters the
 * listener and clears the engine's list. Row taps, row-button taps and long presses go through
 * handleItemClick or handleItemChecked, depending on editMode. setEditMode keeps the adapter's
 * edit flag, the bottom select bar and its checked-count label in step, and
 * clearSelectionIfEditing undoes it for the back key and for quitSelectMode.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.MobileChangeNotifyClickListener;
import unnamed.MobileChangeNotifyListAdapter;
import unnamed.ChangeNotifyClickListener;
import unnamed.CallLogItem;
import unnamed.ContactEngine2;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.NotificationHelper;
import unnamed.MobileChangeNotifyHandler;
import unnamed.CallNumberHelper;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.EventListener2;

/**
 * Lists mobile number changes held by ContactEngine2. Outside edit mode a row tap opens the
 * contact and the row's button saves or rewrites the number. In edit mode taps toggle row checks.
 */
public class MobileChangeNotifyListActivity extends SuperActivity
		implements OnClickListener, OnItemClickListener, OnItemLongClickListener, EventListener2 {
	private static final String TAG = "MobileChangeNotifyListActivity";

	/**
	 * Topics registered in onCreate and removed in onDestroy; onTPFEvent acts only on
	 * contact_event.
	 */
	private static final String[] eventTopics = { "contact_event" };

	private ListView listView;
	/**
	 * Built once in initViews and reused; reloadList feeds it fresh data rather than creating a
	 * new adapter. getAdapter exposes it outside the activity.
	 */
	private MobileChangeNotifyListAdapter adapter;

	private TopBarView topBar;
	private boolean isTopBarInitialized;
	private OnClickListener topBarListener;

	private BottomSelectTabView bottomTab;
	private OnClickListener bottomTabListener;

	private ListEmptyView emptyView;

	private boolean selectionPending = false;

	/**
	 * Decides whether row taps toggle checks or act on a contact. Event-driven reloads are skipped
	 * while it is set.
	 */
	private boolean editMode = false;

	/**
	 * Contact of the last handled row, kept so onActivityResult can copy the saved contact's id
	 * onto it after the save screen returns.
	 */
	private ContactAbstract currentContact = null;

	private Handler mHandler = new MobileChangeNotifyHandler(this);

	/**
	 * The intent is built on the application context, and Android requires FLAG_ACTIVITY_NEW_TASK
	 * to start an activity from a non-activity context.
	 */
	public static Intent createIntent() {
		Intent intent = new Intent();
		intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MobileChangeNotifyListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK	);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled; a cancelled save leaves the row as it was.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// request code used when saving a number to a new contact
			case 1:
				Serializable cd = null;
				ContactDetail detail = null;
				if (data != null) {
					// Any failure while reading the extra is swallowed and leaves detail null, so
					// the row is only redrawn.
					try {
						cd = data.getSerializableExtra("action_contact_detail");
					} catch (Exception e) {
					}

					if (cd != null && cd instanceof ContactDetail) {
						detail = (ContactDetail) cd;
					}
				}

				if (adapter != null) {
					// Copies the saved contact's id onto the row and resets its change tip before
					// the redraw.
					if (detail != null && currentContact != null) {
						currentContact.mContactId = detail.mContactId;
						currentContact.setChangeTip("");
						Log.d("corefee", "onActivityResult()... ", detail.mContactId
								, currentContact.getChangeTip());
					}
					adapter.notifyDataSetChanged();

				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296874: // action button of a list item, its tag holds the position
			// Passing false selects the save-or-rewrite branch of handleItemClick instead of
			// opening details.
			int position = (Integer) v.getTag();
			handleItemClick(position, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		StatReporter.report(474, 8, 1);
		((EventCenter) ServiceLocator.getService("EventCenter")).addEventListener(this, eventTopics);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((EventCenter) ServiceLocator.getService("EventCenter")).removeEventListener(eventTopics, this);
		// The engine's change list is emptied once the screen is destroyed, so the listed changes
		// are shown for this visit only.
		ContactEngine2.getInstance().clearMobileChangeList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick position: ", position);
		// In edit mode a row tap toggles its check. Otherwise it counts as a row-area tap (true),
		// which can only open contact details.
		if (editMode) {
			handleItemChecked(position);
		} else {
			handleItemClick(position, true);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemLongClick position: ", position);
		// Handle item long click events
		boolean lowEnough = true;

		// A long press outside edit mode enters edit mode, checks the pressed row and returns true
		// to consume the press. In edit mode it returns false and leaves the press unconsumed.
		if (!editMode) {
			setEditMode(true);
			handleItemChecked(position);
		} else {
			lowEnough = false;
		}

		return lowEnough;
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationHelper.cancelNotification(272);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	// 处理事件
	@Override
	public void onTPFEvent(String eventName, int eventCode, int arg1, int arg2, Object eventParam) {
		Log.d(TAG, "onTPFEvent topic: ", eventName, " msgCode: ", eventCode, " args: ", arg1, arg2, eventParam);

		if ("contact_event".equals(eventName)) {

			switch (eventCode) {

			case 16:
				// Skipped in edit mode so the rows under the user's checks are not replaced;
				// quitSelectMode reloads afterwards and picks up such changes.
				if (!editMode) {
					// Posted with runOnUiThread because reloadList and updateEmptyView touch
					// views, and updateEmptyView does nothing off the main thread.
					runOnUiThread(new ReloadRunnable(this));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * @param isFromListItem whether click from the list item region.
	 */
	private void handleItemClick(int position, boolean isFromListItem) {
		// position indexes the adapter; if it has no contact there, the tap is logged and ignored.
		currentContact = adapter.getContact(position);

		if (currentContact == null) {
			Log.w(TAG, "handleItemClick null item data");
			return;
		}

		// A row-area tap opens details only for a known contact with no change tip. Rows that
		// still carry a tip ignore it until the button action clears the tip.
		if (isFromListItem) {
			// 联系人联接跳转到联系人详情
            if (currentContact.getChangeTip() == null && !currentContact.isStranger()) {
				openContactDetail(currentContact);
			}
		} else {

			// On a button tap, a stranger's new number is saved as a new contact (request code 1).
			// A known contact gets its old number rewritten in place.
			if (currentContact.isStranger()) {
				saveMobileToContact(currentContact, false);
			} else {
				changeContactMobile(currentContact);
			}
		}
	}

	/**
	 * Toggles one row's check, then refreshes the bottom bar's label and enabled state from the
	 * new checked count before redrawing.
	 */
	private void handleItemChecked(int position) {
		Log.d(TAG, "handleItemChecked: ", position);

		if (adapter.isChecked(position)) {
			adapter.uncheck(position);
		} else {
			adapter.check(position);
		}
		resetTopBarIfNeeded(false);
		updateBottomBar(true);
		adapter.notifyDataSetChanged();
	}

	private void changeContactMobile(ContactAbstract contactItem) {
		// Returns early without the change record, which holds both the old and the new number
		// parts.
		if (contactItem == null || (contactItem != null && contactItem.getMobileChangeItem() == null)) {
			return;
		}

		// Both numbers are built from country code and phone joined with a space. Both sides are
		// normalized before comparing, so stored values and the change record are matched in the
		// same form.
		String oldNumber = CallNumberHelper.composeNumber(contactItem.getMobileChangeItem().oldCountryCode,
				contactItem.getMobileChangeItem().oldPhone, " ");
		String newNumber = CallNumberHelper.composeNumber(contactItem.getMobileChangeItem().countryCode,
				contactItem.getMobileChangeItem().phone, " ");

		// 获取手机通讯录的资料
		ContactDetail detail = ContactEngine2.getInstance().getContactDetail(contactItem.mContactId);
		List<ContactValueItem> phones = detail.getPhones();
		boolean bNeedUpdate = false;
		boolean ret = false;
		if (phones != null && phones.size() > 0) {
			// Every phone entry equal to the old number is replaced, not only the first, and the
			// new value is stored normalized.
			for (ContactValueItem value : phones) {
				String item = CallNumberHelper.normalizeNumber(value.getValue());
				if (item.equals(CallNumberHelper.normalizeNumber(oldNumber))) {
					bNeedUpdate = true;
					value.setValue(CallNumberHelper.normalizeNumber(newNumber));
				}
			}
		}

		// The contact is written back only if some entry matched. With no match there is no toast,
		// and the row keeps its tip.
		if (bNeedUpdate) {
			ret = ContactEngine2.getInstance().updateContact(detail, detail, false, true, false);
			if (ret) {
				ToastUtil.show(2131427432, 1);
				// A null tip lets a later row tap open this contact's details.
				contactItem.setChangeTip(null);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(2131427431, 0);
			}
		}
		Log.d(TAG, "doChangeContactMobile. ret=", ret);
	}

	private void saveMobileToContact(ContactAbstract contactItem, boolean isNewContact) {

		String number = CallNumberHelper.composeNumber(contactItem.getMobileChangeItem().countryCode,
				contactItem.getMobileChangeItem().phone, " ");

		ContactDetail contact = new ContactDetail();
		List<ContactValueItem> phones = new ArrayList<ContactValueItem>();
		// Builds a contact whose only phone entry, of item type 1, is the new normalized number.
		ContactValueItem oItem = new ContactValueItem();
		oItem.setItemType(1);
		oItem.setValue(CallNumberHelper.normalizeNumber(number));
		phones.add(oItem);
		contact.setPhones(phones);

		// handleItemClick always passes false, so this branch prefills the row's name and requests
		// result code 1. onActivityResult then uses the result to link the row to the saved
		// contact.
		if (!isNewContact) {
			ContactValueItem name = new ContactValueItem();
			name.setValue(contactItem.mName);
			contact.setName(name);
			ContactEngine2.startSaveContactForResult(this, contact, 1);
		} else {
			ContactEngine2.startSaveContact(this, contact, false);
		}
	}

	private void openContactDetail(ContactAbstract contactItem) {
		Intent intent = new Intent();
		intent.setClass(this, NewContactDetailActivity.class);
		String displayName = contactItem.getDisplayName();
		String phoneNumber = contactItem.getPhoneNumber();
		long contactId = contactItem.getContactId();
		// A -1 id means there is no stored contact. The detail screen then gets a stranger
		// call-log record built from the row's name and number, with yellow-page search turned on.
		if (contactId != -1L) {
			intent.putExtra("action_contact_id", contactId);
		} else {
			Log.d(TAG, "assert: WeChat ContactId cannot be -1");
			// no contact id, open the detail page from a call log record instead
			CallLogItem record = new CallLogItem();
			record.setDisplayName(displayName);
			record.setPhoneNumber(phoneNumber);
			record.setStranger(true);
			intent.putExtra("extra_call_log_item", record.toExtraData());
			intent.putExtra("search_yellow_page", true);
		}
		startActivity(intent);
	}

	private void initTopBar() {

		initTopBarView(2131296402, 2131428323);
		isTopBarInitialized = false;

	}

	private void initTopBarListeners() {
		if (topBarListener == null) {
			topBarListener = new ChangeNotifyClickListener(this);
		}
		topBar = (TopBarView) findViewById(2131296402);
		initTopBar();
	}

	private void resetTopBarIfNeeded(boolean forceReset) {
		if (forceReset) {
			initTopBar();
		}
	}

	private void setEditMode(boolean edit) {
		// Does nothing when the mode is unchanged or the adapter is not built yet. Entering edit
		// mode shows the bottom bar; leaving it hides the bar and re-initializes the top bar.
		if (editMode != edit) {
			if (null == adapter) {
				return;
			}

			editMode = edit;
			adapter.setEditMode(editMode);

			resetTopBarIfNeeded(!editMode);
			updateBottomBar(editMode);
		}
	}

	private void initViews() {
		setContentView(2130903179);
		initTopBarListeners();
		listView = (ListView) findViewById(2131296879);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		adapter = new MobileChangeNotifyListAdapter(this);

		adapter.setData(ContactEngine2.getInstance().getMobileChangeList());
		listView.setAdapter(adapter);

		bottomTab = (BottomSelectTabView) findViewById(2131296880);
		initBottomTab();

		emptyView = (ListEmptyView) findViewById(2131296881);
		updateEmptyView();
	}

	private void updateEmptyView() {
		// Only the main thread may touch the empty view; calls from any other thread return
		// without effect.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			return;
		}

		if (isListEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setLinkText(getString(2131427634), this);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private boolean isListEmpty() {
		// Reads the engine's current list, not the adapter's copy; a null list counts as empty.
		List<ContactAbstract> contactList = ContactEngine2.getInstance().getMobileChangeList();
		boolean isEmpty = (contactList == null || contactList.isEmpty());
		Log.d(TAG, "isListEmpty: ", isEmpty);
		return isEmpty;
	}

	private void initBottomTab() {
		if (bottomTabListener == null) {
			bottomTabListener = new MobileChangeNotifyClickListener(this);
		}

		bottomTab.setButtonsImageAndListener(2130837812, 2130837815,
				getResources().getString(2131427579),
				getResources().getString(2131427562), bottomTabListener, bottomTabListener);
	}

	private void reloadList() {
		if (null != adapter) {
			adapter.setData(ContactEngine2.getInstance().getMobileChangeList());
			// setAdapter is called again after setData so the list view rebinds to the refreshed
			// data.
			listView.setAdapter(adapter);
		}
	}

	private void updateBottomBar(boolean visible) {
		bottomTab.setVisibility(visible ? View.VISIBLE : View.GONE);

		if (visible) {
			int count = adapter.getCheckedCount();
			// Negative counts are clamped to 0. With 0 checked the button shows the plain label
			// and is disabled; with, say, 3 checked it shows a label formatted with 3 and is
			// enabled.
			count = count > 0 ? count : 0;
			String text = count == 0 ? getString(2131427562)
					: getString(2131427656, count);
			boolean isEnabled = count != 0;
			bottomTab.setEnable(isEnabled, 4);
			bottomTab.setThirdButtonText(text);
		}
	}

	/**
	 * Returns whether edit mode was on, which handleOnBackPressed passes back as whether the press
	 * was consumed.
	 */
	private boolean clearSelectionIfEditing() {
		if (editMode) {
			adapter.clearSelection();
			setEditMode(false);
			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	/** Leaves select mode (the select bar's cancel, and after deleting the checked rows). */
	public static void quitSelectMode(MobileChangeNotifyListActivity activity) {
		activity.clearSelectionIfEditing();
		// Reloading after leaving edit mode shows changes whose event reloads were skipped while
		// editing.
		activity.reloadList();
		activity.updateEmptyView();
	}

	public static MobileChangeNotifyListAdapter getAdapter(MobileChangeNotifyListActivity activity) {
		return activity.adapter;
	}

	/** Back key: the first press only leaves select mode (no side effect when not editing). */
	@Override
	protected boolean handleOnBackPressed() {
		return clearSelectionIfEditing();
	}

	/** Reloads the change list on the main thread after the engine reports a change. */
	private static class ReloadRunnable implements Runnable {
		private final MobileChangeNotifyListActivity activity;

		ReloadRunnable(MobileChangeNotifyListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.reloadList();
			activity.updateEmptyView();
		}
	}
}
