/*
 * Shows the do-not-disturb settings: a switch for the mode, a switch for the repeated-call option,
 * and items that open the time-range and allowed-callers screens. Both switches are set from
 * NoDisturbManager when the screen is built, and the time container is visible only while the mode
 * switch is on. Click handling lives in separate listener classes, which reach this activity
 * through the static getters and the open...For methods.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import unnamed.NoDisturbSwitchClickListener;
import unnamed.WhiteListSwitchClickListener;
import unnamed.NoDisturbItemClickListener;
import unnamed.BackListener;
import unnamed.NoDisturbManager;

public class SettingNoDisturbModeActivity extends SuperActivity {
	private DetaillistItem enableItem;
	private DetaillistItem timeRangeItem;
	private DetaillistItem whiteListItem;
	private LinearLayout timeContainer;
	/**
	 * Shared by the time-range and allow items; the listener picks which screen to open.
	 */
	private View.OnClickListener itemClickListener = new NoDisturbItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(2130903163);
		initViews();
		setupTopBar();
		PhoneBookUtils.showSettingGuide(this, 0, 2131428482,
				"show_miuiv5_guide_tips2", false, null, -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the range each time the screen returns, so times saved in the time-range screen
		// show up without recreating this activity.
		refreshTimeText();
	}

	private void initViews() {
		timeContainer = (LinearLayout) findViewById(R.id.ll_time_container);
		enableItem = (DetaillistItem) findViewById(R.id.diSwitch);
		// The switch listeners are attached to each item's checked view rather than to the whole
		// row.
		enableItem.getCheckedView().setOnClickListener(
				new NoDisturbSwitchClickListener(this));
		whiteListItem = (DetaillistItem) findViewById(R.id.diWhite);
		whiteListItem.getCheckedView().setOnClickListener(
				new WhiteListSwitchClickListener(this));
		timeRangeItem = (DetaillistItem) findViewById(R.id.diTime);
		timeRangeItem.setOnClickListener(itemClickListener);
		DetaillistItem allowItem = (DetaillistItem) findViewById(R.id.diAllow);
		allowItem.setOnClickListener(itemClickListener);
		enableItem.setChecked(NoDisturbManager.getInstance()
				.isDontDisturbModeEnabled());
		whiteListItem.setChecked(NoDisturbManager.getInstance()
				.isRepeatedCallEnabled());
		// Visibility here follows the stored state at creation time.
		if (enableItem.isChecked()) {
			timeContainer.setVisibility(View.VISIBLE);
		} else {
			timeContainer.setVisibility(View.GONE);
		}
		refreshTimeText();
	}

	private void refreshTimeText() {
		// Builds HTML with the start and end times in green and the labels in grey; Html.fromHtml
		// turns it into styled text for the item's detail line.
		String info = "<font color=#5dc963>"
				+ NoDisturbManager.getInstance().getStartTimeText()
				+ "</font> <font color=#a8a8a8>开启</font><font color=#5dc963> "
				+ NoDisturbManager.getInstance().getEndTimeText()
				+ "</font><font color=#a8a8a8>关闭</font>";
		timeRangeItem.setDetailSpannedText(Html.fromHtml(info));
	}
	
	private void openTimeRange() {
		Intent intent = new Intent();
		intent.setClass(this, SettingNoDisturbTimeRangeActivity.class);
		startActivity(intent);
	}

	private void openWhiteList() {
		Intent intent = new Intent();
		intent.setClass(this, SettingIncomingWhiteListActivity.class);
		startActivity(intent);
	}

	private void setupTopBar() {
        TopBarView topbar = (TopBarView) findViewById(R.id.top_bar);
        topbar.setTopBarToStatus(1,
        		2130838818, -1,
                2131428413,
                new BackListener(this));
    }

	/**
	 * Static accessors for the listener classes, which cannot see these private fields.
	 */
	public static DetaillistItem getEnableItem(SettingNoDisturbModeActivity instance) {
		return instance.enableItem;
	}
	
	public static LinearLayout getTimeContainer(SettingNoDisturbModeActivity instance) {
		return instance.timeContainer;
	}
	
	public static DetaillistItem getWhiteListItem(SettingNoDisturbModeActivity instance) {
		return instance.whiteListItem;
	}
	
	public static void openTimeRangeFor(SettingNoDisturbModeActivity instance) {
		instance.openTimeRange();
	}
	
	public static void openWhiteListFor(SettingNoDisturbModeActivity instance) {
		instance.openWhiteList();
	}
}
