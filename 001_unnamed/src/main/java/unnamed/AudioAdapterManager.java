/*
 * Supplies the process-wide AudioModule, preferring one loaded from a downloaded jar and falling
 * back to the built-in AudioDebugInfoProvider. getAudioAdapter caches the module and hands it a
 * shared AudioAdapterImpl host; clearAudioAdapter, a matching network event or resetAudioAdapter
 * replace that cache. Downloads arrive through asyncSaveJarFile, which passes the bytes to
 * AudioJarSaveTask on the thread pool. checkUpdateJar proves that a jar at the update path loads
 * before it records its version, and a later uncached getAudioAdapter moves adapter_update.jar to
 * adapter.jar. The jar version and the last sync time persist in the common config.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import dalvik.system.DexClassLoader;

import java.io.File;

public class AudioAdapterManager
  implements EventListener2
{
  private static AudioAdapterManager instance;
  /**
   * Cached module; while it is null, the next getAudioAdapter loads again from disk.
   */
  private AudioModule audioAdapter = null;
  private AudioAdapterImpl adapterListener = null;
  /**
   * Time in ms of the last non-forced check that got past the 5 s throttle; it starts at 0, so the
   * first check passes.
   */
  private long lastCheckTime;

  public static AudioAdapterManager getInstance()
  {
    if (instance == null) {
      synchronized (AudioAdapterManager.class) {
        if (instance == null) {
          instance = new AudioAdapterManager();
        }
      }
    }

    return instance;
  }

  /**
   * Subscribing here lets onTPFEvent drop the cached adapter on network events.
   */
  private AudioAdapterManager() {
    EventCenter c = (EventCenter)ServiceLocator.getService("EventCenter");

    c.addListener(this, new String[] { "topic_network_event" });
  }

  private final String getInternalDirPath() {
    String dirPath = FileUtil.getInternalFileDir();
    File file = new File(dirPath);
    if (!file.exists()) {
      file.mkdirs();
    }
    return dirPath;
  }

  private File getAdapterJarFile() {
    String dir = getInternalDirPath();
    return new File(dir + "/adapter.jar");
  }

  File getUpdateJarFile() {
    String dir = getInternalDirPath();
    return new File(dir + "/adapter_update.jar");
  }

  /**
   * Installs the built-in module and deletes both jars, so a later reload falls back to the
   * default unless a new jar is saved. Delete errors are ignored, and the stored version is left
   * as it is.
   */
  public synchronized AudioModule resetAudioAdapter() {
    AudioDebugInfoProvider defaultAdapter = new AudioDebugInfoProvider();
    if (this.adapterListener == null) {
      this.adapterListener = new AudioAdapterImpl();
    }
    defaultAdapter.setHost(this.adapterListener);

    this.audioAdapter = defaultAdapter;

    try
    {
      File updateJarFile = getAdapterJarFile();

      if (updateJarFile.exists()) {
        FileUtil.deleteFile(updateJarFile.getAbsolutePath());
      }
      updateJarFile = getUpdateJarFile();

      if (updateJarFile.exists())
        FileUtil.deleteFile(updateJarFile.getAbsolutePath());
    }
    catch (Exception localException)
    {
    }

    return this.audioAdapter;
  }

  public synchronized AudioModule getAudioAdapter() {
    Log.w("PbAudio.AdapterManager", "getAudioAdapter");
    AudioModule tempAdapter = null;
    if (this.audioAdapter != null) {
      return this.audioAdapter;
    }

    File updateJarFile = getUpdateJarFile();
    File adapterJarFile = getAdapterJarFile();
    // A regular file at the update path replaces adapter.jar, and the old jar is deleted first so
    // the move has a free target; anything else at that path is deleted.
    if (updateJarFile.exists()) {
      if (updateJarFile.isFile()) {
        FileUtil.deleteFile(adapterJarFile.getAbsolutePath());
        FileUtil.moveFile(updateJarFile.getAbsolutePath(), adapterJarFile.getAbsolutePath());
      }
      else {
        FileUtil.deleteFile(updateJarFile.getAbsolutePath());
      }
    }

    tempAdapter = loadAdapterJar(adapterJarFile, "com.tencent.wecall.audio.adapter.update.audioadapter");

    // With no jar left on disk, a stored version above 1 drops back to 1, the value reported as
    // defaultVersion.
    if (tempAdapter == null) {
      Log.w("PbAudio.AdapterManager", "use default adapter!");
      tempAdapter = new AudioDebugInfoProvider();
      if ((!adapterJarFile.exists()) && (getLocalVersion() > 1))
        setLocalVersion(1);
    }
    else if (DebugConfig.DEBUG) {
      ToastUtil.show("使用jar中的Adapter,V=" + tempAdapter.getVersion(), 0);
    }
    if (this.adapterListener == null) {
      this.adapterListener = new AudioAdapterImpl();
    }
    tempAdapter.setHost(this.adapterListener);

    this.audioAdapter = tempAdapter;

    StringBuilder messageContent = new StringBuilder();
    messageContent.append("localVersion=").append(getLocalVersion());

    messageContent.append(",jarVersion=").append(this.audioAdapter.getVersion());

    messageContent.append(",defaultVersion=").append(1);
    String messageText = messageContent.toString();
    Log.w("PbAudio.AdapterManager", messageText);
    StatReporter.report(2234, 3, messageText);
    return this.audioAdapter;
  }

  /**
   * The null check is not synchronized, so two calls can queue two tasks; the second task finds
   * the cache filled and returns it.
   */
  public void preload()
  {
    if (this.audioAdapter == null) {
      Log.w("PbAudio.AdapterManager", "preload begin...");

      ThreadPool.EXECUTOR.execute(new PreloadTask(this));
    }
  }

  /**
   * Returns null when the jar is missing or the class cannot be loaded, instantiated or cast. The
   * host class loader is the parent, so AudioModule resolves to the host's own interface.
   */
  private AudioModule loadAdapterJar(File jarFile, String audioClassName)
  {
    AudioModule tempAdapter = null;

    boolean jarExist = jarFile.exists();
    if (!jarExist) return tempAdapter;

    Log.w("PbAudio.AdapterManager", "jar file exists!");
    DexClassLoader loader = new DexClassLoader(jarFile.getAbsolutePath(), FileUtil.getInternalFileDir(), null, PhoneBookUtils.APPLICATION_CONTEXT.getClassLoader());
    try
    {
      tempAdapter = (AudioModule)loader.loadClass(audioClassName).newInstance();
    }
    catch (Exception e) {
      e.printStackTrace();
      Log.w("PbAudio.AdapterManager", e.toString());
    }

    return tempAdapter;
  }

  public void clearAudioAdapter() {
    this.adapterListener = null;
    this.audioAdapter = null;
  }

  public AudioRecorder getAudioConfig() {
    return getAudioAdapter().getRecorder();
  }

  public AudioRecorder createAudioConfig() {
    return resetAudioAdapter().getRecorder();
  }

  /**
   * A non-forced call within 5000 ms of the last one that passed returns at once. For example, a
   * pass at 10000 and a call at 13000 give 3000 < 5000, so the call returns. lastCheckTime is set
   * before the daily test, so a call blocked by that test still starts a new 5 s window. Forced
   * calls skip both tests.
   */
  public void checkAndUpdate(boolean isForceSync) {
    Log.d("PbAudio.AdapterManager", "checkAndUpdate");

    if (!isForceSync) {
      long now = System.currentTimeMillis();
      if (now - this.lastCheckTime < 5000L) {
        return;
      }
      this.lastCheckTime = now;

      // outside debug builds, sync at most once a day
      if (!DebugConfig.DEBUG && 
        now - getInstance().getSyncTime() < 86400000L) {
        return;
      }
    }
    AdapterNetHelper.getInstance().sendAdaptReport();
  }

  private final ConfigKeys getPreferences()
  {
    return ConfigFactory.getInstance().getCommonConfig();
  }

  /**
   * Sets the version to 0, below the default of 1 that getLocalVersion returns when the key is
   * unset.
   */
  public final void deleteAdapterFiles() {
    setLocalVersion(0);
    FileUtil.deleteFile(getAdapterJarFile().getAbsolutePath());
    FileUtil.deleteFile(getUpdateJarFile().getAbsolutePath());
  }

  public final int getLocalVersion()
  {
    return getPreferences().getInt("config_key_jar_version", 1);
  }

  private final void setLocalVersion(int version)
  {
    getPreferences().setInt("config_key_jar_version", version);
  }

  public void setSyncTime(long time)
  {
    getPreferences().setLong("audio_adapter_sync_time", time);
  }

  private long getSyncTime()
  {
    return getPreferences().getLong("audio_adapter_sync_time", 0L);
  }

  /**
   * Checks the input on the caller's thread and writes on the pool; empty data, an empty version
   * or an empty md5 is logged and dropped.
   */
  public void asyncSaveJarFile(String reason, String strVersion, byte[] data, String md5)
  {
    if ((data == null) || (data.length == 0)) {
      Log.d("PbAudio.AdapterManager", "asyncSaveJarFileBackstage: data null");
      return;
    }
    Log.d("PbAudio.AdapterManager", "asyncSaveJarFileBackstage:" + reason);

    if ((TextUtils.isEmpty(strVersion)) || (TextUtils.isEmpty(md5))) {
      Log.w("PbAudio.AdapterManager", "asyncSaveJarFileBackstage: argument wrong,ver=" + strVersion + ",md5=" + md5);

      return;
    }

    ThreadPool.EXECUTOR.execute(new AudioJarSaveTask(this, data, md5, strVersion));
  }

  /**
   * Loading only proves that the update jar yields an AudioModule; the module is not installed. A
   * version of "12" stores 12, and a non-numeric string such as "v12" stores the module's
   * getVersion(). On a load failure it returns false and the stored version is unchanged.
   */
  boolean checkUpdateJar(String strVersion)
  {
    File file = getUpdateJarFile();

    AudioModule tempModule = loadAdapterJar(file, "com.tencent.wecall.audio.adapter.update.audioadapter");

    if (tempModule == null) {
      return false;
    }
    int serverVersion = 0;
    try {
      serverVersion = Integer.parseInt(strVersion);
    } catch (Exception e) {
      serverVersion = tempModule.getVersion();
    }

    getInstance().setLocalVersion(serverVersion);
    return true;
  }

  public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj)
  {
    if (("topic_network_event".equals(topic)) && (29 == what) && (arg1 == 2))
      clearAudioAdapter();
  }
}
