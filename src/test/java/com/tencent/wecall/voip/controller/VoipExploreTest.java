package com.tencent.wecall.voip.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CsProto;
import unnamed.LocalStore;
import unnamed.VoipEngineHolder;
import unnamed.VoipMainEngine;
import unnamed.WxAccountManager;
import unnamed.lq;
import voipserver.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class VoipExploreTest {
    private VoipServer server;

    @Before
    public void setUp() throws Exception {
        server = new VoipServer();
        server.start();
        System.setProperty("longlink.address", server.getAddress());
        CsProto.AccountEntry phone = new CsProto.AccountEntry();
        phone.type = 1;
        phone.account = "13900000000";
        phone.countryCode = "86";
        CsProto.KeyInfo info = new CsProto.KeyInfo();
        info.accounts = new CsProto.AccountEntry[] {phone};
        LocalStore.saveAccount(1001, null, null);
        LocalStore.saveUserData(1001, lq.toByteArray(info));
        WxAccountManager.refreshAccountInfo();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("longlink.address");
    }

    private static void idle(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        idle(5);
        com.tencent.pb.wecall.dao.WecallContactInfo bob = new com.tencent.pb.wecall.dao.WecallContactInfo(2002, "86", "13800000001");
        bob.setRegistered(true);
        unnamed.ContactEngine2.getInstance().cacheWecallInfo(bob);
        System.out.println("CC " + WxAccountManager.getCountryCode() + " uid=" + unnamed.ContactEngine2.getInstance().getWecallUidByPhone("13800000001") + " c=" + unnamed.ContactEngine2.getInstance().getOrCreateContactByPhone("", "13800000001") + " bind=" + WxAccountManager.isBindMobile());
        System.out.println("CONFIRM " + VoipEngineHolder.getVoipEngine().startCallWithConfirm(host, "13800000001", 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("STARTED " + started);
        ActivityController<VoipMainActivity> c = null;
        try { c = Robolectric.buildActivity(VoipMainActivity.class, started).setup(); } catch (Throwable t) { t.printStackTrace(System.out); }
        idle(20);
        VoipServer.Call call = server.getCall(1000);
        System.out.println("CALL " + call + " " + (call==null?"":call.talking));
        System.out.println("UISTATE talking=" + VoipMainEngine.getInstance().isTalkingMode() + " out=" + VoipMainEngine.getInstance().isCallingOutMode());
        System.out.println("ANSWER " + server.calleeSends(call.roomId, 1));
        idle(20);
        System.out.println("UISTATE2 talking=" + VoipMainEngine.getInstance().isTalkingMode() + " out=" + VoipMainEngine.getInstance().isCallingOutMode()+ " call.talking="+call.talking);
        if (c != null) dump(c.get().getWindow().getDecorView(), "");
        System.out.println("STATUS " + VoipEngineHolder.getVoipEngine().getCallStatus());
        System.out.println("END " + VoipMainEngine.getInstance().endCall());
        idle(20);
        System.out.println("AFTER END closed=" + call.closed + " status=" + VoipEngineHolder.getVoipEngine().getCallStatus() + " next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("LOGS " + unnamed.CallLogEngine.getInstance().getCallLogs());
    }

    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("VIEW " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
