package com.tencent.pb.remote.bindsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.setting.controller.SettingBindActivity;
import com.tencent.pb.setting.controller.SettingSysActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import unnamed.ConfigFactory;
import unnamed.LocalStore;

/**
 * Taking over the system icons: the system settings page leads to the bind page; its dialog keeps
 * the three icons bound, and a system dialer on top then opens the app's matching tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BindSysIconTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final ComponentName DIALER = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        LocalStore.saveAccount(1001, null, null);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(DIALER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(DIALER, new IntentFilter(Intent.ACTION_DIAL));
    }

    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void boundIconsOpenTheAppWhenTheSystemDialerComesUp() throws Exception {
        SettingSysActivity sys = Robolectric.buildActivity(SettingSysActivity.class).setup().get();
        assertEquals(View.GONE, sys.findViewById(com.tencent.pb.R.id.setting_root_switch).getVisibility());
        sys.findViewById(com.tencent.pb.R.id.setting_mtk_agent).performClick();
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent bindPage = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingBindActivity.class.getName(), bindPage.getComponent().getClassName());

        SettingBindActivity bind = Robolectric.buildActivity(SettingBindActivity.class, bindPage).setup().get();
        bind.findViewById(2131297162).performClick();
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bind.getString(2131428027)));
        ShadowLooper.idleMainLooper();
        System.out.println("CONF " + ConfigFactory.getInstance().getCommonConfig().getBoolean("BIND_SYSTEM_CALL_BT", false)
                + " first=" + ConfigFactory.getInstance().getCommonConfig().getInt("BIND_SYSTEM_FIRST", -5));

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = DIALER;
        top.baseActivity = DIALER;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            open = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("OPEN " + open + " " + (open == null ? null : open.getExtras()));
        assertNotNull(open);
        assertEquals(PhoneBookActivity.class.getName(), open.getComponent().getClassName());
    }
}
