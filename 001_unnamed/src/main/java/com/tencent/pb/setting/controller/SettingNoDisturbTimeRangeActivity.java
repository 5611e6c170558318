/*
 * Lets the user edit the start and end of the do-not-disturb window. refreshTimeInfo fills the
 * four hour and minute fields from the range string that NoDisturbManager stores, or from its
 * defaults when nothing is stored, and sets both items' labels. The item listener reads those
 * fields through the static getters to preset the time pickers. onStop asks the manager to refresh
 * its alarm, so edits take effect once the screen is left.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import unnamed.DialogUtil;
import unnamed.TimeRangeItemClickListener;
import unnamed.StartTimeSetListener;
import unnamed.EndTimeSetListener;
import unnamed.BackListener;
import unnamed.NoDisturbManager;

public class SettingNoDisturbTimeRangeActivity extends SuperActivity {
	private DetaillistItem startTimeItem;
	private DetaillistItem endTimeItem;
	/**
	 * One listener serves both rows.
	 */
	private View.OnClickListener itemClickListener = new TimeRangeItemClickListener(this);
	/**
	 * These fields hold the last loaded range; they stay 0 until refreshTimeInfo runs.
	 */
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903160);
		initViews();
		setupTopBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs when the screen stops being visible, so several edits lead to a single alarm
		// refresh.
		NoDisturbManager.getInstance().refreshDontDisturbAlarm();
	}

	private void initViews() {
		startTimeItem = (DetaillistItem) findViewById(R.id.stateItem);
		endTimeItem = (DetaillistItem) findViewById(R.id.endStateItem);
		startTimeItem.setOnClickListener(itemClickListener);
		endTimeItem.setOnClickListener(itemClickListener);
		refreshTimeInfo();
	}

	private void refreshTimeInfo() {
		// Stored as "startHour,startMinute,endHour,endMinute"; empty means defaults
		String timeRange = NoDisturbManager.getInstance().getTimeRangeString();
		if (timeRange.length() <= 0) {
			startHour = NoDisturbManager.start_hour;
			startMinute = NoDisturbManager.start_minute;
			endHour = NoDisturbManager.end_hour;
			endMinute = NoDisturbManager.end_minute;
		} else {
			// Example: "22,30,7,0" gives a start of 22:30 and an end of 7:00. Any other number of
			// parts leaves the fields at their earlier values, and a non-numeric part throws
			// NumberFormatException.
			String times[] = timeRange.split(",");
			if (times.length == 4) {
				startHour = Integer.parseInt(times[0]);
				startMinute = Integer.parseInt(times[1]);
				endHour = Integer.parseInt(times[2]);
				endMinute = Integer.parseInt(times[3]);
			}
		}
		// The labels come from the manager's own texts, not from the fields just parsed.
		startTimeItem.setInfoText(NoDisturbManager.getInstance()
				.getStartTimeText(), true);
		endTimeItem.setInfoText(NoDisturbManager.getInstance()
				.getEndTimeText(), true);
	}

	private void setupTopBar() {
        TopBarView topbar = (TopBarView) findViewById(R.id.top_bar);
        topbar.setTopBarToStatus(1,
        		2130838818, -1,
                2131428414,
                new BackListener(this));
    }

	/**
	 * Opens a time dialog preset to hour and min, with StartTimeSetListener as its listener.
	 */
	private void showStartTimePicker(int hour, int min) {
		DialogUtil.showTimeDialog(this,
				getString(2131428417), hour, min,
				new StartTimeSetListener(this));
	}

	private void showEndTimePicker(int hour, int min) {
		DialogUtil.showTimeDialog(this,
				getString(2131428419), hour, min,
				new EndTimeSetListener(this));
	}
	
	/**
	 * Forwarders that let the listener classes reach the private methods.
	 */
	public static void showStartTimePickerFor(SettingNoDisturbTimeRangeActivity instance, int hour, int min) {
		instance.showStartTimePicker(hour, min);
	}
	
	public static void showEndTimePickerFor(SettingNoDisturbTimeRangeActivity instance, int hour, int min) {
		instance.showEndTimePicker(hour, min);
	}
	
	public static void refreshTimeInfoFor(SettingNoDisturbTimeRangeActivity instance) {
		instance.refreshTimeInfo();
	}

	public static int getStartHour(SettingNoDisturbTimeRangeActivity instance) {
		return instance.startHour;
	}
	
	public static int getStartMinute(SettingNoDisturbTimeRangeActivity instance) {
		return instance.startMinute;
	}
	
	public static int getEndHour(SettingNoDisturbTimeRangeActivity instance) {
		return instance.endHour;
	}
	
	public static int getEndMinute(SettingNoDisturbTimeRangeActivity instance) {
		return instance.endMinute;
	}
}
