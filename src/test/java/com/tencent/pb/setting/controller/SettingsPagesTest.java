package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.remote.SmsReceiveReceiverTest;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import unnamed.BlackListManager;
import unnamed.ConfigFactory;
import unnamed.IpDialingManager;

/** The settings: each page opens from the main settings page by its rows; a switch is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SettingsPagesTest {

    @Before
    public void freshConfig() {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
    }

    private static void clickables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps every row of every settings page reached from the main page, as a user would (a second
     * apart: the pages drop quicker taps), and opens each settings page they start.
     */
    @Test
    public void everyPageOpensFromTheMainPage() throws Exception {
        Set<String> opened = new TreeSet<String>();
        ArrayDeque<Intent> pages = new ArrayDeque<Intent>();
        pages.add(new Intent(RuntimeEnvironment.getApplication(), SettingMainActivity.class));
        while (!pages.isEmpty()) {
            Intent page = pages.poll();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
            opened.add(activity.getClass().getSimpleName());
            List<View> rows = new ArrayList<View>();
            clickables(activity.getWindow().getDecorView(), rows);
            for (View row : rows) {
                row.performClick();
                ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
                    if (name.startsWith(getClass().getPackage().getName() + ".")
                            && !opened.contains(name.substring(name.lastIndexOf('.') + 1))) {
                        opened.add(name.substring(name.lastIndexOf('.') + 1));
                        pages.add(next);
                    }
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("SettingMainActivity",
                "SettingCallActivity", "SettingContactActivity", "SettingSmsActivity", "SettingSysActivity",
                "SettingVoipCallActivity", "SettingAboutActivity", "SettingIpCallActivity",
                "SettingIncallGestureActivity", "SettingNoDisturbModeActivity", "SettingAutoAddPrefixionActivity",
                "SettingBindActivity", "SettingInterceptActivity", "SettingRecordActivity",
                "SettingEmptyLeadingActivity", "SettingRingtoneActivity", "SettingVoipStatActivity",
                "SettingNoDisturbTimeRangeActivity", "SettingIncomingWhiteListActivity")));
    }

    /** A page's top bar shows its back button and title in one bar of the bar's height; its back closes the page. */
    @Test
    public void theTopBarsBackClosesItsPage() {
        Object[][] pages = {{SettingSmsActivity.class, R.id.topbar}, {SettingSysActivity.class, R.id.topbar},
                {SettingVoipCallActivity.class, R.id.layout_about_topbar}, {SettingCallActivity.class, 2131296812},
                {SettingAboutPageActivity.class, 2131296812}, {SettingBindActivity.class, 2131296812},
                {SettingDualSimActivity.class, 2131296812}, {SettingIncallGestureActivity.class, R.id.top_bar},
                {SettingIncomingWhiteListActivity.class, R.id.white_list_top_bar},
                {SettingInterceptAdvancedActivity.class, R.id.top_bar}, {SettingIpCallActivity.class, R.id.top_bar}};
        for (Object[] page : pages) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0],
                    new Intent().putExtra("PARAM_IS_CARD2", false)).setup().get();
            TopBarView bar = (TopBarView) activity.findViewById((Integer) page[1]);
            View back = bar.getLeftButton();
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.topbar_height), bar.getHeight());
            assertTrue(back.isShown() && back.getWidth() > 0 && TopBarView.getTitleView(bar).getWidth() > 0);
            back.performClick();
            assertTrue(page[0].toString(), activity.isFinishing());
        }
        // the white list's right button offers the ways to add a number
        SettingIncomingWhiteListActivity whiteList = Robolectric.buildActivity(SettingIncomingWhiteListActivity.class).setup().get();
        ((TopBarView) whiteList.findViewById(R.id.white_list_top_bar)).getRightImage().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The white list's typed number: Cancel (usable on an empty field, unlike Save) adds nothing; Save adds it. */
    @Test
    public void aTypedWhiteListNumberIsAddedBySaveNotByCancel() throws Exception {
        SettingIncomingWhiteListActivity whiteList = Robolectric.buildActivity(SettingIncomingWhiteListActivity.class).setup().get();
        for (int press : new int[] {R.string.cancel, R.string.save}) {
            ((TopBarView) whiteList.findViewById(R.id.white_list_top_bar)).getRightImage().performClick();
            ((ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView")).performItemClick(null, 3, 3);
            View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(VoipTesting.button(input, whiteList.getString(R.string.cancel)).isEnabled());
            assertFalse(VoipTesting.button(input, whiteList.getString(R.string.save)).isEnabled());
            ((EditText) input.findFocus()).setText("13800138077");
            VoipTesting.button(input, whiteList.getString(press)).performClick();
            SmsReceiveReceiverTest.runAppWork();
            assertEquals(press == R.string.save, BlackListManager.getInstance().getWhiteList().contains("13800138077"));
        }
    }

    /** The call pop-up switch is kept where the call screens read it, and shows so on the page again. */
    @Test
    public void aChangedSwitchIsKeptAndReadBack() {
        ActivityController<SettingCallActivity> first = Robolectric.buildActivity(SettingCallActivity.class).setup();
        DetaillistItem popUp = (DetaillistItem) first.get().findViewById(2131297140);
        assertTrue(popUp.isChecked());
        popUp.getCheckedView().performClick();
        first.pause().stop().destroy();

        assertFalse(ConfigFactory.getInstance().getAppConfig().getBoolean("calling_pop_window_show_enable", true));
        SettingCallActivity again = Robolectric.buildActivity(SettingCallActivity.class).setup().get();
        assertFalse(((DetaillistItem) again.findViewById(2131297140)).isChecked());
    }

    /** Types into the input dialog on screen and presses its confirm button (the app's "negative" one). */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().getDecorView().findFocus()).setText(text);
        ((View) ReflectionHelpers.getField(dialog, "negativeButton")).performClick();
    }

    /** IP dialing's own prefix: the row shows once IP dialing is on; a typed prefix is kept, an empty one is not. */
    @Test
    public void aTypedIpPrefixIsKeptAndReadBack() {
        ReflectionHelpers.setStaticField(IpDialingManager.class, "instance", null);
        Intent card1 = new Intent(RuntimeEnvironment.getApplication(), SettingIpCallActivity.class)
                .putExtra("PARAM_IS_CARD2", false);
        SettingIpCallActivity ip = Robolectric.buildActivity(SettingIpCallActivity.class, card1).setup().get();
        DetaillistItem prefix = (DetaillistItem) ip.findViewById(R.id.ip_call_prefix);
        assertFalse(prefix.isShown()); // IP dialing is off: no prefix to pick
        IpDialingManager.getInstance().setIpPhone(0, "13800138001");
        ((DetaillistItem) ip.findViewById(R.id.ip_call_enable)).getCheckedView().performClick();
        assertTrue(prefix.isShown());

        for (String typed : new String[] {"  ", "17900"}) {
            prefix.performClick(); // the operator's prefixes and, last, "custom"
            ((ListView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView")).performItemClick(null, 2, 2);
            answer(typed);
            assertEquals(typed.trim().isEmpty() ? "17951" : "17900", IpDialingManager.getInstance().getIpPrefix(0));
        }
        ReflectionHelpers.setStaticField(IpDialingManager.class, "instance", null);
        SettingIpCallActivity again = Robolectric.buildActivity(SettingIpCallActivity.class, card1).setup().get();
        assertTrue(((DetaillistItem) again.findViewById(R.id.ip_call_prefix)).getInfoText().startsWith("17900("));
    }
}
