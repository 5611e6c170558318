package com.tencent.pb.intercept.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.controller.ConversationListActivity;
import com.tencent.pb.msg.controller.InterceptConversationListActivity;
import com.tencent.pb.remote.SmsReceiveReceiverTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BlackListManager;

/** A number put on the black list from the call-log picker: its SMS goes to the intercepted box, not the inbox. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class BlackListActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInDefaultSmsApp() {
        ReflectionHelpers.setStaticField(unnamed.ConfigFactory.class, "instance", null);
        SmsReceiveReceiverTest.signedInDefaultSmsApp();
        unnamed.ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
    }

    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The view of the given class (and text, when given) under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTypedNumberIsAddedByTheInputDialogsOkButton() throws Exception {
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        black.findViewById(R.id.right_image).performClick(); // "add"
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 3, 3); // typed input
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(input, EditText.class, null).setText("13700002222");
        find(input, Button.class, "OK").performClick();
        SmsReceiveReceiverTest.runAppWork();
        assertTrue(BlackListManager.getInstance().isInBlackList("13700002222"));
    }

    private static Cursor intercepted() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.tencent.pb.providers.sms"), new String[]{"address", "body", "pb_type", "subject"}, null, null, null);
    }

    @Test
    public void aBlackListedNumbersSmsIsInterceptedAndListedInTheJunkBox() throws Exception {
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        black.findViewById(R.id.right_image).performClick(); // "add"
        Dialog options = ShadowDialog.getLatestDialog();
        list(options.getWindow().getDecorView()).performItemClick(null, 1, 1); // from the call log
        ShadowActivity.IntentForResult pick = shadowOf(black).getNextStartedActivityForResult();
        assertEquals(SelectBlackListFromCalllogActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(black).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("PHONENUMBER", "13700001111"));
        SmsReceiveReceiverTest.runAppWork();
        assertTrue(BlackListManager.getInstance().isInBlackList("13700001111"));

        SmsReceiveReceiverTest.receive(SmsReceiveReceiverTest.smsIntent("android.provider.Telephony.SMS_DELIVER", "13700001111", "buy now")).close();
        try (Cursor c = intercepted()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("13700001111", c.getString(0));
            assertEquals("buy now", c.getString(1));
            assertTrue(com.tencent.pb.intercept.common.InterceptDefine.isInterceptedType(c.getInt(2)));
            assertNull(c.getString(3)); // no subject, and no unread marker in its place
        }
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        // The junk box, as the conversation list opens it (openInterceptList).
        InterceptConversationListActivity box = Robolectric.buildActivity(InterceptConversationListActivity.class,
                new Intent(app, InterceptConversationListActivity.class)).setup().get();
        SmsReceiveReceiverTest.runAppWork();
        assertEquals(1, box.conversationAdapter.getCount());
        assertEquals("13700001111", box.conversationAdapter.getItem(0).getFirstPhone());
    }
}
