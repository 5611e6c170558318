package com.tencent.pb.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.MissedCallCleanActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Scanner;

/** The start: PhoneBookApp sets the app up in its main process; the launcher opens on its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class AppStartTest {

    /** The config stores of an earlier test's Application are not this one's. */
    @Before
    public void freshConfig() {
        ReflectionHelpers.setStaticField(unnamed.ConfigFactory.class, "instance", null);
    }

    @Test
    public void firstStartShowsTheGuideAndTheTabsSwitch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhoneBookApp);
        assertTrue(PhoneBookApp.mainProcess);
        assertTrue(PhoneBookApp.initialized);
        assertEquals(RuntimeEnvironment.getApplication(), PhoneBookUtils.APPLICATION_CONTEXT);

        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PhoneBookActivity.TAB_DIAL, main.getCurrentTab());

        main.findViewById(R.id.main_tab_msg).performClick();
        assertEquals(PhoneBookActivity.TAB_MSG, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.main_tab_msg).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_dial).isSelected());
    }

    @Test
    public void theAskedTabOpensAndIsRememberedOnceTheGuideIsDone() {
        PhoneBookApp app = (PhoneBookApp) RuntimeEnvironment.getApplication();
        unnamed.ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        Intent contacts = new Intent(app, PhoneBookActivity.class).putExtra("start_tab_index", PhoneBookActivity.TAB_CONTACT);

        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, contacts).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, main.getCurrentTab());
        assertNull(shadowOf(main).getNextStartedActivity());

        PhoneBookActivity again = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, again.getCurrentTab());
    }

    @Test
    public void theGuidePageRunsApartAndItsSkipReachesTheMainScreen() throws Exception {
        PhoneBookApp app = (PhoneBookApp) RuntimeEnvironment.getApplication();
        Intent guide = shadowOf(Robolectric.buildActivity(PhoneBookActivity.class).setup().get()).getNextStartedActivity();
        // the guide ends its process when it closes: not the main screen's
        assertEquals("com.tencent.pb:tools", app.getPackageManager().getActivityInfo(guide.getComponent(), 0).processName);

        GuideActivity page = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.asg_webview_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("prompt(name)") && html.contains("'welcomeSkip'") && html.contains("'welcomeStart'"));
        }
        // the page's Skip button: prompt("welcomeSkip") through the bridge
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "welcomeSkip", "", null);
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());

        assertNull(shadowOf(Robolectric.buildActivity(PhoneBookActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void theMissedCallScreenBringsTheMainScreenToTheFront() {
        MissedCallCleanActivity clean = Robolectric.buildActivity(MissedCallCleanActivity.class).setup().get();
        clean.handler.sendEmptyMessage(0); // its step "hand over to the main screen"
        ShadowLooper.idleMainLooper();
        Intent front = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.PBTOFRONT", front.getAction());
        assertEquals(PhoneBookActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(front, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertTrue(clean.isFinishing());
    }
}
