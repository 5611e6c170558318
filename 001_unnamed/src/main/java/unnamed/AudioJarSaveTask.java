/*
 * Runs off the caller's thread to store a downloaded jar. It first compares the MD5 of the bytes
 * with the expected value and stops on a mismatch. Otherwise it replaces the manager's update jar
 * file with the bytes. Only after a successful write does it ask the manager to check the new jar
 * against the version tag, and a passing check resets a notifier value.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 校验下载到的音频自适应 jar 数据的 md5，并保存到本地，保存成功后再进行校验
 */
class AudioJarSaveTask implements Runnable
{
    final AudioAdapterManager adapterManager;
    final byte[] jarBytes;
    final String expectedMd5;
    final String versionTag;

    /**
     * Stores the references as given; the byte array is not copied, so the caller must not change
     * it before run finishes.
     */
    AudioJarSaveTask(AudioAdapterManager adapterManager, byte[] jarBytes, String expectedMd5, String versionTag)
    {
        this.adapterManager = adapterManager;
        this.jarBytes = jarBytes;
        this.expectedMd5 = expectedMd5;
        this.versionTag = versionTag;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
		boolean isSuccess = false;
		try {
		    /**
             * 校验md5
             */
		    String downDataMd5 = StringUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(jarBytes)).toLowerCase();
		    if (TextUtils.isEmpty(downDataMd5) || !downDataMd5.equals(expectedMd5)) {
		        Log.d("PbAudio.AdapterManager","asyncSaveJarFileBackstage: md5 miss match");
		        return;
		    }

		    /** 写新的 jar 文件*/
			File updateJarFile = adapterManager.getUpdateJarFile();
			// The old file is deleted first; opening with append set to false also truncates
			// whatever remains.
			FileUtil.deleteFile(updateJarFile.getAbsolutePath());
			fileOutputStream = new FileOutputStream(updateJarFile.getAbsolutePath(), false);
			fileOutputStream.write(jarBytes);
			// Set only after the whole array has been written, so any earlier exception leaves it
			// false.
			isSuccess = true;
			
		} catch (Exception e) {
			Log.w("PbAudio.AdapterManager", "Exception asyncSaveJarFile:"+ e.toString());
			e.printStackTrace();
		} finally {
			// The stream is closed on every path. A failure to close is only logged and does not
			// reset isSuccess.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e2) {
					Log.w("PbAudio.AdapterManager", "Exception asyncSaveJarFile close:"+ e2.toString());
					e2.printStackTrace();
				}
			}
		}
		
		Log.w("PbAudio.AdapterManager", "asyncSaveJarFileBackstage isSuccess:" + isSuccess);
		if (isSuccess){
		    // checkUpdateJar runs only after a successful write. When it passes, the notifier's
		    // string value for 29 and 2 is set to an empty string; when it fails, the failure is
		    // only logged.
		    if (!adapterManager.checkUpdateJar(versionTag)) {
		        Log.w("PbAudio.AdapterManager", "testUpdateValidationBackstage failed");
		    } else {
		        PushService.notifier.setStringValue(29, 2, "");
		    }
		}
    }

}
