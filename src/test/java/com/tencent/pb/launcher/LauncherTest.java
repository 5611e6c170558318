package com.tencent.pb.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.setting.controller.SettingShortCutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import unnamed.ConfigFactory;

/**
 * The launcher: it asks for the app's state and acts on the app's notifications (launcher SDK);
 * a shortcut the app puts on it opens the main screen on its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final Uri CALLBACK = Uri.parse("content://com.tencent.pb.launcher.NotificationCallBack");

    /** The config stores of an earlier test's Application are not this one's. */
    @Before
    public void freshConfig() {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        PhoneBookUtils.inPhonebook = false; // an earlier test's screen is not in front
    }

    @Test
    public void aBootedLauncherGetsTheAppsStateAndItsTapsAreActedOn() throws Exception {
        app.sendBroadcast(new Intent("launcher_boardcast_boot").setComponent(new ComponentName(app, FromLauncherReceiver.class)));
        ShadowLooper.idleMainLooper();
        Intent state = lastBroadcast(PhoneBookUtils.ACTION_STATE_TO_LAUNCHER);
        assertEquals(app.getPackageName(), state.getStringExtra("package_name"));
        assertEquals(0, state.getIntExtra("unread_msg_count", -1));
        assertFalse(state.getBooleanExtra("in_front", true));

        // "reply" on a missed call of 10086: the compose screen opens on that number and text
        ContentValues reply = new ContentValues();
        reply.put("actionid", 5);
        reply.put("id", "3");
        reply.put("type", 1);
        reply.put("address", "10086");
        reply.put("body", "call me back");
        assertEquals(0, app.getContentResolver().update(CALLBACK, reply, null, null));
        Intent compose = nextStarted();
        assertEquals(NewConversationActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(Collections.singletonList("10086"), compose.getStringArrayListExtra("MSG_ADDRESS_LIST"));
        assertEquals("call me back", compose.getStringExtra("MSG_DEFAULT_CONTENT"));
    }

    /** The provider acts on its own thread: waits up to 2 s for what it starts. */
    private Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aTapWithoutItsNumberOrActionDoesNothing() throws Exception {
        ContentValues call = new ContentValues();
        call.put("actionid", 4);
        call.put("id", "3");
        call.put("type", 1);
        assertEquals(0, app.getContentResolver().update(CALLBACK, call, null, null));
        assertEquals(-1, app.getContentResolver().update(CALLBACK, new ContentValues(), null, null));
        assertNull(nextStarted());
    }

    /** The shortcut settings put a contacts shortcut on the launcher; tapping it opens the main screen on that tab. */
    @Test
    public void aShortcutOpensItsTab() throws Exception {
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        SettingShortCutActivity page = Robolectric.buildActivity(SettingShortCutActivity.class).setup().get();
        DetaillistItem contacts = (DetaillistItem) page.findViewById(2131297227);
        contacts.getCheckedView().performClick();
        Intent install = lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals(2, ConfigFactory.getInstance().getCommonConfig().getInt("shortcut_switch_config", 0));

        // the launcher starts the shortcut's screen, which hands over to the main screen and closes
        Intent tap = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Activity shortcut = Robolectric.buildActivity(
                Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        assertTrue(shortcut.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        PhoneBookActivity screen = Robolectric.buildActivity(PhoneBookActivity.class, main).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, screen.getCurrentTab());

        contacts.getCheckedView().performClick();
        assertEquals(tap.toUri(0), ((Intent) lastBroadcast("com.android.launcher.action.UNINSTALL_SHORTCUT")
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).toUri(0));
        assertEquals(0, ConfigFactory.getInstance().getCommonConfig().getInt("shortcut_switch_config", -1));
    }

    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                last = sent;
            }
        }
        return last;
    }
}
