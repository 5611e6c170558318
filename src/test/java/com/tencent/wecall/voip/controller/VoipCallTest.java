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
public class VoipCallTest {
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

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        assertTrue(WxAccountManager.isLoggedIn());
        assertTrue(VoipEngineHolder.getVoipEngine().dial(RuntimeEnvironment.getApplication(), "86", "13800000001", 2002, "Bob", null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("STARTED " + started);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        System.out.println("CALL " + server.getCall(1000) + " " + (server.getCall(1000)==null?"":server.getCall(1000).talking));
        System.out.println("UISTATE talking=" + VoipMainEngine.getInstance().isTalkingMode() + " out=" + VoipMainEngine.getInstance().isCallingOutMode());
    }
}
