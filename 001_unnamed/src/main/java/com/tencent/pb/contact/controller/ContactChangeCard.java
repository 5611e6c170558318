/*
 * Runs the card-exchange screen. On create it lays out the views, starts the timer handler,
 * subscribes to the contact_event topic and asks for a location; onDestroy unsubscribes. Pressing
 * the confirm button starts a location sync only when the cloud-synced profile has a non-empty
 * name, and otherwise offers to set up a card. Results arrive as contact_event code 9, are moved
 * to the UI thread by EventDataRunnable and reach onExchangeResult, which ends the waiting state
 * and shows any returned list.
 */
package com.tencent.pb.contact.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.platformtools.MTimerHandler;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ChangeCardDraggerView;
import com.tencent.pb.contact.view.ChangeCardFriendsView;

import java.util.ArrayList;

import unnamed.ContactAccountManager;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.EventDataRunnable;
import unnamed.LbsSyncManager;
import unnamed.NoSelfCardDialogListener;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ScanTimeoutCallback;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.EventListener2;

/**
 * 交换名片页面
 */
public class ContactChangeCard extends SuperActivity implements View.OnClickListener, EventListener2 {
	private ChangeCardFriendsView friendsView;
	private Button confirmButton;
	private LinearLayout waitingLayout;
	private ChangeCardDraggerView draggerView;
	/**
	 * True while a sync is pending: setWaiting(true) sets it, setWaiting(false) clears it, and the
	 * confirm button refuses to start another sync while it is set.
	 */
	private boolean isScanning = false;

	private MTimerHandler timerHandler = new MTimerHandler(new ScanTimeoutCallback(this), true);

	private static final String[] eventNames = { "contact_event" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_layout_change_card);
		initViews();

		((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, eventNames);

		LbsSyncManager.getInstance().requestLocation();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((EventCenter) ServiceLocator.getService("EventCenter")).unsubscribe(eventNames, this);
	}

	private void initViews() {
		TopBarView topBar = (TopBarView) this.findViewById(R.id.contact_change_card_topbar);
		topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, getString(R.string.change_card_my_card), getString(R.string.change_card_title), this);

		friendsView = (ChangeCardFriendsView) this.findViewById(R.id.contact_change_card_searched);
		confirmButton = (Button) this.findViewById(R.id.contact_change_card_btn);
		confirmButton.setOnClickListener(this);

		waitingLayout = (LinearLayout) this.findViewById(R.id.contact_change_card_waiting);
		draggerView = new ChangeCardDraggerView(this);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		draggerView.setLayoutParams(layoutParams);
		
		AbsoluteLayout frame = (AbsoluteLayout) this.findViewById(R.id.contact_change_card_dragger_al);
		frame.addView(draggerView);
		timerHandler.startTimer(20L);
	}

	/**
	 * Does nothing before initViews has run; otherwise the friends view is filled and made
	 * visible, then the dragger view reloads.
	 */
	private void showSearchResults(ArrayList list) {
		if (friendsView != null) {
			friendsView.showMatchedFriends(list);

			if (friendsView.getVisibility() != View.VISIBLE) {
				friendsView.setVisibility(View.VISIBLE);
			}

			draggerView.loadFriends();
		}
	}

	private void openEditorWithPhone() {
		ContactDetail detail = null;
		String phone = ContactAccountManager.getInstance().getMobile();
		// The prefilled detail carries one phone item, typed 1 with label 0 and the first entry of
		// the phone_type_new array as its custom label; with no account mobile the editor opens
		// with a null detail.
		if (phone != null && phone.length() > 0) {
			detail = new ContactDetail();
			ContactValueItem item = new ContactValueItem();
			item.setItemType(1);
			item.setLabelId(0);
			item.setCustomLabel(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.phone_type_new)[0]);
			item.mValue = phone;
			detail.getPhones().add(item);
		}

		ContactEngine2.startMyCardEdit(this, detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
		case R.id.back_layout:
			finish();
			break;
		case R.id.right_text: {
			ContactDetail cloudInfo = ContactEngine2.getInstance().getCloudSyncedUserInfo();
			// A profile counts as existing only when the cloud info, its name and the name's value
			// are all present and non-empty; otherwise the card editor opens, prefilled with the
			// account phone when there is one.
			if (cloudInfo != null && cloudInfo.getName() != null && !StringUtils.isEmpty(cloudInfo.getName().getValue())) {
				ContactEngine2.openMyCard(this, cloudInfo);
			} else {
				openEditorWithPhone();
			}
		}
			break;
		case R.id.contact_change_card_btn: {
			// Blocks a second exchange while the previous sync has not reported back.
			if (isScanning) {
				ToastUtil.showText("正在扫描中，请稍后再试。", 0);
				return;
			}
			ContactDetail cloudInfo = ContactEngine2.getInstance().getCloudSyncedUserInfo();
			if (cloudInfo != null && cloudInfo.getName() != null && !StringUtils.isEmpty(cloudInfo.getName().getValue())) {
				setWaiting(true);

				LbsSyncManager.getInstance().startSync();
			} else {
				DialogUtil.showInfoDialog(this, getString(R.string.prompt), getString(R.string.change_card_no_self_card_tip), getString(R.string.cancel),
						getString(R.string.setting), new NoSelfCardDialogListener(this), true);
			}
		}
			break;
		}
	}

	/**
	 * Both this method and setScanning invert the flag, so isScanning ends up equal to isWaiting:
	 * setWaiting(true) calls setScanning(false), which stores true. The whole update is skipped
	 * before the views exist, and INVISIBLE keeps the waiting layout's space, unlike GONE.
	 */
	private void setWaiting(boolean isWaiting) {
		if (waitingLayout != null) {
			setScanning(!isWaiting);
			if (isWaiting) {
				waitingLayout.setVisibility(View.VISIBLE);
				friendsView.setVisibility(View.GONE);
			} else {
				waitingLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void onEventData(Object message) {
		// The event may come from any thread; runOnUiThread runs the handler at once on the UI
		// thread or posts it there.
		runOnUiThread(new EventDataRunnable(this, message));
	}

	private void setScanning(boolean scanning) {
		isScanning = !scanning;
	}

	@Override
	public void onTPFEvent(String topic, int event, int resultId, int result, Object extra) {
		super.onTPFEvent(topic, event, resultId, result, extra);
		// Only code 9 of the subscribed topic is handled; its extra object is passed on as the
		// exchange result.
		if ("contact_event".equals(topic) && event == 9) {
			onEventData(extra);
		}
	}

	// Accessors used by the listener and task classes of this screen.

	public static ChangeCardDraggerView getDraggerView(ContactChangeCard activity) {
		return activity.draggerView;
	}

	public static void openEditorWithPhone(ContactChangeCard activity) {
		activity.openEditorWithPhone();
	}

	/**
	 * The exchange has ended: the waiting view goes, and the cards found show when the event
	 * carried a list.
	 */
	public static void onExchangeResult(ContactChangeCard activity, Object message) {
		activity.setWaiting(false);
		if (message instanceof ArrayList) {
			activity.showSearchResults((ArrayList) message);
		}
	}
}
