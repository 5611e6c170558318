package com.tencent.pb.cloudgrp.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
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
import org.robolectric.shadows.ShadowToast;

import contactserver.ContactServer;
import com.tencent.pb.remote.PushProcess;
import com.tencent.wecall.voip.testing.VoipTesting;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import unnamed.CsProto;
import unnamed.DialogUtil;
import unnamed.LocalStore;
import unnamed.NetworkSender;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/** A cloud group's creation form, opened from the cloud-group list's empty view: its checks, and the creation on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CloudGroupCreateFirstActivityTest {

    private CloudGroupCreateFirstActivity form;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        ContactLocalTeamListActivity groups = Robolectric.buildActivity(ContactLocalTeamListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactLocalTeamListActivity.class).putExtra("group_data_type", 3)).setup().get();
        groups.findViewById(2131624177).performClick();
        form = Robolectric.buildActivity(CloudGroupCreateFirstActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
    }

    private String submit(String group, String owner, String phone) {
        ((EditText) form.findViewById(R.id.group_name_edit)).setText(group);
        ((EditText) form.findViewById(R.id.owner_name_edit)).setText(owner);
        ((EditText) form.findViewById(R.id.owner_phone_edit)).setText(phone);
        ShadowToast.reset();
        form.findViewById(R.id.follow_relation_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aCompleteFormFromAnAccountNotBoundAsksForWeChatFirst() {
        assertNull(submit("Club", "Ann", "13900000001"));
        assertTrue(texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(form.getString(2131626059)));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theNamesAndTheNumberAreCheckedInTurn() {
        assertEquals(form.getString(R.string.cloud_grp_create_error_hint7), submit("", "Ann", "13900000001"));
        assertEquals(form.getString(R.string.cloud_grp_create_error_hint8), submit("Club", "", "13900000001"));
        assertEquals(form.getString(R.string.cloud_grp_create_error_hint10), submit("Club", "Ann", "1234"));
        // the bar's back closes the form
        ((TopBarView) form.findViewById(R.id.customer_top_bar)).getLeftButton().performClick();
        assertTrue(form.isFinishing());
    }

    /** Signs in with a WeChat account (its id is the group admin's open id); the link names the account when linked. */
    static void signInWithWeChat(boolean linked) {
        CsProto.AccountEntry wx = new CsProto.AccountEntry();
        wx.type = 3;
        wx.account = "wxid_ann01";
        CsProto.KeyInfo info = new CsProto.KeyInfo();
        info.accounts = new CsProto.AccountEntry[] {wx};
        LocalStore.saveAccount(VoipTesting.SELF, null, null);
        LocalStore.saveUserData(VoipTesting.SELF, MessageNano.toByteArray(info));
        WxAccountManager.refreshAccountInfo();
        NetworkSender.getInstance().setAccount(linked ? VoipTesting.SELF : 0, "0123456789abcdef", "token");
        NetworkSender.getInstance().saveAccount();
    }

    @Test
    public void aBoundAccountCreatesTheGroupOnTheServerAndARefusedCreationTimesOut() throws Exception {
        VoipServer link = VoipTesting.startServer();
        ContactServer server = new ContactServer(link);
        try {
            // a link that names no account: the server refuses the group sync, the form gives up after its 20 s
            signInWithWeChat(false);
            PushProcess.connect(link.getAddress());
            ContactListActivityTest.settle();
            assertNull(submit("Club", "Ann", "13900000001"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            VoipTesting.idle(5);
            ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
            assertEquals(form.getString(R.string.cloud_grp_order_recover), ShadowToast.getTextOfLatestToast());
            assertTrue(server.groups(VoipTesting.SELF).isEmpty());

            // signed in on the link: the group gets its id from the server and the form opens the success screen
            signInWithWeChat(true);
            PushProcess.connect(link.getAddress());
            ContactListActivityTest.settle();
            server.hold = new CountDownLatch(1);
            submit("Club", "Ann", "13900000001");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(PushProcess.answerAsPush(server.hold::countDown, form::isFinishing));
            Intent success = shadowOf(form).getNextStartedActivity();
            assertEquals(CloudGrpCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
            CloudGrpCreateSuccessActivity done = Robolectric.buildActivity(CloudGrpCreateSuccessActivity.class, success).setup().get();
            ((TopBarView) done.findViewById(R.id.topBar)).getLeftButton().performClick();
            assertTrue(done.isFinishing());
            long id = success.getLongExtra("extra_group_id", -1);
            assertEquals("Club", server.groups(VoipTesting.SELF).get(id).groupName);
            assertEquals("wxid_ann01", server.groups(VoipTesting.SELF).get(id).agent);
            // the refused creation was kept in the op log and goes up again with it ("order recover")
            assertEquals(2, server.groups(VoipTesting.SELF).size());
        } finally {
            VoipTesting.stopServer(link);
        }
    }
}
