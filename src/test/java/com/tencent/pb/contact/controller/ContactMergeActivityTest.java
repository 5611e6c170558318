package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.R;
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

import java.util.ArrayList;
import java.util.List;

/** Merging duplicate contacts: the merge screen of the contact settings, its merge button, the merge editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactMergeActivityTest {

    private static final int MERGE_BUTTON = 2131231512;

    @Before
    public void setUp() {
        DeviceContactsProvider.install();
    }

    private static ContactMergeActivity openMerge() throws InterruptedException {
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        ContactMergeActivity merge = Robolectric.buildActivity(ContactMergeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactMergeActivity.class)).setup().get();
        ContactListActivityTest.settle();
        return merge;
    }

    /** The live raw contacts of the device's store, as "name:number,number". */
    private static List<String> storedContacts() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {"raw_contact_id", "mimetype", "data1"}, "deleted = 0", null, "raw_contact_id, mimetype, data1");
        List<String> out = new ArrayList<>();
        long raw = -1;
        StringBuilder row = null;
        while (c.moveToNext()) {
            if (c.getLong(0) != raw) {
                if (row != null) {
                    out.add(row.toString());
                }
                raw = c.getLong(0);
                row = new StringBuilder();
            }
            boolean name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(1));
            row.append(name ? "" : row.toString().endsWith(":") ? "" : ",").append(c.getString(2)).append(name ? ":" : "");
        }
        if (row != null) {
            out.add(row.toString());
        }
        c.close();
        return out;
    }

    @Test
    public void twoCardsOfOneNameAreMergedIntoOne() throws Exception {
        ContactListActivityTest.addContact("Erin", "13900000005");
        ContactListActivityTest.addContact("Erin", "13900000006");
        ContactListActivityTest.addContact("Frank", "13900000007");
        ContactMergeActivity merge = openMerge();
        ListView list = (ListView) merge.findViewById(R.id.contact_list);
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(MERGE_BUTTON).performClick();
        Intent mergeEdit = shadowOf(merge).getNextStartedActivityForResult().intent;
        ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, mergeEdit).setup().get();
        ContactListActivityTest.settle();
        assertEquals("Erin", ((EditText) edit.findViewById(2131624337)).getText().toString());
        edit.findViewById(R.id.right_text).performClick();
        ContactListActivityTest.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(java.util.Arrays.asList("Frank:13900000007", "Erin:13900000005,13900000006"), storedContacts());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void withoutDuplicatesTheScreenIsEmptyAndHasNoMergeButton() throws Exception {
        ContactListActivityTest.addContact("Erin", "13900000005");
        ContactListActivityTest.addContact("Frank", "13900000007");
        ContactMergeActivity merge = openMerge();
        ListView list = (ListView) merge.findViewById(R.id.contact_list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(2, storedContacts().size());
    }
}
