package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.pb.wxapi.WXEntryActivity;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.pb.wxapi.WXTokenEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The messenger asks this app for a contact card: WXEntryActivity opens the picker (ContactInsertActivity, type 2),
 * the tapped row is a contact (contact type 1), so its id comes back and its card goes to the messenger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactInsertActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aContactPickedForTheMessengerGoesBackAsItsCard() throws Exception {
        DeviceContactsProvider.install();
        ReflectionHelpers.setStaticField(WXTokenEngine.class, "mInstance", null);
        ReflectionHelpers.setStaticField(WXSdkEngine.class, "mInstance", null);
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        shadowOf(app.getPackageManager()).installPackage(messenger);
        ContactListActivityTest.addContact("Ann", "13800000001");
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_CONTACT);

        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.transaction = "card-1";
        Bundle extras = new Bundle();
        req.toBundle(extras);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtras(extras)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(ContactInsertActivity.class.getName(), pick.intent.getComponent().getClassName());

        ContactInsertActivity picker = Robolectric.buildActivity(ContactInsertActivity.class, pick.intent).setup().get();
        ContactListActivityTest.settle();
        picker.listView.performItemClick(null, 0, picker.listView.getAdapter().getItemId(0));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(entry).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent sent = shadowOf(app).getNextStartedActivity();
        while (sent != null && !"com.tencent.mm".equals(sent.getPackage())) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        GetMessageFromWX.Resp card = new GetMessageFromWX.Resp();
        card.fromBundle(sent.getExtras());
        assertEquals("card-1", card.transaction);
        assertEquals("Ann\r\n13800000001", card.message.description);
        assertTrue(entry.isFinishing());
    }
}
