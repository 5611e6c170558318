/*
 * Result screen shown after contacts are picked for a number change, configured entirely from
 * intent extras. Those extras are the SMS numbers, a count of contacts reached another way,
 * whether the SMS was sent, and whether to show the phone hint. refreshViews turns that state into
 * status text, tip text and a button listener. Each onStart posts the page-close topic, which
 * makes ChangeBoundMobileActivity finish. A send-SMS event switches the screen into its sent
 * state, and a show-SMS-result event closes it.
 */
package com.tencent.pb.contact.controller;

import unnamed.PopupMenuWindow;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;

import unnamed.WxAccountManager;
import unnamed.ChangeMobileNotifyResultClickListener;
import unnamed.ChangeMobileNotifyResultCloseButtonListener;
import unnamed.ChangeMobileNotifyResultCloseListener;
import unnamed.ChangeMobileNotifyResultConfirmListener;
import unnamed.ContactEngine2;
import unnamed.EventCenter;
import unnamed.ConversationMsgEngine;
import unnamed.ProfileInfo;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class ChangeMobileNotifyResultActivity
        extends SuperActivity
{

	private static final String[] topicEvents = {
			"topic_xmobile_send_sms", "topic_xmobile_show_sms_result" };

	/**
	 * Null or empty means an SMS count of 0 in refreshViews, and sendSmsOrWarn sends nothing.
	 */
	private ArrayList<String> numbers;

	private TopBarView topBar;
	private TextView statusText;
	private TextView tipText;
	private TextView phoneText;
	private Button actionButton;

	private boolean isSending = false;
	private View contentView;

	/**
	 * These three fields keep their defaults when the extras or the keys are missing.
	 */
	private int wecallSize = 0;
	private boolean hasSentSms = false;
	private boolean showPhoneNumber = false;

	public ChangeMobileNotifyResultActivity()
	{
		super();
	}

	private void readIntentExtras()
	{
		final Intent intent = getIntent();
		if (intent != null)
		{
			if (intent.getExtras() != null)
			{
				numbers = intent
						.getStringArrayListExtra("contact_select_number");
				wecallSize = intent
						.getIntExtra(
								"contact_xmobile_wecall_size_notify",
								0);

				hasSentSms = intent
						.getBooleanExtra(
								"contact_xmobile_has_been_send_sms",
								false);
				showPhoneNumber = intent
						.getBooleanExtra(
								"contact_xmobile_need_show_phone_number",
								false);
			}
		}
	}

	/**
	 * All numbers get the text in one call, with the extra arguments true, true and 65535 passed
	 * through unchanged.
	 */
	private void sendSms(final String sms)
	{
		if (numbers != null && numbers.size() > 0)
		{
			ConversationMsgEngine.getInstance().sendSmsToNumbers(this, numbers, sms,
					true, true, 65535);
		}
	}

	/**
	 * forceSend false, which is what accessSendSmsOrWarn passes, shows the no-numbers toast when
	 * the list is empty.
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

	private void registerEvents()
	{
		final EventCenter eCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eCenter.register(this, topicEvents);
	}

	private void unregisterEvents()
	{
		final EventCenter eCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eCenter.unregister(topicEvents, this);
	}

	private void initViews()
	{
		contentView = findViewById(R.id.view_loading);
		topBar = (TopBarView) findViewById(R.id.top_bar_change_bind_mobile);
		final int backIcon = mPopAnimation ? R.drawable.top_bar_close
				: R.drawable.top_bar_back;
		final String backText = mPopAnimation ? getString(R.string.contact_base_close)
				: null;
		final String backMenuText = getString(R.string.contact_changebindmobile_title);
		final PopupMenuWindow.MenuItem bindMenuItem = new PopupMenuWindow.MenuItem(backMenuText);
		bindMenuItem.setIconResId(R.drawable.btn_style_one);
		// The top bar starts with no click listener; refreshViews installs the close-button
		// listener.
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				getString(R.string.contact_xmobile_setting), null, null);

		tipText = (TextView) findViewById(R.id.changebindmobile_nowbindmobile);

		actionButton = (Button) findViewById(R.id.changeboundmobile_db_button);
		statusText = (TextView) findViewById(R.id.changebindmobile_status_text);
		phoneText = (TextView) findViewById(R.id.changebindmobile_status_phone_text);

		// onCreate calls refreshViews again right after initViews, so the views are filled twice
		// on creation.
		refreshViews();

	}

	/**
	 * Sent state gives success text and the click listener. Unsent gives failure text, and then by
	 * counts: contacts with no numbers gets a cancel tip and the close listener, both gets a tip,
	 * OK text and the confirm listener holding the SMS text. Zero contacts changes nothing
	 * further. The phone hint is only shown here, never hidden.
	 */
	private void refreshViews()
	{
		int smssize = 0;
		if (numbers != null && numbers.size() > 0)
		{
			smssize = numbers.size();
		}
		if (phoneText != null && showPhoneNumber)
		{
			// The hint needs both the showPhoneNumber flag and a non-blank formatted account.
			if (!StringUtils.isBlank(WxAccountManager.getFormattedWxAccount()))
			{
				String warn = String.format(
						getString(R.string.contact_xmobile_nearbyhint),
						WxAccountManager.getFormattedWxAccount());
				phoneText.setText(warn);
				phoneText.setVisibility(View.VISIBLE);
			}
		}
		if (hasSentSms)
		{
			statusText.setText(getString(R.string.contact_wxbind_sms_success));
			statusText.setVisibility(View.VISIBLE);

			actionButton
					.setText(R.string.contact_changebindmobile_db_button_text);
			actionButton.setOnClickListener(null);
			actionButton.setOnClickListener(new ChangeMobileNotifyResultClickListener(this));

		}
		else
		{
			statusText.setText(getString(R.string.contact_wxbind_sms_fail));
			statusText.setVisibility(View.VISIBLE);
			if (wecallSize > 0 && smssize == 0)
			{
				tipText.setText(getString(
						R.string.contact_make_call_wx_call_cancel, wecallSize));
				tipText.setVisibility(View.VISIBLE);

				actionButton
						.setText(R.string.contact_changebindmobile_db_button_text);
				actionButton.setOnClickListener(null);
				actionButton.setOnClickListener(new ChangeMobileNotifyResultCloseListener(this));
			}
			else if (wecallSize > 0 && smssize > 0)
			{
				String name = "";
				final ProfileInfo profile = ContactEngine2.getInstance()
						.getProfileInfo();
				if (profile == null)
				{
					// Returning here also skips the top bar update at the end of the method.
					return;
				}
				if (profile.subtitle != null && profile.subtitle.length() > 0)
				{
					name = profile.subtitle;
				}
				final String msg = getString(
						R.string.contact_xmobile_rebind_sms_content, name,
						WxAccountManager.getWxAccount());
				tipText.setText(getString(
						R.string.contact_xmobile_notify_wecall_sms, wecallSize));
				tipText.setVisibility(View.VISIBLE);

				actionButton.setText(R.string.contact_changebindmobile_ok_text);
				actionButton.setOnClickListener(null);
				actionButton.setOnClickListener(new ChangeMobileNotifyResultConfirmListener(this, msg));
			}
		}
		final int backIcon = mPopAnimation ? R.drawable.top_bar_close
				: R.drawable.top_bar_back;
		final String backText = mPopAnimation ? getString(R.string.contact_base_close)
				: null;
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				getString(R.string.contact_xmobile_setting), null,
				new ChangeMobileNotifyResultCloseButtonListener(this));
	}

	@Override
	public void onBackPressed()
	{
		if (isSending)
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
		setContentView(R.layout.changemobile_result_activity);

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
		unregisterEvents();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Runs on every start, including a return to this screen, and each time closes
	 * ChangeBoundMobileActivity through its event listener.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		final EventCenter eCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eCenter.postEvent("topic_change_bound_page_close", 0, 0, 0, null);
	}

	@Override
	public void onTPFEvent(String topic, final int event, int reqop, int onlyCall, Object result)
	{
		if (topic.equals("topic_xmobile_send_sms"))
		{
			hasSentSms = true;
			// Only a reqop of exactly 32767 turns the phone hint on; any other value turns it off
			// before the refresh.
			showPhoneNumber = (reqop == 32767 ? true : false);
			refreshViews();
		}
		else if (topic.equals("topic_xmobile_show_sms_result"))
		{
			finish();
		}
	}

	// Accessor used by the listener classes of this screen.
	public static void accessSendSmsOrWarn(ChangeMobileNotifyResultActivity activity, String sms)
	{
		activity.sendSmsOrWarn(sms, false);
	}
}
