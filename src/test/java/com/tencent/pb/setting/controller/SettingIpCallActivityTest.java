package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.launch.ShadowLocalActivityManager;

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

import unnamed.CallNumberHelper;
import unnamed.CommonDialog;
import unnamed.ConfigFactory;
import unnamed.IpDialingManager;

/** IP dialing: the settings screen turns it on for the first card; a call then goes out with the chosen prefix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SettingIpCallActivityTest {

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(IpDialingManager.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the dialog on screen and presses its confirm button (the app's right-hand, "negative" one). */
    private static void answer(String text) {
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        editIn(dialog.getWindow().getDecorView()).setText(text);
        ((View) ReflectionHelpers.getField(dialog, "negativeButton")).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static SettingIpCallActivity open() {
        return Robolectric.buildActivity(SettingIpCallActivity.class,
                new Intent().putExtra("PARAM_IS_CARD2", false)).setup().get();
    }

    private static String dialed(String number) {
        CallNumberHelper.dialWithSim(RuntimeEnvironment.getApplication(), false, number, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getSchemeSpecificPart();
    }

    @Test
    public void turnedOnWithAPrefixEveryLongNumberGoesOutThroughIt() {
        SettingIpCallActivity ip = open();
        ((DetaillistItem) ip.findViewById(R.id.ip_call_enable)).getCheckedView().performClick();
        answer("13800138001");
        assertTrue(IpDialingManager.getInstance().isIpDialingEnabled(0));
        assertEquals(View.VISIBLE, ip.findViewById(R.id.linear_ip_call_detail).getVisibility());

        ip.findViewById(R.id.ip_call_prefix).performClick();
        ListView prefixes = (ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        prefixes.performItemClick(null, 0, 0);
        ((DetaillistItem) ip.findViewById(R.id.ip_call_long_distance)).getCheckedView().performClick();
        assertFalse(IpDialingManager.getInstance().isLongDistanceOnly(0));

        assertEquals("1795102012345678", dialed("020-1234 5678"));
        assertEquals("10086", dialed("10086")); // short numbers never take the prefix
    }

    @Test
    public void theIpPhonesCarrierGivesThePrefixesAndLongDistanceOnlySparesItsOwnCity() {
        SettingIpCallActivity ip = open();
        ((DetaillistItem) ip.findViewById(R.id.ip_call_enable)).getCheckedView().performClick();
        answer("13800138001"); // a Guangzhou China Mobile number (the shipped location table)
        assertTrue(IpDialingManager.getInstance().isLongDistanceOnly(0));

        ip.findViewById(R.id.ip_call_prefix).performClick();
        ListView prefixes = (ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        assertEquals("17951", prefixes.getAdapter().getItem(0)); // China Mobile's
        assertEquals("12593", prefixes.getAdapter().getItem(1));
        prefixes.performItemClick(null, 0, 0);

        assertEquals("1795102866554433", dialed("028-6655 4433")); // Chengdu
        assertEquals("02012345678", dialed("02012345678")); // Guangzhou, the same city
    }

    @Test
    public void anEmptyNumberLeavesItOffAndCallsGoOutAsTyped() {
        SettingIpCallActivity ip = open();
        ((DetaillistItem) ip.findViewById(R.id.ip_call_enable)).getCheckedView().performClick();
        answer("  ");
        assertFalse(IpDialingManager.getInstance().isIpDialingEnabled(0));
        assertEquals(View.GONE, ip.findViewById(R.id.linear_ip_call_detail).getVisibility());
        assertEquals("02012345678", dialed("02012345678"));
    }
}
