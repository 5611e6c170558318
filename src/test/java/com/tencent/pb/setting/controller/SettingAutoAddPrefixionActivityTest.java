package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AutoAddPrefixManager;
import unnamed.CallNumberHelper;
import unnamed.CommonDialog;
import unnamed.ConfigFactory;

/** Auto prefix: a country prefix set on its settings screen goes before the numbers of contacts dialed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SettingAutoAddPrefixionActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(AutoAddPrefixManager.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        LockscreenDialSettingActivityTest.addressBookWith("Zhang San", "13800000001");
    }

    /** Turns the switch on and picks the given entry of the prefix options. */
    private static SettingAutoAddPrefixionActivity pickOption(int which) {
        SettingAutoAddPrefixionActivity screen = Robolectric.buildActivity(SettingAutoAddPrefixionActivity.class).setup().get();
        View toggle = ((DetaillistItem) screen.findViewById(2131297189)).getCheckedView();
        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.findViewById(2131297190).performClick();
        ListView options = (ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        options.performItemClick(null, which, which);
        return screen;
    }

    /** Turns the switch on, picks the custom entry and types the prefix into its dialog. */
    private static SettingAutoAddPrefixionActivity setPrefix(String typed) {
        SettingAutoAddPrefixionActivity screen = pickOption(1);
        CommonDialog input = (CommonDialog) ShadowDialog.getLatestDialog();
        EditText edit = (EditText) input.getWindow().getDecorView().findFocus();
        edit.setText(typed);
        ((View) ReflectionHelpers.getField(input, "negativeButton")).performClick();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String dialed(String number) {
        CallNumberHelper.dialWithSim(RuntimeEnvironment.getApplication(), false, number, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getSchemeSpecificPart();
    }

    @Test
    public void aContactsNumberIsDialedWithThePrefix() {
        setPrefix("0086");
        assertTrue(AutoAddPrefixManager.getInstance().isAutoAddPrefixEnabled());
        assertEquals("+8613800000001", dialed("13800000001"));
        assertEquals("13900000002", dialed("13900000002")); // not a contact
    }

    @Test
    public void thePresetPrefixIsTheCountryCodeOfChina() {
        pickOption(0);
        assertEquals("+8613800000001", dialed("13800000001"));
    }

    @Test
    public void aPrefixThatIsNotDigitsIsRefused() {
        setPrefix("+86a");
        assertFalse(AutoAddPrefixManager.getInstance().isAutoAddPrefixEnabled());
        assertEquals("13800000001", dialed("13800000001"));
    }
}
