package com.tencent.wecall.specialvoip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.launch.SchemeJumpActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.ConfigProtos;
import unnamed.FileDownloader;
import unnamed.SpecialVoipEndFragment;
import unnamed.SpecialVoipOutCallFragment;
import unnamed.SpecialVoipResourceDownloader;
import unnamed.SpecialVoipTalkingFragment;
import unnamed.WxAccountManager;

/** Star calls: a pbscheme://starvoip link rings the star, connects to the star's recording, and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class SpecialVoipTest {

    @Before
    public void setUp() throws Exception {
        VoipTesting.signIn();
        WxAccountManager.setWxBindAuthSkipped(true);
        // the stars the server's config lists, and one star's recording already downloaded
        ConfigProtos.ResourceConfig star = new ConfigProtos.ResourceConfig();
        star.identifier = "10086";
        star.url = "star1";
        ConfigProtos.ResourceConfigList list = new ConfigProtos.ResourceConfigList();
        list.items = new ConfigProtos.ResourceConfig[] {star};
        ConfigFactory.getInstance().getDataConfig().setBytes(ConfigKeys.DataKeys.SPECIAL_VOIP_RESOURCE, MessageNano.toByteArray(list));
        File dir = new File(SpecialVoipResourceDownloader.getResourceDir("star1"));
        dir.mkdirs();
        for (String name : new String[] {"pic.jpg", "music.amr", "video.mp4", "sharepic.jpg"}) {
            new File(dir, name).createNewFile();
        }
    }

    /** Opens the link as the system does: the VIEW intent resolved through the manifest. */
    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        Robolectric.buildActivity(SchemeJumpActivity.class, view).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Fragment shown(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void aStarLinkRingsConnectsAndHangsUp() throws Exception {
        Intent call = open("pbscheme://starvoip?phone=sv%3A10086&name=Star&wording=Hi");
        assertEquals("com.tencent.pb.voip.special", call.getAction());
        Activity screen = Robolectric.buildActivity(SpecialVoipActivity.class, call).setup().get();
        assertTrue(shown(screen) instanceof SpecialVoipOutCallFragment);
        assertEquals("Star", ((android.widget.TextView) screen.findViewById(R.id.voip_main_info_id)).getText().toString());

        VoipTesting.idle(25);
        assertTrue(shown(screen) instanceof SpecialVoipTalkingFragment);
        screen.findViewById(R.id.hang_up).performClick();
        VoipTesting.idle(3);
        assertTrue(shown(screen) instanceof SpecialVoipEndFragment);
    }

    @Test
    public void unknownStarsOpenNothing() throws Exception {
        assertNull(open("pbscheme://starvoip?phone=sv%3A999"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.special_voip_call_photo_not_exist),
                ShadowToast.getTextOfLatestToast());
    }

    /** A star's archive cut short fails, and the whole one, fetched again, is unpacked whole. */
    @Test
    public void anArchiveCutShortIsUnpackedWholeTheNextTime() throws Exception {
        byte[] music = new byte[65536];
        new Random(1).nextBytes(music);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("pic.jpg"));
            out.write(new byte[100]);
            out.putNextEntry(new ZipEntry("music.amr"));
            out.write(music);
        }
        File archive = File.createTempFile("star2", ".zip");
        String dir = SpecialVoipResourceDownloader.getResourceDir("star2");
        List<String> results = new ArrayList<String>();
        FileDownloader.UnzipCallback callback = new FileDownloader.UnzipCallback() {
            @Override
            public void onError(String msg) {
                results.add("error");
            }

            @Override
            public void onSuccess(String localPath) {
                results.add("done");
            }
        };
        Files.write(archive.toPath(), Arrays.copyOf(zip.toByteArray(), zip.size() - 2000));
        FileDownloader.inflateZipfile(archive.getPath(), dir, callback);
        Files.write(archive.toPath(), zip.toByteArray());
        FileDownloader.inflateZipfile(archive.getPath(), dir, callback);
        assertEquals(Arrays.asList("error", "done"), results);
        assertEquals(music.length, new File(dir, "music.amr").length());
    }
}
