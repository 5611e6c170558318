/*
 * Picks the audio adapter that the app uses: either a class loaded from a downloaded jar through
 * DexClassLoader, or the built-in AudioAdapter. The chosen adapter and its shared AssistorImpl are
 * cached until refreshAdapter clears them. Downloaded bytes are checked against an MD5, written to
 * the update file and test-loaded, and the version is stored. The next getAudioAdapter call then
 * moves the update file over the main jar before loading it. The instance registers for network
 * events, and action 29 with errCode 2 clears the cache. checkAndUpdate limits requests to one per
 * 5 seconds and, outside debug builds, to one per 24 hours after the saved sync time.
 */
package com.tencent.wecall.audio.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;
import com.tencent.wecall.audio.adapter.impl.AudioAdapter;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.EventListener2;
import unnamed.ThreadPool;
import unnamed.ToastUtil;

public class AdapterManager implements EventListener2
{
	private static final String				TAG									= "PbAudio.AdapterManager";

	private static final String				JAR_NAME							= "adapter.jar";
	private static final String				JAR_UPDATE_NAME						= "adapter_update.jar";

	private static final String				DEFAULT_MAIN_CLASS					= "com.tencent.wecall.audio.adapter.update.audioadapter";

	private static final String				AUDIO_ADAPTER_SYNC_TIME				= "audio_adapter_sync_time";
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, which checkAndUpdate compares with the elapsed time since
	 * getSyncTime.
	 */
	private static final int				CHECK_UPDATE_PERIOD					= 24 * 3600 * 1000;

	/**
	 * Stored jar version; getLocalVersion returns 1 when it was never set, and clearLocalJar
	 * stores 0.
	 */
	private static final String				CONFIG_KEY_JAR_VERSION				= "config_key_jar_version";

	private static AdapterManager			sInstance;

	// 上次检查更新的时间,5秒内只检查一次
	private long							mLastCheckTime;

