package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The invite screen: the starred contacts, the checked ones get the invite by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SelectInviteContactActivityTest {

    @Test
    public void theCheckedContactsNumbersGetTheInvite() throws Exception {
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        DeviceContactsProvider.install();
        ContentValues starred = new ContentValues();
        starred.put("starred", 1);
        for (long raw : new long[] {ContactListActivityTest.addContact("Dora Flint", "13800000004"),
                ContactListActivityTest.addContact("Egon Pratt", "13800000005")}) {
            RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, starred, "_id = " + raw, null);
        }
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_CONTACT);
        SelectInviteContactActivity invite = Robolectric.buildActivity(SelectInviteContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectInviteContactActivity.class)).setup().get();
        ListView list = invite.findViewById(R.id.select_invite_contact_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        invite.findViewById(R.id.invite_btn).performClick();
        ContactListActivityTest.settle();
        List<String> to = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
                new String[] {"address"}, null, null, "_id")) {
            while (c.moveToNext()) {
                to.add(c.getString(0));
            }
        }
        assertEquals(Arrays.asList("13800000004", "13800000005"), to); // queued for the SMS service
    }
}
