package com.tencent.pb.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.remote.SmsHandleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

/** A link smsto:/sms: opens the new-message screen; Send queues the SMS and the SMS service sends it. */
@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {

    @Before
    public void phone() {
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static NewConversationActivity compose(String uri, String body) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri)).putExtra("sms_body", body);
        return Robolectric.buildActivity(NewConversationActivity.class, i).setup().get();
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

    private static Cursor phoneSms() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
                new String[]{"address", "body", "type"}, null, null, "_id");
    }

    @Test
    public void sendingToALinkedNumberQueuesTheSmsAndHandsItToTheRadio() throws Exception {
        NewConversationActivity a = compose("smsto:10086", "balance please");
        assertEquals("balance please", ((TextView) a.findViewById(R.id.content_edittext)).getText().toString());

        a.findViewById(R.id.finishButton).performClick();
        ConversationListActivityTest.settle(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(a.isFinishing());
        Intent send = startedSmsService();
        Robolectric.buildService(SmsHandleService.class, send).create().startCommand(0, 1);
        ConversationListActivityTest.settle(() -> {
            try (Cursor c = phoneSms()) {
                return c.moveToFirst() && c.getInt(2) == 11;
            }
        });

        try (Cursor c = phoneSms()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("10086", c.getString(0));
            assertEquals("balance please", c.getString(1));
            assertEquals(11, c.getInt(2)); // handed to the radio, waiting for its result
        }
        assertEquals(opened.getLongExtra("CONV_ID", -1),
                unnamed.MessageEngine.getInstance().getOrCreateThreadId(java.util.Collections.singletonList("10086")));
    }

    /** The add-recipient button opens the contact picker on every contact of the address book. */
    @Test
    @Config(shadows = ShadowLocalActivityManager.class)
    public void theRecipientPickerListsTheAddressBook() throws Exception {
        com.tencent.pb.testing.DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.addContact("Bob", "13800000002");
        ContactListActivityTest.startApp(com.tencent.pb.launch.PhoneBookActivity.TAB_CONTACT);
        NewConversationActivity a = compose("smsto:", "");
        a.findViewById(R.id.recipient_add_btn).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ContactSelectListActivity select = Robolectric.buildActivity(ContactSelectListActivity.class, pick).setup().get();
        ContactListActivityTest.settle();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < select.listView.getAdapter().getCount(); i++) {
            names.add(((com.tencent.pb.contact.model.ContactAbstract) select.listView.getAdapter().getItem(i)).getDisplayName());
        }
        assertEquals(java.util.Arrays.asList("Alice", "Bob"), names);
        // the picker's back closes it
        ((com.tencent.pb.common.view.TopBarView) select.findViewById(2131624261)).getLeftButton().performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void anEmptyRecipientIsRefusedWithAToast() throws Exception {
        NewConversationActivity a = compose("smsto:", "to nobody");

        a.findViewById(R.id.finishButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(a.getString(R.string.emptyaddress), ShadowToast.getTextOfLatestToast());
        assertNull(startedSmsService());
        assertFalse(a.isFinishing());
        try (Cursor c = phoneSms()) {
            assertEquals(0, c.getCount());
        }
    }

    /** Delete in the empty recipient box selects the last recipient, then removes it; the box itself stays. */
    @Test
    public void deletingEveryRecipientKeepsTheRecipientBox() {
        NewConversationActivity a = compose("smsto:10086;10010", "");
        MsgRecipientEditorViewGroup group = unnamed.ConversationViewHolder.getRecipientGroup(a.getViewHolder2());
        EditText box = group.getEditText();
        assertEquals(2, group.getRecipientNumbers().size());
        for (int i = 0; i < 5; i++) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        assertEquals(0, group.getRecipientNumbers().size());
        assertSame(group, box.getParent());
    }
}
