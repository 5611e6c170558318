package com.tencent.pb.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SuperListView;

import unnamed.DialogUtil;
import unnamed.PrivacyContactAdapter;
import unnamed.PrivacyContactListDeleteClickListener;
import unnamed.PrivacyContactListHeaderView;
import unnamed.PrivacyDeleteConfirmListener;
import unnamed.PrivacyMsgUtils;
import unnamed.PrivacyRefreshCallback;
import unnamed.PrivacyRefreshCallbackC;
import unnamed.ResultCallback2;

/**
 * The private numbers, as contacts. In edit mode the checked numbers can be made public again
 * (keeping their messages in the normal list) or unlocked with their messages erased.
 */
public class PrivacyContactListActivity extends SuperActivity {

    private SuperListView listView;
    private PrivacyContactAdapter adapter;
    private LinearLayout bottomBar;
    private boolean editMode;
    private final ResultCallback2 deleteCallback = new PrivacyRefreshCallbackC(this);
    private final ResultCallback2 resultCallback = new PrivacyRefreshCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button addButton = new Button(this);
        addButton.setText(R.string.privacy_number);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyMsgUtils.showOptionsDialog(PrivacyContactListActivity.this);
            }
        });
        root.addView(addButton);

        listView = new SuperListView(this);
        listView.addHeaderView(new PrivacyContactListHeaderView(this, this));
        adapter = new PrivacyContactAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                if (editMode && index >= 0 && adapter.getContact(index) != null) {
                    boolean checked = adapter.getCheckedPhones().contains(adapter.getContact(index).getPhone());
                    adapter.setChecked(index, !checked);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setEditMode(PrivacyContactListActivity.this, true);
                return true;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomBar = new LinearLayout(this);
        Button unlock = new Button(this);
        unlock.setText(R.string.kso_privacy_msg_unlocking_progress_hint);
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCheckedCount() > 0) {
                    DialogUtil.showSimpleDialog(PrivacyContactListActivity.this, getString(R.string.kso_privacy_msg_unlocking_progress_hint),
                            getString(android.R.string.cancel), getString(android.R.string.ok),
                            new PrivacyDeleteConfirmListener(PrivacyContactListActivity.this, adapter.getCheckedPhones()));
                }
            }
        });
        bottomBar.addView(unlock, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button delete = new Button(this);
        delete.setText(R.string.kso_privacy_msg_deleting_progress_hint);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getCheckedCount() > 0) {
                    DialogUtil.showSimpleDialog(PrivacyContactListActivity.this, getString(R.string.kso_privacy_msg_deleting_progress_hint),
                            getString(android.R.string.cancel), getString(android.R.string.ok),
                            new PrivacyContactListDeleteClickListener(PrivacyContactListActivity.this, adapter.getCheckedPhones()));
                }
            }
        });
        bottomBar.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bottomBar);
        setContentView(root);
        setEditMode(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshContacts(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PrivacyMsgUtils.handlePickerResult(this, requestCode, resultCode, data, new ResultCallback2() {
            @Override
            public void call() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshContacts(PrivacyContactListActivity.this);
                    }
                });
            }
        });
        refreshContacts(this);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(this, false);
        } else {
            super.onBackPressed();
        }
    }

    public static void setEditMode(PrivacyContactListActivity activity, boolean edit) {
        activity.editMode = edit;
        activity.adapter.setSelectMode(edit);
        if (!edit) {
            activity.adapter.selectAll(false);
        }
        activity.bottomBar.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    public static void refreshContacts(PrivacyContactListActivity activity) {
        activity.adapter.reloadContacts();
    }

    /**
     * After an unlock or delete the list is reloaded and edit mode ends.
     */
    public static void refreshList(PrivacyContactListActivity activity) {
        setEditMode(activity, false);
        refreshContacts(activity);
    }

    public static SuperListView getListView(PrivacyContactListActivity activity) {
        return activity.listView;
    }

    public static SuperListView getContactListView(PrivacyContactListActivity activity) {
        return activity.listView;
    }

    public static ResultCallback2 getDeleteCallback(PrivacyContactListActivity activity) {
        return activity.deleteCallback;
    }

    public static ResultCallback2 getResultCallback(PrivacyContactListActivity activity) {
        return activity.resultCallback;
    }
}
