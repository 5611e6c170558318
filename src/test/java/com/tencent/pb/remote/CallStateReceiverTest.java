package com.tencent.pb.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivityTest;
import com.tencent.pb.setting.controller.SettingIncallGestureActivity;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;

import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.CloudContactInfo2;
import unnamed.DualSimManager;
import unnamed.PhoneExtraInfoEngine;
import unnamed.ConfigFactory;
import unnamed.LocalStore;
import unnamed.WxAccountManager;
import unnamed.YellowPageEngine;
import voipserver.VoipServer;
import yellowpageserver.YellowPageServer;

/** A call as the phone reports it: the manifest's PHONE_STATE receiver, then the prompts after the call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CallStateReceiverTest {

    @Before
    public void setUp() {
        DeviceCallLogProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.WRITE_CALL_LOG, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        ReflectionHelpers.setStaticField(CallLogEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        // the phone state of an earlier test is not this one's; the call receiver registers with a new start
        ReflectionHelpers.setStaticField(CallStateReceiver.class, "lastEventKey", null);
        ReflectionHelpers.setStaticField(DualSimManager.class, "instance", null);
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
    }

    private static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** An answered call of the given length as the phone reports and then logs it; returns the windows shown after it. */
    private static List<View> answeredCall(String number, int seconds) throws InterruptedException {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
        DeviceCallLogProvider.addCall(number, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - (seconds + 2) * 1000L, seconds);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> popups = new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        popups.removeIf(v -> v.getClass().getName().endsWith("DecorView"));
        return popups;
    }

    @Test
    public void aShortCallFromAStrangerAsksForAMarkAndTheChosenMarkIsKept() throws Exception {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        List<View> popups = answeredCall("13700001234", 10);
        assertEquals(1, popups.size());
        TextView harass = (TextView) popups.get(0).findViewById(2131231977);
        harass.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PhoneExtraInfoDataItem mark = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo("13700001234");
        assertEquals(2, mark.getType()); // the user's own mark
        assertEquals(harass.getText().toString(), PhoneExtraInfoEngine.getInstance().getMarkType(mark.getSlotId()).label);
        // It rang about a second: the log counts it as a call that rang once.
        assertTrue(CallLogEngine.getInstance().isShortRing(CallLogEngine.getInstance().getCallLogs().get(0).getId()));
    }

    /** The phone rings from number; the service that the receiver asks for the caller card shows it. */
    private static View ringingCard(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"action_open_custom_outcall_window".equals(open.getAction())) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(CoreService.class, open).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void aRingingCallShowsTheCardOfTheContactOrTheStrangersPlace() throws Exception {
        LockscreenDialSettingActivityTest.addressBookWith("Zhang San", "13800000001");
        View card = ringingCard("13800000001");
        assertEquals("Zhang San", ((TextView) card.findViewById(R.id.call_out_title)).getText().toString());
        assertEquals("13800000001", ((TextView) card.findViewById(R.id.call_out_number_old)).getText().toString());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13800000001");

        card = ringingCard("13512345678");
        assertEquals("13512345678", ((TextView) card.findViewById(R.id.call_out_title)).getText().toString());
        assertEquals("GuangdongShenzhen China Mobile", ((TextView) card.findViewById(R.id.call_out_number_old)).getText().toString());
    }

    @Test
    public void withRotateToSilenceOnTurningARingingPhoneOverSilencesIt() {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        SettingIncallGestureActivity gestures = Robolectric.buildActivity(SettingIncallGestureActivity.class).setup().get();
        ((DetaillistItem) gestures.findViewById(R.id.switch_second)).getCheckedView().performClick();
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13700001234");
        assertEquals(1, sensors.getListeners().size());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, -9.8f}).build());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13700001234");
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void aLongFirstCallOrALoggedOutUserGetsNoPrompt() throws Exception {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        assertTrue(answeredCall("13700001234", 90).isEmpty());
        LocalStore.saveAccount(0, null, null);
        WxAccountManager.refreshAccountInfo();
        assertTrue(answeredCall("13700005678", 10).isEmpty());
    }

    @Test
    public void aCallThatRangOutUnansweredIsNotifiedAsMissed() throws Exception {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13700009999");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13700009999");
        DeviceCallLogProvider.addCall("13700009999", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 3000, 0);
        Intent show = null;
        for (int i = 0; i < 100 && show == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); next != null && show == null;
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                show = "com.tencent.pb.intent.SHOW_MISSED_CALLS".equals(next.getAction()) ? next : null;
            }
        }
        assertEquals("13700009999", show.getStringExtra("missed"));
        Robolectric.buildIntentService(MissedCallsNotifyService.class, show).create().handleIntent();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("13700009999", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
    }

    /** A missed call from a stranger whose place is known: the place is no head picture to load. */
    @Test
    public void aMissedCallFromAStrangerOfAKnownPlaceLoadsNoHeadPicture() {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        Robolectric.buildIntentService(MissedCallsNotifyService.class,
                new Intent("com.tencent.pb.intent.SHOW_MISSED_CALLS").putExtra("missed", "13512345678")).create().handleIntent();
        assertEquals(null, MissedCallsNotifyService.MissedCallCache.getEntry("13512345678").photoUrl);
    }

    @Test
    public void aDialedShopNumberGetsItsYellowPageNameFromTheCloud() throws Exception {
        VoipServer link = new VoipServer();
        link.start();
        CloudContactInfo2 shop = new CloudContactInfo2();
        shop.name = "Pearl Restaurant";
        shop.phone = "075586000001";
        new YellowPageServer(link).addEntry("Shenzhen", shop);
        System.setProperty("longlink.address", link.getAddress());
        ReflectionHelpers.setStaticField(YellowPageEngine.class, "instance", null);
        // the phone's radio is on (the receiver asks the cloud only then)
        ShadowServiceManager.addBinderService("phone", ITelephony.class, (ITelephony) Proxy.newProxyInstance(
                ITelephony.class.getClassLoader(), new Class<?>[] {ITelephony.class},
                (proxy, method, args) -> method.getName().equals("isRadioOn") ? Boolean.TRUE : null));
        try {
            Robolectric.buildActivity(PhoneBookActivity.class).setup();
            DeviceCallLogProvider.addCall("13700004321", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 300000, 3);
            // the phone dials out (its ordered broadcast carries the number), the call ends, the phone logs it
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL),
                    null, null, null, 0, shop.phone, null);
            ShadowLooper.idleMainLooper();
            phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
            phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
            // (logged as over a minute old: no after-call prompt, whose window would stay for the next test)
            DeviceCallLogProvider.addCall(shop.phone, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 70000, 3);
            for (int i = 0; i < 100 && (YellowPageEngine.getInstance().getValidCloudBean(shop.phone) == null
                    || CallLogEngine.getInstance().getCallLogs().size() < 2); i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(20);
            }
            // the call log's rows: the shop under its yellow-page name (cmd 227's answer), the other as its number
            List<CallLogItem> calls = CallLogEngine.getInstance().getCallLogs();
            assertEquals(2, calls.size());
            assertEquals(shop.name, calls.get(0).getTitle());
            assertEquals("13700004321", calls.get(1).getTitle());
        } finally {
            link.stop();
            System.clearProperty("longlink.address");
        }
    }
}
