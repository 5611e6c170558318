package com.tencent.pb.contact.controller;

import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.MOBILE;
import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.SELF;
import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import accountserver.AccountServer;
import unnamed.DialogUtil;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/**
 * Changing the bound mobile: the screen binds one (register steps), then unbinds it on the
 * server (command 159) and goes back to step 1 for the new number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ChangeBoundMobileActivityTest {

    private VoipServer link;
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        link = new VoipServer();
        link.start();
        server = new AccountServer(link);
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        AccountRegisterStep2ActivityTest.signIn(SELF, link);
    }

    @After
    public void tearDown() {
        link.stop();
        System.clearProperty("longlink.address");
    }

    @Test
    public void theBoundMobileIsUnboundForANewOne() throws Exception {
        // as the account page opens it: nothing bound yet, its button binds
        ChangeBoundMobileActivity change = Robolectric.buildActivity(ChangeBoundMobileActivity.class).setup().get();
        change.findViewById(R.id.changeboundmobile_db_button).performClick();
        Intent step1 = shadowOf(change).getNextStartedActivity();
        AccountRegisterStep2ActivityTest.bindWithTheCodeSent(AccountRegisterStep2ActivityTest.openStep2(step1), server);
        assertEquals(MOBILE, WxAccountManager.getMobileAccount());

        // bound: the button now changes the number, once confirmed
        change.findViewById(R.id.changeboundmobile_db_button).performClick();
        ContactLocalTeamListActivityTest.lastButton(DialogUtil.getDialog().getWindow().getDecorView()).performClick();
        assertTrue(answered(change::isFinishing));
        assertNull(server.boundId(SELF, 1));
        assertNull(WxAccountManager.getMobileAccount());
        assertEquals(AccountRegisterStep1Activity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }
}
