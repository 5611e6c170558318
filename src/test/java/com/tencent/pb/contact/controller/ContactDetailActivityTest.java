package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A contact's detail: its name and numbers, a tap on a number dials it, its message button writes to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactDetailActivityTest {

    @Before
    public void setUp() {
        DeviceContactsProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
    }

    @Test
    public void theDetailShowsTheNumberThatDialsAndMessages() throws Exception {
        ContactListActivityTest.addContact("Alice", "138-0000-0001");
        ContactListActivity tab = ContactListActivityTest.openContactsTab();
        tab.listView.performItemClick(null, 0, tab.listView.getAdapter().getItemId(0));
        Intent open = shadowOf(tab).getNextStartedActivity();
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, open).setup().get();
        ContactListActivityTest.settle();

        assertEquals("Alice", ((TextView) detail.findViewById(R.id.contact_summary_name)).getText().toString());
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.contact_detail_content_list_item_phone_number)).getText().toString());
        detail.findViewById(R.id.contact_detail_content_list_item).performClick();
        ContactListActivityTest.settle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        detail.findViewById(R.id.contact_detail_content_list_item_right_view).performClick();
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.tencent.pb.msg.controller.NewConversationActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("13800000001"), message.getStringArrayListExtra("MSG_ADDRESS_LIST"));
    }

    @Test
    public void aContactLinkToAContactThatIsGoneGoesToTheSystemContacts() throws Exception {
        ContactListActivityTest.startApp(com.tencent.pb.launch.PhoneBookActivity.TAB_DIAL);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/contacts/lookup/0r9/9"));
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, view).setup().get();
        assertTrue(detail.isFinishing());
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.contacts", forwarded.getPackage());
        assertEquals(view.getData(), forwarded.getData());
    }
}
