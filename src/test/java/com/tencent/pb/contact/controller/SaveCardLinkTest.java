package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Card links (wexinphonebook://, invokepbvoip://): SaveCardActivity hands them to the main screen, which opens the job. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SaveCardLinkTest {

    private static final int NAME_EDIT = 2131624337;

    /** Opens the link as the system does (the VIEW intent resolved through the manifest); what it started, or null. */
    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SaveCardActivity.class.getName(), target.activityInfo.name);
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        assertTrue(Robolectric.buildActivity(SaveCardActivity.class, view).setup().get().isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rosterLinksAddTheContactOrWriteToTheNumber() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);

        Intent add = open("wexinphonebook://schemeHandle?action=roster_add&name=Li%20Lei&phonenumber=13800138000");
        assertEquals(PhoneBookActivity.class.getName(), add.getComponent().getClassName());
        ActivityController<PhoneBookActivity> main = Robolectric.buildActivity(PhoneBookActivity.class, add).setup();
        Intent insert = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ContactEditActivity.class.getName(), insert.getComponent().getClassName());
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("13800138000", insert.getStringExtra("phone"));
        ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, insert).setup().get();
        assertEquals("Li Lei", ((EditText) edit.findViewById(NAME_EDIT)).getText().toString());

        // the main screen is single-task: the next link reaches it as a new intent
        main.newIntent(open("wexinphonebook://schemeHandle?action=roster_sms&phonenumber=10086"));
        Intent sms = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("10086", sms.getStringExtra("address"));
    }

    @Test
    public void aVoipLinkWithoutUuidStartsNothing() {
        assertNull(open("invokepbvoip://voip?name=a&phone=10086"));
        assertNull(open("wexinphonebook://schemeHandle?action=%20&phonenumber=10086"));
    }

    @Test
    public void aVoipLinkWhoseUuidIsNoNumberLeavesTheMainScreenUp() throws Exception {
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        Intent call = open("invokepbvoip://voip?name=a&phone=10086&uuid=abc");
        assertFalse(Robolectric.buildActivity(PhoneBookActivity.class, call).setup().get().isFinishing());
    }
}
