package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.pb.R;
import com.tencent.pb.common.view.VerifyCodeController;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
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
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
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

    /** Step 1 (as started by intent, or by the launcher when null) with the mobile, agreed to: step 2. */
    static AccountRegisterStep2Activity openStep2(Intent intent) {
        AccountRegisterStep1Activity step1 = Robolectric.buildActivity(AccountRegisterStep1Activity.class, intent).setup().get();
        ((EditText) step1.findViewById(R.id.phone_number_text)).setText(MOBILE);
        step1.findViewById(R.id.account_register_next).performClick();
        ContactLocalTeamListActivityTest.lastButton(DialogUtil.getDialog().getWindow().getDecorView()).performClick();
        return Robolectric.buildActivity(AccountRegisterStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
    }

    /** Waits out the countdown and taps the resend button, which asks the server to send a code. */
    static Button resend(AccountRegisterStep2Activity step2) {
        Button send = (Button) step2.findViewById(R.id.register_fill_verifytcode_button);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(step2.getString(R.string.bax), send.getText().toString());
        send.performClick();
        return send;
    }

    @Test
    public void theCodeSentToTheMobileBindsIt() throws Exception {
        AccountRegisterStep2Activity step2 = openStep2(null);
        Button send = resend(step2);
        assertTrue(answered(() -> send.getText().toString().startsWith("60")));
        String wrong = String.format("%04d", (Integer.parseInt(server.codeSentTo(MOBILE)) + 1) % 10000);
        ((VerifyCodeController) step2.findViewById(R.id.register_fill_verifytcode_controller)).setVerifyCode(wrong);
        assertTrue(answered(() -> dialogSays("Verification failed. Check the code"))); // bb1, said as a wrong code
        assertFalse(step2.isFinishing());
        assertNull(WxAccountManager.getMobileAccount());

        // the server's SMS reaches the phone's inbox: step 2 reads the code from it and sends it; the
        // answer waits until the push side takes it (else the 2 s idle could run it as the main process)
        server.hold = new CountDownLatch(1);
        ContentValues sms = new ContentValues();
        sms.put("address", "10690000");
        sms.put("body", server.smsSent.get(0).split("\\|", 2)[1]);
        sms.put("type", 1);
        sms.put("date", System.currentTimeMillis());
        Uri inbox = Uri.parse("content://sms/inbox");
        RuntimeEnvironment.getApplication().getContentResolver().insert(inbox, sms);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(inbox, null); // as the phone's store tells its observers
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(PushProcess.answerAsPush(server.hold::countDown, step2::isFinishing));
        assertEquals(MOBILE, server.boundId(SELF, 1));
        assertEquals(MOBILE, WxAccountManager.getMobileAccount());
    }

    @Test
    public void theFourthResendIsRefusedOnTheDevice() throws Exception {
        AccountRegisterStep2Activity step2 = openStep2(null);
        for (int i = 0; i < 3; i++) {
            Button send = resend(step2);
            assertTrue(answered(() -> send.getText().toString().startsWith("60")));
        }
        resend(step2);
        assertTrue(dialogSays(step2.getString(R.string.bb1)));
        assertEquals(3, server.smsSent.size());
    }

    /** Has the server send the code to MOBILE (step 2's resend) and types it: the mobile is bound. */
    static void bindWithTheCodeSent(AccountRegisterStep2Activity step2, AccountServer server) throws Exception {
        Button send = resend(step2);
        assertTrue(answered(() -> send.getText().toString().startsWith("60")));
        ((VerifyCodeController) step2.findViewById(R.id.register_fill_verifytcode_controller)).setVerifyCode(server.codeSentTo(MOBILE));
        assertTrue(answered(step2::isFinishing));
    }
}
