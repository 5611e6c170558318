package com.tencent.pb.mms.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.android.mms.transaction.PushReceiver;
import com.android.mms.transaction.PushReceiverTest;
import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.NotifyRespInd;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.RetrieveConf;
import com.google.android.mms.pdu.SendReq;
import com.tencent.pb.R;
import com.tencent.pb.intercept.controller.BlackListActivityTest;
import com.tencent.pb.msg.controller.ConversationListActivityTest;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.providers.PhoneSmsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import mmsserver.MmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import unnamed.MessageEngine;
import unnamed.MmsUtils;

/** MMS over the MMSC of the SIM's APN: a notified message is downloaded into its conversation; a picture is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransactionServiceTest.MmsNetwork.class)
public class TransactionServiceTest {

    /** The phone's MMS data connection (the legacy feature request Robolectric's service refuses) is up. */
    @Implements(ConnectivityManager.class)
    public static class MmsNetwork extends ShadowConnectivityManager {
        @Implementation
        protected int startUsingNetworkFeature(int networkType, String feature) {
            return 0; // APN_ALREADY_ACTIVE
        }
    }

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private static MmsServer mmsc;

    /** The phone's APN table (content://telephony/carriers): one MMS APN whose MMSC and proxy are the server. */
    public static class Apn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = c.newRow();
            row.add("type", "default,mms").add("mmsc", mmsc.mmsc()).add("mmsproxy", mmsc.host())
                    .add("mmsport", String.valueOf(mmsc.port())).add("apn", "cmwap");
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phone() throws Exception {
        PhoneSmsStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.BROADCAST_WAP_PUSH);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        mmsc = new MmsServer(app);
        Robolectric.setupContentProvider(Apn.class, "telephony");
    }

    @After
    public void stop() {
        mmsc.stop();
    }

    static RetrieveConf message(String from, String text) throws Exception {
        RetrieveConf m = new RetrieveConf();
        m.setFrom(new EncodedStringValue(from));
        m.setDate(System.currentTimeMillis() / 1000);
        m.setContentType("application/vnd.wap.multipart.related".getBytes(StandardCharsets.US_ASCII));
        PduBody body = new PduBody();
        PduPart part = new PduPart();
        part.setContentType("text/plain".getBytes(StandardCharsets.US_ASCII));
        part.setCharset(CharacterSets.UTF_8);
        part.setContentLocation("text_0.txt".getBytes(StandardCharsets.US_ASCII));
        part.setData(text.getBytes(StandardCharsets.UTF_8));
        body.addPart(part);
        PduPart image = new PduPart();
        image.setContentType("image/png".getBytes(StandardCharsets.US_ASCII));
        image.setContentLocation("image_0.png".getBytes(StandardCharsets.US_ASCII));
        image.setData(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        body.addPart(image);
        m.setBody(body);
        return m;
    }

    /** The push of a notification for location; the transaction service it starts runs. */
    private void push(String location) throws InterruptedException {
        Robolectric.buildService(TransactionService.class, deliver("13800138000", location)).create().startCommand(0, 1);
    }

    /** The push of sender's notification; the intent that starts the transaction service is returned. */
    private Intent deliver(String sender, String location) throws InterruptedException {
        app.sendBroadcast(new Intent("android.provider.Telephony.WAP_PUSH_DELIVER")
                .setType("application/vnd.wap.mms-message").setClass(app, PushReceiver.class)
                .putExtra("data", PushReceiverTest.notificationInd(sender, location)));
        return nextTransaction();
    }

    private void runTransactionService() throws InterruptedException {
        Robolectric.buildService(TransactionService.class, nextTransaction()).create().startCommand(0, 1);
    }

    /** The next start of the transaction service, taken off the queue as the system hands each start on once. */
    private Intent nextTransaction() throws InterruptedException {
        ConversationListActivityTest.settle(() -> startedTransaction() != null);
        return shadowOf(app).getNextStartedService();
    }

    private Intent startedTransaction() {
        for (Intent svc; (svc = shadowOf(app).peekNextStartedService()) != null; shadowOf(app).getNextStartedService()) {
            if (TransactionService.class.getName().equals(svc.getComponent().getClassName())) {
                return svc;
            }
        }
        return null;
    }

    /** TransactionService's broadcast at the end of a transaction. */
    private Intent completed() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.TRANSACTION_COMPLETED_ACTION".equals(i.getAction())).findFirst().orElse(null);
    }

    private Cursor inbox() {
        return app.getContentResolver().query(Uri.parse("content://mms/inbox"), new String[]{"_id", "m_type"},
                null, null, null);
    }

    @Test
    public void aNotifiedMmsIsDownloadedIntoItsConversationAndNotified() throws Exception {
        push(mmsc.offer(message("13800138000", "Photos from the trip")));
        ConversationListActivityTest.settle(() -> {
            try (Cursor c = inbox()) {
                return c.moveToFirst() && c.getInt(1) == 132;
            }
        });
        long id;
        try (Cursor c = inbox()) {
            assertEquals(1, c.getCount()); // the notification gave way to the message
            c.moveToFirst();
            assertEquals(132, c.getInt(1));
            id = c.getLong(0);
        }
        MsgItem m = MessageEngine.getInstance().getMmsMsgById(id);
        MmsUtils.loadMmsParts(m);
        assertEquals(MessageEngine.getInstance().getOrCreateThreadId(Collections.singletonList("13800138000")),
                m.getConvsersationID());
        assertEquals("Photos from the trip", m.getBody());
        assertEquals("image/png", m.getMmsPartList().get(1).getMimeType());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ConversationListActivityTest.settle(() -> shadowOf(nm).getNotification(257) != null);
        assertTrue(shadowOf(nm).getNotification(257).extras.getCharSequence("android.text").toString()
                .startsWith("13800138000"));
        assertEquals(1, mmsc.acknowledged.size());
        assertEquals(PduHeaders.STATUS_RETRIEVED, ((NotifyRespInd) mmsc.acknowledged.get(0)).getStatus());
    }

    /** Two offers pushed one after the other while the service runs: both are downloaded and acknowledged. */
    @Test
    public void everyOfferedMmsIsRetrieved() throws Exception {
        Intent first = deliver("13012345678", mmsc.offer(message("13012345678", "Snow on the peaks")));
        TransactionService service = Robolectric.buildService(TransactionService.class, first).create().get();
        service.onStartCommand(first, 0, 1);
        ConversationListActivityTest.settle(() -> mmsc.acknowledged.size() == 1);
        service.onStartCommand(deliver("15987654321", mmsc.offer(message("15987654321", "Lunch at noon"))), 0, 2);
        ConversationListActivityTest.settle(() -> mmsc.acknowledged.size() == 2);
        assertEquals(2, mmsc.acknowledged.size());
        try (Cursor c = inbox()) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertEquals(132, c.getInt(1));
            }
        }
    }

    @Test
    public void aMessageTheMmscNoLongerHasLeavesTheNotificationForALaterTry() throws Exception {
        push(mmsc.mmsc() + "/expired"); // the MMSC answers 404
        ConversationListActivityTest.settle(() -> completed() != null);
        assertEquals(2, completed().getIntExtra("state", 0)); // failed
        try (Cursor c = inbox()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(130, c.getInt(1));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(257));
        assertTrue(mmsc.acknowledged.isEmpty());
    }

    /** On the new-message screen to 13800138000: a picture from the gallery (via its preview), then Send. */
    private void sendPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the gallery's storage
        File picture = new File(app.getCacheDir(), "trip.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NewConversationActivity a = Robolectric.buildActivity(NewConversationActivity.class,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:13800138000"))).setup().get();
        a.dispatchAction(1); // the attachment grid's picture entry
        BlackListActivityTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // gallery
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        a.findViewById(R.id.finishButton).performClick();
        runTransactionService();
    }

    private Cursor mms(String box) {
        return app.getContentResolver().query(Uri.parse("content://mms/" + box), new String[]{"_id"}, null, null, null);
    }

    @Test
    public void aPictureSentFromTheNewMessageScreenGoesThroughTheMmscIntoTheSentBox() throws Exception {
        sendPicture();
        ConversationListActivityTest.settle(() -> {
            try (Cursor c = mms("sent")) {
                return c.getCount() > 0;
            }
        });
        assertEquals(1, mmsc.sent.size());
        SendReq req = mmsc.sent.get(0);
        assertEquals("13800138000", req.getTo()[0].getString());
        assertEquals("image/jpeg", new String(req.getBody().getPart(0).getContentType()));
        try (Cursor sent = mms("sent"); Cursor outbox = mms("outbox")) {
            assertEquals(1, sent.getCount());
            assertEquals(0, outbox.getCount());
        }
    }

    @Test
    public void aSendTheMmscRefusesStaysInTheOutbox() throws Exception {
        mmsc.sendStatus = PduHeaders.RESPONSE_STATUS_ERROR_PERMANENT_SENDING_ADDRESS_UNRESOLVED;
        sendPicture();
        ConversationListActivityTest.settle(() -> completed() != null);
        assertEquals(2, completed().getIntExtra("state", 0)); // failed
        assertEquals(1, mmsc.sent.size());
        try (Cursor sent = mms("sent"); Cursor outbox = mms("outbox")) {
            assertEquals(0, sent.getCount());
            assertEquals(1, outbox.getCount());
        }
    }
}
