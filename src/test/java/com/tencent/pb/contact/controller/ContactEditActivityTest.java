package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.pb.R;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.NewContactEditContentItem;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ContactEngine2;

/** A new contact from the contacts tab's add button: the typed name and number land in the address book. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactEditActivityTest {

    private static final int NAME_EDIT = 2131624337;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
    }

    /** The editor as the tab's add button opens it (ContactEngine2.startContactEditForResult). */
    private static ContactEditActivity openNewContact() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactEngine2.startContactEditForResult(host, 1);
        Intent create = shadowOf(host).getNextStartedActivity();
        ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, create).setup().get();
        ContactListActivityTest.settle();
        return edit;
    }

    private static String dataOf(String mimetype) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {"data1"}, "mimetype = ?", new String[] {mimetype}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void aNamedNumberIsSavedToTheAddressBookAndTheList() throws Exception {
        ContactEditActivity edit = openNewContact();
        ((EditText) edit.findViewById(NAME_EDIT)).setText("Carol");
        ((EditText) edit.findViewById(R.id.new_contact_value_text)).setText("139-0000-0003");
        ContactListActivityTest.settle();

        View save = edit.findViewById(R.id.right_text);
        assertTrue(save.isEnabled());
        save.performClick();
        ContactListActivityTest.settle();

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Carol", dataOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE));
        assertEquals("13900000003", dataOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).replace("-", ""));
        List<ContactAbstract> cached = ContactEngine2.getInstance().getContactListByType(0);
        assertEquals(1, cached.size());
        assertEquals("Carol", cached.get(0).getDisplayName());
    }

    /** Back after typing asks whether to drop the edit; the editor stays open meanwhile. */
    @Test
    public void backAfterAnEditAsksBeforeLeaving() throws Exception {
        ContactEditActivity edit = openNewContact();
        ((EditText) edit.findViewById(NAME_EDIT)).setText("Erin");
        ((EditText) edit.findViewById(R.id.new_contact_value_text)).setText("13900000005");
        ContactListActivityTest.settle();
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
    }

    /** A stored birthday shows in its row and is kept when the row is saved. */
    @Test
    public void aBirthdayRowKeepsItsDate() throws Exception {
        ContactEditActivity edit = openNewContact();
        ContactValueItem birthday = new ContactValueItem();
        birthday.setItemType(10);
        birthday.setValue("1990-05-01");
        NewContactEditContentItem row = new NewContactEditContentItem(edit, birthday, false, new java.util.HashSet<View>(), new ContactDetail());
        row.saveValue();
        assertEquals("1990-05-01", birthday.getValue());
    }

    @Test
    public void withoutANumberANewContactCannotBeSaved() throws Exception {
        ContactEditActivity edit = openNewContact();
        ((EditText) edit.findViewById(NAME_EDIT)).setText("Dave");
        ContactListActivityTest.settle();

        assertFalse(edit.findViewById(R.id.right_text).isEnabled());
        ((EditText) edit.findViewById(R.id.new_contact_value_text)).setText("13900000004");
        ContactListActivityTest.settle();
        assertTrue(edit.findViewById(R.id.right_text).isEnabled());
        ((EditText) edit.findViewById(R.id.new_contact_value_text)).setText("");
        ContactListActivityTest.settle();
        assertFalse(edit.findViewById(R.id.right_text).isEnabled());
        assertEquals(null, dataOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE));
    }
}
