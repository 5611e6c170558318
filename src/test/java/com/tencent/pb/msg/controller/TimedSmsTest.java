package com.tencent.pb.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.pb.R;
import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.remote.SmsHandleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;

import unnamed.TimeMsgEngine;

/** The compose bar's "time" action sets a send time; Send files a timed SMS that goes out at that time. */
@RunWith(RobolectricTestRunner.class)
public class TimedSmsTest {

    @Before
    public void phone() {
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private static Intent startedSmsService() {
        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SmsHandleService.class.getName().equals(svc.getComponent().getClassName())) {
                return svc;
            }
        }
        return null;
    }

    /** Composes body to 10086, sets a send time in the time dialog (at, or its default an hour ahead) and sends. */
    private static long sendTimed(String body, Long at) throws Exception {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086")).putExtra("sms_body", body);
        NewConversationActivity a = Robolectric.buildActivity(NewConversationActivity.class, i).setup().get();
        a.dispatchAction(4); // the attachment grid's "time" entry
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (at != null) {
            all(dialog, CustomDateTimePicker.class, new ArrayList<>()).get(0).setCurrentTime(at);
        }
        List<Button> buttons = all(dialog, Button.class, new ArrayList<Button>());
        buttons.get(buttons.size() - 1).performClick(); // "OK"
        a.findViewById(R.id.finishButton).performClick();
        ConversationListActivityTest.settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getLongExtra("CONV_ID", -1);
    }

    @After
    public void dropTimers() {
        TimeMsgEngine.getInstance().clear();
    }

    @Test
    public void aTimedSmsIsHeldUntilItsTimeThenSent() throws Exception {
        long convId = sendTimed("in an hour", null);
        assertTrue(TimeMsgEngine.hasTimeMsg(convId));
        long due = TimeMsgEngine.getInstance().getTimeMsgItems(convId, false).get(0).getTimeDate();
        assertTrue(due > System.currentTimeMillis() + 50 * 60 * 1000L);
        assertNull(startedSmsService()); // nothing goes out before its time

        sendTimed("now", System.currentTimeMillis()); // the picker's minute: due at once
        ConversationListActivityTest.settle(() -> TimeMsgEngine.getInstance().getTimeMsgItems(convId, false).size() == 1);
        assertEquals("in an hour", TimeMsgEngine.getInstance().getTimeMsgItems(convId, false).get(0).getBody());
        Intent send = startedSmsService();
        assertNotNull(send);
        Robolectric.buildService(SmsHandleService.class, send).create().startCommand(0, 1);
        ConversationListActivityTest.settle(() -> {
            try (Cursor c = phoneSms()) {
                return c.moveToFirst();
            }
        });
        try (Cursor c = phoneSms()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("10086", c.getString(0));
            assertEquals("now", c.getString(1));
        }
    }

    private static Cursor phoneSms() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
                new String[]{"address", "body", "type"}, null, null, "_id");
    }
}
