package com.tencent.pb.contact.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactScratchTest {
    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.startApp(com.tencent.pb.launch.PhoneBookActivity.TAB_DIAL);
    }

    void open(Class<? extends Activity> c, Intent i) throws Exception {
        if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), c);
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            ContactListActivityTest.settle();
            System.out.println("OPENED " + c.getSimpleName() + " finishing=" + a.isFinishing() + " next=" + shadowOf(a).getNextStartedActivity());
        } catch (Throwable t) {
            System.out.println("CRASH " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test public void teams() throws Exception { open(ContactLocalTeamListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactLocalTeamListActivity.class).putExtra("group_data_type", 1)); }
    @Test public void register() throws Exception { open(AccountRegisterStep1Activity.class, null); }
    @Test public void card() throws Exception { open(ContactChangeCard.class, null); }
    @Test public void invite() throws Exception { open(com.tencent.pb.invitefriend.controller.NewInviteActivity.class, null); }
    @Test public void cloud() throws Exception { open(com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity.class, null); }
    @Test public void search() throws Exception { open(ContactSearchActivity.class, null); }
}
