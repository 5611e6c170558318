package com.tencent.pb.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.msg.controller.ConversationListActivityTest;
import com.tencent.pb.providers.PhoneSmsStore;
import com.tencent.pb.setting.controller.SettingMainActivity;
import com.tencent.pb.testing.DeviceCallLogProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A phone of 360 by 740 dp: from the start, each screen's controls and texts have a size, lie on the screen
 *  and take the touch that reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void fromTheStartEachScreenShowsItsControlsOnTheScreenAndTakesTouches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(unnamed.ConfigFactory.class, "instance", null);
        DeviceCallLogProvider.install();
        PhoneSmsStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        unnamed.ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        DeviceCallLogProvider.addCall("13900001111", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 60000, 0);
        ContentValues sms = new ContentValues();
        sms.put("address", "13912345678");
        sms.put("body", "hello");
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);

        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> faults = new ArrayList<>();
        for (int key : new int[] {R.id.one, R.id.three, R.id.eight}) {
            tap(main, shown(main, key));
        }
        assertEquals("138", ((TextView) shown(main, R.id.input)).getText().toString());
        check(main, "dial pad", faults);
        int[] tabs = {R.id.main_tab_dial, R.id.main_tab_calllog, R.id.main_tab_contact, R.id.main_tab_msg};
        for (int i = 1; i < tabs.length; i++) {
            tap(main, main.findViewById(tabs[i]));
            assertEquals(i, main.getCurrentTab());
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the tab takes no touch till it is refreshed
            check(main, "tab " + i, faults);
        }

        // the messages tab: its settings button, then a conversation
        tap(main, shown(main, R.id.right_third_image));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingMainActivity.class.getName(), settings.getComponent().getClassName());
        check(Robolectric.buildActivity(SettingMainActivity.class, settings).setup().get(), "settings", faults);
        ListView conversations = (ListView) shown(main, R.id.conversationlist);
        ConversationListActivityTest.settle(() -> conversations.getChildCount() > 0);
        tap(main, conversations.getChildAt(conversations.getChildCount() - 1));
        check(main, "conversation", faults);
        assertTrue(shown(main, R.id.et_input).isShown());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The view of that id that the user sees, in whichever window (findViewById stops at a tab's window). */
    static View shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        assertFalse("no " + activity.getResources().getResourceEntryName(id) + " on the screen", found.isEmpty());
        return found.get(0);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A finger on the middle of the view, through the window, as a user's touch comes. */
    static void tap(Activity activity, View view) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a list takes its item's click once the press has shown
    }

    /** Every shown control or text has a size and lies on the window (in a list or a scroll view, on its list). */
    static void check(Activity activity, String screen, List<String> faults) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        check(root, root, false, screen, faults);
    }

    /** Something to see: a text, a picture, or a frame holding one. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof EditText || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getBackground() != null)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void check(View view, View root, boolean scrolled, String screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view instanceof TextView || view instanceof ImageView ? shows(view)
                : view.hasOnClickListeners() && (shows(view) || view.getBackground() != null);
        if (control) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = view.toString();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + ": " + name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(screen + ": " + name + " lies off the screen at " + at[0] + "," + at[1]);
            }
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolled || view instanceof AbsListView || view instanceof ScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), root, inner, screen, faults);
            }
        }
    }
}
