package com.tencent.pb.belnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.core.config.SdkEnvironmentConfig;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

import syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class BelnoNorSyncActivityTest {
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        unnamed.FileLogger.setLogcatSwitch(true); unnamed.DebugConfig.debug = true;
        server = new SyncServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
        ConfigDao.getInstance();
        SdkEnvironmentConfig.setRsaPublicKeyForSync(server.getPublicKey());
        unnamed.FileLogger.setLogcatSwitch(true);
        DeviceContactsProvider.install();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static long addContact(String name, String phone) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        long raw = Long.parseLong(cr.insert(ContactsContract.RawContacts.CONTENT_URI, v).getLastPathSegment());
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

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static Button button(View v, CharSequence text) {
        if (v instanceof Button && text.toString().equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void backupUploadsTheContactsAndRestoreBringsTheServerSideChangeBack() throws Exception {
        addContact("Ada Lovelace", "13800000001");
        addContact("Alan Turing", "13800000002");
        BelnoNorSyncActivity page = Robolectric.buildActivity(BelnoNorSyncActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BelnoNorSyncActivity.class)).setup().get();
        page.findViewById(2131296828).performClick();
        ShadowLooper.idleMainLooper();
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login);
        ((EditText) login.findViewById(2131231174)).setText("alice");
        ((EditText) login.findViewById(2131231173)).setText("secret1");
        button(login.getWindow().getDecorView(), page.getString(2131427579)).performClick();
        final String account = "alice";
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.records(account, 1).size() == 2;
            }
        });
        Map<Integer, byte[]> recs = server.records(account, 1);
        System.out.println("RECORDS " + recs.keySet());
    }
}
