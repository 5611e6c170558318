package com.tencent.wecall.voip.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.CallLogListAdapter;
import unnamed.CallLogItem;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SuperListView;

import java.util.Collections;
import java.util.List;

import unnamed.CallLogEngine;
import unnamed.ConfirmDialogClickListener;
import unnamed.ConversationMsgEngine;
import unnamed.DialogUtil;
import unnamed.NoTraceContactManager;
import unnamed.NoTraceResultListener;
import unnamed.PhoneSelectDialogListener;
import unnamed.RecordClickListener;
import unnamed.RecordDialogClickListener;
import unnamed.RecordItemClickListener;
import unnamed.RecordUpdateHandler;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

/**
 * The call records of one no-trace group (its keyword, "NO_TRACE_MODE_KEY_WORD"): a tap on a
 * record calls its number after a confirmation; "+" adds a contact to the group (a registered
 * number only; others can be invited by SMS); the menu adds a contact, deletes records or opens
 * the group's contacts (NoTraceContactActivity). The list follows the call log.
 */
public class NoTraceVoipRecordActivity extends SuperActivity implements CallLogEngine.DataChangeListener {

    public static final String EXTRA_KEY_WORD = "NO_TRACE_MODE_KEY_WORD";
    public static final String EXTRA_SHOW_TIP = "NO_TRACE_MODE_IS_SHOW_TIP";

    public PopupWindow menuPopup;
    private String keyword;
    private CallLogListAdapter recordAdapter;
    private List<CallLogItem> records = Collections.emptyList();
    private SuperListView listView;
    private TextView emptyView;
    private View editBar;
    private boolean editMode = false;
    private String invitePhone;
    private RecordUpdateHandler handler;

    public static String getKeyword(NoTraceVoipRecordActivity activity) {
        return activity.keyword;
    }

    public static CallLogListAdapter getRecordAdapter(NoTraceVoipRecordActivity activity) {
        return activity.recordAdapter;
    }

    public static void reloadRecords(NoTraceVoipRecordActivity activity) {
        activity.records = NoTraceContactManager.getInstance().getCallLogsForGroup(activity.keyword);
        activity.recordAdapter.setData(activity.records);
    }

    public static void refreshRecordView(NoTraceVoipRecordActivity activity) {
        boolean empty = activity.records == null || activity.records.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** The number is no user of the app: offer to invite it by SMS. */
    public static void showNotRegisteredDialog(NoTraceVoipRecordActivity activity, String phone) {
        activity.invitePhone = phone;
        DialogUtil.showCommonDialog(activity, null, activity.getString(R.string.notrace_not_registered, phone),
                activity.getString(R.string.dialog_btn_cancel), activity.getString(R.string.notrace_invite), true,
                new RecordDialogClickListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(EXTRA_KEY_WORD);
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }
        setContentView(R.layout.notrace_record_activity);
        ((TextView) findViewById(R.id.notrace_record_title)).setText(keyword);
        listView = (SuperListView) findViewById(R.id.notrace_record_list);
        emptyView = (TextView) findViewById(R.id.notrace_record_empty);
        editBar = findViewById(R.id.notrace_record_edit_bar);
        recordAdapter = new CallLogListAdapter(this, listView);
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRecordClick(position);
            }
        });
        findViewById(R.id.notrace_record_add).setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.notrace_record_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        findViewById(R.id.notrace_record_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        findViewById(R.id.notrace_record_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode(false);
            }
        });
        handler = new RecordUpdateHandler(this, Looper.getMainLooper());
        reloadRecords(this);
        refreshRecordView(this);
        CallLogEngine.getInstance().addListener(this, false);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TIP, false)) {
            ToastUtil.show(R.string.notrace_record_tip, 1);
        }
    }

    @Override
    protected void onDestroy() {
        CallLogEngine.getInstance().removeListener(this);
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        super.onDestroy();
    }

    /** The call log changed: the records are read again (message 1 of RecordUpdateHandler). */
    @Override
    public void onDataChanged() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    private void onRecordClick(int position) {
        if (editMode) {
            recordAdapter.setItemClicked(position);
            return;
        }
        if (records == null || position < 0 || position >= records.size()) {
            return;
        }
        String number = records.get(position).getPhone();
        DialogUtil.showCommonDialog(this, null, getString(R.string.notrace_call_confirm, number),
                getString(R.string.dialog_btn_cancel), getString(R.string.notrace_call), true,
                new ConfirmDialogClickListener(this, number));
    }

    /** The call was confirmed: it is made as a free call. */
    public void onConfirmNumber(String number) {
        VoipEngineHolder.getVoipEngine().startContactCall(this, number, false);
    }

    /** "+": a contact (name and number) for the group. */
    public void handleViewClick() {
        DialogUtil.showEditInputDialog(this, getString(R.string.notrace_add_contact), "", "", R.string.dialog_btn_cancel,
                R.string.dialog_btn_ok, new NoTraceResultListener(this), null, true);
    }

    public void onContactAdded(String phone, int isNew) {
        ToastUtil.show(getString(isNew > 0 ? R.string.notrace_contact_added : R.string.notrace_contact_exists, phone), 0);
        reloadRecords(this);
        refreshRecordView(this);
    }

    /** The invite dialog's buttons: the confirming one sends the invitation. */
    public void handleDialogClick(NoTraceVoipRecordActivity activity, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && !TextUtils.isEmpty(invitePhone)) {
            ConversationMsgEngine.getInstance().sendSmsToNumbers(this, Collections.singletonList(invitePhone),
                    getString(R.string.notrace_invite_sms));
        }
        invitePhone = null;
    }

    private void showMenu(View anchor) {
        ListView menu = new ListView(this);
        menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.notrace_add_contact), getString(R.string.notrace_delete_records),
                getString(R.string.notrace_contacts)}));
        menu.setOnItemClickListener(new RecordItemClickListener(this));
        menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAsDropDown(anchor);
    }

    public void onMenuFirstItemClick() {
        handleViewClick();
    }

    /** Records are picked for deletion. */
    public void onMenuSecondItemClick() {
        editMode = true;
        recordAdapter.setIsEdit(true);
        editBar.setVisibility(View.VISIBLE);
    }

    public void onMenuThirdItemClick() {
        Intent intent = new Intent(this, NoTraceContactActivity.class);
        intent.putExtra(EXTRA_KEY_WORD, keyword);
        startActivity(intent);
    }

    private void confirmDelete() {
        if (recordAdapter.getSelectedCount() <= 0) {
            exitEditMode(false);
            return;
        }
        DialogUtil.showCommonDialog(this, null, getString(R.string.notrace_delete_confirm),
                getString(R.string.dialog_btn_cancel), getString(R.string.notrace_delete_records), true,
                new PhoneSelectDialogListener(this));
    }

    public void exitEditMode(boolean changed) {
        editMode = false;
        recordAdapter.setIsEdit(false);
        editBar.setVisibility(View.GONE);
        if (changed) {
            reloadRecords(this);
            refreshRecordView(this);
        }
    }
}
