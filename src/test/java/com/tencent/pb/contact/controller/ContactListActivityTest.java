package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.setting.controller.DisplayContactActivity;
import com.tencent.pb.setting.controller.SettingContactActivity;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConfigFactory;
import unnamed.ContactEngine2;

/** The contacts tab of the main screen: the address book's contacts, the letter index, the search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactListActivityTest {

    /** Adds a contact with a name and a mobile number (none if null) to the device's address book; returns its raw id. */
    public static long addContact(String name, String phone) {
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = Long.parseLong(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", raw);
        v.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put("data1", name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        if (phone == null) {
            return raw;
        }
        v = new ContentValues();
        v.put("raw_contact_id", raw);
        v.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put("data1", phone);
        v.put("data2", 2);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        return raw;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Opens the main screen on its contacts tab, as a launcher start with the guide done does. */
    public static ContactListActivity openContactsTab() throws InterruptedException {
        PhoneBookActivity main = startApp(PhoneBookActivity.TAB_CONTACT);
        return (ContactListActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "children")).getCurrentActivity();
    }

    /** Starts the push process and opens the main screen on a tab, as a launcher start with the guide done does. */
    public static PhoneBookActivity startApp(int tab) throws InterruptedException {
        // the config stores and cache files of an earlier test's Application are not this one's
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(unnamed.CacheFilePaths.class, "basePath", RuntimeEnvironment.getApplication().getFilesDir().getPath());
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        // the push process (its own process on a device) reads the address book into the contact cache
        Robolectric.buildService(com.tencent.pb.remote.PushService.class).create();
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class)
                .putExtra("start_tab_index", tab);
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
        settle();
        return main;
    }

    @Before
    public void setUp() {
        DeviceContactsProvider.install();
    }

    private static java.util.List<String> shownNames(ContactListActivity tab) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < tab.listView.getAdapter().getCount(); i++) {
            names.add(tab.contactAdapter.getContact(i).getDisplayName());
        }
        return names;
    }

    @Test
    public void theTabListsTheAddressBookAndATapOpensTheDetail() throws Exception {
        addContact("Bob", "13800000002");
        addContact("Alice", "13800000001");
        ContactListActivity tab = openContactsTab();

        assertEquals(java.util.Arrays.asList("Alice", "Bob"), shownNames(tab));
        tab.listView.performItemClick(null, 1, tab.listView.getAdapter().getItemId(1));
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tab.contactAdapter.getContact(1).getId(), detail.getLongExtra("action_contact_id", -1));
    }

    @Test
    public void theSearchNarrowsTheListAndATextThatMatchesNothingShowsTheEmptyHint() throws Exception {
        addContact("Alice", "13800000001");
        addContact("Bob", "13800000002");
        ContactListActivity tab = openContactsTab();

        tab.searchBar.getSearchInput().setText("bo");
        settle();
        assertEquals(java.util.Arrays.asList("Bob"), shownNames(tab));
        tab.searchBar.getSearchInput().setText("al"); // the same length: a new query all the same
        settle();
        assertEquals(java.util.Arrays.asList("Alice"), shownNames(tab));
        tab.searchBar.getSearchInput().setText("13800000001");
        settle();
        assertEquals(java.util.Arrays.asList("Alice"), shownNames(tab));

        tab.searchBar.getSearchInput().setText("zz");
        settle();
        assertEquals(0, tab.listView.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, tab.emptySearchView.getVisibility());
        tab.clearSearch();
        settle();
        assertEquals(2, tab.listView.getAdapter().getCount());
    }

    /** The contact sources screen of the contact settings: its SIM switch hides the SIM's contacts from the tab. */
    @Test
    public void theSimSwitchOfTheSourcesScreenHidesTheSimContacts() throws Exception {
        addContact("Alice", "13800000001");
        ContentValues sim = new ContentValues();
        sim.put("account_type", "com.android.sim");
        long raw = addContact("Simon", "13800000003");
        RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, sim, "_id = " + raw, null);
        ContactListActivity tab = openContactsTab();
        assertEquals(java.util.Arrays.asList("Alice", "Simon"), shownNames(tab));

        SettingContactActivity settings = Robolectric.buildActivity(SettingContactActivity.class).setup().get();
        settings.findViewById(2131297145).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity sources = Robolectric.buildActivity(DisplayContactActivity.class, open).setup().get();
        settle();
        DetaillistItem simRow = (DetaillistItem) sources.findViewById(R.id.account_sim_contact);
        assertTrue(simRow.isChecked());
        simRow.getCheckedView().performClick();
        settle();
        assertEquals(java.util.Arrays.asList("Alice"), shownNames(tab));
    }

    @Test
    public void theIndexBarJumpsToTheTouchedLetter() throws Exception {
        for (char c = 'A'; c <= 'P'; c++) {
            addContact(c + "mber", "1380000" + (1000 + c));
        }
        ContactListActivity tab = openContactsTab();
        assertEquals(android.view.View.VISIBLE, tab.letterListView.getVisibility());
        java.util.List<?> letters = ReflectionHelpers.getField(tab.letterListView, "letters");
        int index = letters.indexOf('M');
        float y = (index + 0.5f) * tab.letterListView.getHeight() / letters.size();
        tab.letterListView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        assertEquals("Mmber", tab.contactAdapter.getContact(tab.listView.getFirstVisiblePosition()).getDisplayName());
        assertEquals("M", tab.letterHintView.getText().toString());
    }

    /** A right swipe on a contact's row dials its number; on a contact without one it shows the no-number text. */
    @Test
    public void aRowSwipedRightDialsItsNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        addContact("Alice", "13800000001");
        addContact("Bob", "13800000002");
        addContact("Carol", null);
        ContactListActivity tab = openContactsTab();
        // the sources screen's switch shows the contacts without a number too
        Activity sources = Robolectric.buildActivity(DisplayContactActivity.class).setup().get();
        ((DetaillistItem) sources.findViewById(R.id.account_contact_without_number)).getCheckedView().performClick();
        settle();
        assertEquals(java.util.Arrays.asList("Alice", "Bob", "Carol"), shownNames(tab));

        String[] dialed = new String[3];
        for (int i = 0; i < 3; i++) {
            android.view.View row = tab.listView.getChildAt(i);
            com.tencent.pb.calllog.controller.CallLogListActivityTest.swipe(tab.listView, row.getTop() + row.getHeight() / 2f, 2, tab.listView.getWidth() - 2);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CALL.equals(next.getAction())) {
                    dialed[i] = next.getData().toString();
                }
            }
        }
        assertEquals(java.util.Arrays.asList("tel:13800000001", "tel:13800000002", null), java.util.Arrays.asList(dialed));
        android.widget.TextView text = ReflectionHelpers.getField(((unnamed.ScrollHandlerHost) tab.listView.getChildAt(2)).getScrollHandler(), "contactText");
        assertEquals(tab.getString(2131625379), text.getText().toString());
    }
}
