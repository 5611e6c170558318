package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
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
import org.robolectric.util.ReflectionHelpers;

/** The contact search screen, opened from the dial pad's search box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactSearchActivityTest {

    private ContactSearchActivity search;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.addContact("Bob", "13800000002");
        PhoneBookActivity main = ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        Activity dial = ((LocalActivityManager) ReflectionHelpers.getField(main, "children")).getCurrentActivity();
        dial.findViewById(R.id.fragment_search_view).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        search = Robolectric.buildActivity(ContactSearchActivity.class, open).setup().get();
        // the dial pad opens the yellow-page tab; its bar shows the contact tab, tapped
        assertTrue(search.findViewById(2131296635).isShown() && search.findViewById(2131296635).getHeight() > 0);
        search.findViewById(2131296635).performClick();
        ContactListActivityTest.settle();
        list = (ListView) search.findViewById(2131296406);
    }

    private void type(String text) throws InterruptedException {
        ((SearchBarView) ReflectionHelpers.getField(search, "searchBar")).getSearchEditText().setText(text);
        ContactListActivityTest.settle();
    }

    @Test
    public void aTypedNameFindsTheContactThatOpensItsDetail() throws Exception {
        assertEquals(2, list.getAdapter().getCount());
        type("bo");
        assertEquals(1, list.getAdapter().getCount());
        ContactAbstract bob = (ContactAbstract) list.getAdapter().getItem(0);
        assertEquals("Bob", bob.getDisplayName());
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(NewContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bob.getId(), detail.getLongExtra("action_contact_id", -1));
        org.robolectric.android.controller.ActivityController<NewContactDetailActivity> page = Robolectric.buildActivity(NewContactDetailActivity.class, detail).setup();
        NewContactDetailActivity shown = page.get();
        ContactListActivityTest.settle();
        android.widget.ListView numbers = (android.widget.ListView) shown.findViewById(R.id.lv_main);
        assertEquals("13800000002", ((com.tencent.pb.contact.model.ContactValueItem) numbers.getAdapter().getItem(1)).getValue());
        // the number's call button dials it, its message button writes to it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        android.view.View row = numbers.getChildAt(1);
        row.findViewById(R.id.call_button).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        row.findViewById(R.id.sms_button).performClick();
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(java.util.Arrays.asList("13800000002"), message.getStringArrayListExtra("MSG_ADDRESS_LIST"));
        // its bar: "more" opens the menu, back closes the page
        TopBarView bar = (TopBarView) shown.findViewById(R.id.rl_topbar);
        bar.getRightSecondImage().performClick();
        assertTrue(((unnamed.PopupMenuWindow) ReflectionHelpers.getField(shown, "popupMenu")).isShowing());
        bar.getLeftButton().performClick();
        assertTrue(shown.isFinishing());
        page.pause().stop().destroy(); // the closed page is gone, as on a device
    }

    @Test
    public void aTextThatMatchesNoContactListsNothing() throws Exception {
        type("ali");
        assertEquals(1, list.getAdapter().getCount());
        type("zzz"); // the same length: a new query all the same
        assertEquals(0, list.getAdapter().getCount());
        type("");
        assertEquals(2, list.getAdapter().getCount());
    }

    /** A right swipe on a found contact's row dials its number. */
    @Test
    public void aRowSwipedRightDialsItsNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        String[] dialed = new String[2];
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.getChildAt(i);
            com.tencent.pb.calllog.controller.CallLogListActivityTest.swipe(list, row.getTop() + row.getHeight() / 2f, 2, list.getWidth() - 2);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CALL.equals(next.getAction())) {
                    dialed[i] = next.getData().toString();
                }
            }
        }
        assertEquals(java.util.Arrays.asList("tel:13800000001", "tel:13800000002"), java.util.Arrays.asList(dialed));
    }
}
