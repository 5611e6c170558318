package com.tencent.pb.remote.bindsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.ListView;

import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.setting.controller.SettingBindActivity;
import com.tencent.pb.setting.controller.SettingSysActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.BroadcastHelper;
import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.LocalStore;
import unnamed.WxAccountManager;

/**
 * Taking over the system icons: the system settings page leads to the bind page; its dialog keeps
 * the three icons bound, and a system dialer on top then opens the app's matching tab; a kind left
 * unchecked is left to the system.
 */
@RunWith(RobolectricTestRunner.class)
public class BindSysIconTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** A stock system dialer, one of the screens the watcher knows. */
    private static final ComponentName DIALER = new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity");

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
        // the watcher's pause marks are process-wide: none from an earlier test,
        ScanTask.setScanInterruptEnabled(0);
        ScanTask.setScanPuased(false);
        // and the bind receiver of an earlier test's Application is not this one's
        ReflectionHelpers.setStaticField(BroadcastHelper.class, "screenReceiver", null);
        BroadcastHelper.register(app);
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
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Intent bindPage = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingBindActivity.class.getName(), bindPage.getComponent().getClassName());

        ActivityController<SettingBindActivity> bindPageController = Robolectric.buildActivity(SettingBindActivity.class, bindPage).setup();
        SettingBindActivity bind = bindPageController.get();
        bind.findViewById(2131297162).performClick();
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bind.getString(2131428027)));
        ShadowLooper.idleMainLooper();
        // the user leaves the app for the home screen
        bindPageController.pause().stop();

        Intent open = dialerOnTop(250);
        assertNotNull(open);
        assertEquals(PhoneBookActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("start_by_system_icon", false));
        assertEquals(1, open.getIntExtra("start_tab_index", -1));
    }

    @Test
    public void withOnlyMessagesChosenTheSystemDialerIsLeftAlone() throws Exception {
        ActivityController<SettingBindActivity> page = Robolectric.buildActivity(SettingBindActivity.class).setup();
        page.get().findViewById(2131297162).performClick();
        // the dialog's rows: 0 contacts, 1 dial, 2 messages, all checked; the user unchecks the first two
        ListView rows = ReflectionHelpers.getField(DialogUtil.getDialog(), "listView");
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.get().getString(2131428027)));
        ShadowLooper.idleMainLooper();
        page.pause().stop();

        assertNull(dialerOnTop(30));
    }

    /** The system dialer comes on top; returns what the app opened within about tries * 0.1 s. */
    private Intent dialerOnTop(int tries) throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = DIALER;
        top.baseActivity = DIALER;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Intent open = null;
        // the watcher looks at the top task every 500 ms
        for (int i = 0; i < tries && open == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            open = shadowOf(app).getNextStartedActivity();
        }
        return open;
    }

    @After
    public void stopWatching() {
        PollThread.getPollThread().stopPoll();
    }
}
