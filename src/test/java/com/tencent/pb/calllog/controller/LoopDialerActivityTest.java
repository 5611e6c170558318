package com.tencent.pb.calllog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.tencent.pb.R;
import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.launch.ShadowLocalActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Loop redial: the number typed on the loop dialer is called again while the calls end unanswered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LoopDialerActivityTest {

    @Before
    public void setUp() {
        CallLogDialPadActivityTest.freshPhone();
    }

    @After
    public void tearDown() {
        LoopDialerStateManager.stopLoopSilently();
    }

    /** The phone's broadcasts for a call placed to number that ends without an answer. */
    private static void unansweredCall(String number) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL_LOCAL")
                .putExtra("outgoing_number", number));
        ShadowLooper.idleMainLooper();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static Intent nextCall() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theDialedNumberIsCalledAgainWhenTheCallEndsUnanswered() {
        LoopDialerActivity loop = Robolectric.buildActivity(LoopDialerActivity.class).setup().get();
        ((EditText) loop.findViewById(R.id.plugin_loopdialer_edit_telnumber)).setText("10086");
        loop.findViewById(R.id.plugin_loopdialer_dial_button).performClick();
        assertEquals("tel:10086", nextCall().getData().toString());
        unansweredCall("10086");
        assertEquals("tel:10086", nextCall().getData().toString());
    }

    @Test
    public void anEmptyNumberDialsNothingAndAnOrdinaryCallIsNotRedialed() {
        LoopDialerActivity loop = Robolectric.buildActivity(LoopDialerActivity.class).setup().get();
        loop.findViewById(R.id.plugin_loopdialer_dial_button).performClick();
        assertNull(nextCall());

        unansweredCall("10010");
        assertNull(nextCall());
    }

    @Test
    public void aTypedNumberThatMatchesNobodyGetsTheGrabTickThatOpensTheLoopDialer() {
        android.app.Activity pad = CallLogDialPadActivityTest.dialTab();
        CallLogDialPadActivityTest.press(pad.getWindow().getDecorView(), R.id.nine, R.id.five, R.id.one, R.id.zero, R.id.five);
        View tick = pad.findViewById(R.id.grab_tick_frame);
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        assertEquals(LoopDialerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
