package com.tencent.pb.calllog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CallLogEngine;
import unnamed.ConfigFactory;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class DialPadTest {

    @Before
    public void setUp() {
        DeviceCallLogProvider.install();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        unnamed.DebugConfig.debug = true;
        ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
    }

    private static void press(View root, int id) {
        View key = root.findViewById(id);
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void typedDigitsFindACallLogNumber() throws Exception {
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(PhoneBookActivity.TAB_DIAL, main.getCurrentTab());
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("calllogs " + CallLogEngine.getInstance().getCallLogs());
        android.app.Activity child = ((android.app.LocalActivityManager) org.robolectric.util.ReflectionHelpers.getField(main, "children")).getCurrentActivity();
        System.out.println("child " + child + " one=" + child.findViewById(R.id.one) + " content=" + child.getWindow().getDecorView());
        android.widget.FrameLayout tc = (android.widget.FrameLayout) main.findViewById(R.id.main_tab_content);
        System.out.println("tabcontent children " + tc.getChildCount() + " " + (tc.getChildCount() > 0 ? tc.getChildAt(0) : null));
        press(child.getWindow().getDecorView(), R.id.one);
        press(child.getWindow().getDecorView(), R.id.three);
        press(child.getWindow().getDecorView(), R.id.eight);
        ShadowLooper.idleMainLooper();
        TextView input = (TextView) child.findViewById(R.id.input);
        System.out.println("input=" + input.getText());
        TextView primary = (TextView) child.findViewById(R.id.result_primary_text);
        TextView secondary = (TextView) child.findViewById(R.id.result_secondary_text);
        System.out.println("primary=" + (primary == null ? null : primary.getText()) + " secondary=" + (secondary == null ? null : secondary.getText()));
    }
}
