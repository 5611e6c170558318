package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.remote.PushProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import unnamed.ConfigFactory;
import unnamed.UpdateEngine;
import updateserver.UpdateServer;
import voipserver.VoipServer;

/**
 * The update check: the main screen's start asks the update server (command 9 through the push
 * process), the About page offers the new version and downloads it from the server, then the
 * installer opens on the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class UpdateCheckTest {

    private VoipServer link;
    private UpdateServer server;
    private final byte[] apk = new byte[6000];

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(UpdateEngine.class, "instance", null);
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        link = new VoipServer();
        link.start();
        server = new UpdateServer(link);
        server.hold = new CountDownLatch(1);
        Arrays.fill(apk, (byte) 7);
        PushProcess.connect(link.getAddress());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        link.stop();
    }

    /** Starts the main screen and lets the push process take the answer of its update check. */
    private void startAndAnswerTheCheck() throws Exception {
        Robolectric.buildActivity(PhoneBookActivity.class).setup();
        for (int i = 0; i < 250 && server.checks.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(1), server.checks);
        // the answer is handled once the main process has noted the check's time
        assertTrue(PushProcess.answerAsPush(server.hold::countDown,
                () -> ConfigFactory.getInstance().getCommonConfig().getLong("CHECK_UPDATE_TIME", 0L) != 0L));
    }

    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** About -> check for updates -> "update" in the dialog: the download ends in the installer. */
    private Intent updateFromAbout() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(2131297125).performClick();
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), about.getString(2131428011)));
        for (int i = 0; i < 250 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theStartFindsTheUpdateAndAboutInstallsIt() throws Exception {
        server.publish(99999, "9.9", "new things", 2, false, apk);
        startAndAnswerTheCheck();
        assertEquals(2, UpdateEngine.getInstance().getUpdateType());
        assertEquals("9.9", UpdateEngine.getInstance().getUpdateTitle());

        Intent install = updateFromAbout();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals(Arrays.asList(""), server.downloads);
    }

    @Test
    public void withNothingPublishedNoUpdateIsKnownNorFetched() throws Exception {
        startAndAnswerTheCheck();
        assertEquals(-1, UpdateEngine.getInstance().getUpdateType());
        assertEquals(1, UpdateEngine.getInstance().getUpdateStatus());
        assertNull(FileUtil.readPhoneFile("FILE_UPDATE_SK"));

        // with no version known, About asks the server again (mode 0) and says it is checking
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(2131297125).performClick();
        for (int i = 0; i < 250 && server.checks.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(1, 0), server.checks);
        assertFalse(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), about.getString(2131428011)));
        assertTrue(server.downloads.isEmpty());
    }

    @Test
    public void aBrokenDownloadResumesAndAWrongOneIsFetchedAgain() throws Exception {
        server.publish(99999, "9.9", "new things", 2, false, apk);
        startAndAnswerTheCheck();
        File part = new File(FileUtil.getRootSubDirPath(41943040, null) + "temp/com.tencent.pb_99999.apk");
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(apk, 0, 2500);
        }
        assertEquals(3, UpdateEngine.getInstance().getUpdateStatus());

        Intent install = updateFromAbout();
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals(Arrays.asList("bytes=2500-"), server.downloads);

        // a file of the right size whose MD5 is not the published one is dropped and fetched whole
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(new byte[apk.length]);
        }
        install = updateFromAbout();
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals(Arrays.asList("bytes=2500-", ""), server.downloads);
    }
}
