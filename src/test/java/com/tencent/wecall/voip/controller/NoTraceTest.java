package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContactEngine2;
import unnamed.NoTraceCallListener;
import unnamed.NoTraceContactManager;

/** No-trace calls: a group's settings open its contacts, where registered numbers are added. */
@RunWith(RobolectricTestRunner.class)
public class NoTraceTest {
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        VoipTesting.signIn();
        app = shadowOf(RuntimeEnvironment.getApplication());
        VoipTesting.idle(3);
        // the group as the verify screen creates it (its code "ab12", a question and its answer)
        NoTraceContactManager.getInstance().createGroup("ab12", "q", "a");
    }

    private NoTraceContactActivity openContacts() {
        SettingNoTraceActivity settings = Robolectric.buildActivity(SettingNoTraceActivity.class,
                SettingNoTraceActivity.createIntent(RuntimeEnvironment.getApplication(), "ab12")).setup().get();
        settings.findViewById(SettingNoTraceActivity.ID_CONTACTS).performClick();
        Intent next = app.getNextStartedActivity();
        assertEquals(NoTraceContactActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NoTraceContactActivity.class, next).setup().get();
    }

    @Test
    public void aRegisteredNumberJoinsTheGroup() throws Exception {
        NoTraceContactActivity contacts = openContacts();
        assertEquals(0, NoTraceContactActivity.getAdapter(contacts).getCount());
        WecallContactInfo bob = new WecallContactInfo(2002, "86", "13800000001");
        bob.setRegistered(true);
        ContactEngine2.getInstance().cacheWecallInfo(bob);
        // the "+" dialog's answer: a name and the number
        new NoTraceCallListener(contacts).onInput(-2, "Bob", "13800000001");
        VoipTesting.idle(3);
        assertEquals(1, NoTraceContactManager.getInstance().getContactItems("ab12").size());
        assertEquals(1, NoTraceContactActivity.getAdapter(contacts).getCount());
        assertTrue(NoTraceContactManager.getInstance().containsContact("13800000001"));
    }

    @Test
    public void badNumbersAreNotAdded() throws Exception {
        NoTraceContactActivity contacts = openContacts();
        new NoTraceCallListener(contacts).onInput(-2, "Short", "12");
        assertEquals(contacts.getString(2131428786), ShadowToast.getTextOfLatestToast());
        // a number no one uses the app with is offered an SMS invitation instead
        new NoTraceCallListener(contacts).onInput(-2, "Carol", "13800000009");
        VoipTesting.idle(2);
        assertNull(NoTraceContactManager.getInstance().getContactItems("ab12"));

        // a screen for a code no group has closes at once
        assertTrue(Robolectric.buildActivity(SettingNoTraceActivity.class,
                SettingNoTraceActivity.createIntent(RuntimeEnvironment.getApplication(), "zz99")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(NoTraceContactActivity.class, new Intent()).setup().get().isFinishing());
        assertNull(app.getNextStartedActivity());
    }
}
