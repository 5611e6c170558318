package com.tencent.pb.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
        unnamed.ConfigFactory.getInstance().getCommonConfig().setBoolean("did_first_time_guide", true);
        Intent contacts = new Intent(app, PhoneBookActivity.class).putExtra("start_tab_index", PhoneBookActivity.TAB_CONTACT);

        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, contacts).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, main.getCurrentTab());
        assertNull(shadowOf(main).getNextStartedActivity());

        PhoneBookActivity again = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, again.getCurrentTab());
    }
}
