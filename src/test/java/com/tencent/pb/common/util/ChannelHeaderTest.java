package com.tencent.pb.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.pb.common.update.ApkExternalInfoPro;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel header (protobuf-java ApkExternalInfoBody) that the app reads from its own APK's zip comment. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHeaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Installs an APK whose zip comment is the given bytes. */
    private void installApkWithComment(byte[] comment) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("classes.dex"));
        out.write(new byte[] {1, 2, 3});
        out.close();
        byte[] apk = zip.toByteArray();
        apk[apk.length - 2] = (byte) comment.length;
        apk[apk.length - 1] = (byte) (comment.length >> 8);
        File file = folder.newFile("base.apk");
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(apk);
        stream.write(comment);
        stream.close();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.tencent.pb").applicationInfo.sourceDir = file.getPath();
    }

    private static byte[] header() {
        byte[] known = ApkExternalInfoPro.ApkExternalInfoBody.newBuilder().setChannelId(100008).setUpdateMode(2)
                .setApkMd5("0123456789abcdef0123456789abcdef").build().toByteArray();
        byte[] withNewer = Arrays.copyOf(known, known.length + 3);
        withNewer[known.length] = (byte) 0x98; // field 99, varint 1: a field newer packers add
        withNewer[known.length + 1] = 0x06;
        withNewer[known.length + 2] = 1;
        return withNewer;
    }

    @Test
    public void channelComesFromTheApkHeader() throws Exception {
        installApkWithComment(header());

        assertEquals(100008, PhoneBookUtils.getChannelId());
        assertTrue(PhoneBookUtils.isSpecialChannel());
    }

    @Test
    public void cutHeaderGivesTheDefaultChannel() throws Exception {
        byte[] header = header();
        installApkWithComment(Arrays.copyOf(header, header.length - 8));

        assertEquals(200001, PhoneBookUtils.getChannelId());
        assertFalse(PhoneBookUtils.isSpecialChannel());
    }
}
