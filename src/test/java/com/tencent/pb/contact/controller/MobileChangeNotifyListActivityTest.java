package com.tencent.pb.contact.controller;

import static com.tencent.pb.contact.controller.AccountRegisterStep2ActivityTest.SELF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ContactEngine2;
import unnamed.CsProto;
import unnamed.MobileChangeInfo;
import voipserver.VoipServer;

/**
 * A friend's number-change notice (message type 20, which the friend's phone sends and the server
 * relays to the user as a notify): the friend's contact is listed with the new number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class MobileChangeNotifyListActivityTest {

    private VoipServer link;

    @After
    public void tearDown() {
        link.stop();
        System.clearProperty("longlink.address");
    }

    @Test
    public void aFriendsNewNumberIsNoticedAndListed() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Ann", "13900000002");
        link = new VoipServer();
        link.start();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_CONTACT);
        AccountRegisterStep2ActivityTest.signIn(SELF, link);

        MobileChangeInfo change = new MobileChangeInfo();
        change.userId = 2002;
        change.countryCode = "86";
        change.phone = "13900000003";
        change.oldCountryCode = "86";
        change.oldPhone = "13900000002";
        change.nickName = "Ann";
        CsProto.RecordEntry notice = new CsProto.RecordEntry();
        notice.msgType = 20;
        notice.msgId = 7001;
        notice.timestamp = System.currentTimeMillis() / 1000;
        notice.payload = MessageNano.toByteArray(change);
        CsProto.Wrapper notify = new CsProto.Wrapper();
        notify.envelope = notice;
        for (int i = 0; i < 20 && ContactEngine2.getInstance().getMobileChangeList().isEmpty(); i++) {
            link.push(7, notify);
            ContactListActivityTest.settle();
        }

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent saved = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            open = saved != null && MobileChangeNotifyListActivity.class.getName().equals(saved.getComponent().getClassName()) ? saved : open;
        }
        MobileChangeNotifyListActivity list = Robolectric.buildActivity(MobileChangeNotifyListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(2131296879);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(AccountRegisterStep1ActivityTest.texts(rows.getAdapter().getView(0, null, rows)).contains("Ann"));
    }
}
