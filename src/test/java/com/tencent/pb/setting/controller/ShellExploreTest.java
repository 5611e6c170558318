package com.tencent.pb.setting.controller;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.remote.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import updateserver.UpdateServer;
import voipserver.VoipServer;

@RunWith(RobolectricTestRunner.class)
public class ShellExploreTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; com.tencent.pb.common.util.Log.sLogLevel = 0;
        Object rm = ReflectionHelpers.getStaticField(unnamed.PhoneBookAppHelper.class, "remoteManager");
        System.out.println("RM " + rm + " binding=" + (rm == null ? null : ReflectionHelpers.getField(rm, "binding")) + " conns=" + shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        VoipServer link = new VoipServer();
        link.start();
        UpdateServer upd = new UpdateServer(link);
        upd.publish(99999, "9.9", "new things", 1, false, new byte[5000]);
        System.setProperty("longlink.address", link.getAddress());
        Java2C.reset();
        PushService svc = Robolectric.buildService(PushService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PushService.class), svc.onBind(new Intent()));
        unnamed.PhoneBookAppHelper.getRemoteManager();
        ShadowLooper.idleMainLooper();
        System.out.println("READY " + unnamed.ForeStageProxy.isRemoteReady());
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(2131297125).performClick();
        for (int i = 0; i < 50 && upd.checks.isEmpty(); i++) { Thread.sleep(50); }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        System.out.println("CHECKS " + upd.checks + " type=" + unnamed.UpdateEngine.getInstance().getUpdateType());
        System.out.println("FILE " + (com.tencent.pb.common.util.FileUtil.readPhoneFile("FILE_UPDATE_SK") != null));
        Object h = ReflectionHelpers.getField(PushService.notifier, "localHandler");
        System.out.println("HANDLER " + h);
        link.stop(); upd.stop();
    }
}
