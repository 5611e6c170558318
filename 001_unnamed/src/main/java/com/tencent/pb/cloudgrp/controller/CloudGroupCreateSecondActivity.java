package com.tencent.pb.cloudgrp.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.pb.common.system.SuperActivity;

import unnamed.CloudGroupCreateSecondHandler;
import unnamed.CloudGroupCreateTask;
import unnamed.CloudGroupCreateTouchListener;
import com.tencent.pb.common.view.SingleSelectItem;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.WxAccountManager;

/**
 * The second step of creating a cloud group: the group's name and description. Creating runs
 * CloudGroupCreateTask; a timeout or a refused request reports failure here.
 */
public class CloudGroupCreateSecondActivity extends SuperActivity {
    private EditText nameEdit;
    private EditText descEdit;
    private Button createButton;
    private Handler handler;
    private int sourceType;
    private String industry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = getIntent().getIntExtra("extra_source_type", 0);
        handler = new CloudGroupCreateSecondHandler(this, Looper.getMainLooper());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView avatar = new ImageView(this);
        avatar.setId(unnamed.R.id.avatar_iv);
        avatar.setOnTouchListener(new CloudGroupCreateTouchListener(this));
        root.addView(avatar);
        nameEdit = new EditText(this);
        nameEdit.setHint(unnamed.R.string.cloud_grp_create_input_hint4);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.sendEmptyMessage(1);
            }
        });
        root.addView(nameEdit);
        descEdit = new EditText(this);
        descEdit.setHint(unnamed.R.string.cloud_grp_create_intro_hint);
        root.addView(descEdit);
        createButton = new Button(this);
        createButton.setText(unnamed.R.string.cloud_grp_create_1_btn);
        createButton.setEnabled(false);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGroupName(CloudGroupCreateSecondActivity.this, getInputText(CloudGroupCreateSecondActivity.this));
            }
        });
        root.addView(createButton);
        setContentView(root);
        handler.sendEmptyMessageDelayed(2, 300L);
    }

    public static Handler getHandler(CloudGroupCreateSecondActivity activity) {
        return activity.handler;
    }

    public static String getInputText(CloudGroupCreateSecondActivity activity) {
        return activity.nameEdit.getText().toString();
    }

    public static EditText getNameEditText(CloudGroupCreateSecondActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getInputView(CloudGroupCreateSecondActivity activity) {
        return activity.nameEdit;
    }

    public static int getSourceType(CloudGroupCreateSecondActivity activity) {
        return activity.sourceType;
    }

    /**
     * The create button is enabled only for a name that is not blank.
     */
    public static void updateInput(CloudGroupCreateSecondActivity activity, String text) {
        activity.createButton.setEnabled(!StringUtils.isTrimmedEmpty(text));
    }

    public static void submitGroupName(CloudGroupCreateSecondActivity activity, String name) {
        if (StringUtils.isTrimmedEmpty(name)) {
            ToastUtil.showToast(unnamed.R.string.cloud_grp_create_input_hint_no_name);
            return;
        }
        activity.createButton.setEnabled(false);
        new CloudGroupCreateTask(activity, name.trim(), activity.descEdit.getText().toString(),
                WxAccountManager.getSelfOpenId(), WxAccountManager.getPhone(), activity.industry).run();
    }

    public static void onCreateFailed(CloudGroupCreateSecondActivity activity) {
        if (!activity.isFinishing()) {
            activity.createButton.setEnabled(true);
            ToastUtil.showToast(unnamed.R.string.cloud_grp_create_error_hint7);
        }
    }

    /**
     * The single-choice dialog picked the group's industry.
     */
    public void onSingleItemSelected(SingleSelectItem item) {
        industry = item == null ? "" : item.getmTitle();
    }
}
