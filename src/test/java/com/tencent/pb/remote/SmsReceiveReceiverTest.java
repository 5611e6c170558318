package com.tencent.pb.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BlackListManager;
import unnamed.ConvUnreadCache;
import unnamed.LocalStore;
import unnamed.SmsInterceptDao;
import unnamed.ThreadPool;
import unnamed.WxAccountManager;

/** As the default SMS app the receiver takes SMS_DELIVER: the SMS is stored, notified and popped up. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiveReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        signedInDefaultSmsApp();
    }

    /** The phone's SMS store, the SMS permissions, the app as default SMS app and a signed-in account. */
    public static void signedInDefaultSmsApp() {
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
    }

    /** A GSM SMS-DELIVER PDU from a national number, UCS-2 text. */
    public static byte[] pdu(String from, String text) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0); // no SMSC
        b.write(0x04); // SMS-DELIVER
        b.write(from.length());
        b.write(0x81);
        String d = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < d.length(); i += 2) {
            b.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        }
        b.write(0); // PID
        b.write(0x08); // UCS-2
        b.write(new byte[]{0x42, 0x10, 0x51, 0x01, 0, 0, 0}, 0, 7);
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        b.write(ud.length);
        b.write(ud, 0, ud.length);
        return b.toByteArray();
    }

    public static Intent smsIntent(String action, String from, String text) {
        return new Intent(action).putExtra("pdus", new Object[]{pdu(from, text)}).putExtra("format", "3gpp");
    }

    /**
     * Runs the work the app has queued until none is left, waiting on the threads that do it (no
     * wall-clock wait): the SMS service's own threads ("ShortMessage", "ShortMessage_SEND"), AppRuntime's background
     * thread ("app-runtime"), the main looper and the app's thread pool, over and over, since each
     * hands work on to the others.
     */
    public static void runAppWork() throws InterruptedException {
        boolean busy = true;
        for (int round = 0; busy && round < 50; round++) {
            busy = false;
            for (Looper l : ShadowLooper.getAllLoopers()) {
                String name = l.getThread().getName();
                if (l.getThread().isAlive() && (name.startsWith("ShortMessage") || "app-runtime".equals(name))) {
                    busy |= !shadowOf(l).isIdle();
                    shadowOf(l).idle();
                }
            }
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            ShadowLooper.idleMainLooper();
            busy |= drain((ThreadPoolExecutor) ThreadPool.EXECUTOR);
        }
    }

    private static long poolTasksSeen;

    /** Waits until every task queued on the pool has finished; true when any ran since the last time. */
    private static boolean drain(ThreadPoolExecutor pool) throws InterruptedException {
        int n = pool.getMaximumPoolSize();
        CountDownLatch holding = new CountDownLatch(n);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < n; i++) {
            pool.execute(() -> {
                holding.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Once every pool thread holds one of these, all the tasks queued before them are done.
        // The main looper keeps running meanwhile, for a task that waits on it.
        long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
        while (!holding.await(5, TimeUnit.MILLISECONDS)) {
            ShadowLooper.idleMainLooper();
            assertTrue("the app's thread pool is stuck", System.nanoTime() < deadline);
        }
        long done = pool.getCompletedTaskCount();
        boolean ran = done != poolTasksSeen || !pool.getQueue().isEmpty();
        poolTasksSeen = done + n; // these n, once released
        release.countDown();
        return ran;
    }

    /** Runs the SMS service for each intent the receivers started; true when there was one. */
    public static boolean runSmsService() {
        boolean ran = false;
        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SmsHandleService.class.getName().equals(svc.getComponent().getClassName())) {
                Robolectric.buildService(SmsHandleService.class, svc).create().startCommand(0, 1);
                ran = true;
            }
        }
        return ran;
    }

    /** The SMS service stores a received SMS 3 s after it took it; the whole chain has run on return. */
    public static Cursor receive(Intent sms) throws InterruptedException {
        runAppWork(); // the app's start (AppInitializer's loads) is done before the SMS comes in
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        assertTrue(runSmsService());
        runAppWork();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        runAppWork();
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"address", "body", "subject"}, null, null, null);
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aDeliveredSmsIsStoredNotifiedAndShownInThePopup() throws Exception {
        try (Cursor c = receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "10086", "See you at 8"))) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("10086", c.getString(0));
            assertEquals("See you at 8", c.getString(1));
            assertEquals("UNREAD_FAKE", c.getString(2)); // read for other apps, unread for this one
        }
        assertEquals("See you at 8", ConvUnreadCache.getInstance().getUnreadMsgs().get(0).getBody());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(257));

        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.tencent.pb.action_show_screen_msg", popup.getAction());
        Robolectric.buildService(CoreService.class, popup).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, wm.getViews().size());
        assertTrue(texts(wm.getViews().get(0)), texts(wm.getViews().get(0)).contains("See you at 8"));
    }

    /**
     * Three SMS 3 s apart, each once the one before is saved: a black-listed number's goes to the app's store,
     * the next two (after a blocked and after an ordinary one) to the phone's; each is stored once.
     */
    @Test
    public void threeSmsThreeSecondsApartAreEachStoredOnce() throws Exception {
        BlackListManager.getInstance().addToBlackList("17011112222");
        receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "17011112222", "Cheap loans today")).close();
        receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "13900008888", "Lunch at one?")).close();
        try (Cursor c = receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "13900009999", "third"))) {
            assertEquals(2, c.getCount());
        }
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.tencent.pb.providers.sms"),
                new String[]{"address"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("17011112222", c.getString(0));
        }
    }

    /**
     * With the main screen closed, a contact's SMS is filed as hers: stored unread and notified; a stranger's
     * gets the ad kind and is filed into smart intercept's ad folder.
     */
    @Test
    public void aContactsSmsIsNotifiedAStrangersFillsTheAdFolder() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Lena Marsh", "13611112222");
        try (Cursor c = receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "13611112222", "Bring the salad bowl"))) {
            assertEquals(1, c.getCount());
        }
        assertTrue(SmsInterceptDao.getInstance().getThreadIdByAddress("13611112222") <= 0);
        assertTrue(ConvUnreadCache.getInstance().getUnreadMsgs().stream().anyMatch(m -> "Bring the salad bowl".equals(m.getBody())));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(257));

        receive(smsIntent("android.provider.Telephony.SMS_DELIVER", "13522224444", "50% off today")).close();
        long folder = SmsInterceptDao.getInstance().getThreadIdByAddress("13522224444");
        assertTrue(folder > 0);
        assertEquals(PbType.ESecondaryFolder.ordinal(), SmsInterceptDao.getInstance().getConversationPbType(folder));
    }

    @Test
    public void smsBroadcastsAreLeftAloneUnlessThisIsTheDefaultSmsApp() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");
        app.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", "13900001111", "not for us"));
        ShadowLooper.idleMainLooper();
        assertTrue(!runSmsService());

        // The default app ignores the older SMS_RECEIVED, which every app gets.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        app.sendBroadcast(smsIntent("android.provider.Telephony.SMS_RECEIVED", "13900001111", "twice"));
        ShadowLooper.idleMainLooper();
        assertTrue(!runSmsService());
    }
}
