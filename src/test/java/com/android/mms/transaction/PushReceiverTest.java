package com.android.mms.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pb.mms.transaction.TransactionService;
import com.tencent.pb.providers.PhoneSmsStore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;

/** An MMS notification arrives by WAP push: it is filed in the MMS inbox and the download is started. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Before
    public void phone() {
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.BROADCAST_WAP_PUSH); // the radio's, which sends the push
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** An M-Notification.ind (OMA MMS encapsulation 1.2) from sender, to be fetched at location. */
    public static byte[] notificationInd(String sender, String location) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x8C); b.write(0x82);                                   // message type: notification-ind
        b.write(0x98); put(b, "T1\0".getBytes(StandardCharsets.US_ASCII)); // transaction id
        b.write(0x8D); b.write(0x92);                                   // version 1.2
        byte[] from = (sender + "/TYPE=PLMN\0").getBytes(StandardCharsets.US_ASCII);
        b.write(0x89); b.write(from.length + 1); b.write(0x80); put(b, from); // from: address present
        b.write(0x8A); b.write(0x80);                                   // class: personal
        b.write(0x8E); b.write(0x01); b.write(0x64);                    // size: 100 bytes
        b.write(0x88); b.write(0x04); b.write(0x81); b.write(0x02); b.write(0x0E); b.write(0x10); // expiry: in an hour
        b.write(0x83); put(b, (location + "\0").getBytes(StandardCharsets.US_ASCII)); // content location
        return b.toByteArray();
    }

    private static void put(ByteArrayOutputStream b, byte[] bytes) {
        b.write(bytes, 0, bytes.length);
    }

    @Test
    public void aWapPushedNotificationIsFiledAndItsDownloadStarted() {
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER")
                .setType("application/vnd.wap.mms-message")
                .setClass(RuntimeEnvironment.getApplication(), PushReceiver.class) // the radio names the default app's receiver
                .putExtra("data", notificationInd("+8613800138000", "http://localhost/mms/1"));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (svc != null && !TransactionService.class.getName().equals(svc.getComponent().getClassName())) {
            svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(svc);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse(svc.getStringExtra("uri")), new String[]{"m_type", "ct_l"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(130, c.getInt(0));
            assertEquals("http://localhost/mms/1", c.getString(1));
        }
    }

    @Test
    public void aBadPushPacketIsDropped() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.WAP_PUSH_DELIVER")
                .setType("application/vnd.wap.mms-message").setClass(RuntimeEnvironment.getApplication(), PushReceiver.class)
                .putExtra("data", new byte[]{(byte) 0x8C, 0x7F}));
        ShadowLooper.idleMainLooper();

        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertNotEquals(TransactionService.class.getName(), svc.getComponent().getClassName());
        }
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://mms"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
