/*
 * Lists every call-log entry for one phone number. onCreate reads the number and a no-trace flag
 * from the launching intent, then fills a CallLogAdapter from NoTraceContactManager or
 * CallLogEngine. Between onStart and onStop the activity listens to CallLogEngine, and each change
 * posts a ReloadTask3 to mHandler.
 */
package com.tencent.pb.calllog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;

import java.util.List;

import unnamed.CallLogHandler2;
import unnamed.CallLogAdapter;
import unnamed.CallLogItem;
import unnamed.CallLogEngine;
import unnamed.NoTraceContactManager;
import unnamed.ReloadTask3;
import unnamed.BackListener;
import unnamed.VoiceMsgEngine;

public class CallLogAllCallActivity extends SuperActivity implements CallLogEngine.DataChangeListener {
    private TopBarView topBarView;
    private SuperListView listView;

    private String phoneNumber;
    private CallLogAdapter adapter;
    private boolean fromNoTrace;

    private Handler mHandler = new CallLogHandler2(this);

    // Accessors used by the helper classes
    public static boolean isFromNoTrace(CallLogAllCallActivity activity) {
        return activity.fromNoTrace;
    }

    public static String getPhoneNumber(CallLogAllCallActivity activity) {
        return activity.phoneNumber;
    }

    public static CallLogAdapter getAdapter(CallLogAllCallActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Launchers must supply extras containing EXTRA_CALL_PHONE, because getExtras() returns
        // null when the intent carries none.
        phoneNumber = bundle.getString("EXTRA_CALL_PHONE");
        fromNoTrace = intent.getBooleanExtra("CALLLOGDETAIL_FROM_NO_TRACE", false);

        initViews();
        // initViews runs first so listView exists before initData sets the adapter on it.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is registered here and removed in onStop, so change callbacks only arrive
        // while the activity is started.
        registerDataListener();
        PerformanceLogUtil.record("CAL2");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Any voice-message playback is stopped when the screen stops being visible, before the
        // listener is removed.
        VoiceMsgEngine.getInstance().stopPlay();
        unregisterDataListener();
    }

    private void initViews() {
        setContentView(R.layout.calllog_detail_new);
        listView = (SuperListView)findViewById(R.id.list_calllog_detail);
        topBarView = (TopBarView)findViewById(R.id.topbar);
        topBarView.setTopBarToStatus(1, 2131166826, -1, 2131624086, new BackListener(this));
    }

    private void initData() {
        List<CallLogItem> callLogs;
        if (fromNoTrace) {
            // In no-trace mode entries are found by keyword through NoTraceContactManager.
            // Otherwise they come from CallLogEngine, matched by phone number.
            callLogs = NoTraceContactManager.getInstance().getCallLogsByKeyword(phoneNumber);
        } else {
            callLogs = CallLogEngine.getInstance().getCalllogListByPhone(phoneNumber);
        }
        // This runs in onCreate, before onStart registers the listener, so the adapter already
        // exists when the first onDataChanged can arrive.
        adapter = new CallLogAdapter(this);
        adapter.setItems(callLogs);
        listView.setAdapter(adapter);
    }

    private void registerDataListener() {
        CallLogEngine.getInstance().addListener(this, false);
    }

    private void unregisterDataListener() {
        CallLogEngine.getInstance().removeListener(this);
    }

    @Override
    public void onDataChanged() {
        // The reload is posted to mHandler instead of running inside the engine's callback.
        mHandler.post(new ReloadTask3(this));
    }

}
