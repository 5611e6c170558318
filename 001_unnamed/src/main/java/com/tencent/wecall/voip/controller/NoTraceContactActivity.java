package com.tencent.wecall.voip.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;

import java.util.Collections;
import java.util.List;

import unnamed.ContactItem;
import unnamed.ConversationMsgEngine;
import unnamed.DialogClickListener3;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ItemClickListener2;
import unnamed.ItemLongClickListener2;
import unnamed.NegativeClickListener;
import unnamed.NoTraceCallListener;
import unnamed.NoTraceContactHandler;
import unnamed.NoTraceContactListAdapter;
import unnamed.NoTraceContactManager;
import unnamed.NoTraceDeleteConfirmListener;
import unnamed.NoTraceHeaderView;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

/**
 * The contacts of one no-trace group (its keyword, "NO_TRACE_MODE_KEY_WORD"): a tap calls one after
 * a confirmation, a long press picks contacts to remove, "+" adds one (a registered number only;
 * others can be invited by SMS). Opened from the group's record screen.
 */
public class NoTraceContactActivity extends SuperActivity implements EventListener2 {

    private static final String[] TOPICS = {"event_voip_no_trace_contact"};

    private String keyword;
    private NoTraceContactListAdapter adapter;
    private List<ContactItem> contacts;
    private ListView listView;
    private TextView titleView;
    private View editBar;
    private boolean editMode = false;
    private String invitePhone;
    private NoTraceContactHandler handler;

    public static boolean isEditMode(NoTraceContactActivity activity) {
        return activity.editMode;
    }

    public static NoTraceContactListAdapter getAdapter(NoTraceContactActivity activity) {
        return activity.adapter;
    }

    /** The keyword new contacts are added under. */
    public static String getContactData(NoTraceContactActivity activity) {
        return activity.keyword;
    }

    public static void reloadContacts(NoTraceContactActivity activity) {
        activity.contacts = NoTraceContactManager.getInstance().getContactItems(activity.keyword);
        activity.adapter.setData(activity.contacts);
    }

    public static void refreshContacts(NoTraceContactActivity activity) {
        reloadContacts(activity);
        activity.refreshView(false);
    }

    public static void updateSelection(NoTraceContactActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }

    /** The title counts the picked contacts while picking. */
    public static void refreshEditViews(NoTraceContactActivity activity) {
        activity.titleView.setText(activity.editMode
                ? activity.getString(R.string.notrace_contacts_selected, activity.adapter.getCheckedCount())
                : activity.keyword);
        activity.editBar.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
    }

    /** The number is no user of the app: offer to invite it by SMS. */
    public static void handleUnregisteredNumber(NoTraceContactActivity activity, String phone) {
        activity.invitePhone = phone;
        DialogUtil.showCommonDialog(activity, null, activity.getString(R.string.notrace_not_registered, phone),
                activity.getString(R.string.dialog_btn_cancel), activity.getString(R.string.notrace_invite), true,
                new DialogClickListener3(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(NoTraceVoipRecordActivity.EXTRA_KEY_WORD);
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }
        setContentView(R.layout.notrace_contact_activity);
        titleView = (TextView) findViewById(R.id.notrace_contact_title);
        listView = (ListView) findViewById(R.id.notrace_contact_list);
        editBar = findViewById(R.id.notrace_contact_edit_bar);
        // Above the list, not a list header: the row listeners take a row's list position as its index.
        ViewGroup column = (ViewGroup) listView.getParent();
        column.addView(new NoTraceHeaderView(this, this), column.indexOfChild(listView));
        adapter = new NoTraceContactListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener2(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener2(this));
        findViewById(R.id.notrace_contact_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditInputDialog(NoTraceContactActivity.this, getString(R.string.notrace_add_contact), "", "",
                        R.string.dialog_btn_cancel, R.string.dialog_btn_ok, new NoTraceCallListener(NoTraceContactActivity.this),
                        null, true);
            }
        });
        findViewById(R.id.notrace_contact_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        findViewById(R.id.notrace_contact_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEditMode(true);
            }
        });
        handler = new NoTraceContactHandler(this, Looper.getMainLooper());
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.registerListener(this, TOPICS);
        }
        refreshContacts(this);
    }

    @Override
    protected void onDestroy() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.unregisterListener(TOPICS, this);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    /** The group's contacts changed: the list is read again (message 1 of NoTraceContactHandler). */
    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj) {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public void onContactClick(ContactItem item) {
        if (item == null || item.attribute == null) {
            return;
        }
        String phone = item.attribute.key;
        DialogUtil.showCommonDialog(this, null, getString(R.string.notrace_call_confirm, phone),
                getString(R.string.dialog_btn_cancel), getString(R.string.notrace_call), true,
                new NegativeClickListener(this, phone));
    }

    /** The call was confirmed. */
    public void onNegativeChoice(String phone) {
        VoipEngineHolder.getVoipEngine().startContactCall(this, phone, false);
    }

    public void onContactAdded(String phone, int callCount) {
        ToastUtil.show(getString(R.string.notrace_contact_added, phone), 0);
        refreshContacts(this);
    }

    /** The invite dialog's buttons: the confirming one sends the invitation. */
    public void onDialogChoice(NoTraceContactActivity activity, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && !TextUtils.isEmpty(invitePhone)) {
            ConversationMsgEngine.getInstance().sendSmsToNumbers(this, Collections.singletonList(invitePhone),
                    getString(R.string.notrace_invite_sms));
        }
        invitePhone = null;
    }

    /** exit: back to the plain list (picks dropped); else contacts are being picked. */
    public void switchEditMode(boolean exit) {
        editMode = !exit;
        adapter.setEditMode(editMode);
        if (exit) {
            adapter.clearChecked();
        }
        refreshEditViews(this);
        adapter.notifyDataSetChanged();
    }

    public void refreshView(boolean afterDelete) {
        if (afterDelete) {
            switchEditMode(true);
        }
        boolean empty = contacts == null || contacts.isEmpty();
        findViewById(R.id.notrace_contact_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        refreshEditViews(this);
    }

    private void confirmDelete() {
        List<String> picked = adapter.getCheckedValues();
        if (picked == null || picked.isEmpty()) {
            switchEditMode(true);
            return;
        }
        DialogUtil.showCommonDialog(this, null, getString(R.string.notrace_delete_contacts_confirm, picked.size()),
                getString(R.string.dialog_btn_cancel), getString(R.string.notrace_delete), true,
                new NoTraceDeleteConfirmListener(this, picked));
    }
}
