package com.tencent.pb.privatemsg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.controller.SelectBlackListFromCalllogActivity;
import com.tencent.pb.msg.controller.PrivacyContactListActivity;
import com.tencent.pb.remote.SmsReceiveReceiverTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.PrivateListManager;

/** A number made private from the call-log picker: its SMS goes to the private box, not the phone's inbox. */
@RunWith(RobolectricTestRunner.class)
public class PrivateNumbersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInDefaultSmsApp() {
        SmsReceiveReceiverTest.signedInDefaultSmsApp();
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static Cursor ownStore() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.tencent.pb.providers.sms"), new String[]{"address", "body", "pb_type"}, null, null, null);
    }

    @Test
    public void theOptionLabelledCallLogOpensTheCallLogPicker() {
        PrivacyContactListActivity privacy = Robolectric.buildActivity(PrivacyContactListActivity.class).setup().get();
        first(privacy.getWindow().getDecorView(), Button.class).performClick(); // "add"
        ListView options = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        String callLog = privacy.getString(com.tencent.pb.R.string.kso_privacy_msg_blacklist_from_callog);
        int at = 0;
        while (!callLog.equals(String.valueOf(options.getAdapter().getItem(at)))) {
            at++;
        }
        options.performItemClick(null, at, at);
        assertEquals(SelectBlackListFromCalllogActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPrivateNumbersSmsGoesToThePrivateBox() throws Exception {
        PrivacyContactListActivity privacy = Robolectric.buildActivity(PrivacyContactListActivity.class).setup().get();
        first(privacy.getWindow().getDecorView(), Button.class).performClick(); // "add"
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(SelectBlackListFromCalllogActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(privacy).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHONENUMBER", new ArrayList<>(Collections.singletonList("13600002222"))));
        SmsReceiveReceiverTest.runAppWork();
        assertTrue(PrivateListManager.getInstance().isLockedNumber("13600002222"));

        SmsReceiveReceiverTest.receive(SmsReceiveReceiverTest.smsIntent("android.provider.Telephony.SMS_DELIVER", "13600002222", "just us")).close();
        try (Cursor c = ownStore()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("just us", c.getString(1));
            assertTrue(InterceptDefine.isPrivateType(c.getInt(2)));
        }
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
