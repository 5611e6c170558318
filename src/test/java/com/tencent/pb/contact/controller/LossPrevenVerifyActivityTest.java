package com.tencent.pb.contact.controller;

import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.answered;
import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.dialogSays;
import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import accountserver.AccountServer;
import unnamed.ContactAccountManager;
import unnamed.DialogUtil;
import voipserver.VoipServer;

/**
 * The lost-phone mail: bound to the account (command 171, once its mail's link is followed), it
 * finds the account's contacts from another phone (173) and is unbound (175).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LossPrevenVerifyActivityTest {

    static final int SELF = 1002;
    static final int OTHER = 1003;
    static final String MAIL = "ann@example.com";
    private VoipServer link;
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        link = new VoipServer();
        link.start();
        server = new AccountServer(link);
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        signIn(SELF, link);
    }

    @After
    public void tearDown() {
        link.stop();
        System.clearProperty("longlink.address");
    }

    /** The screen in a state (1 bind, 3 bound, 4 find the contacts), the mail typed and its button tapped. */
    private static LossPrevenVerifyActivity send(int state, String mail) {
        LossPrevenVerifyActivity verify = Robolectric.buildActivity(LossPrevenVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LossPrevenVerifyActivity.class).putExtra("extra_verify_state", state)).setup().get();
        if (mail != null) {
            ((EditText) verify.findViewById(R.id.loss_preven_verify_item_email)).setText(mail);
        }
        verify.findViewById(R.id.loss_preven_verify_btn).performClick();
        return verify;
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** SELF binds MAIL and its owner follows the mail's link. */
    private void bindMail() throws Exception {
        LossPrevenVerifyActivity verify = send(1, MAIL);
        assertTrue(dialogSays(text(R.string.loss_preven_verify_prompt_email_loading)));
        assertTrue(answered(() -> dialogSays(text(R.string.loss_preven_verify_prompt_email_bind, MAIL))));
        assertEquals(text(R.string.loss_preven_verify_btn_again),
                ((android.widget.Button) verify.findViewById(R.id.loss_preven_verify_btn)).getText().toString());
        server.followMailLink(MAIL);
    }

    @Test
    public void aBoundMailFindsItsContactsFromAnotherPhoneAndIsUnbound() throws Exception {
        send(1, "ann@example");
        assertTrue(dialogSays(text(R.string.loss_preven_verify_email_input_error)));
        bindMail();

        signIn(OTHER, link);
        send(4, MAIL);
        assertTrue(answered(() -> dialogSays(text(R.string.loss_preven_verify_prompt_find_contact, MAIL))));
        assertEquals(MAIL + "|the contacts of account " + SELF, server.mailSent.get(server.mailSent.size() - 1));

        // each mail request also asks for the account's id list (17): the bound mail shows up
        signIn(SELF, link);
        send(4, MAIL);
        assertTrue(answered(() -> dialogSays(text(R.string.loss_preven_verify_prompt_email_own))
                && MAIL.equals(ContactAccountManager.getInstance().getQq())));
        LossPrevenVerifyActivity bound = send(3, null);
        assertEquals(MAIL, ((EditText) bound.findViewById(R.id.loss_preven_verify_item_email)).getText().toString());
        ContactLocalTeamListActivityTest.lastButton(DialogUtil.getDialog().getWindow().getDecorView()).performClick();
        assertTrue(answered(bound::isFinishing));
        assertEquals(null, server.boundId(SELF, 2));
    }

    @Test
    public void aMailOfAnotherAccountOrOfNoneIsRefused() throws Exception {
        bindMail();
        send(4, "bob@example.com");
        assertTrue(answered(() -> dialogSays(text(R.string.loss_preven_verify_prompt_email_none))));

        signIn(OTHER, link);
        send(1, MAIL);
        assertTrue(answered(() -> dialogSays(text(R.string.loss_preven_verify_prompt_email_duplicated))));
    }
}
