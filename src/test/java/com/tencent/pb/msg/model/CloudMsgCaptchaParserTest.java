package com.tencent.pb.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.remote.SmsReceiveReceiverTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.VerifyCodePopWndManager;

/** A received SMS with a verification code pops the code up; "copy" puts it on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class CloudMsgCaptchaParserTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInDefaultSmsApp() {
        SmsReceiveReceiverTest.signedInDefaultSmsApp();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void aCodeInAReceivedSmsIsPoppedUpAndCopied() throws Exception {
        try (Cursor c = SmsReceiveReceiverTest.receive(SmsReceiveReceiverTest.smsIntent(
                "android.provider.Telephony.SMS_DELIVER", "10690000", "【某银行】您的验证码是482913，5分钟内有效。"))) {
            assertEquals(1, c.getCount());
        }
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (int i = 0; i < 100 && wm.getViews().isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, wm.getViews().size());
        assertTrue(texts(wm.getViews().get(0)).contains("482913"));

        VerifyCodePopWndManager.getInstance().onCollapse(); // "copy"
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anSmsWithoutACodeKeywordPopsNothingUp() throws Exception {
        try (Cursor c = SmsReceiveReceiverTest.receive(SmsReceiveReceiverTest.smsIntent(
                "android.provider.Telephony.SMS_DELIVER", "95555", "您尾号1234的卡余额5000元。"))) {
            assertEquals(1, c.getCount());
        }
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void theParserFindsTheCodeNextToItsKeywordAndSkipsCardTailsAndAmounts() {
        CloudMsgCaptchaParser parser = new CloudMsgCaptchaParser();
        assertEquals("482913", parser.parse("您的验证码是482913，5分钟内有效。").code);
        assertEquals("Ab3d9", parser.parse("动态码:Ab3d9，请勿泄露").code);
        assertEquals("123789", parser.parse("激活码前三位123，后三位789").code);
        assertEquals("4821", parser.parse("尾号5678的卡，验证码4821，余额300元").code);
        assertNull(parser.parse("您尾号1234的卡余额5000元。"));
        assertNull(parser.parse(""));
    }
}


