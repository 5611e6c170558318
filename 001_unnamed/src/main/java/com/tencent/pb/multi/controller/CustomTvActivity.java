/*
 * A screen for creating a custom group record. onCreate inflates the layout, then asks the group
 * engine for a new record. That record's start and end times fill the two option rows, and its
 * title decides whether confirm starts enabled. Click handling lives in separate listener classes,
 * which reach the private state through the static accessors at the bottom. The screen closes
 * itself on the finish-create topic, but only after invokeRegisterEventListener has been called.
 * onDestroy removes the listener only if one was registered.
 */
package com.tencent.pb.multi.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.StartTimeClickListener;
import unnamed.EndTimeClickListener;
import unnamed.CustomTvActionClickListener;
import unnamed.CustomTvSendClickListener;
import unnamed.CustomTvTextListener;
import unnamed.CallRecordItem;
import unnamed.TvGroupEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;

public class CustomTvActivity extends SuperActivity {
    public static Intent createIntent() {
        return new Intent(PhoneBookUtils.APPLICATION_CONTEXT, CustomTvActivity.class);
    }

    /**
     * The array holds a single topic at index 0. onTPFEvent compares against it, and the same
     * array is passed when adding and removing the listener.
     */
    private static final String[] eventTopics = {"topic_finish_create" };

    private TextView tvCancel = null;
    private TextView tvOptionOne = null;
    private TextView tvOptionTwo = null;
    private Button btnConfirm = null;
    private CallRecordItem dataModel = null;
    /**
     * Stays null until registerEventListener looks it up, and unregisterEventListener relies on
     * that null check.
     */
    EventCenter eventCenter = null;

    @Override
    public void onTPFEvent(String messageTopic, int type1, final int arg1, final int arg2, final Object obj) {
        if (messageTopic.equals(eventTopics[0])) {
            finish();
        } else {
            super.onTPFEvent(messageTopic, type1, arg1, arg2, obj);
        }
    }

    private void initViews() {
        setContentView(R.layout.custom_tv);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOptionOne = (TextView) findViewById(R.id.tv_option_one);
        tvOptionTwo = (TextView) findViewById(R.id.tv_option_two);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        initTopBarView(R.id.top_bar, R.string.custom_tv);
    }

    private void initData() {

        dataModel = TvGroupEngine.getInstance().createBannerGroup();

        bindListeners();
    }

    private void bindListeners() {
        tvOptionOne.setText(dataModel.formatTime(true, true));
        tvOptionOne.setOnClickListener(new StartTimeClickListener(this));
        tvOptionTwo.setText(dataModel.formatTime(false, true));
        tvOptionTwo.setOnClickListener(new EndTimeClickListener(this));

        // Only the title is checked here; the time rules apply once refreshConfirmButton runs.
        btnConfirm.setEnabled(!TextUtils.isEmpty(dataModel.getTitle()));

        tvCancel.setOnClickListener(new CustomTvActionClickListener(this));
        btnConfirm.setOnClickListener(new CustomTvSendClickListener(this));
    }

    private void refreshConfirmButton() {
        // Confirm needs a non-empty title, an end at least 60 units after the start, and a start
        // more than 300 units after the engine's current time. For example, start 1000, end 1060
        // and now 600 passes. With now 700 it fails, because the gap is exactly 300.
        btnConfirm.setEnabled(!TextUtils.isEmpty(dataModel.getTitle()) &&
                (dataModel.getEndTime() - dataModel.getStartTime() >= 1 * 60) &&
                (dataModel.getStartTime() - TvGroupEngine.getCurrentTime() > 5 * 60));
    }

    private void showConfirmDialog() {
        DialogUtil.showCommonDialog(this,
                getString(R.string.custom_tv), getString(R.string.tv_confirm_success),
                getString(2131427579), getString(2131427814),
                false,
                new CustomTvTextListener(this)
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first because bindListeners writes into the views it looks up.
        initViews();
        initData();
        StatReporter.addCount(636, 3, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListener();
    }

    private void registerEventListener() {
        if (eventCenter == null) {
            // If the locator returns null, nothing is registered and unregister does nothing.
            eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        if (eventCenter != null) {
            eventCenter.addEventListener(this, eventTopics);
        }
    }

    private void unregisterEventListener() {
        if (eventCenter != null) {
            eventCenter.removeEventListener(eventTopics, this);
        }
    }

    /**
     * Static accessors expose private fields and methods to the separate listener classes that
     * hold the activity.
     */
    public static CallRecordItem getCustomTv(CustomTvActivity view) {
        return view.dataModel;
    }

    public static TextView getStartTimeView(CustomTvActivity view) {
        return view.tvOptionOne;
    }
    public static TextView getEndTimeView(CustomTvActivity view) {
        return view.tvOptionTwo;
    }
    public static void refreshViews(CustomTvActivity activity) {
        activity.refreshConfirmButton();
    }
    public static void invokeShowConfirmDialog(CustomTvActivity activity) {
        activity.showConfirmDialog();
    }
    public static void invokeRegisterEventListener(CustomTvActivity view) {
        view.registerEventListener();
    }
    /**
     * Despite its name, this returns the cancel text view.
     */
    public static TextView getTitleView(CustomTvActivity view) {
        return view.tvCancel;
    }
}
