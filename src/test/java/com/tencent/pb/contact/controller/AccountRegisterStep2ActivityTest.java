package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.tencent.pb.R;
import com.tencent.pb.common.view.VerifyCodeController;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServer;
import unnamed.DialogUtil;
import unnamed.LocalStore;
import unnamed.NetworkSender;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/**
 * Binding a mobile to the account: step 1's number, then the code that the account server sends
 * to it by SMS (command 149), typed in step 2 and checked by the server (151).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class AccountRegisterStep2ActivityTest {

    static final int SELF = 1002;
    static final String MOBILE = "13900000001";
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

    /** Account uin signed in (no mobile bound, as a messenger sign-in leaves it); the push process on the link. */
    static void signIn(int uin, VoipServer link) {
        LocalStore.saveAccount(uin, null, null);
        WxAccountManager.refreshAccountInfo();
        NetworkSender.getInstance().setAccount(uin, "0123456789abcdef", "token");
        NetworkSender.getInstance().saveAccount();
        PushProcess.connect(link.getAddress());
    }

    /** Runs the answers of the push process until done. */
    static boolean answered(Callable<Boolean> done) throws Exception {
        return PushProcess.answerAsPush(() -> { }, done);
    }

    static boolean dialogSays(String text) {
        return DialogUtil.getDialog() != null && DialogUtil.getDialog().isShowing()
                && AccountRegisterStep1ActivityTest.texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(text);
    }

    /** Step 1 with the mobile, agreed to: step 2. */
    private static AccountRegisterStep2Activity openStep2() {
        AccountRegisterStep1Activity step1 = Robolectric.buildActivity(AccountRegisterStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.phone_number_text)).setText(MOBILE);
        step1.findViewById(R.id.account_register_next).performClick();
        ContactLocalTeamListActivityTest.lastButton(DialogUtil.getDialog().getWindow().getDecorView()).performClick();
        return Robolectric.buildActivity(AccountRegisterStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
    }

    /** Waits out the countdown and taps the resend button, which asks the server to send a code. */
    private static Button resend(AccountRegisterStep2Activity step2) {
        Button send = (Button) step2.findViewById(R.id.register_fill_verifytcode_button);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(step2.getString(R.string.bax), send.getText().toString());
        send.performClick();
        return send;
    }

    @Test
    public void theCodeSentToTheMobileBindsIt() throws Exception {
        AccountRegisterStep2Activity step2 = openStep2();
        Button send = resend(step2);
        assertTrue(answered(() -> send.getText().toString().startsWith("60")));
        String code = server.codeSentTo(MOBILE);

        VerifyCodeController entry = (VerifyCodeController) step2.findViewById(R.id.register_fill_verifytcode_controller);
        entry.setVerifyCode(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertTrue(answered(() -> dialogSays(step2.getString(R.string.bb1))));
        assertFalse(step2.isFinishing());
        assertNull(WxAccountManager.getMobileAccount());

        entry.setVerifyCode(code);
        assertTrue(answered(step2::isFinishing));
        assertEquals(MOBILE, server.boundId(SELF, 1));
        assertEquals(MOBILE, WxAccountManager.getMobileAccount());
    }

    @Test
    public void theFourthResendIsRefusedOnTheDevice() throws Exception {
        AccountRegisterStep2Activity step2 = openStep2();
        for (int i = 0; i < 3; i++) {
            Button send = resend(step2);
            assertTrue(answered(() -> send.getText().toString().startsWith("60")));
        }
        resend(step2);
        assertTrue(dialogSays(step2.getString(R.string.bb1)));
        assertEquals(3, server.smsSent.size());
    }
}
