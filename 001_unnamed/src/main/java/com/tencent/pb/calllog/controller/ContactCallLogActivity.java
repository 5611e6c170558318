/*
 * Shows the call history and contact card for one phone number received in the EXTRA_CALL_PHONE
 * extra. updateContent fills in the number, its location label, the call list and count for that
 * number, then looks up contacts for it and finishes the screen when there are none. The first
 * contact found supplies the name, photo, favorite star and the first organization's company and
 * title. The screen listens to CallLogEngine only between onStart and onStop, and each change
 * posts a ContactLoadTask to the handler; static accessors give helper classes the number, the
 * creation time and updateContent.
 */
package com.tencent.pb.calllog.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import unnamed.CallLogItem;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.PhotoImageView;

import java.util.List;

import unnamed.CallLogAdapter;
import unnamed.CallLogEngine;
import unnamed.ContactCallLogClickListener;
import unnamed.ContactClickListener;
import unnamed.ContactEngine2;
import unnamed.ContactHandler;
import unnamed.ContactLoadTask;
import unnamed.ContactLongClickListener;
import unnamed.ContactReportTask;
import unnamed.TelLocationFinder;
import unnamed.PhoneNumberWatcher;

public class ContactCallLogActivity extends SuperActivity implements CallLogEngine.DataChangeListener {
	private TopBarView topBar;
	private TextView phoneNumberView;
	private TextView bottomLabel;
	private TextView countView;
	private TextView nameView;
	
	private LinearLayout detailItem;

	private SuperListView callList;
	private ImageView rightView;
	private CallLogAdapter callAdapter;
	
	private PhotoImageView photoView;
	private String phoneNumber;

	private long createTime = 0;

