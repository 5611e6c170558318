package com.tencent.pb.calllog.explore;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;

import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CallsExploreTest {
    @Test
    public void explore() throws Exception {
        DeviceCallLogProvider.install();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE);
        unnamed.ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
        DeviceCallLogProvider.addCall("13900001111", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 30000, 0);
        unnamed.CallLogEngine.getInstance();
        for (int i = 0; i < 100 && unnamed.CallLogEngine.getInstance().getCallLogs().size() < 2; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        System.out.println("XX calllogs " + unnamed.CallLogEngine.getInstance().getCallLogs());
        String[] names = {"com.tencent.pb.calllog.controller.CallLogListActivity", "com.tencent.pb.calllog.controller.CallLogAllCallActivity",
            "com.tencent.pb.calllog.controller.ContactCallLogActivity", "com.tencent.pb.calllog.controller.StrangerCallLogActivity",
            "com.tencent.pb.calllog.controller.MissedCallCleanActivity", "com.tencent.pb.calllog.controller.ShareCallLogActivity",
            "com.tencent.pb.calllog.controller.YellowPageSearchActivity", "com.tencent.pb.netyellow.controller.YellowPageListActivity",
            "com.tencent.pb.netyellow.controller.CitySelectActivity", "com.tencent.pb.netyellow.controller.YellowPageInfoActivity",
            "com.tencent.pb.calllog.controller.LoopDialerActivity", "com.tencent.pb.setting.controller.SettingIpCallActivity",
            "com.tencent.pb.setting.controller.SettingAutoAddPrefixionActivity", "com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity",
            "com.tencent.pb.voice.controller.VoiceSearchResultActivity", "com.tencent.pb.setting.controller.SettingDualSimActivity",
            "com.tencent.pb.adaptation.dualsim.test.DualSimTestActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = Class.forName(n).asSubclass(Activity.class);
                Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
                in.putExtra("phone", "13900001111");
                Activity a = Robolectric.buildActivity(c, in).setup().get();
                ShadowLooper.idleMainLooper();
                System.out.println("XX OK " + n + " finishing=" + a.isFinishing());
            } catch (Throwable t) {
                System.out.println("XX FAIL " + n + " " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("XX    at " + st[i]);
                Throwable c = t.getCause();
                while (c != null) { System.out.println("XX  cause " + c + " at " + (c.getStackTrace().length > 0 ? c.getStackTrace()[0] : null)); c = c.getCause(); }
            }
        }
    }
}
