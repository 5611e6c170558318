/*
 * Lets the user bind or change the mobile number tied to the account, with texts and actions
 * picked by bindMode. bindMode is read from an intent extra (default 1) and switched from 1 to 3
 * on a bind-success event. A waiting state shows a loading view, blocks back, and queues a
 * 15-second timeout message to the handler. Contacts picked in ContactSelectListActivity come back
 * through onActivityResult. They are split into local contact ids, which receive a mobile-change
 * message, and plain numbers, which receive an SMS. The mix of the two then decides which result
 * dialog is shown. Static accessors let the separate listener, handler and runnable classes reach
 * the private members.
 */
package com.tencent.pb.contact.controller;

import unnamed.PopupMenuWindow;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;

import unnamed.WxAccountManager;
import unnamed.ChangeBoundMobileBackListener;
import unnamed.ChangeBoundMobileBottomClickListener;
import unnamed.ChangeBoundMobileCancelListener;
import unnamed.ChangeBoundMobileClickListener;
import unnamed.ChangeBoundMobileConfirmListener;
import unnamed.ChangeBoundMobileDialogListener;
import unnamed.ChangeBoundMobileHandler;
import unnamed.ChangeBoundMobileHideRunnable;
import unnamed.ChangeBoundMobileItemClickListener;
import unnamed.ChangeBoundMobileLoadRunnable;
import unnamed.ChangeBoundMobileNoopListener;
import unnamed.ChangeBoundMobileRebindListener;
import unnamed.ChangeBoundMobileRefreshListener;
import unnamed.ChangeBoundMobileUpdateRunnable;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import unnamed.ForeStageProxy;
import unnamed.MobileChangeInfo;
import unnamed.ConversationMsgEngine;
import unnamed.ProfileInfo;
import unnamed.QcMsgEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class ChangeBoundMobileActivity
        extends SuperActivity
{

	private static final String[] topicEvents = {
			"topic_bind_mobile_success", "topic_bind_mobile_change",
			"topic_xmobile_show_sms_result", "topic_change_bound_page_close" };
	/**
	 * Created in the constructor, so it exists before onCreate. It receives the delayed message
	 * 100 from toggleWaiting.
	 */
	private ChangeBoundMobileHandler handler;

	/**
	 * Numbers from the last selection that matched no local contact; only these are SMS
	 * recipients. Rebuilt on each non-null selection.
	 */
	private ArrayList<String> numbers;
	/**
	 * Positive contact ids found for the selected numbers; each receives the mobile-change message
	 * in reportSelectedContacts.
	 */
	private ArrayList<Integer> localContactIds;

	private TopBarView topBar;
	private TextView statusText;
	private TextView changeHintText;
	private View smsHintView;
	private Button actionButton;
	private TextView tipText;

	/**
	 * While true, onBackPressed shows a toast instead of leaving the screen.
	 */
	private boolean isWaiting = false;
	private View loadingView;

	/**
	 * Both public menu fields are filled in initViews with one item; item clicks go to
	 * ChangeBoundMobileItemClickListener.
	 */
	public PopupMenuWindow menu = null;
	public PopupMenuWindow.MenuItem[] menuItems = null;

	/**
	 * Values 1 to 4 appear in this class. Mode 4 gets its own title, status and button texts, mode
	 * 3 alone shows the SMS hint, and mode 1 keeps the layout's button text.
	 */
	private int bindMode = 1;

	public ChangeBoundMobileActivity()
	{
		super();
		handler = new ChangeBoundMobileHandler(this);
	}

	/*
	 * Static accessors for the listener, handler and runnable classes built around this screen.
	 */
	public static void setWaiting(ChangeBoundMobileActivity activity, boolean waiting)
	{
		activity.toggleWaiting(waiting);
	}

	/** The waiting view goes away (after toggleWaiting(false) on the UI thread). */
	public static void hideWaitingView(ChangeBoundMobileActivity activity)
	{
		// The flag is cleared before the view hides, so back presses work again once this runs.
		activity.isWaiting = false;
		activity.loadingView.setVisibility(View.GONE);
	}

	public static void checkBindAndProceed(ChangeBoundMobileActivity activity)
	{
		activity.checkBindAndProceed();
	}

	public static void finishWithNotice(ChangeBoundMobileActivity activity, boolean needRetry)
	{
		activity.finishWithNotice(needRetry);
	}

	public static void showConfirmDialog(ChangeBoundMobileActivity activity)
	{
		activity.showConfirmDialog();
	}

	public static void sendSmsOrWarn(ChangeBoundMobileActivity activity, String sms, boolean forceSend)
	{
		activity.sendSmsOrWarn(sms, forceSend);
	}

	public static void refreshViews(ChangeBoundMobileActivity activity)
	{
		activity.refreshViews();
	}

	public static int getBindMode(ChangeBoundMobileActivity activity)
	{
		return activity.bindMode;
	}

	/**
	 * Sends one text to every stored number; with null or empty numbers nothing is sent.
	 */
	private void sendSms(final String sms)
	{
		if (numbers != null && numbers.size() > 0)
		{
			ConversationMsgEngine.getInstance().sendSmsToNumbers(this, numbers, sms);
		}
	}

	/**
	 * forceSend only decides the empty case. With no numbers, false shows the
	 * contact_warn_no_numbers toast, while true stays silent.
	 */
	private void sendSmsOrWarn(final String sms, final boolean forceSend)
	{
		if (numbers != null && numbers.size() > 0)
		{
			sendSms(sms);
		}
		else if (!forceSend)
		{
			ToastUtil.showToastRes(R.string.contact_warn_no_numbers,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * true shows the loading view and schedules message 100 after 15 * 1000 = 15000 ms as a
	 * timeout. false removes every pending message 100 so no timeout fires, then hides the view
	 * through runOnUiThread.
	 */
	private void toggleWaiting(final boolean isRequest)
	{
		if (isRequest)
		{
			isWaiting = true;
			loadingView.setVisibility(View.VISIBLE);
			// Each true call queues another message, but one false call clears them all, since
			// removeMessages drops every message with that what-code.
			final Message msg = handler
					.obtainMessage(100);
			handler.sendMessageDelayed(msg, 15 * 1000);
		}
		else
		{
			handler.removeMessages(100);
			runOnUiThread(new ChangeBoundMobileHideRunnable(this));
		}
	}

	/**
	 * bindMode keeps its default of 1 when there is no intent or no extras, or when the key is
	 * absent.
	 */
	private void readIntentExtras()
	{
		final Intent intent = getIntent();
		if (intent != null)
		{
			if (intent.getExtras() != null)
			{
				bindMode = intent.getExtras().getInt(
						"bIsDerictBindMobile",
						1);
			}
		}
	}

	/**
	 * With an account, request 159 is sent; acceptance enters the waiting state, and rejection
	 * shows the must-unbind dialog. Without an account, the screen logs, shows the failure toast
	 * and finishes.
	 */
	private void checkBindAndProceed()
	{
		if (!WxAccountManager.isNoAccount())
		{
			if (ForeStageProxy.sendRequest(159,
					0, null, null))
			{
				toggleWaiting(true);
			}
			else
			{
				showUnbindDialog();
			}
		}
		else
		{
			Log.w("ChangeBoundMobileActivity", "Invalid uuid, how to unbind?");
			finishWithNotice(false);
		}
	}

	/**
	 * Only needRetry == false shows the failure toast. Both paths mark auth as skipped and close
	 * the screen.
	 */
	private void finishWithNotice(final boolean needRetry)
	{
		if (!needRetry)
		{
			ToastUtil.showCenteredToast(getString(R.string.contact_unbid_wxid_fail), 0);
		}
		WxAccountManager.setWxBindAuthSkipped(true);
		finish();
	}

	/**
	 * The service is looked up again on each call instead of being cached.
	 */
	private void registerEvents()
	{
		EventCenter eCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eCenter.register(this, topicEvents);
	}

	private void unregisterEvents()
	{
		EventCenter eCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eCenter.unregister(topicEvents, this);
	}

	private void initViews()
	{
		loadingView = findViewById(R.id.view_loading);
		topBar = (TopBarView) findViewById(R.id.top_bar_change_bind_mobile);
		// mPopAnimation from SuperActivity picks a close icon with a close label, or a back icon
		// with no label.
		final int backIcon = mPopAnimation ? R.drawable.top_bar_close
				: R.drawable.top_bar_back;
		final String backText = mPopAnimation ? getString(R.string.contact_base_close)
				: null;
		final String backMenuText = getString(R.string.contact_changebindmobile_title);
		final PopupMenuWindow.MenuItem bindMenuItem = new PopupMenuWindow.MenuItem(backMenuText);
		bindMenuItem.setIconResId(R.drawable.btn_style_one);
		menuItems = new PopupMenuWindow.MenuItem[]
		{ bindMenuItem };
		menu = new PopupMenuWindow(this);
		menu.setItems(menuItems);
		menu.setItemClickListener(new ChangeBoundMobileItemClickListener(this));
		// The top bar listener set here is replaced by ChangeBoundMobileBackListener when
		// refreshViews runs right after.
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				(bindMode == 4) ? getString(R.string.contact_xmobile_setting)
						: getString(R.string.contact_bindmobile_title),
				null, new ChangeBoundMobileClickListener(this));

		changeHintText = (TextView) findViewById(R.id.changebindmobile_nowbindmobile);
		smsHintView = findViewById(R.id.changebindmobile_sendsms);
		actionButton = (Button) findViewById(R.id.changeboundmobile_db_button);
		statusText = (TextView) findViewById(R.id.changebindmobile_status_text);
		actionButton.setOnClickListener(new ChangeBoundMobileRebindListener(
				this));

		tipText = (TextView) findViewById(R.id.changeboundmobile_tiptext);
		tipText.setOnClickListener(new ChangeBoundMobileRefreshListener(this));

		// Only an initial value; refreshViews rewrites this text from bindMode and account state.
		if (WxAccountManager.hasWxAccount())
		{
			changeHintText.setText(WxAccountManager.getFormattedWxAccount());
		}
	}

	private void showConfirmDialog()
	{
		// Offline shows a settings prompt with no listener. Online shows the reset confirmation,
		// whose confirm side goes to ChangeBoundMobileDialogListener.
		if (!NetworkUtil.isNetworkConnected())
		{
			DialogUtil.showOkDialog(this, null, getString(R.string.go_setting_message), null, getString(R.string.go_setting_title), null, true);
		}
		else
		{
			DialogUtil.showOkDialog(this, getString(R.string.reset_title),
					getString(R.string.reset_message),
					getString(R.string.contact_base_cancel),
					getString(R.string.contact_base_confirm),
					new ChangeBoundMobileDialogListener(this), true);
		}
	}

	/**
	 * Each view block is skipped if its view was not found; the top bar at the end has no such
	 * check.
	 */
	private void refreshViews()
	{
		if (statusText != null)
		{
			statusText.setTextColor(getResources().getColor(
					R.color.contact_ft_color));
			if (bindMode == 4)
			{
				// Mode 4 alone enlarges the status text to 30 sp, and nothing here resets the size
				// for other modes.
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
				statusText.setText(R.string.contact_xmobile_status_text);
			}
			else if (bindMode == 1)
			{
				statusText.setText(R.string.contact_bindmobile_title);
			}
			else
			{
				statusText
						.setText(R.string.contact_changebindmobile_status_text);
			}
		}
		if (changeHintText != null)
		{
			final boolean wxBinded = WxAccountManager.hasWxAccount();
			// The template hint is used unless mode is 1 and an account exists. For example, mode
			// 1 with an account shows just the formatted account in the disabled colour, while
			// mode 2 shows contact_changebindmobile_tip filled with that account.
			if (bindMode != 1 || !wxBinded)
			{
				changeHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
				changeHintText.setTextColor(getResources().getColor(
						R.color.contact_hr_color));
				String hint = String.format(
						getString(R.string.contact_changebindmobile_tip),
						WxAccountManager.getFormattedWxAccount());
				if (bindMode == 4)
				{
					hint = String
							.format(getString(R.string.contact_xmobile_nearbyhint),
									WxAccountManager.getFormattedWxAccount());
				}
				changeHintText.setText(hint);
			}
			else
			{
				changeHintText.setTextColor(getResources().getColor(
						R.color.im_tip_text_color_disable));
				changeHintText.setText(WxAccountManager.getFormattedWxAccount());
			}
		}
		if (smsHintView != null)
		{
			// The SMS hint is visible only in mode 3 and hidden for every other mode.
			if (bindMode == 3)
			{
				smsHintView.setVisibility(View.VISIBLE);
			}
			else
			{
				smsHintView.setVisibility(View.GONE);
			}
		}

		if (actionButton != null)
		{
			if (bindMode == 4)
			{
				actionButton.setText(R.string.contact_xmobile_db_button_text);
			}
			else if (bindMode == 3
					|| bindMode == 2)
			{
				actionButton.setText(R.string.contact_changebindmobile_db_button_text);
			}
			// The listener is cleared and replaced, so the rebind listener from initViews gives
			// way to the bottom-click listener from here on.
			actionButton.setOnClickListener(null);
			actionButton.setOnClickListener(new ChangeBoundMobileBottomClickListener(this));
		}
		final int backIcon = mPopAnimation ? R.drawable.top_bar_close
				: R.drawable.top_bar_back;
		final String backText = mPopAnimation ? getString(R.string.contact_base_close)
				: null;
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				(bindMode == 4) ? getString(R.string.contact_xmobile_setting)
						: getString(R.string.contact_bindmobile_title),
				null, new ChangeBoundMobileBackListener(this));
	}

	private void showUnbindDialog()
	{
		DialogUtil.showOkDialog(
				this,
				getString(R.string.contact_must_unbind_wx_title),
				getString(R.string.contact_must_unbind_wx_message),
				getString(R.string.contact_base_cancel),
				getString(R.string.contact_must_unbind_wx_button),
				new ChangeBoundMobileCancelListener(this), true);
	}

	private void reportSelectedContacts()
	{
		// profile is dereferenced below without a null check, so ContactEngine2 must return a
		// profile here.
		final ProfileInfo profile = ContactEngine2.getInstance()
				.getProfileInfo();
		// One MobileChangeInfo, holding the new account number, the old local number, user id and
		// nickname, is shared by every message in the loop.
		final MobileChangeInfo mobileChangeInfo = new MobileChangeInfo();
		mobileChangeInfo.countryCode = WxAccountManager.getCountryCode();
		mobileChangeInfo.phone = WxAccountManager.getWxAccount();
		mobileChangeInfo.oldCountryCode = WxAccountManager
				.getLocalCountryCode();
		mobileChangeInfo.oldPhone = WxAccountManager
				.getLocalPhoneNumber();
		mobileChangeInfo.userId = WxAccountManager.getAccountId();
		// A blank subtitle becomes an empty nickname rather than null.
		mobileChangeInfo.nickName = (!StringUtils
				.isBlank(profile.subtitle)) ? profile.subtitle : "";

		if (localContactIds != null && localContactIds.size() > 0)
		{
			for (int contactId : localContactIds)
			{
				QcMsgEngine.getInstance().sendMobileChangeMsg(contactId,
						mobileChangeInfo);
			}
		}
	}

	public void openContactSelect()
	{
		final Intent intent = new Intent();
		intent.setClass(this, ContactSelectListActivity.class);
		// Request code 20005 is the one onActivityResult checks; the extras ask the picker for
		// select type 2 in its xmobile variant, with source type 1.
		intent.putExtra(
				"contact_select_type",
				2);
		intent.putExtra("contact_select_xmobile_type",
				true);
		intent.putExtra("contact_select_src_type", 1);

		startActivityForResult(intent,
				20005);
	}

	/**
	 * Four cases by count. No profile means nothing happens. Zero contacts with some numbers sends
	 * the SMS directly with no dialog. Contacts with no numbers shows an info dialog with the
	 * count. Both shows a dialog whose confirm listener holds the SMS text. Both zero shows
	 * nothing.
	 */
	public void showContactResultDialog(int wecallsize)
	{
		int smssize = 0;
		if (numbers != null && numbers.size() > 0)
		{
			smssize = numbers.size();
		}
		String name = "";
		final ProfileInfo profile = ContactEngine2.getInstance()
				.getProfileInfo();
		if (profile == null)
		{
			return;
		}
		if (profile.subtitle != null && profile.subtitle.length() > 0)
		{
			name = profile.subtitle;
		}
		// The SMS text is filled with the profile subtitle (or "") and the account number.
		String msg = getString(R.string.contact_xmobile_rebind_sms_content,
				name, WxAccountManager.getWxAccount());
		if (wecallsize == 0 && smssize > 0)
		{
			sendSmsOrWarn(msg, true);
		}
		else if (wecallsize > 0 && smssize == 0)
		{
			DialogUtil.showOkDialogLite(this, null, PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.contact_xmobile_wecall_result,
							wecallsize), PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.contact_xmobile_show_result_ok), null,
					new ChangeBoundMobileNoopListener(this), true);
		}
		else if (wecallsize > 0 && smssize > 0)
		{
			DialogUtil.showOkDialogLite(this, null, PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.contact_xmobile_wecall_result_sms,
							wecallsize), PhoneBookUtils.APPLICATION_CONTEXT
					.getString(R.string.contact_xmobile_wecall_result_sms_ok),
					null,
					new ChangeBoundMobileConfirmListener(this, msg), true);
		}
	}

	/**
	 * A null list is ignored and leaves the previous lists in place. For example, picking 3
	 * numbers where 2 resolve to ids above 0 gives localContactIds of size 2 and numbers of size
	 * 1. That means 2 messages are reported and the both-positive dialog is shown.
	 */
	public void onContactsSelected(final ArrayList<String> numbers)
	{
		if (numbers != null)
		{
			if (this.numbers == null)
			{
				this.numbers = new ArrayList<String>();
			}
			else
			{
				this.numbers.clear();
			}

			if (localContactIds == null)
			{
				localContactIds = new ArrayList<Integer>();
			}
			else
			{
				localContactIds.clear();
			}
			for (final String number : numbers)
			{
				int contactId = ContactEngine2.getInstance()
						.getContactIdByNumber(number);
				if (contactId > 0)
				{
					localContactIds.add(contactId);
				}
				else
				{
					this.numbers.add(number);
				}
			}
			int wecallsize = 0;
			if (localContactIds != null && localContactIds.size() > 0)
			{
				wecallsize = localContactIds.size();
				reportSelectedContacts();
			}
			showContactResultDialog(wecallsize);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data)
	{
		// Only this screen's own request with RESULT_OK and data is handled. Any exception from
		// reading or processing the list is logged and swallowed, and super is always called.
		if (requestCode == 20005
				&& resultCode == Activity.RESULT_OK && data != null)
		{
			try
			{
				final ArrayList<String> numbers = data
						.getStringArrayListExtra("contact_select_number");
				onContactsSelected(numbers);
			}
			catch (Exception e)
			{
				Log.w("gray",
						"ConversationController onActivityResult error", e.getMessage());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		if (isWaiting)
		{
			ToastUtil.showCenteredToast(getString(R.string.contact_freedrop_not_finished), 0);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeboundmobile_activity);

		readIntentExtras();

		initViews();

		refreshViews();

		registerEvents();

		registerEvents();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// release
		unregisterEvents();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * A bind success turns mode 1 into 3 before refreshing. A bind change always ends waiting:
	 * reqop 0 posts the load runnable unless errCode is 65535, and any other reqop posts the
	 * update runnable. The page-close topic is posted by ChangeMobileNotifyResultActivity.onStart,
	 * so this screen finishes once that one starts.
	 */
	@Override
	public void onTPFEvent(String topic, final int event, int reqop, int errCode, Object result)
	{
		if (topic.equals("topic_bind_mobile_success"))
		{
			if (bindMode == 1)
			{
				bindMode = 3;
			}
			refreshViews();
		}
		else if (StringUtils.isSameText(topic, "topic_bind_mobile_change"))
		{
			if (reqop == 0)
			{
				toggleWaiting(false);
				if (errCode != 65535)
				{
					handler.post(new ChangeBoundMobileLoadRunnable(this));
				}
			}
			else
			{
				toggleWaiting(false);
				handler.post(new ChangeBoundMobileUpdateRunnable(this));
			}
		}
		else if (topic.equals("topic_xmobile_show_sms_result") || topic.equals("topic_change_bound_page_close"))
		{
			finish();
		}
	}
}
