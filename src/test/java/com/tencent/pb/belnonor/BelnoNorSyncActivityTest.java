package com.tencent.pb.belnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.wecall.voip.testing.VoipTesting.button;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.tencent.pb.R;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.core.config.SdkEnvironmentConfig;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import PRILADOR.DataPacket;
import syncserver.SyncServer;

/**
 * The sync page (BelnoNorSyncActivity) against the sync server replacement: sign-in, backup of the
 * address book, a change made on the server's side coming back by a restore or by a push notice,
 * deletions, and the maker's contact DAO of the device.
 */
@RunWith(RobolectricTestRunner.class)
public class BelnoNorSyncActivityTest {
    private static final int ID_BACKUP = 2131296828;
    private static final int ID_RESTORE = 2131296829;
    private static final int STR_OK = 2131427576;
    private static final int STR_BACKUP_DONE = 2131427371;
    private static final int STR_RESTORE_DONE = 2131427372;

    private SyncServer server;
    private BelnoNorSyncActivity page;

    @Before
    public void setUp() throws Exception {
        server = new SyncServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
        ConfigDao.getInstance();
        SdkEnvironmentConfig.setRsaPublicKeyForSync(server.getPublicKey());
        DeviceContactsProvider.install();
        // process-wide state that an earlier test may have left
        AccountInfoForOutsideLoginSDKFactory.getAccountInfo().clear();
        forgetDeviceDaos();
    }

    @After
    public void tearDown() throws Exception {
        AccountInfoForOutsideLoginSDKFactory.getAccountInfo().clear(); // static: outlives the test's app
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        forgetDeviceDaos();
    }

    @Test
    public void backupUploadsTheContactsAndRestoreBringsTheServerSideChangeBack() throws Exception {
        addContact("Ada Lovelace", "13800000001");
        addContact("Alan Turing", "13800000002");
        openPage();
        signIn("alice", "secret1");
        waitForResult(STR_BACKUP_DONE);
        assertEquals(2, server.records("alice", 1).size());

        // another device changes Alan's number on the server
        int changed = 0;
        for (Map.Entry<Integer, byte[]> e : server.records("alice", 1).entrySet()) {
            DataPacket p = new DataPacket();
            p.readFrom(new JceInputStream(e.getValue()));
            String card = new String(p.data, "UTF-8");
            if (card.contains("13800000002")) {
                p.data = card.replace("13800000002", "13900000009").getBytes("UTF-8");
                server.putRecord("alice", 1, e.getKey(), p.toByteArray());
                changed++;
            }
        }
        assertEquals(1, changed);

        page.findViewById(ID_RESTORE).performClick();
        waitForResult(STR_RESTORE_DONE);
        assertTrue(phones().contains("13900000009"));
        // the change replaced the old number; nothing was added twice on either side
        assertEquals(2, phones().size());
        assertTrue(phones().contains("13800000001"));
        assertEquals(2, server.records("alice", 1).size());
    }

