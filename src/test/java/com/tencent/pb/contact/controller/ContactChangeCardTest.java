package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.contact.view.ChangeCardFriendsView;
import com.tencent.wecall.voip.testing.VoipTesting;

import contactserver.ContactServer;
import unnamed.DialogUtil;
import unnamed.LbsSyncManager;
import unnamed.NetworkSender;
import voipserver.VoipServer;

/** The business card: the card screen's "My card" makes it in the own-card editor, then shows it as my card; the exchange by place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactChangeCardTest {

    private ContactChangeCard cards;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        // the phone knows where it is (Beijing, 39.9042 N 116.4074 E)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        cards = Robolectric.buildActivity(ContactChangeCard.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactChangeCard.class)).setup().get();
        ContactListActivityTest.settle();
    }

    private ContactEditActivity openMyCardEditor() throws InterruptedException {
        cards.findViewById(R.id.right_text).performClick();
        Intent edit = shadowOf(cards).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("extra_edit_my_card", false));
        ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, edit).setup().get();
        ContactListActivityTest.settle();
        return editor;
    }

    @Test
    public void myCardIsMadeInTheEditorAndThenShown() throws Exception {
        ContactEditActivity editor = openMyCardEditor();
        ((EditText) editor.findViewById(2131624337)).setText("Grace");
        ((EditText) editor.findViewById(R.id.new_contact_value_text)).setText("13900000009");
        editor.findViewById(R.id.right_text).performClick();
        ContactListActivityTest.settle();
        assertTrue(editor.isFinishing());

        cards.findViewById(R.id.right_text).performClick();
        Intent mine = shadowOf(cards).getNextStartedActivity();
        assertTrue(mine.getBooleanExtra("extra_is_my_card", false));
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, mine).setup().get();
        ContactListActivityTest.settle();
        assertEquals("Grace", ((TextView) card.findViewById(R.id.contact_summary_name)).getText().toString());
        assertEquals("13900000009", ((TextView) card.findViewById(R.id.contact_detail_content_list_item_phone_number)).getText().toString());
    }

    @Test
    public void withoutANamedCardNothingIsExchangedAndTheCardCannotBeSavedNameless() throws Exception {
        cards.findViewById(R.id.contact_change_card_btn).performClick();
        assertTrue(DialogUtil.getDialog().isShowing());

        ContactEditActivity editor = openMyCardEditor();
        assertFalse(editor.findViewById(R.id.right_text).isEnabled());
        ((EditText) editor.findViewById(2131624337)).setText("Grace");
        assertTrue(editor.findViewById(R.id.right_text).isEnabled());
        ((EditText) editor.findViewById(2131624337)).setText("  ");
        assertFalse(editor.findViewById(R.id.right_text).isEnabled());
    }

    /** The link names the account SELF, or none. */
    static void linkAs(int uin) {
        NetworkSender.getInstance().setSession(uin, "0123456789abcdef", "token");
        NetworkSender.getInstance().applySession();
        com.tencent.mm.network.Java2C.reset();
    }

    private void exchange() throws Exception {
        cards.findViewById(R.id.contact_change_card_btn).performClick();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.contact_change_card_waiting).getVisibility());
        assertTrue(VoipTesting.until(() -> cards.findViewById(R.id.contact_change_card_waiting).getVisibility() != View.VISIBLE));
    }

    @Test
    public void aCardReportedNearbyIsExchangedAndALinkWithoutAccountGetsNone() throws Exception {
        VoipServer link = VoipTesting.startServer();
        ContactServer server = new ContactServer(link);
        try {
            ContactEditActivity editor = openMyCardEditor();
            ((EditText) editor.findViewById(2131624337)).setText("Grace");
            editor.findViewById(R.id.right_text).performClick();
            ContactListActivityTest.settle();
            // Ann reported her card 300 m north a moment ago
            server.report(2002, ProtocolContacts.CSReportLBSReq.newBuilder()
                    .setPos(ProtocolContacts.LBSPosItem.newBuilder().setPosX(116407400).setPosY(39907000))
                    .setCardItem(ProtocolContacts.ContactItem.newBuilder().setGuid(7).addFieldItemList(
                            ProtocolContacts.ContactFieldItem.newBuilder().setFieldType(1).setFieldValue("Ann"))).build());

            linkAs(0);
            exchange();
            assertEquals(0, LbsSyncManager.getInstance().getFriends().size());

            linkAs(VoipTesting.SELF);
            exchange();
            assertEquals(View.VISIBLE, cards.findViewById(R.id.contact_change_card_searched).getVisibility());
            ChangeCardFriendsView.ContactListAdapter shown = ChangeCardFriendsView.getAdapter(
                    (ChangeCardFriendsView) cards.findViewById(R.id.contact_change_card_searched));
            assertEquals(1, shown.getCount());
            assertEquals("Ann", shown.getItem(0).getName().getValue());
            // Grace's card went to the server at the phone's position: Ann gets it in turn
            ProtocolContacts.SCReportLBSResp back = server.report(2002, ProtocolContacts.CSReportLBSReq.newBuilder()
                    .setPos(ProtocolContacts.LBSPosItem.newBuilder().setPosX(116407400).setPosY(39907000)).build());
            assertEquals("Grace", back.getItemList(0).getFieldItemList(0).getFieldValue());
        } finally {
            VoipTesting.stopServer(link);
        }
    }
}
