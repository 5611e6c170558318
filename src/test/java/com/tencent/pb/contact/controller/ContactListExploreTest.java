package com.tencent.pb.contact.controller;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactListExploreTest {
    static long add(String name, String phone) {
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri raw = cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long id = Long.parseLong(raw.getLastPathSegment());
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", id); v.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE); v.put("data1", name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        v = new ContentValues();
        v.put("raw_contact_id", id); v.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); v.put("data1", phone); v.put("data2", 2);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        return id;
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        DeviceContactsProvider.install();
        add("Alice", "13800000001");
        add("Bob", "13800000002");
        Robolectric.buildService(com.tencent.pb.remote.PushService.class).create();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        unnamed.ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
        Intent contacts = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class).putExtra("start_tab_index", PhoneBookActivity.TAB_CONTACT);
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, contacts).setup().get();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        android.app.Activity cur = ((android.app.LocalActivityManager) org.robolectric.util.ReflectionHelpers.getField(main, "children")).getCurrentActivity();
        System.out.println("CURRENT " + cur);
        System.out.println("COUNT " + unnamed.ContactEngine2.getInstance().getContactListByType(0).size());
    }
}
