package com.tencent.wecall.voip.controller;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        String[] names = {
            "com.tencent.pb.setting.controller.SettingRecordActivity",
            "com.tencent.wecall.specialvoip.controller.SpecialVoipActivity",
            "com.tencent.wecall.talkroom.controller.DetailCallLogActivity",
            "com.tencent.wecall.talkroom.controller.InvokeTalkRoomActivity",
            "com.tencent.wecall.talkroom.controller.SingleVoipActivity",
            "com.tencent.wecall.talkroom.controller.TalkRoomActivity",
            "com.tencent.wecall.talkroom.controller.TalkRoomInviteActivity",
            "com.tencent.wecall.talkroom.controller.TalkRoomNameActivity",
            "com.tencent.wecall.voip.controller.FloatVoipNotifyActivity",
            "com.tencent.wecall.voip.controller.NoTraceContactActivity",
            "com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity",
            "com.tencent.wecall.voip.controller.SettingNoTraceActivity",
            "com.tencent.wecall.voip.controller.SettingTestActivity",
            "com.tencent.wecall.voip.controller.TraceLossVerifyActivity",
            "com.tencent.wecall.voip.controller.VoipAdapterActivity",
            "com.tencent.wecall.voip.controller.VoipHeartBeatActivity",
            "com.tencent.pb.setting.controller.SettingVoipStatActivity",
            "com.tencent.pb.setting.controller.SettingVoipCallActivity",
        };
        for (String n : names) {
            try {
                Class<? extends Activity> c = Class.forName(n).asSubclass(Activity.class);
                Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                System.out.println("PROBE OK " + n);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                System.out.println("PROBE FAIL " + n + " : " + r + " @ " + (st.length > 0 ? st[0] : "") + " / " + (st.length > 1 ? st[1] : "")+ " / " + (st.length > 2 ? st[2] : ""));
            }
        }
    }
}
