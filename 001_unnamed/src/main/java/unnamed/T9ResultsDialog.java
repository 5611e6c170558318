/*
 * Shows a list of T9 match candidates in a dimmed dialog and acts on them. The adapter reports
 * taps through onResultOp(), which sends an SMS or dials, and long presses through
 * onResultLongOp(). That method opens a menu whose T9ResultDialogClickListener calls back into the
 * open methods here. onCreate() registers for the mobile binding topic and dismiss() unregisters;
 * TopicEventListener posts its work onto mHandler. The SMS and call actions clear the optional
 * callback before dismissing.
 */
package unnamed;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.pb.calllog.controller.T9ResultsListAdapter;
import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.netyellow.controller.YellowPageInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class T9ResultsDialog extends Dialog implements T9ResultsListAdapter.OpListener {
	private List<MatchCandidate> results;
	private Context mContext;
	private ListView resultList;
	/**
	 * An optional listener that is cleared after SMS, call and some menu actions. setT9CallBack()
	 * ignores null, so an earlier listener stays in place.
	 */
	ContactListListener callback;
	T9ResultsListAdapter adapter;
	/**
	 * Created along with the dialog, so it is bound to the constructing thread's looper;
	 * TopicEventListener posts updates through it onto that thread.
	 */
	Handler mHandler = new Handler();
	private EventCenter mEventCenter;

	private static final String[] topicEvents = {"topic_bind_mobile_change"};

	private EventListener2 eventListener = new TopicEventListener(this);

	public T9ResultsDialog(Context context, String title, List<MatchCandidate> list) {
		super(context, R.style.T9_Results_Theme);
		this.results = list;
		this.mContext = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_t9_results);
		getWindow().setFlags(262144, 262144);
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
		layoutparams.width = -1;
		layoutparams.height = -1;
		layoutparams.dimAmount = 0.7F;
		getWindow().setAttributes(layoutparams);
		setCanceledOnTouchOutside(true);
		// initViews() must come before initData(), which sets the adapter on the list view that
		// initViews() finds.
		initViews();
		initData();
		registerEvents();
	}

	private void initViews() {
		resultList = (ListView) findViewById(R.id.t9_result_list_view);
		((Button) findViewById(R.id.btn_close)).setOnClickListener(mClickListener);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == 4) {
			dismiss();
			return false;
		}
		return super.onTouchEvent(event);
	}

	private void registerEvents() {
		mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		mEventCenter.register(eventListener, topicEvents);
	}

	private void unregisterEvents() {
		mEventCenter.unregister(topicEvents, eventListener);
	}

	/**
	 * Every dismissal, whether from the close button, a touch outside or a result action, also
	 * unregisters the topic listener.
	 */
	public void dismiss() {
		super.dismiss();
		unregisterEvents();
	}

	private void initData() {
		adapter = new T9ResultsListAdapter(mContext);
		adapter.setOpListener(this);
		adapter.setResults(results);
		resultList.setAdapter(adapter);
	}

	public void setT9CallBack(ContactListListener callBack) {
		if (callBack != null) {
			this.callback = callBack;
		}
	}

	/**
	 * Handles a tap on a result's SMS or call control. Nothing happens unless the result has a
	 * contact with a non-null phone number array.
	 */
	@Override
	public void onResultOp(MatchCandidate result, T9ResultsListAdapter.T9ResultOpType opType) {
		if ((result != null) && (result.contact != null) && (result.contact.getPhoneNumbers() != null)) {
			String phone = result.contact.getBestPhoneNumberWithIpPrefix();
			if (opType == T9ResultsListAdapter.T9ResultOpType.OP_SMS) {
				StatReporter.reportCount(241, 20, 1);
				List<String> list = new ArrayList<>();
				// The IP-prefixed number loses its first five characters before texting, so a
				// 16-character number with a 5-character prefix keeps its last 11.
				if (IpDialingManager.getInstance().isIpNumber(phone)) {
					phone = phone.substring(5);
				}
				list.add(phone);
				ConversationMsgEngine.getInstance().sendSmsToNumbers(PhoneBookUtils.APPLICATION_CONTEXT, list, "");
				if (callback != null) {
					callback.onClear();
				}
				dismiss();
			}
			if (opType == T9ResultsListAdapter.T9ResultOpType.OP_CALL) {
				ContactAbstract contactAbstract = result.contact;
				// The call path dials the first stored number, not the IP-prefixed one, and
				// returns when the array is empty.
				if ((contactAbstract == null) || (contactAbstract.getPhoneNumbers() == null) || (contactAbstract.getPhoneNumbers().length == 0)) {
					return;
				}
				StatReporter.reportCount(242, 20, 1);
				String str = contactAbstract.getPhoneNumbers()[0];
				CallNumberHelper.dial(mContext, false, str);
				if (callback != null) {
					callback.onClear();
				}
				dismiss();
			}
		}
	}

	/**
	 * Builds a menu for the result's first number, picking type and string array in order. A group
	 * member gets type 3 even when its looked-up contact id is 0. Otherwise a contact id of 0
	 * gives type 1 when a yellow page match exists, or type 2 with the bare number as the title
	 * when none does; any other case keeps type 0.
	 */
	@Override
	public void onResultLongOp(MatchCandidate result, T9ResultsListAdapter.T9ResultOpType opType) {
		if ((result == null) || (result.contact == null) || (result.contact.getPhoneNumbers() == null)) {
			return;
		}
		ContactAbstract contactAbstract = result.contact;
		if ((contactAbstract == null)
				|| (contactAbstract.getPhoneNumbers() == null)
				|| (contactAbstract.getPhoneNumbers().length == 0)) {
			return;
		}
		String phone = contactAbstract.getPhoneNumbers()[0];
		// The looked-up contact, not the result's own, supplies the id used by the editor and
		// detail actions; a null lookup shows no menu.
		ContactAbstract cont = ContactEngine2.getInstance().getOrCreateContactByPhone("", phone);
		if (cont == null) {
			return;
		}
		String name = cont.getDisplayTitle();
		int type = 0;
		String[] arrayList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.t9_result_item_not_member);
		if ((contactAbstract instanceof GrpMemContactAbstract)) {
			name = contactAbstract.getDisplayName();
			type = 3;
			arrayList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.t9_result_item_is_member);
		} else if (cont.getContactId() == 0) {
			if (YellowPageEngine.getInstance().getMatchData(phone) != null) {
				name = result.contact.getDisplayName();
				type = 1;
				arrayList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.t9_result_item_is_member);
			} else {
				arrayList = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.t9_result_item_not_created);
				name = phone;
				type = 2;
			}
		}
		DialogUtil.showListDialog(mContext, name, arrayList, new T9ResultDialogClickListener(this, phone, type, name, contactAbstract, cont));
		// This dialog is dismissed right after the menu is shown; the menu's listener keeps a
		// reference to it for the open methods.
		dismiss();
	}

	/**
	 * Does nothing unless the contact is a group member, whose group id, getWxGroupId() value and
	 * contact id go into the intent.
	 */
	final void openGroupMemberCard(ContactAbstract contact) {
		if ((contact instanceof GrpMemContactAbstract)) {
			GrpMemContactAbstract grpMemContact = (GrpMemContactAbstract) contact;
			Intent intent = new Intent();
			intent.setClass(mContext, CloudGrpMemberCardActivity.class);
			intent.putExtra("extra_group_id", grpMemContact.getGroupId());
			intent.putExtra("extra_group_mem_wx_grpid", grpMemContact.getWxGroupId());
			intent.putExtra("extra_group_mem_contactid", grpMemContact.getContactId());
			mContext.startActivity(intent);
		}
	}

	/**
	 * An id of -1 omits the extra; any other id is widened to long, so 42 is sent as 42L.
	 */
	final void openNewContactDetail(int contactId) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.mContext, NewContactDetailActivity.class);
		if (contactId != -1) {
			localIntent.putExtra("action_contact_id", (long) contactId);
		}
		this.mContext.startActivity(localIntent);
	}

	/**
	 * Returns without starting anything when no detail exists for the id.
	 */
	final void openContactEditor(int contactId) {
		ContactDetail contactDetail = ContactEngine2.getInstance().getContactDetailById(contactId);
		if (contactDetail == null) {
			return;
		}
		Intent contactEditorIntent = new Intent(mContext, ContactEditActivity.class);
		contactEditorIntent.putExtra("contact_update_contact_with_detail", contactDetail);
		mContext.startActivity(contactEditorIntent);
	}

	/**
	 * Serializes the yellow page record matched for the number into the yp_item extra.
	 */
	final void openYellowPage(String phone, String displayName) {
		Intent intent = new Intent();
		CloudContactInfo2 matchedRecord = YellowPageEngine.getInstance().getMatchData(phone);
		intent.setClass(mContext, YellowPageInfoActivity.class);
		intent.putExtra("yp_item", ProtoMessage.serialize(matchedRecord));
		mContext.startActivity(intent);
	}

	/**
	 * Handles only the close button; this field initializer runs before the constructor body, so
	 * initViews() finds it set.
	 */
	private View.OnClickListener mClickListener = new DismissClickListener(this);

}
