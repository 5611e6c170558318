package com.tencent.pb.adaptation.dualsim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DualSimExploreTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE);
        SubscriptionManager sm = app.getSystemService(SubscriptionManager.class);
        SubscriptionInfo s1 = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("SIM one").buildSubscriptionInfo();
        SubscriptionInfo s2 = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("SIM two").buildSubscriptionInfo();
        shadowOf(sm).setActiveSubscriptionInfos(s1, s2);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setActiveModemCount(2);
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        unnamed.DualSimManager.getInstance();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
        System.out.println("XX model " + org.robolectric.util.ReflectionHelpers.callInstanceMethod(unnamed.DualSimManager.getInstance(), "currentSimInterface") + " multi " + unnamed.DualSimManager.getInstance().hasMultipleSim() + " " + unnamed.DualSimManager.getInstance().getAvailableSimPosList());
    }
}
