package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.dualsim.models.CommonDualSimLL;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CallNumberHelper;
import unnamed.ConfigFactory;
import unnamed.DualSimManager;

/** A phone with two SIMs: the model the app picks for it, and calls on the SIM the user chose. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SettingDualSimActivityTest {

    /** The phone's SMS table, with the columns a dual-SIM phone has (sub_id) that the model checks. */
    public static class DualSimSms extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT,"
                    + " date INTEGER, type INTEGER, read INTEGER, service_center TEXT, sub_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("sms", projection, selection, args, null, null, null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("sms", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("sms", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The phone's SMS service: keeps the subscription and text of each message handed to it. */
    public static class SmsService extends ISms.Default {
        public final List<String> sent = new ArrayList<String>();

        @Override
        public void sendMultipartTextForSubscriber(int subId, String pkg, String tag, String dest, String sc,
                List<String> parts, List<PendingIntent> sentIntents, List<PendingIntent> deliveryIntents,
                boolean persist, long messageId) {
            sent.add(subId + " " + dest + " " + parts);
        }
    }

    private final SmsService sms = new SmsService();

    @Before
    public void setUp() throws InterruptedException {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(DualSimManager.class, "instance", null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        DeviceCallLogProvider.install();
        Robolectric.setupContentProvider(DualSimSms.class, "sms");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_SMS);
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo());
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setActiveModemCount(2);
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_READY);
        DualSimManager.getInstance();
        for (int i = 0; i < 30 && !DualSimManager.getInstance().hasMultipleSim(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next started activity is a call; returns the SIM slot it goes out on. */
    private static int callSlot(String number) {
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getData().toString());
        return call.getIntExtra("com.android.phone.extra.slot", -1);
    }

    @Test
    public void theSecondSimChosenAsDefaultPlacesTheCalls() {
        assertTrue(ReflectionHelpers.callInstanceMethod(DualSimManager.getInstance(), "currentSimInterface") instanceof CommonDualSimLL);
        assertEquals(2, DualSimManager.getInstance().getAvailableSimPosList().size());

        SettingDualSimActivity settings = Robolectric.buildActivity(SettingDualSimActivity.class).setup().get();
        settings.findViewById(2131297151).performClick(); // "SIM 2" row
        assertEquals(1, DualSimManager.getInstance().getDefaultSim());

        CallNumberHelper.dial(RuntimeEnvironment.getApplication(), false, "10086");
        assertEquals(1, callSlot("10086"));
    }

    @Test
    public void withoutADefaultTheUserPicksTheSimForEachCall() {
        SettingDualSimActivity settings = Robolectric.buildActivity(SettingDualSimActivity.class).setup().get();
        settings.findViewById(2131297149).performClick(); // "ask each time" row
        CallNumberHelper.dial(settings, false, "10086");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ListView sims = (ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        sims.performItemClick(null, 0, 0);
        assertEquals(0, callSlot("10086"));
    }

    @Test
    public void aMessageGoesOutOnTheChosenSim() {
        PendingIntent report = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("sent"),
                PendingIntent.FLAG_IMMUTABLE);
        ArrayList<PendingIntent> reports = new ArrayList<PendingIntent>(Arrays.asList(report));
        assertEquals(0, DualSimManager.getInstance().sendMultipartTextMessage(1, "10086", null,
                new ArrayList<String>(Arrays.asList("hello")), reports, reports));
        assertEquals("[12 10086 [hello]]", sms.sent.toString());
    }

    @Test
    public void theSystemSendAfterAFailedModelKeepsTheChosenSim() {
        DualSimUtils.sendMultipartTextMessage(1, "10086", null, new ArrayList<String>(Arrays.asList("hello", "again")),
                new ArrayList<PendingIntent>(), new ArrayList<PendingIntent>());
        assertEquals("[12 10086 [hello, again]]", sms.sent.toString());
    }

    @After
    public void tearDown() {
        // the next test class's phone has one SIM again
        ReflectionHelpers.setStaticField(DualSimManager.class, "instance", null);
    }
}
