package com.tencent.pb.lockscreendial.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.lockscreendial.view.LockscreenContactCell;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BroadcastHelper;
import unnamed.ConfigFactory;
import unnamed.LockscreenDetector;
import unnamed.LockscreenDialContactManager;
import unnamed.LockscreenDialController;

/** Lock-screen dial settings: the switch and the four contacts that the lock screen offers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LockscreenDialSettingActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        addressBookWith("Zhang San", "13800000001");
    }

    /** A device address book holding one contact, read into the app's contact cache as at a start. */
    public static void addressBookWith(String name, String phone) throws InterruptedException {
        DeviceContactsProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = Long.parseLong(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        cr.insert(ContactsContract.Data.CONTENT_URI, data(raw, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name));
        cr.insert(ContactsContract.Data.CONTENT_URI, data(raw, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone));
        // the push process (its own process on a device) reads the address book into the contact cache
        Robolectric.buildService(com.tencent.pb.remote.PushService.class).create();
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        Robolectric.buildActivity(com.tencent.pb.launch.PhoneBookActivity.class).setup();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static ContentValues data(long raw, String mimetype, String value) {
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", raw);
        v.put("mimetype", mimetype);
        v.put("data1", value);
        v.put("data2", 2);
        return v;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    private static LockscreenDialSettingActivity switchOn() {
        LockscreenDialSettingActivity settings = Robolectric.buildActivity(LockscreenDialSettingActivity.class).setup().get();
        tap(((DetaillistItem) settings.findViewById(R.id.dial_status_item)).getCheckedView());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return settings;
    }

    private static void pick(LockscreenDialSettingActivity settings, int cell, String number) {
        settings.findViewById(cell).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ContactSelectListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("contact_select_number", number));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theSwitchTurnsItOnAndAPickedContactFillsACell() {
        ShadowSettings.setCanDrawOverlays(true);
        LockscreenDialSettingActivity settings = switchOn();
        assertTrue(LockscreenDialContactManager.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.dial_contact_list_layout).getVisibility());

        pick(settings, R.id.contact_1, "13800000001");
        assertEquals("13800000001", LockscreenDialContactManager.getInstance().getPhoneNumbers().get(0));
    }

    @Test
    public void withoutTheOverlayPermissionItStaysOffAndANumberIsNotTakenTwice() {
        ShadowSettings.setCanDrawOverlays(false);
        LockscreenDialSettingActivity refused = switchOn();
        assertFalse(LockscreenDialContactManager.isEnabled());
        assertNotNull(ShadowDialog.getLatestDialog());

        ShadowSettings.setCanDrawOverlays(true);
        LockscreenDialSettingActivity settings = switchOn();
        pick(settings, R.id.contact_1, "13800000001");
        pick(settings, R.id.contact_2, "+8613800000001");
        assertEquals("[13800000001, defualt, defualt, defualt]", LockscreenDialContactManager.getInstance().getPhoneNumbers().toString());
    }

    /** The app starts again (a new process) with the dial on and the screen comes on under the lock screen. */
    private static View restartAndTurnTheScreenOn(List<ActivityManager.RunningTaskInfo> tasks) {
        ShadowSettings.setCanDrawOverlays(true);
        pick(switchOn(), R.id.contact_1, "13800000001");
        LockscreenDialController.getInstance().stop();
        ReflectionHelpers.setStaticField(LockscreenDialController.class, "instance", null);
        ReflectionHelpers.setStaticField(LockscreenDetector.class, "instance", null);
        ReflectionHelpers.setStaticField(BroadcastHelper.class, "screenReceiver", null);
        RuntimeEnvironment.getApplication().onCreate();

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void onTheNextStartTheLockedScreenShowsTheDialButtonThatOpensOnTheContacts() {
        ActivityManager.RunningTaskInfo keyguard = new ActivityManager.RunningTaskInfo();
        keyguard.topActivity = new ComponentName("com.android.systemui", "com.android.systemui.Keyguard");
        View overlay = restartAndTurnTheScreenOn(Collections.singletonList(keyguard));
        View button = overlay.findViewById(R.id.lockscreen_dial_trigger_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lockscreen_dial_contact_panel).getVisibility());
        assertEquals("13800000001", ((LockscreenContactCell) overlay.findViewById(R.id.contact1)).getNumber());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theScreenComingOnWhileNoTaskIsListedStillShowsTheDialButton() {
        View overlay = restartAndTurnTheScreenOn(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lockscreen_dial_trigger_btn).getVisibility());
    }
}
