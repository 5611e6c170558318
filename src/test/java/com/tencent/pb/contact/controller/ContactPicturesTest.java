package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.wecall.voip.testing.VoipTesting;

import contactserver.ContactServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import unnamed.CacheFilePaths;
import unnamed.ContactEngine2;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/** The pictures the account keeps on the server for its contacts' numbers, asked at the main screen's start (command 187). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactPicturesTest {

    private static void openMainScreen() throws InterruptedException {
        Robolectric.buildActivity(PhoneBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class)
                .putExtra("start_tab_index", PhoneBookActivity.TAB_CONTACT)).setup();
        ContactListActivityTest.settle();
    }

    private static String annsPicture() {
        return ContactEngine2.getInstance().getContactsByPhone("13900000001").get(0).getLocalPic();
    }

    @Test
    public void theServersPictureIsBoundToTheContactAndARefusedAskIsRepeatedAtTheNextStart() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Ann", "13900000001");
        VoipServer link = VoipTesting.startServer();
        ContactServer server = new ContactServer(link);
        server.setPicture(VoipTesting.SELF, "13900000001", "http://pics.example/ann.png");
        try {
            ContactListActivityTest.startApp(PhoneBookActivity.TAB_CONTACT);
            VoipTesting.signIn();
            File size = new File(CacheFilePaths.getPhoneLocalImageSizeCachePath(WxAccountManager.getUin()));

            // a link that names no account is refused: nothing is kept, the list stays missing
            PushProcess.connect(link.getAddress());
            ContactChangeCardTest.linkAs(0);
            openMainScreen();
            VoipTesting.idle(10);
            assertTrue(!size.exists());
            // (the start's reload binds the contact on the engine's data thread)
            assertTrue(VoipTesting.until(() -> "".equals(annsPicture())));

            // the next start, signed in: the list is kept and the contact gets its picture
            PushProcess.connect(link.getAddress());
            ContactChangeCardTest.linkAs(VoipTesting.SELF);
            server.hold = new CountDownLatch(1);
            openMainScreen();
            assertTrue(PushProcess.answerAsPush(server.hold::countDown, size::exists));
            assertTrue(VoipTesting.until(() -> "http://pics.example/ann.png".equals(annsPicture())));
        } finally {
            VoipTesting.stopServer(link);
        }
    }
}
