/*
 * Shown after a cloud group is created: it reads the group id and title from the launching intent,
 * shows a status line chosen by CloudGroupManager's group mode, and offers four actions on the
 * group, which are locating it in the phone book, inviting members, and sharing it to a WX session
 * or timeline. Each action works on groupId alone, which is -1 when the intent carried no group
 * id. The invite screen is started with request code 1000, and its RESULT_OK comes back through
 * onActivityResult.
 */
package com.tencent.pb.cloudgrp.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.wxapi.WXTokenEngine;

import unnamed.ContactEngine2;
import unnamed.StatReporter;
import unnamed.CloudGroupManager;
import unnamed.ShareResultRunnable;

public class CloudGrpCreateSuccessActivity extends SuperActivity implements
		View.OnClickListener {
	
	private TopBarView topBar = null;
	private Button shareToWxSessionButton = null;
	private Button shareToWxTimelineButton = null;
	private Button inviteButton = null;
	private TextView locateInContactsView = null;
	/**
	 * Set only by onActivityResult, when the invite request (code 1000) returns RESULT_OK.
	 */
	private boolean resultOk = false;
	private TextView statusText = null;
	private String title = null;
	/**
	 * Stays -1 when the intent lacks "extra_group_id", and is passed on unchanged to the locate,
	 * invite and share calls.
	 */
	private long groupId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// readIntent runs first so that title and groupId are filled in. applyTitle needs the
		// topBar that initViews creates, so it must come after initViews.
		readIntent();
		initViews();
		applyTitle();
		updateStatusText();
	}
	
	private void applyTitle(){
		// title is null when the extra is missing, and in that case the bar keeps the title set in
		// initViews.
		if(topBar != null && title != null){
			topBar.setTitle(title);
		}
	}
	
	private void readIntent(){
		Intent intent = getIntent();
		if(intent != null){
			groupId = intent.getLongExtra("extra_group_id", -1);
			title = intent.getStringExtra("topBarTitle");
		}
	}
	
	private void initViews(){
		setContentView(2130903069);
		
		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setTopBarToStatus(1, 2130838818, -1, 2131428577, this);
		// Re-ids the left button so that onClick's top_bar_left_image_view case finishes the
		// screen.
		topBar.getLeftButton().setId(R.id.top_bar_left_image_view);
		
		locateInContactsView = (TextView)findViewById(R.id.locate_in_contacts);
		statusText = (TextView)findViewById(R.id.share_group_status);
		locateInContactsView.setOnClickListener(this);
		
		shareToWxSessionButton = (Button)findViewById(R.id.share_wx_session);
		inviteButton = (Button)findViewById(R.id.invite_friends);
		shareToWxTimelineButton = (Button)findViewById(R.id.share_wx_timeline);
		shareToWxSessionButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		shareToWxTimelineButton.setOnClickListener(this);
	}
	
	private void updateStatusText(){
		if(statusText != null){
			// A group mode of 0 selects the first status text; any other value selects the second.
			boolean privateMode = CloudGroupManager.getGroupMode() == 0;
			final int textId;
			if(privateMode){
				textId = 2131428627;
			} else {
				textId = 2131428628;
			}
			statusText.setText(textId);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void locateInContacts(){
		StatReporter.addCount(575, 35, 1);
		Intent intent = new Intent();
		intent.putExtra("extra_group_locate_in_contact", true);
		// The group id goes to CloudGroupManager, not into the intent; only the boolean flag travels as
		// an extra.
		CloudGroupManager.getInstance().setLocateGroupId(groupId);
		
		PhoneBookUtils.startPhoneBookActivity(this, intent);
	}
	
	private void inviteMembers(){
		// Request code 1000 matches the only case onActivityResult handles itself.
		ContactEngine2.startInvite(CloudGrpCreateSuccessActivity.this, 1000, groupId);
	}
	
	private void shareToWx(boolean shareTimeline){
		// false shares to a session and true to the timeline; the share result is delivered to
		// shareCallback.
		WXTokenEngine.getSingleInstance().shareCloudGrp2WX(groupId, shareTimeline, null, shareCallback);
	}
	
	/**
	 * One ShareResultRunnable is built per activity and reused for every share.
	 */
	private final Runnable shareCallback = new ShareResultRunnable(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_bar_left_image_view:
			finish();
			break;
		case R.id.locate_in_contacts:
			locateInContacts();
			break;
		case R.id.invite_friends:
			inviteMembers();
			break;
		case R.id.share_wx_session:
			shareToWx(false);
			break;
		case R.id.share_wx_timeline:
			shareToWx(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:
			if(resultCode == RESULT_OK){
				resultOk = true;
			}
			break;
		default:
			// Request codes other than 1000 go to the superclass unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
