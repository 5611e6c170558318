/*
 * Shows one contact of a talk room, using the group id, numeric uuid, name and head image URL that
 * createIntent packs into an Intent. onCreate reads those extras and then builds the view. When
 * the invite-friend engine reports status 2 for the uuid in its second list, the hint text is
 * replaced. Tapping the send button opens the invite screen for the same group and uuid, and
 * closes this one.
 */
package com.tencent.wecall.talkroom.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.invitefriend.controller.NewInviteActivity;
import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.InviteDataSource;
import unnamed.InviteFriendEngine;

public class TalkRoomInviteActivity extends SuperActivity implements
		View.OnClickListener {

	private static final String TAG = "devuser:TalkRoomInviteActivity";

	private static final String EXTRA_GROUP_ID = "extra_group_id";
	private static final String EXTRA_UUID = "extra_uuid";
	private static final String EXTRA_NAME = "extra_name";
	private static final String EXTRA_HEAD_URL = "extra_head_url";

	private TextView inviteHintView;

	private String groupId;
	private int mUuid;
	private String mName;
	private String mHeadUrl;

	public static Intent createIntent(String groupId, int uuid, String name,
			String headUrl) {
		Intent intent = new Intent();
		intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, TalkRoomInviteActivity.class);
		intent.putExtra(EXTRA_GROUP_ID, groupId);
		intent.putExtra(EXTRA_UUID, uuid);
		intent.putExtra(EXTRA_NAME, name);
		intent.putExtra(EXTRA_HEAD_URL, headUrl);
		// The target is bound to the application context so callers that are not an Activity can
		// start it, and Android requires NEW_TASK for such starts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent must run first because init reads mUuid, mName and mHeadUrl.
		parseIntent();
		init();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			Log.w(TAG, "parseIntent: null intent");
			finish();
			return;
		}

		groupId = intent.getStringExtra(EXTRA_GROUP_ID);
		// -1 marks a missing uuid, so any negative value is rejected together with an empty group
		// id.
		mUuid = intent.getIntExtra(EXTRA_UUID, -1);
		if (mUuid < 0 || TextUtils.isEmpty(groupId)) {
			Log.w(TAG, "parseIntent: MUST have valid groupId and uuid");
			// finish only schedules closing and does not return, so name and head URL are still
			// read and onCreate still calls init.
			finish();
		}
		mName = intent.getStringExtra(EXTRA_NAME);
		mHeadUrl = intent.getStringExtra(EXTRA_HEAD_URL);
	}

	private void init() {
		setContentView(2130903330);
		initTopBarView(2131624137, 2131427555);
		PhotoImageView headView = (PhotoImageView) findViewById(2131625152);
		headView.setContact(mHeadUrl);

		// With an empty name the layout's own text stays in place.
		if (!TextUtils.isEmpty(mName)) {
			TextView name = (TextView) findViewById(2131623987);
			name.setText(mName);
		}

		View sendInvite = findViewById(2131625153);
		// The null check lets a layout without the send button load without a crash.
		if (sendInvite != null) {
			sendInvite.setOnClickListener(this);
		}

		inviteHintView = (TextView) findViewById(2131625154);

		InviteDataSource mInviteFdEngine = InviteFriendEngine.getInstance();
		if (2 == mInviteFdEngine
				.queryStatus(mUuid, InviteFriendEngine.LIST_TYPE_SECOND)) {
			inviteHintView.setText(2131427559);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 2131625153:
			startInviteActivity();
			break;
		default:
			break;
		}
	}

	private void startInviteActivity() {
		Intent intent = NewInviteActivity.createIntent(groupId, mUuid);
		startActivity(intent);
		// Finishing here means Back from the invite screen skips this one.
		finish();
	}

}
