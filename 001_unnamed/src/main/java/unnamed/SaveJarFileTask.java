/*
 * Writes a jar byte array into the dualsim folder under the app data directory, but only after its
 * MD5 matches. Only when the write succeeded does it let DualSimManager process the file, and it
 * stores any non-empty result through PushService's notifier. An exception during hashing or
 * writing is logged and ends the task without that processing.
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

class SaveJarFileTask
  implements Runnable
{
  final byte[] jarBytes;
  final String expectedMd5;
  final String fileName;
  final String pushKey;
  final CloudDualSimAdaptHelper owner;
  
  SaveJarFileTask(CloudDualSimAdaptHelper owner, byte[] jarBytes, String expectedMd5, String fileName, String pushKey)
  {
    this.owner = owner;
    this.jarBytes = jarBytes;
    this.expectedMd5 = expectedMd5;
    this.fileName = fileName;
    this.pushKey = pushKey;
  }
  
  /**
   * Both paths are resolved canonically, so ".." parts and links are followed. The trailing
   * separator stops a sibling folder such as "dualsim2" from passing as inside "dualsim".
   */
  private static boolean isInsideDir(File dir, File file)
    throws IOException
  {
    String base = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }
  
  @Override
  public void run()
  {
    FileOutputStream outputStream = null;
    boolean success = false;
    try
    {
      // The hex digest is lowercased and compared with equals, so expectedMd5 must be lowercase
      // hex to match.
      String md5 = StringUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(this.jarBytes)).toLowerCase();
      if ((TextUtils.isEmpty(md5)) || (!md5.equals(this.expectedMd5)))
      {
        Log.d("mlb", "asyncSaveJarFileBackstage: md5 miss match");
      }
      else
      {
        String dirPath = new StringBuilder(FileUtil.getDataDirPath()).append("dualsim/").toString();
        File dir = new File(dirPath);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        // The name gets ".jar" appended. A name of "../x" resolves to a file beside the folder and
        // is refused below.
        File target = new File(new StringBuilder(dirPath).append(this.fileName).append(".jar").toString());
        if (!isInsideDir(dir, target))
        {
          Log.d("mlb", "asyncSaveJarFileBackstage: invalid file name");
        }
        else
        {
          // Opened with append false, so an existing file with this name is overwritten.
          outputStream = new FileOutputStream(target, false);
          outputStream.write(this.jarBytes);
          success = true;
        }
      }
    }
    catch (Exception e)
    {
      Log.w("mlb", "Exception asyncSaveJarFile:" + e.toString());
      e.printStackTrace();
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          Log.w("mlb", "Exception asyncSaveJarFile close:" + e.toString());
          e.printStackTrace();
        }
      }
      Log.v("mlb", "CloudDualSimAdaptHelper.asyncSaveJarFileBackstage isSuccess:" + success);
    }
    // This runs after the stream is closed, so the handler sees the finished file.
    if (success)
    {
      String result = DualSimManager.getInstance().handleCloudJarBackstage(this.fileName, this.pushKey);
      if (!TextUtils.isEmpty(result)) {
        PushService.notifier.setStringValue(29, 1, result);
      }
    }
  }
}