	private View.OnClickListener clickListener = new ContactCallLogClickListener(this);
	private Handler handler = new ContactHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
		// The launching intent must carry extras, since getExtras is used without a null check;
		// CallLogListActivity supplies the number under this key.
		phoneNumber = getIntent().getExtras().getString("EXTRA_CALL_PHONE");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Content is rebuilt on every start before listening resumes, so changes made while
		// stopped appear through this rebuild rather than through callbacks.
		updateContent();
		registerCallLogListener();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterCallLogListener();
	}

	private void initViews() {
		setContentView(R.layout.calllog_layout_contact);
		phoneNumberView = (TextView) findViewById(R.id.contact_detail_content_list_item_phone_number);
		phoneNumberView.addTextChangedListener(new PhoneNumberWatcher());
		bottomLabel = (TextView) findViewById(R.id.contact_detail_content_list_item_bottom_label);
		callList = (SuperListView) findViewById(R.id.recent_calls_list);
		photoView = (PhotoImageView) findViewById(R.id.contact_summary_head);
		nameView = (TextView) findViewById(R.id.contact_summary_name);
		detailItem = (LinearLayout) findViewById(R.id.contact_detail_content_list_item);
		rightView = (ImageView) findViewById(R.id.contact_detail_content_list_item_right_view);
		
		detailItem.setOnClickListener(clickListener);
		rightView.setOnClickListener(clickListener);

		// The detail row takes a click listener, a long click listener and a context menu.
		registerForContextMenu(detailItem);

		countView = (TextView) findViewById(R.id.count_textview);
		topBar = (TopBarView) findViewById(R.id.calllog_detail_top_bar);
		topBar.setTopBarToStatus(1,
				R.drawable.topbar_back_bt,
				R.drawable.calllog_history_view_card,
				R.string.calllog_detail,
				new ContactClickListener(this));
		topBar.getLeftButton().setId(R.id.btn_left);
		topBar.getRightImage().setId(R.id.btn_right);
		callList.setDivider(null);
		callList.post(new ContactReportTask(this));
		detailItem.setOnLongClickListener(new ContactLongClickListener(this));
	}

	private void updateCallCount() {
		int count = CallLogEngine.getInstance().getCallLogCountByPhone(phoneNumber);
		String result;
		// More than five calls uses the over-five format and five or fewer the other: 7 calls
		// gives the over-five text with 7, 5 calls the less-five text with 5.
		if (count > 5) {
			result = String.format(getResources().getString(R.string.recent_dial_format_over5), count);
		} else {
			result = String.format(getResources().getString(R.string.recent_dial_format_less5), count);
		}
		countView.setText(result);
	}

	private void updateContent() {
		phoneNumberView.setText(phoneNumber);
		String location = TelLocationFinder.getInstance().getFullLocation(phoneNumber);
		if (null != location) {
			bottomLabel.setText(location);
		}
		// A location that is null or only spaces, such as "  ", which is empty once spaces are
		// removed, hides the label.
		if (null == location || location.replaceAll(" ", "").length() == 0) {
			bottomLabel.setVisibility(View.GONE);
		}
		List<CallLogItem> child = CallLogEngine.getInstance().getCalllogListByPhone(phoneNumber);
		// Each update creates a new adapter that replaces the previous one on the list.
		callAdapter = new CallLogAdapter(this);
		callAdapter.setItems(child);
		callList.setAdapter(callAdapter);
		updateCallCount();
		List<ContactAbstract> contactList = ContactEngine2.getInstance().getContactsByPhone(phoneNumber);
		// With no contact for the number the screen finishes, after the call list and count have
		// already been filled.
		if (null == contactList || contactList.size() == 0) {
			finish();
			return;
		} else {
			nameView.setText(contactList.get(0).getNameOrFallback());
			photoView.setContact(contactList.get(0).mName);
			TextView companyView = (TextView) findViewById(R.id.contact_summary_company);
			TextView titleView = (TextView) findViewById(R.id.contact_summary_job);
			ContactDetail cd = ContactEngine2.getInstance().loadContactDetail(contactList.get(0).getContactId());
			// When the detail cannot be loaded, the favorite and organization views keep their
			// previous state.
			if (null == cd) {
				return;
			}
			List<ContactValueItem> orgs = cd.getOrgs();
			ImageView favoriteIcon = (ImageView) findViewById(R.id.contact_detail_favorite);
			// The star is shown only for favorites; INVISIBLE hides it while keeping its space.
			favoriteIcon.setVisibility(View.VISIBLE);
			if(!cd.isFavorite()){
				favoriteIcon.setVisibility(View.INVISIBLE);
			}
			if (null == orgs || orgs.size() == 0) {
				companyView.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
			} else {
				// Only the first non-null organization is used: its company and title are each
				// shown only when non-blank after trimming, so a title of "  " hides the title
				// view.
				for (ContactValueItem item : orgs) {
					if (null != item) {
						String company = item.getValue();
						String title = item.getValue2();
						if (null != company && company.trim().length() > 0) {
							companyView.setText(company);
							companyView.setVisibility(View.VISIBLE);
						} else {
							companyView.setVisibility(View.GONE);
						}
						if (null != title && title.trim().length() > 0) {
							titleView.setText(title);
							titleView.setVisibility(View.VISIBLE);
						} else {
							titleView.setVisibility(View.GONE);
						} 
						break;
					}
				}
			}
		}
	}

	private void registerCallLogListener() {
		CallLogEngine.getInstance().addListener(this,false);
	}

	private void unregisterCallLogListener() {
		CallLogEngine.getInstance().removeListener(this);
	}

	@Override
	public void onDataChanged() {
		// The callback does no view work itself; it only posts a ContactLoadTask to the handler.
		handler.post(new ContactLoadTask(this));
	}

	/**
	 * Static accessors give the helper listeners and tasks the screen's number and its reload.
	 */
	public static String getPhoneNumber(ContactCallLogActivity activity) {
		return activity.phoneNumber;
	}

	public static long getCreateTime(ContactCallLogActivity activity) {
		return activity.createTime;
	}

	public static void updateContent(ContactCallLogActivity activity) {
		activity.updateContent();
	}
}
