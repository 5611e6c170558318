package com.tencent.pb.calllog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivityTest;
import com.tencent.pb.setting.controller.SettingVoipCallActivity;
import com.tencent.pb.testing.DeviceCallLogProvider;
import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecall.voip.controller.SettingNoTraceActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CallDatabase;
import unnamed.CallLogEngine;
import unnamed.ConfigFactory;
import unnamed.NoTraceContactManager;

/** The dial tab: T9 search over the call log (and contacts) as digits are typed, then a call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CallLogDialPadActivityTest {

    @Before
    public void setUp() {
        freshPhone();
    }

    /** An empty call log the app may read, the guide done, and no call-log engine of an earlier test. */
    static void freshPhone() {
        DeviceCallLogProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.WRITE_CALL_LOG, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        ReflectionHelpers.setStaticField(CallLogEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(CallDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
    }

    /** Waits on the call-log engine's own worker until it lists n calls. */
    static void awaitCallLogs(int n) throws InterruptedException {
        for (int i = 0; i < 200 && CallLogEngine.getInstance().getCallLogs().size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(n, CallLogEngine.getInstance().getCallLogs().size());
    }

    static void press(View pad, int... ids) {
        for (int id : ids) {
            View key = pad.findViewById(id);
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    static Activity dialTab() {
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(PhoneBookActivity.TAB_DIAL, main.getCurrentTab());
        Activity tab = ((LocalActivityManager) ReflectionHelpers.getField(main, "children")).getCurrentActivity();
        assertTrue(tab instanceof CallLogDialPadActivity);
        return tab;
    }

    @Test
    public void typedDigitsFindTheLoggedNumberAndTheCallButtonDialsThem() throws Exception {
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
        Activity pad = dialTab();
        awaitCallLogs(1);

        press(pad.getWindow().getDecorView(), R.id.one, R.id.three, R.id.eight);
        assertEquals("138", ((TextView) pad.findViewById(R.id.input)).getText().toString());
        assertEquals("13812345678", ((TextView) pad.findViewById(R.id.result_primary_text)).getText().toString());

        pad.findViewById(R.id.send_wx_btn).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:138", call.getData().toString());
    }

    @Test
    public void theKeysOfAContactsPinyinFindTheContact() throws Exception {
        LockscreenDialSettingActivityTest.addressBookWith("张伟", "13900002222");
        Activity pad = dialTab();
        press(pad.getWindow().getDecorView(), R.id.nine, R.id.four); // z h(ang) on the phone keys
        assertEquals("张伟", ((TextView) pad.findViewById(R.id.result_primary_text)).getText().toString());
    }

    @Test
    public void digitsWithNoMatchShowNothingAndAnEmptyPadDialsNothing() throws Exception {
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
        Activity pad = dialTab();
        awaitCallLogs(1);

        pad.findViewById(R.id.send_wx_btn).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        press(pad.getWindow().getDecorView(), R.id.nine, R.id.nine, R.id.nine);
        assertEquals("", ((TextView) pad.findViewById(R.id.result_primary_text)).getText().toString());
    }

    @Test
    public void aNoTraceGroupsCodeAfterPoundOpensTheGroupAndAnUnknownCodeDoesNot() throws Exception {
        NoTraceContactManager.getInstance().createGroup("2580", "q", "a");
        Activity pad = dialTab();
        View keys = pad.getWindow().getDecorView();
        press(keys, R.id.pound, R.id.one, R.id.two, R.id.three, R.id.four);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((TextView) pad.findViewById(R.id.input)).setText("");
        press(keys, R.id.pound, R.id.two, R.id.five, R.id.eight, R.id.zero);
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingVoipCallActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2580", group.getStringExtra("NO_TRACE_MODE_KEY_WORD"));

        // the VoIP settings open the group's no-trace screen over them, once: not when made anew
        VoipTesting.signIn();
        Robolectric.buildActivity(SettingVoipCallActivity.class, group).setup();
        Intent noTrace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingNoTraceActivity.class.getName(), noTrace.getComponent().getClassName());
        assertEquals("2580", noTrace.getStringExtra("NO_TRACE_MODE_KEY_WORD"));
        Robolectric.buildActivity(SettingVoipCallActivity.class, group).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** libpbkpy, the T9/pinyin matcher the search rests on. */
    @Test
    public void pinyinAndT9MatchWholeOrLeadingSyllablesAndNumbersMatchAsSubstrings() {
        AtomicInteger start = new AtomicInteger();
        AtomicInteger length = new AtomicInteger();
        AtomicInteger score = new AtomicInteger();
        // 张三 = zhang san: initials, a whole syllable and a leading part all match, on T9 keys too.
        assertTrue(PinYinMatch.pinyinMatch("张三", "zs", start, length));
        assertEquals(2, length.get());
        assertTrue(PinYinMatch.pinyinMatch("张三", "zhangs", start, length));
        assertFalse(PinYinMatch.pinyinMatch("张三", "zx", start, length));
        assertTrue(PinYinMatch.pinyinT9Match("李张三", "9426", start, length, score)); // z h a n
        assertEquals(1, start.get());
        assertFalse(PinYinMatch.pinyinT9Match("张三", "93", start, length, score));
        // A name's spaces are stepped over; latin letters count as their keys.
        assertTrue(PinYinMatch.pinyinT9Match("Bo Li", "2654", start, length, score));
        // Numbers: the typed digits anywhere in the number, dashes and spaces stepped over.
        assertTrue(PinYinMatch.telNumStrMatch("138-1234 5678", "12345", start, length));
        assertEquals(4, start.get());
        assertEquals(6, length.get());
        assertFalse(PinYinMatch.telNumStrMatch("138", "1389", start, length));
        assertFalse(PinYinMatch.pinyinMatch(null, "a", start, length));
    }
}
