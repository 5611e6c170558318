package com.tencent.pb.invitefriend.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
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
        invite.findViewById(R.id.back_layout).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void aStartWithoutAnInviteOrAGroupMemberCloses() {
        assertTrue(Robolectric.buildActivity(NewInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewInviteActivity.class)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(NewInviteActivity.class, NewInviteActivity.createGroupIntent("", 42)).setup().get().isFinishing());
    }
}