    @Test
    public void aNameAnotherPhoneFoldedInQuotedPrintableIsRestoredWhole() throws Exception {
        addContact("Alan Turing", "13800000002");
        openPage();
        signIn("frank", "secret6");
        waitForResult(STR_BACKUP_DONE);
        int id = server.records("frank", 1).keySet().iterator().next();
        DataPacket p = new DataPacket();
        p.readFrom(new JceInputStream(server.records("frank", 1).get(id)));
        // "=" at a line end is a soft break: the name is the three characters of both lines
        p.data = ("BEGIN:VCARD\r\nVERSION:2.1\r\nFN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:=E5=BC=A0=E4=B8=89=\r\n"
                + "=E4=B8=B0\r\n\r\nTEL;CELL:13800000002\r\nEND:VCARD\r\n").getBytes("UTF-8");
        server.putRecord("frank", 1, id, p.toByteArray());

        page.findViewById(ID_RESTORE).performClick();
        waitForResult(STR_RESTORE_DONE);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME},
                ContactsContract.Data.MIMETYPE + "=? AND deleted=0",
                new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        assertEquals("\u5f20\u4e09\u4e30", c.getString(0));
        c.close();
    }

    @Test
    public void withAutomaticSyncOnAServerSideChangeIsPushedAndSyncedBack() throws Exception {
        // the push server setting points at this machine
        Method push = SdkEnvironmentConfig.class.getDeclaredMethod("setPOST_URL_PUSH", String.class);
        push.setAccessible(true);
        push.invoke(null, "http://127.0.0.1:" + server.getTcpPort());
        addContact("Alan Turing", "13800000002");
        openPage();
        signIn("dave", "secret4");
        waitForResult(STR_BACKUP_DONE);
        // the page shows the cloud's count and the time of the sync just logged
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) page.findViewById(2131296835)).getText().toString());
            }
        });
        assertTrue(((TextView) page.findViewById(2131296831)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));

        // signing in turned automatic sync on: its push link is open
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.pushLinks("dave") > 0;
            }
        });
        int id = server.records("dave", 1).keySet().iterator().next();
        DataPacket p = new DataPacket();
        p.readFrom(new JceInputStream(server.records("dave", 1).get(id)));
        p.data = new String(p.data, "UTF-8").replace("13800000002", "13900000009").getBytes("UTF-8");
        server.putRecord("dave", 1, id, p.toByteArray());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return phones().contains("13900000009");
            }
        });
        assertEquals(1, phones().size());
    }

    @Test
    public void tenContactsDeletedOnThePhoneAreDeletedInTheCloudOnlyAfterAQuestion() throws Exception {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < 10; i++) {
            ids.add(addContact("Friend " + i, "1380000010" + i));
        }
        openPage();
        signIn("erin", "secret5");
        waitForResult(STR_BACKUP_DONE);
        assertEquals(10, server.records("erin", 1).size());
        for (long id : ids) {
            RuntimeEnvironment.getApplication().getContentResolver().delete(
                    ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id), null, null);
        }

        final Dialog before = ShadowDialog.getLatestDialog();
        final String question = page.getString(R.string.sync_confirm_local_deletes);
        page.findViewById(ID_BACKUP).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d.isShowing() && shows(d.getWindow().getDecorView(), question);
            }
        });
        assertEquals(10, server.records("erin", 1).size());
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(STR_OK)).performClick();
        waitForResult(STR_BACKUP_DONE);
        assertEquals(0, server.records("erin", 1).size());
    }

    @Test
    public void aWrongPasswordIsAskedAgainAndTheRightOneStartsTheBackup() throws Exception {
        server.addAccount("bob", "right");
        addContact("Grace Hopper", "13800000003");
        openPage();
        final Dialog login = signIn("bob", "wrong");
        // the password dialog of a refused sign-in
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != login && d.isShowing() && field(d.getWindow().getDecorView()) != null;
            }
        });
        assertFalse(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined());
        assertTrue(server.records("bob", 1).isEmpty());

        Dialog again = ShadowDialog.getLatestDialog();
        field(again.getWindow().getDecorView()).setText("right");
        button(again.getWindow().getDecorView(), page.getString(STR_OK)).performClick();
        waitForResult(STR_BACKUP_DONE);
        assertEquals(1, server.records("bob", 1).size());
        assertTrue(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined());
    }

    @Test
    public void onASamsungGtI8520TheBackupLeavesTheSimCardContactsOut() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("GT-I8520");
        forgetDeviceDaos();
        addContact("Phone Contact", "13800000004", "vnd.sec.contact.phone");
        addContact("Sim Contact", "13800000005", "vnd.sec.contact.sim");
        openPage();
        signIn("carol", "secret3");
        waitForResult(STR_BACKUP_DONE);
        assertEquals("com.tencent.qqpim.sdk.adaptive.dao.contact.Samsung_GT_I8520_ContactDaoV2",
                SYSContactDao.getIDao(page).getClass().getName());
        Map<Integer, byte[]> recs = server.records("carol", 1);
        assertEquals(1, recs.size());
        DataPacket p = new DataPacket();
        p.readFrom(new JceInputStream(recs.values().iterator().next()));
        assertTrue(new String(p.data, "UTF-8").contains("13800000004"));
    }

    /** The device's DAOs are chosen once per process: a test that changes the device forgets them. */
    private static void forgetDeviceDaos() throws Exception {
        Field f = AdaptiveDaoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        synchronized (AdaptiveDaoManager.class) { // after any choice the app's start has under way
            f.set(null, null);
        }
    }

    private void openPage() {
        page = Robolectric.buildActivity(BelnoNorSyncActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BelnoNorSyncActivity.class)).setup().get();
    }

    /** Backup while logged out asks for the account first. */
    private Dialog signIn(String account, String password) {
        page.findViewById(ID_BACKUP).performClick();
        ShadowLooper.idleMainLooper();
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login);
        ((EditText) login.findViewById(2131231174)).setText(account);
        ((EditText) login.findViewById(2131231173)).setText(password);
        button(login.getWindow().getDecorView(), page.getString(STR_OK)).performClick();
        return login;
    }

    private static long addContact(String name, String phone) {
        return addContact(name, phone, null);
    }

    private static long addContact(String name, String phone, String account) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(ContactsContract.RawContacts.ACCOUNT_NAME, account);
        long raw = Long.parseLong(cr.insert(ContactsContract.RawContacts.CONTENT_URI, v).getLastPathSegment());
        v.clear();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        v.clear();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        v.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        return raw;
    }

    /** The phone numbers of the address book's live raw contacts. */
    static List<String> phones() {
        List<String> out = new ArrayList<String>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.Data.MIMETYPE + "=? AND deleted=0",
                new String[] {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    /** Waits for the page's result dialog of a finished sync (its title). */
    private void waitForResult(int title) throws Exception {
        final String text = page.getString(title);
        final Dialog before = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d.isShowing() && shows(d.getWindow().getDecorView(), text);
            }
        });
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static EditText field(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = field(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
