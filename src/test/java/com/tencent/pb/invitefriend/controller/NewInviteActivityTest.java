package com.tencent.pb.invitefriend.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DialogUtil;

/** The friend invite screen as a talk room's member list opens it: the message, the send, a bad start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class NewInviteActivityTest {

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void theInviteIsWrittenAndSent() throws Exception {
        NewInviteActivity invite = Robolectric.buildActivity(NewInviteActivity.class, NewInviteActivity.createGroupIntent("room-1", 42)).setup().get();
        EditText message = (EditText) invite.findViewById(R.id.edit_input);
        assertEquals(invite.getString(R.string.pb_invite_friend_message, "").trim(), message.getText().toString());
        invite.findViewById(R.id.button_clear).performClick();
        assertEquals("", message.getText().toString());
        message.setText("Hi from Ann");

        invite.findViewById(R.id.right_text).performClick();
        assertTrue(texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(invite.getString(R.string.waiting_invite_friend)));
        assertFalse(invite.isFinishing());
        ((TopBarView) invite.findViewById(R.id.top_bar)).getLeftButton().performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void aStartWithoutAnInviteOrAGroupMemberCloses() {
        assertTrue(Robolectric.buildActivity(NewInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewInviteActivity.class)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(NewInviteActivity.class, NewInviteActivity.createGroupIntent("", 42)).setup().get().isFinishing());
    }

    @Test
    public void anInviteToARoomMemberIsStoredAsSentAndTheScreenCloses() throws Exception {
        // signed in with WeChat, in the talk room "room-2" (as the server's room data names it) with member 42
        unnamed.CsProto.AccountEntry wx = new unnamed.CsProto.AccountEntry();
        wx.type = 3;
        wx.account = "wxid_ann01";
        wx.countryCode = "86";
        unnamed.CsProto.KeyInfo info = new unnamed.CsProto.KeyInfo();
        info.accounts = new unnamed.CsProto.AccountEntry[] {wx};
        unnamed.LocalStore.saveAccount(1001, null, null);
        unnamed.LocalStore.saveUserData(1001, MessageNano.toByteArray(info));
        unnamed.WxAccountManager.refreshAccountInfo();
        unnamed.VoiceGroupProto.Document3 member = new unnamed.VoiceGroupProto.Document3();
        member.uuid = 42;
        member.status = 2;
        unnamed.TalkRoomManager.getInstance().updateRoom("room-2", null, 0, 7, 7L, new unnamed.VoiceGroupProto.CacheRecord(),
                new unnamed.VoiceGroupProto.Document3[] {member}, null);

        NewInviteActivity invite = Robolectric.buildActivity(NewInviteActivity.class, NewInviteActivity.createGroupIntent("room-2", 42)).setup().get();
        ((EditText) invite.findViewById(R.id.edit_input)).setText("Hi from Ann");
        invite.findViewById(R.id.right_text).performClick();
        // the request goes out as the account's own message, the row is kept as sent, the screen closes
        assertTrue(com.tencent.wecall.voip.testing.VoipTesting.until(() -> invite.isFinishing()
                && unnamed.InviteFriendDao.getInstance().queryAllFriends().get(0).status == 2));
        unnamed.TalkRoomManager.getInstance().clearTalkRoom("room-2");
        unnamed.InviteFriendItem sent = unnamed.InviteFriendDao.getInstance().queryAllFriends().get(0);
        assertEquals(42, sent.mUuid);
        assertEquals("Hi from Ann", sent.reqMsg);
    }
}