	/**
	 * Lazily creates the single instance; because the constructor registers with EventCenter, the
	 * first call also subscribes to network events.
	 */
	public static AdapterManager getInstance()
	{
		if (sInstance == null)
		{
			synchronized (AdapterManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new AdapterManager();
				}
			}
		}
		return sInstance;
	}

	private AdapterManager()
	{
		((EventCenter) ServiceLocator.getService("EventCenter")).register(this,
				new String[] { "topic_network_event" });
	}

	/**
	 * Creates the internal file directory when missing, so the jar paths built from it have a
	 * parent directory.
	 */
	private final String getJarDir()
	{
		String dir = FileUtil.getInternalFileDir();
		File file = new File(dir);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return dir;
	}

	private File getJarFile()
	{
		String dir = getJarDir();
		File file = new File(dir + "/" + JAR_NAME);
		return file;
	}

	/**
	 * Staging path: asyncSaveJarFileBackstage writes here, and getAudioAdapter moves it onto the
	 * main jar.
	 */
	final File getJarUpdateFile()
	{
		String dir = getJarDir();
		File file = new File(dir + "/" + JAR_UPDATE_NAME);
		return file;
	}

	/**
	 * Cached adapter shared by both getters; null makes the next getAudioAdapter reload from disk.
	 */
	private IAudioAdapter sAudioAdapter = null;
	private AssistorImpl  sAssitorImpl  = null;

	/**
	 * Always builds a new built-in adapter and replaces the cache. It also deletes both jar files,
	 * so later reloads fall back to the built-in class until a new jar is saved. Delete failures
	 * are swallowed, and the stored version is left unchanged.
	 */
	public synchronized IAudioAdapter getDefaultAudioAdapter()
	{
		AudioAdapter adapter = new AudioAdapter();
		if (sAssitorImpl == null)
			sAssitorImpl = new AssistorImpl();
		adapter.setAssist(sAssitorImpl);

		sAudioAdapter = adapter;
		// 删除之前已拉回的jar
		try
		{
			File jarFile = getJarFile();
			if (jarFile.exists())
			{
				FileUtil.deleteFile(jarFile.getAbsolutePath());
			}
			File jarUpdateFile = getJarUpdateFile();
			if (jarUpdateFile.exists())
			{
				FileUtil.deleteFile(jarUpdateFile.getAbsolutePath());
			}
		} catch (Exception e)
		{

		}
		return sAudioAdapter;
	}

	/**
	 * Returns the cache when set. Otherwise it promotes a staged update, loads the main jar, and
	 * falls back to the built-in class. It then attaches the assist object, caches the result and
	 * reports the versions.
	 */
	public synchronized IAudioAdapter getAudioAdapter()
	{
		Log.w(TAG, "getAudioAdapter");
		// 首先判断变量里是否有,有的话就直接返回
		if (sAudioAdapter != null)
		{
			return sAudioAdapter;
		}

		// 要加载的文件，以及测试更新后的文件
		File jarUpdateFile = getJarUpdateFile();
		File jarFile = getJarFile();

		if (jarUpdateFile.exists())
		{
			// A staged path that exists but is not a regular file, such as a directory, is deleted
			// and never promoted.
			if (!jarUpdateFile.isFile())
			{
				FileUtil.deleteFile(jarUpdateFile.getAbsolutePath());
			} else
			{
				// 用更新后的文件替换老文件
				FileUtil.deleteFile(jarFile.getAbsolutePath());
				FileUtil.moveFile(jarUpdateFile.getAbsolutePath(),
						jarFile.getAbsolutePath());
			}

		}

		// 下面开始load
		IAudioAdapter audioAdapter = getAudioAdapterFromFile(jarFile,
				DEFAULT_MAIN_CLASS);

		// A missing, unloadable or wrongly typed jar ends here. The version drops to 1 only when
		// no jar file exists and the stored value is above 1.
		if (audioAdapter == null)
		{
			Log.w(TAG, "use default adapter!");
			audioAdapter = new AudioAdapter();

			// jar 文件不存在时,本地版本号回退到1
			if (!jarFile.exists())
			{
				if (getLocalVersion() > 1)
				{
					setLocalVersion(1);
				}
			}
		} else
		{
			if (DebugConfig.DEBUG)
				ToastUtil.show("使用jar中的Adapter,V=" + audioAdapter.getVersion(),
						Toast.LENGTH_SHORT);
		}
		// 传入assist参数
		if (sAssitorImpl == null)
			sAssitorImpl = new AssistorImpl();
		// One AssistorImpl is reused across reloads until refreshAdapter nulls it.
		audioAdapter.setAssist(sAssitorImpl);

		// 赋值后返回
		sAudioAdapter = audioAdapter;
		
		//Last to report
		String msgBoom = "localVersion=" + getLocalVersion() + ",jarVersion=" + sAudioAdapter.getVersion() + ",defaultVersion=1";
		Log.w(TAG, msgBoom);
		StatReporter.report(2234, 3, msgBoom);

		return sAudioAdapter;
	}

	/**
	 * Warms the cache on the thread pool; the unsynchronized check only skips work, and
	 * getAudioAdapter rechecks under its lock.
	 */
	public void preload()
	{
		if (sAudioAdapter != null)
		{
			return;
		}
		Log.w(TAG, "preload begin...");
		ThreadPool.EXECUTOR.execute(new Runnable()
		{
			public void run()
			{
				getAudioAdapter();
				Log.w(TAG, "preload finished!");
			}
		});
	}

	/**
	 * Returns null when the file is absent or when loading, instantiating or casting mainClass
	 * throws. The optimized dex goes to the internal dir, and the app class loader is the parent.
	 */
	private IAudioAdapter getAudioAdapterFromFile(File file, String mainClass)
	{
		if (!file.exists())
		{
			return null;
		}
		Log.w(TAG, "jar file exists!");

		DexClassLoader cl = new DexClassLoader(file.getAbsolutePath(),
				FileUtil.getInternalFileDir(), null,
				PhoneBookUtils.APPLICATION_CONTEXT.getClassLoader());
		Class c = null;
		IAudioAdapter audioAdapter = null;
		try
		{
			c = cl.loadClass(mainClass);

			audioAdapter = (IAudioAdapter) c.newInstance();
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.w(TAG, e.toString());
			return null;
		}
		return audioAdapter;
	}

	public void refreshAdapter()
	{
		sAssitorImpl = null;
		sAudioAdapter = null;
	}

	public IRecordAdapter getRecordAdapter()
	{
		return getAudioAdapter().getRecordAdapter();
	}

	public IRecordAdapter getDefaultRecordAdapter()
	{
		return getDefaultAudioAdapter().getRecordAdapter();
	}

	/**
	 * Example with force false: a call 3 s after the previous check returns at once. A call 10 s
	 * later records the time, but in release still returns if the last sync was 10 hours ago. The
	 * 5 s window is reset even when the 24 h check then skips.
	 */
	public void checkAndUpdate(boolean force)
	{
		Log.d(TAG, "checkAndUpdate");
		if (!force)
		{
			long now = System.currentTimeMillis();
			// 5秒只检查一次
			if (now - mLastCheckTime < 5000)
				return;
			mLastCheckTime = now;

			// 间隔大于24小时才更新
			if (!DebugConfig.DEBUG
					&& (now - getInstance().getSyncTime() < CHECK_UPDATE_PERIOD))
			{
				return;
			}
		}
		AudioAdapterNetHelper.getInstance().checkAudioAdapterForstage();
	}

	private final ConfigKeys getConfigManager()
	{
		return ConfigFactory.getInstance().getAudioAdapterConfig();
	}
	
	public final void clearLocalJar()
	{
		setLocalVersion(0);

		FileUtil.deleteFile(getJarFile().getAbsolutePath());
		
		FileUtil.deleteFile(getJarUpdateFile().getAbsolutePath());
	}
	
	public final int getLocalVersion()
	{
		return getConfigManager().getInt(CONFIG_KEY_JAR_VERSION, 1);
	}

	private final void setLocalVersion(int version)
	{
		getConfigManager().setInt(CONFIG_KEY_JAR_VERSION, version);
	}

	public void saveSyncTime(long sync)
	{
		getConfigManager().setLong(AUDIO_ADAPTER_SYNC_TIME, sync);
	}

	private long getSyncTime()
	{
		return getConfigManager().getLong(AUDIO_ADAPTER_SYNC_TIME, 0);
	}

	/**
	 * Empty data, ver or md5 returns at once on the caller's thread. The digest, write and
	 * test-load run on the thread pool.
	 */
	public void asyncSaveJarFileBackstage(final String contentType,
			final String ver, final byte[] buff, final String md5)
	{
		// 数据为空则直接返回
		if (buff == null || buff.length == 0)
		{
			Log.d(TAG, "asyncSaveJarFileBackstage: data null");
			return;
		}
		Log.d(TAG, "asyncSaveJarFileBackstage:" + contentType);
		if (TextUtils.isEmpty(ver) || TextUtils.isEmpty(md5))
		{
			Log.w(TAG, "asyncSaveJarFileBackstage: argument wrong,ver=" + ver
					+ ",md5=" + md5);
			return;
		}
		ThreadPool.EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isSuccess = false;
				FileOutputStream fos = null;
				try
				{
					MessageDigest digest = MessageDigest.getInstance("MD5");
					byte[] key = digest.digest(buff);

					// md5 must already be lowercase hex, because only the computed digest is
					// lowercased before the exact comparison.
					String digestedValue = StringUtils
							.toHexString(key).toLowerCase();
					if (TextUtils.isEmpty(digestedValue)
							|| !digestedValue.equals(md5))
					{
						Log.d(TAG, "asyncSaveJarFileBackstage: md5 miss match");
						return;
					}

					File jarUpdateFile = getJarUpdateFile();
					FileUtil.deleteFile(jarUpdateFile.getAbsolutePath());
					fos = new FileOutputStream(jarUpdateFile.getAbsolutePath(),
							false);
					fos.write(buff);
					isSuccess = true;
				} catch (Exception e)
				{
					Log.w(TAG, "Exception asyncSaveJarFile:" + e.toString());
					e.printStackTrace();
				} finally
				{
					if (fos != null)
					{
						try
						{
							fos.close();
						} catch (IOException e)
						{
							Log.w(TAG,
									"Exception asyncSaveJarFile close:"
											+ e.toString());
							e.printStackTrace();
						}
					}
				}
				Log.w(TAG, "asyncSaveJarFileBackstage isSuccess:" + isSuccess);
				if (!isSuccess)
				{
					return;
				}

				if (!testUpdateValidationBackstage(ver))
				{
					Log.w(TAG, "testUpdateValidationBackstage failed");
					return;
				}
				// Reached only after the jar was written and test-loaded; 29 and 2 are the same
				// pair that onTPFEvent matches.
				PushService.notifier.setStringValue(29, 2, "");
			}
		});
	}

	/**
	 * Test-loads the staged jar and stores its version before any promotion. For example, ver "12"
	 * stores 12, while a non-numeric ver stores the loaded adapter's getVersion().
	 */
	final boolean testUpdateValidationBackstage(String ver)
	{
		// 检查新的jar包的正常性
		// 先取出更新后的版本号
		IAudioAdapter audioAdapter = getAudioAdapterFromFile(getJarUpdateFile(),
				AdapterManager.DEFAULT_MAIN_CLASS);
		if (audioAdapter == null)
		{
			return false;
		}

		int version;
		try
		{
			version = Integer.parseInt(ver);
		} catch (Exception e)
		{
			version = audioAdapter.getVersion();
		}

		AdapterManager.getInstance().setLocalVersion(version);

		return true;
	}

	@Override
	public void onTPFEvent(String topic, int actionId, int errCode,
			int flowCount, Object data)
	{
		if ("topic_network_event".equals(topic))
		{
			// Only action 29 with errCode 2 drops the cache; the next getAudioAdapter then
			// promotes and loads the new jar.
			if (actionId == 29 && errCode == 2)
			{
				//刷新adapter
				refreshAdapter();
			}
		}
	}
	
}
