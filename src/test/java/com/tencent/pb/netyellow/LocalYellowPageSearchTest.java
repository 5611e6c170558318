package com.tencent.pb.netyellow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.contact.controller.ContactSearchActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactSearchListView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigFactory;
import unnamed.ExtraInfoCache;
import unnamed.Protos;
import unnamed.StringUtils;
import unnamed.TeaCipher;
import unnamed.YellowPageDao;
import unnamed.YellowPageDao2;

/** The local yellow pages: the dial pad's search box -> the search screen's yellow-page tab -> typed name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LocalYellowPageSearchTest {

    /** One hmtdata row as the number data download stores it: hex of the TEA-sealed entry. */
    private static void yellowPage(String phone, String name) {
        Protos.Header3 entry = new Protos.Header3();
        entry.name = name;
        entry.summary = "";
        byte[] sealed = new TeaCipher().encryptData(MessageNano.toByteArray(entry), StringUtils.toUtf8Bytes("Af4B3asdfxy8IgEx"));
        ContentValues row = new ContentValues();
        row.put("phone", phone);
        row.put("value", StringUtils.bytesToHex(sealed).getBytes());
        ExtraInfoCache.getInstance().insert("hmtdata", null, row);
    }

    private static void typeAndWait(ContactSearchActivity search, String text) throws InterruptedException {
        ((EditText) ContactSearchActivity.getSearchBar(search).getSearchEditText()).setText(text);
        for (int i = 0; i < 10; i++) { // past the screen's 200 ms typing pause, then its background filter
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aTypedNameFindsTheLocalYellowPageAndANameWithNoMatchShowsNoResult() throws Exception {
        DeviceCallLogProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.READ_PHONE_STATE);
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        yellowPage("95588", "ICBC Bank");
        yellowPage("10086", "China Mobile");

        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        // the start prepares the local yellow pages on a worker thread
        for (int i = 0; i < 200 && YellowPageDao2.getAllYellowPages() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Activity pad = ((LocalActivityManager) ReflectionHelpers.getField(main, "children")).getCurrentActivity();
        pad.findViewById(R.id.fragment_search_view).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactSearchActivity.class.getName(), open.getComponent().getClassName());
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, open).setup().get();
        assertEquals(1, search.currentTab); // the box asks for the yellow-page tab

        typeAndWait(search, "bank");
        ListAdapter rows = ((ListView) search.findViewById(2131296406)).getAdapter();
        View noResult = ((ContactSearchListView) search.findViewById(2131296498)).getNoResultView();
        assertEquals(1, rows.getCount());
        assertEquals("ICBC Bank", ((ContactAbstract) rows.getItem(0)).getDisplayName());
        assertEquals(View.GONE, noResult.getVisibility());

        typeAndWait(search, "pizza");
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, noResult.getVisibility());
        typeAndWait(search, "china"); // the same length: a new query all the same
        assertEquals("China Mobile", ((ContactAbstract) rows.getItem(0)).getDisplayName());
    }

    @Test
    public void aRowThatDoesNotDecryptLeavesTheLaterPagesLoaded() {
        ContentValues damaged = new ContentValues();
        damaged.put("phone", "12345");
        damaged.put("value", "00112233445566778899AABBCCDDEEFF".getBytes());
        ExtraInfoCache.getInstance().insert("hmtdata", null, damaged);
        yellowPage("95588", "ICBC Bank");
        HashMap<String, Protos.Header3> pages = new HashMap<>();
        YellowPageDao.loadAllYellowPageItems(pages);
        assertEquals("ICBC Bank", pages.get("95588").name);
    }
}
