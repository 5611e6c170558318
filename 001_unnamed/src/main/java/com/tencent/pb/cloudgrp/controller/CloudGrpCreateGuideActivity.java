/*
 * Offers three ways to create a cloud group; each tap opens CloudGroupCreateFirstActivity with
 * create type 0, 1 or 2, which there selects the titles and hints. The top bar title depends on
 * CloudGroupManager.getGroupMode. When WxAccountManager.getAccountId() returns 0, onCreate also
 * calls PhoneBookUtils.ensureMobileBound after the layout is set up.
 */
package com.tencent.pb.cloudgrp.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import unnamed.WxAccountManager;
import unnamed.CloudGroupManager;
import unnamed.StatReporter;

public class CloudGrpCreateGuideActivity extends SuperActivity
        implements View.OnClickListener
{
    private TopBarView topBar = null;
    private LinearLayout firstOption = null;
    private LinearLayout secondOption = null;
    private LinearLayout thirdOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
        updateTitle();

        if (WxAccountManager.getAccountId() == 0) {
            PhoneBookUtils.ensureMobileBound(this);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PhoneBookUtils.hideSoftInput(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViews()
    {
        setContentView(R.layout.activity_cloud_grp_create_guide);

        topBar = (TopBarView)findViewById(R.id.guide_top_bar);

        // The right-side text is set to the same string that updateTitle may later replace as the
        // title.
        topBar.setTopBarToStatus(1, R.drawable.top_btn_back_selector,
                -1, null, null, getString(R.string.cloud_grp_create_1_btn),
                null, this);
        // The left button's id is replaced so onClick's top_left_button case matches it; that case
        // and top_right_button both finish.
        topBar.getLeftButton().setId(R.id.top_left_button);

        firstOption = (LinearLayout)findViewById(R.id.create_group_1);
        secondOption = (LinearLayout)findViewById(R.id.create_group_2);
        thirdOption = (LinearLayout)findViewById(R.id.create_group_3);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
    }

    private void openCreateActivity(int type)
    {
        // This activity is not finished, so going back from the create screen returns here.
        Intent intent = new Intent(this, CloudGroupCreateFirstActivity.class);
        intent.putExtra("extra_group_create_type", type);
        startActivity(intent);
    }

    private void updateTitle()
    {
        if (topBar == null)
        {
            return;
        }

        String title = null;
        // Mode 0 uses cloud_grp_create_1_btn as the title; any other mode uses
        // cloud_grp_create_guide_title2.
        boolean isFriendGroup = CloudGroupManager.getGroupMode() == 0;
        if (isFriendGroup)
        {
            title = getString(R.string.cloud_grp_create_1_btn);
        }
        else
        {
            title = getString(R.string.cloud_grp_create_guide_title2);
        }
        topBar.setTitle(title);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.create_group_1:
                // All three options report the same counter values; only the create type passed on
                // differs.
                StatReporter.addCount(574,
                        35, 1);
                openCreateActivity(0);
                break;
            case R.id.create_group_2:
                StatReporter.addCount(574,
                        35, 1);
                openCreateActivity(1);
                break;
            case R.id.create_group_3:
                StatReporter.addCount(574,
                        35, 1);
                openCreateActivity(2);
                break;
            case R.id.top_left_button:
            case R.id.top_right_button:
                finish();
                break;
        }
    }
}
