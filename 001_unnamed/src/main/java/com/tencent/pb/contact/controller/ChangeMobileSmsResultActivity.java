/*
 * Always shows the SMS-sent success state with one action button and a close listener on the top
 * bar. It also shows a phone hint when the account number differs from the device's local number
 * after country codes are stripped. No events are registered.
 */
package com.tencent.pb.contact.controller;

import unnamed.PopupMenuWindow;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.WxAccountManager;
import unnamed.ChangeMobileSmsResultClickListener;
import unnamed.ChangeMobileSmsResultCloseListener;
import unnamed.CallNumberHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class ChangeMobileSmsResultActivity
        extends SuperActivity
{

	private TopBarView topBar;
	private TextView statusText;
	private TextView tipText;
	private TextView phoneText;
	private Button actionButton;

	private boolean isSending = false;
	private View contentView;

	private int wecallSize = 0;
	private boolean hasSentSms = false;
	private boolean showPhoneNumber = false;

	public ChangeMobileSmsResultActivity()
	{
		super();
	}

	/**
	 * Each field keeps its default when the intent, its extras or a key is missing.
	 */
	private void readIntentExtras()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			if (intent.getExtras() != null)
			{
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
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				getString(R.string.contact_xmobile_setting), null, null);

		tipText = (TextView) findViewById(R.id.changebindmobile_nowbindmobile);

		actionButton = (Button) findViewById(R.id.changeboundmobile_db_button);
		statusText = (TextView) findViewById(R.id.changebindmobile_status_text);
		phoneText = (TextView) findViewById(R.id.changebindmobile_status_phone_text);

		// onCreate calls refreshViews again after initViews, so the views are filled twice on
		// creation.
		refreshViews();

	}

	private void refreshViews()
	{
		// The account number is composed from its country code, the account and an empty third
		// part, then the country code is stripped. The local number is stripped the same way, and
		// the hint shows only when a non-blank account number differs from it. For example, equal
		// stripped digits hide the hint, and so does a blank account number.
		String nationalNumber = CallNumberHelper.stripCountryCode(CallNumberHelper.composeNumber(
                WxAccountManager.getCountryCode(),
                WxAccountManager.getWxAccount(), ""));
		String fullMobileNumber = CallNumberHelper.stripCountryCode(WxAccountManager.getFullLocalNumber());
		if (!StringUtils.isBlank(nationalNumber) && !nationalNumber.equals(fullMobileNumber))
		{
			String warn = String.format(
					getString(R.string.contact_xmobile_nearbyhint),
					WxAccountManager.getFormattedWxAccount());
			phoneText.setText(warn);
			phoneText.setVisibility(View.VISIBLE);
		}
		else{
			phoneText.setVisibility(View.GONE);
		}
		statusText.setText(getString(R.string.contact_wxbind_sms_success));
		statusText.setVisibility(View.VISIBLE);

		actionButton
				.setText(R.string.contact_changebindmobile_db_button_text);
		// The old listener is cleared first, then replaced with the result click listener.
		actionButton.setOnClickListener(null);
		actionButton.setOnClickListener(new ChangeMobileSmsResultClickListener(this));

		final int backIcon = mPopAnimation ? R.drawable.top_bar_close
				: R.drawable.top_bar_back;
		final String backText = mPopAnimation ? getString(R.string.contact_base_close)
				: null;
		// Unlike initViews, which leaves the top bar without a listener, this call attaches the
		// close listener.
		topBar.setTopBarToStatus(
				1,
				backIcon, -1, backText, null,
				getString(R.string.contact_xmobile_setting), null,
				new ChangeMobileSmsResultCloseListener(this));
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

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
