/*
 * Lets the user edit and send a friend invitation. The launching intent names a source: 0 for an
 * invite record given by id, or 1 for a member uuid in the group groupId. onCreate subscribes to
 * the send topic, parseIntent reads and checks the extras and finishes on bad ones, and initViews
 * fills in the text with the user's nickname. A top bar tap sends the invite through
 * InviteFriendEngine while a waiting dialog shows. The send event posts an InviteCompletionTask,
 * and onDestroy unsubscribes. filter caps the edited text's visual length.
 */
package com.tencent.pb.invitefriend.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import unnamed.ProfileInfo;
import unnamed.ContactEngine2;
import unnamed.ThreadPool;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.InviteCompletionTask;
import unnamed.InviteFriend;
import unnamed.InviteFriendEngine;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.EventListener2;

public class NewInviteActivity extends SuperActivity implements InputFilter, View.OnClickListener, EventListener2
{
    private static final String lengthLimitHint;
    private static final String[] subscribedEvents;
    private TopBarView topBarView;
    private EditText inputEdit;
    private int source;
    private int inviteId;
    private String groupId;
    private int uuid;

    static
    {

        // The hint is built once when the class loads. If formatting the resource fails, a fixed
        // English text is used instead.
        String hint;
        try
        {
            hint = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.length_limit_hint), new Object[] { Integer.valueOf(10) });
        } catch (Exception e)
        {
            hint = new StringBuilder().append("Length Limit at max ").append(10).append(" wide character").toString();
        }
        lengthLimitHint = hint;
        // onCreate subscribes and onDestroy unsubscribes with this same array, so the two calls
        // stay paired.
        String events[] = new String[1];
        events[0] = "TOPIC_INVITE_FRIEND_SEND";
        subscribedEvents = events;
    }

    public static int getSource(NewInviteActivity thiz)
    {
        return thiz.source;
    }

    public static Intent createIntentFromInvite(InviteFriend invite)
    {
        Intent retIntent = null;
        // A null invite gives a null intent rather than one without an id.
        if (invite == null)
        {
            retIntent = null;
        } else
        {
            retIntent = new Intent();
            retIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewInviteActivity.class);
            retIntent.putExtra("extra_source", 0);
            retIntent.putExtra("extra_id", invite.getId());
            retIntent.setFlags(268435456);
        }
        return retIntent;
    }

    /** The talk room's name for createGroupIntent (invite the member uuid met in the room groupId). */
    public static Intent createIntent(String groupId, int uuid)
    {
        return createGroupIntent(groupId, uuid);
    }

    public static Intent createGroupIntent(String groupId, int uuid)
    {
        Intent retIntent = new Intent();
        retIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewInviteActivity.class);
        retIntent.putExtra("extra_source", 1);
        retIntent.putExtra("extra_group_id", groupId);
        retIntent.putExtra("extra_uuid", uuid);
        retIntent.setFlags(268435456);
        return retIntent;
    }

    private void parseIntent()
    {
        Intent intent = getIntent();
        // Without an extra_source the activity finishes and returns, and every field keeps its
        // default.
        if (intent == null || (intent.hasExtra("extra_source") == false))
        {
            Log.w("jdoe:NewInviteActivity", "parseIntent: MUST have valid source");
            finish();
            return;
        }
        source = intent.getIntExtra("extra_source", 0);
        // Source 0 needs extra_id to be at least 0. Source 1 needs uuid to be at least 0 and
        // groupId to be non-empty. Any other source value passes without checks.
        if (source == 0)
        {
            inviteId = intent.getIntExtra("extra_id", -1);
            if (inviteId < 0)
            {
                Log.w("jdoe:NewInviteActivity", "parseIntent: MUST have valid id");
                finish();
            }
        } else
        if (1 == source)
        {
            groupId = intent.getStringExtra("extra_group_id");
            uuid = intent.getIntExtra("extra_uuid", -1);
            if (uuid >= 0 && !TextUtils.isEmpty(groupId))
            {
                // do nothing
            }
            else
            {
                Log.w("jdoe:NewInviteActivity", "parseIntent: MUST have valid groupId and uuid");
                finish();
            }
        }
    }

    private void initViews()
    {
        setContentView(R.layout.pb_new_invite_activity);
        initTopBarView(R.id.top_bar, R.string.invite_friend);
        initTopBar();
        inputEdit = (EditText)findViewById(R.id.edit_input);
        // The nickname may be "", and trim then removes any spaces left at the ends. The selection
        // is placed at the length, so the cursor sits after the text.
        String message = String.format(getString(R.string.pb_invite_friend_message), new Object[] { getSelfNickname() }).trim();
        inputEdit.setText(message);
        inputEdit.setSelection(message.length());
        findViewById(R.id.button_clear).setOnClickListener(this);
    }

    private void initTopBar()
    {
        topBarView = (TopBarView)findViewById(R.id.top_bar);
        topBarView.setTopBarToStatus(1, R.drawable.top_back_selector, getString(R.string.title_message), getString(R.string.invite_friend), this);
        // The left button is given the id back_layout, which is the id onClick matches to finish
        // the activity.
        topBarView.getLeftButton().setId(R.id.back_layout);
    }

    private void sendInvite()
    {
        // When offline, only a toast is shown; there is no dialog and no request.
        if (NetworkUtil.isNetworkConnected() == false)
        {
            ToastUtil.showToastRes(R.string.network_failed, Toast.LENGTH_SHORT);
        } else
        {
            StatReporter.addCount(478, 8, 1);
            String inviteMsg = inputEdit.getText().toString();
            DialogUtil.showTextDialogWithButton(this, null, getResources().getString(R.string.waiting_invite_friend), null, null, false);
            // Source 0 sends addFriend with the invite id. Source 1 sends sendFriendRequest with
            // the group and uuid. Both send the trimmed message.
            if (source == 0)
            {
                InviteFriendEngine.getInstance().addFriend(inviteId, inviteMsg.trim());
            } else if (1 == source)
            {
                StatReporter.addCount(604, 3, 1);
                InviteFriendEngine.getInstance().sendFriendRequest(groupId, uuid, inviteMsg.trim());
            }
        }
    }

    private String getSelfNickname()
    {
        ProfileInfo selfContact = ContactEngine2.getInstance().getSelfContact();
        // The self contact's subtitle is used as the nickname only when it is non-null and
        // non-empty.
        if (selfContact != null && (selfContact.subtitle != null) && selfContact.subtitle.length() > 0)
        {
            return selfContact.subtitle;
        }
        return "";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        if (null != dest)
        {
            String destOld = dest.toString();
            // Builds the text as it would look after the edit. With dest "abc", dstart 1, dend 2
            // and source "XY", this gives "aXYc", then trimmed.
            String destNew = new StringBuilder().append(destOld.subSequence(0, dstart)).append(source).append(destOld.subSequence(dend, dest.length())).toString().trim();
            // When the visual length would pass 20, the hint toast is shown, and the replacement
            // is either cut or rejected.
            if (20 < StringUtils.getVisualLength(destNew))
            {
                ToastUtil.showCenteredToast(lengthLimitHint, Toast.LENGTH_SHORT);
                // When the edit replaces exactly the range 0 to 20, the inserted text is cut to
                // width 19; any other edit returns "" and is rejected. Returning source unchanged
                // accepts the edit.
                if (0 == dstart && 20 == dend)
                {
                    source = StringUtils.truncateToWidth(source.toString(), 19);
                } else
                {
                    source = "";
                }
            }
        }
        return source;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_clear:
                inputEdit.setText("");
                break;
            case R.id.back_layout:
                finish();
                break;
            // button_title_style1 and right_text both send the invite.
            case R.id.button_title_style1:
            case R.id.right_text:
                sendInvite();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((EventCenter)ServiceLocator.getService("EventCenter")).subscribe(this, subscribedEvents);
        parseIntent();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        eventCenter.unsubscribe(subscribedEvents, this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The keyboard is shown on each resume and hidden on stop, so it does not stay up after
        // the screen leaves.
        PhoneBookUtils.showSoftInput2(inputEdit);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        PhoneBookUtils.hideSoftInputFromView(inputEdit);
    }

    @Override
    public void onTPFEvent(String topic, int src, int type, int subType, Object data)
    {
        // Only the send topic is handled, and the follow-up work is posted through
        // ThreadPool.
        if ("TOPIC_INVITE_FRIEND_SEND".equals(topic))
        {
            ThreadPool.post(new InviteCompletionTask(this));
        }
    }
}
