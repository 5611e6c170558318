package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WxAccountManager;

/** The bind-mobile splash after a WeChat sign-in: bind goes to the number step, skip to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class BindMobileSplashScreenTest {

    private BindMobileSplashScreen splash;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        splash = Robolectric.buildActivity(BindMobileSplashScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), BindMobileSplashScreen.class)).setup().get();
        ContactListActivityTest.settle();
    }

    @Test
    public void bindOpensTheNumberStep() {
        splash.findViewById(R.id.button_bind_wx_mobile).performClick();
        Intent step1 = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccountRegisterStep1Activity.class.getName(), step1.getComponent().getClassName());
        assertEquals(1, step1.getIntExtra("bIsDerictBindMobile", 0));
    }

    @Test
    public void skipOpensTheMainScreenAndIsRemembered() {
        splash.findViewById(R.id.button_skip_wx_mobile).performClick();
        assertEquals(PhoneBookActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(WxAccountManager.isWxBindMobileChecked());
    }
}
