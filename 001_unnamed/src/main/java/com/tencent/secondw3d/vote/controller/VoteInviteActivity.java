package com.tencent.secondw3d.vote.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.VoteManager;

/**
 * A person picked in the 3D scene who is not among the contacts: shows the avatar and nickname,
 * and its button gives that person an up-vote.
 */
public class VoteInviteActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_UID = "extra_uid";
    private static final String EXTRA_NICK_NAME = "extra_nick_name";
    private static final String EXTRA_AVATAR_URL = "extra_avatar_url";

    private int uid;

    public static Intent createIntent(Context context, int uid, String nickName, String avatarUrl) {
        Intent intent = new Intent(context != null ? context : com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT,
                VoteInviteActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        intent.putExtra(EXTRA_AVATAR_URL, avatarUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.uid = intent.getIntExtra(EXTRA_UID, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        PhotoImageView avatar = new PhotoImageView(this);
        avatar.setContact(intent.getStringExtra(EXTRA_AVATAR_URL));
        root.addView(avatar, new LinearLayout.LayoutParams(160, 160));
        TextView name = new TextView(this);
        name.setText(intent.getStringExtra(EXTRA_NICK_NAME));
        root.addView(name);
        Button vote = new Button(this);
        vote.setText("+1");
        vote.setOnClickListener(this);
        root.addView(vote);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        VoteManager.getInstance().upVoteOther(this.uid, null);
        finish();
    }
}
