package com.tencent.pb.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.providers.PhoneSmsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import unnamed.Conversation;

/** The messages tab lists the phone's conversations; a tap opens one with its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ConversationListActivityTest {

    /** The panel's message list (ConversationController.bindViews, id 2131231467). */
    private static final int MSG_LIST = 2131231467;
    /** Its top bar (id 2131232014). */
    private static final int PANEL_TOP_BAR = 2131232014;

    @Before
    public void phone() {
        ReflectionHelpers.setStaticField(unnamed.ConfigFactory.class, "instance", null);
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        unnamed.ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
    }

    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    static void receiveInPhone(String address, String body) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("read", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    static PhoneBookActivity openMessagesTab() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class)
                .putExtra("start_tab_index", PhoneBookActivity.TAB_MSG);
        return Robolectric.buildActivity(PhoneBookActivity.class, i).setup().get();
    }

    static ConversationListActivity tab(PhoneBookActivity main) {
        return (ConversationListActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "children"))
                .getCurrentActivity();
    }

    @Test
    public void tappingAConversationOpensItsMessages() throws Exception {
        receiveInPhone("13912345678", "hello from the phone");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> list.conversationAdapter.getCount() > 0 && list.conversationAdapter.getItem(0) != null);

        int row = -1; // the app's own welcome thread (12815) may stand beside it
        for (int i = 0; i < list.conversationAdapter.getCount(); i++) {
            if ("13912345678".equals(list.conversationAdapter.getItem(i).getFirstPhone())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        Conversation conv = list.conversationAdapter.getItem(row);
        assertTrue(unnamed.ConvUnreadCache.getInstance().isUnread(conv.getId()));

        list.conversationList.performItemClick(null, row, row);
        ListView messages = (ListView) main.findViewById(MSG_LIST);
        settle(() -> messages.getAdapter().getCount() > 2);

        assertEquals("13912345678", ((TextView) main.findViewById(PANEL_TOP_BAR).findViewById(R.id.topbar_title)).getText().toString());
        MsgItem item = null;
        for (int k = 0; k < messages.getAdapter().getCount(); k++) {
            if (messages.getAdapter().getItem(k) instanceof MsgItem) {
                item = (MsgItem) messages.getAdapter().getItem(k);
            }
        }
        assertEquals("hello from the phone", item.getBody());
    }

}
