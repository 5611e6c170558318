package com.tencent.pb.cloudgrp.controller;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.system.SuperActivity;

import unnamed.CloudGroupManager;
import unnamed.CloudGrpEditExitListener;
import unnamed.CloudGrpEditTextWatcher;
import unnamed.DialogUtil;
import unnamed.EditActivityClickListener;
import unnamed.EditActivityHandler;
import unnamed.EditActivityTextWatcher;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Edits a cloud group's name and description. Leaving with unsaved edits asks first; saving
 * writes both through CloudGroupManager.
 */
public class CloudGrpEditActivity extends SuperActivity {
    private long groupId;
    private EditText nameEdit;
    private EditText descEdit;
    private boolean textChanged;
    private boolean contentChanged;
    private boolean discarded;
    private boolean exitConfirmed;
    private boolean needSave = true;
    private final Handler handler = new EditActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getLongExtra("extra_group_id", -1L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        descEdit = new EditText(this);
        root.addView(nameEdit);
        root.addView(descEdit);
        EditActivityClickListener clickListener = new EditActivityClickListener(this);
        Button cancel = new Button(this);
        cancel.setId(2131231981);
        cancel.setText(unnamed.R.string.cancel);
        cancel.setOnClickListener(clickListener);
        Button save = new Button(this);
        save.setId(2131231982);
        save.setText(unnamed.R.string.save);
        save.setOnClickListener(clickListener);
        root.addView(cancel);
        root.addView(save);
        setContentView(root);
        refresh(this);
        nameEdit.addTextChangedListener(new EditActivityTextWatcher(this));
        descEdit.addTextChangedListener(new CloudGrpEditTextWatcher(this));
        handler.sendMessageDelayed(handler.obtainMessage(3335, nameEdit), 300L);
    }

    /**
     * Shows the group's stored name and description.
     */
    public static void refresh(CloudGrpEditActivity activity) {
        GrpContactAbstract group = CloudGroupManager.getInstance().getGrp(activity.groupId);
        if (group != null) {
            activity.nameEdit.setText(group.mName);
            activity.descEdit.setText(group.getMemberDesc());
        }
        activity.textChanged = false;
        activity.contentChanged = false;
    }

    public static void setTextChanged(CloudGrpEditActivity activity, boolean changed) { activity.textChanged = changed; }
    public static void setContentChanged(CloudGrpEditActivity activity, boolean changed) { activity.contentChanged = changed; }
    public static void setDiscarded(CloudGrpEditActivity activity, boolean value) { activity.discarded = value; }
    public static void setExitConfirmed(CloudGrpEditActivity activity, boolean value) { activity.exitConfirmed = value; }
    public static void setNeedSave(CloudGrpEditActivity activity, boolean value) { activity.needSave = value; }

    /**
     * A group needs a name.
     */
    public static boolean checkInput(CloudGrpEditActivity activity) {
        if (StringUtils.isTrimmedEmpty(activity.nameEdit.getText().toString())) {
            ToastUtil.showToast(unnamed.R.string.cloud_grp_create_input_hint_no_name);
            return false;
        }
        return true;
    }

    public static void cancelEdit(CloudGrpEditActivity activity) {
        activity.onBackPressed();
    }

    public void save(boolean quiet) {
        CloudGroupManager.getInstance().updateGrpName(groupId, descEdit.getText().toString(), nameEdit.getText().toString().trim());
        setResult(RESULT_OK);
    }

    /**
     * With edits not saved, leaving asks first (the negative button leaves without saving).
     */
    @Override
    public void onBackPressed() {
        if ((textChanged || contentChanged) && needSave && !discarded && !exitConfirmed) {
            DialogUtil.showCommonDialog(this, null, getString(unnamed.R.string.cloud_grp_edit_exit_hint),
                    getString(unnamed.R.string.cancel), getString(unnamed.R.string.ok), true, new CloudGrpEditExitListener(this));
            return;
        }
        super.onBackPressed();
    }
}
